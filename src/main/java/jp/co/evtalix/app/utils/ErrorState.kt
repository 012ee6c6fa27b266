/*
 * Holds one error message string, exposed through errorMessage.
 */
package jp.co.evtalix.app.utils

/**
 * An error.
 */
class ErrorState(errorMsg: String) {
    val errorMessage: String = errorMsg
}
