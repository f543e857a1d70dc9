package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.User;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Continuation methods are Kotlin suspend functions. getCurrentUser is plain and returns what is
 * held now without suspending.
 */
public interface UserRepository {
    Object clearUser(Continuation<? super Unit> continuation);

    Object fetchUser(Continuation<? super User> continuation);

    User getCurrentUser();

    Object isRegistered(Continuation<? super Boolean> continuation);

    Object logout(Continuation<? super Unit> continuation);

    Flow<User> observeUser();

    Object refreshUser(Continuation<? super Unit> continuation);

    Object setTrackingEnabled(boolean enabled, Continuation<? super Unit> continuation);

    Object updateEmail(String email, Continuation<? super Unit> continuation);

    Object updateUserAttributes(Map<String, String> attributes, Continuation<? super Unit> continuation);

    Object updateUserId(String userId, Continuation<? super Unit> continuation);
}
