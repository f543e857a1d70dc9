package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow

/**
 * Suspend methods deliver their result through a continuation. getCurrentUser is plain and returns
 * what is held now without suspending.
 */
interface UserRepository {
    suspend fun clearUser()

    suspend fun fetchUser(): User?

    fun getCurrentUser(): User?

    suspend fun isRegistered(): Boolean

    suspend fun logout()

    fun observeUser(): Flow<User>

    suspend fun refreshUser()

    suspend fun setTrackingEnabled(enabled: Boolean)

    suspend fun updateEmail(email: String)

    suspend fun updateUserAttributes(attributes: Map<String, String>)

    suspend fun updateUserId(userId: String)
}
