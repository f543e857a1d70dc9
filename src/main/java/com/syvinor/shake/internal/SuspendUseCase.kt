/*
 * Base for use cases run through a suspend execute, each instance holding its own IO-dispatcher
 * coroutine scope.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class SuspendUseCase<Params, Result> {

    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    abstract suspend fun execute(params: Params?): Result
}
