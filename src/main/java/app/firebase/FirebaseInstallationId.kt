/*
 * Pairs a nullable installation identifier with a nullable auth token.
 */
package app.firebase

internal data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
