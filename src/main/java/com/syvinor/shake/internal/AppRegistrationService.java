/*
 * Kotlin suspend operations, seen from Java with a trailing Continuation and an Object result,
 * that register an app and check two keys, each yielding a Boolean.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.AppRegister;

import kotlin.coroutines.Continuation;

public interface AppRegistrationService {
    Object registerApp(AppRegister appRegister, Continuation<? super Boolean> continuation);

    Object validateKeys(String first, String second, Continuation<? super Boolean> continuation);
}
