package com.syvinor.shake.internal;

public abstract class UseCase<Params, Result> {

    /**
     * Created once per instance, so getScope always returns this same object.
     */
    private final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());

    public abstract Result execute(Params params);

    public final kotlinx.coroutines.CoroutineScope getScope() {
        return scope;
    }
}
