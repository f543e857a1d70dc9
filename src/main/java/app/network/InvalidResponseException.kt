package app.network

import errors.ApiException

/**
 * A successful reply whose content is invalid; the requests rethrow it with the request URL in
 * the message.
 */
class InvalidResponseException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : ApiException(message, cause)
