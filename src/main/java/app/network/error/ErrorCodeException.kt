/*
 * Throwable with an optional error code, which ApiException copies into its own code.
 */
package app.network.error

class ErrorCodeException(val code: String? = null, message: String? = null): Throwable(message)
