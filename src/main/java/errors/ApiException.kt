package errors

/**
 * A reply that reached the app but cannot be used (a payload that breaks the API's rules).
 * BkkRequestRunner reports it and turns it into a fake response.
 */
open class ApiException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
