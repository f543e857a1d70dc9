package com.syvinor.shake.internal;

public abstract class UseCase<Params, Result> {

    /**
     * Created once per instance, so getScope always returns this same object.
     */
    private final ta.m0_2 scope = ta.n0_2.a(ta.c1_2.b());

    public abstract Result execute(Params params);

    public final ta.m0_2 getScope() {
        return scope;
    }
}
