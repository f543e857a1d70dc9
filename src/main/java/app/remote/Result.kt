package app.remote

import okhttp3.Headers

/**
 * Outcome of a REST call. Success and ApiError both carry a status code and headers. ApiFailure
 * has neither, since no response arrived. Variants use Nothing so each one fits any Result<T, E>.
 */
sealed class Result<out T, out E> {

    /**
     * Represents a successful REST API call.
     *
     * @property value The deserialized response body.
     * @property code The HTTP status code of the response.
     * @property headers The response headers.
     */
    class Success<T>(val value: T, val code: Int, val headers: Headers) : Result<T, Nothing>()

    /**
     * Represents an HTTP call which was unsuccessful due to any kind of problem with the REST
     * API itself (ie, not including problems with the communications via HTTP).
     *
     * @property error The deserialized error body.
     * @property statusCode The HTTP status code of the response.
     * @property headers The response headers.
     */
    class ApiError<E>(val error: E, val statusCode: Int, val headers: Headers) : Result<Nothing, E>()

    /**
     * Represents a communications problem with the API.
     *
     * @property throwable The original exception thrown.
     */
    class ApiFailure(val throwable: Throwable) : Result<Nothing, Nothing>()
}
