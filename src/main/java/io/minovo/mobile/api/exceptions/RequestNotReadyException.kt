/*
 * Unchecked exception carrying a caller-supplied message, with no cause attached.
 */
package io.minovo.mobile.api.exceptions

class RequestNotReadyException(message: String) : RuntimeException(message)
