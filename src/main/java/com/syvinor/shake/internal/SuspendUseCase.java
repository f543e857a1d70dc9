package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class SuspendUseCase<Params, Result> {

    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /**
     * Scope is built once per instance and shared by every getScope call.
     */
    public abstract Object execute(Params params, Continuation<? super Result> continuation);

    public final CoroutineScope getScope() {
        return scope;
    }
}
