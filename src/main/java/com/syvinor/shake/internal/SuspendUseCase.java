package com.syvinor.shake.internal;

public abstract class SuspendUseCase<Params, Result> {

    private final ta.m0_2 scope = ta.n0_2.a(ta.c1_2.b());

    /**
     * Scope is built once per instance and shared by every getScope call.
     */
    public abstract Object execute(Params params, aa.d_2<? super Result> continuation);

    public final ta.m0_2 getScope() {
        return scope;
    }
}
