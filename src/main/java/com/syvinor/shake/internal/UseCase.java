/*
 * Base for operations that take parameters and return a result; each instance owns a coroutine
 * scope on the IO dispatcher.
 */
package com.syvinor.shake.internal;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class UseCase<Params, Result> {

    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public abstract Result execute(Params params);

    public final CoroutineScope getScope() {
        return scope;
    }
}
