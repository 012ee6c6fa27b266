/*
 * The error type DispatchCallback forwards: a nullable message and an error_code defaulting to
 * null.
 */
package jp.co.evtalix.app.model.auth

data class ErrorStr(val message: String?, val error_code: String? = null)
