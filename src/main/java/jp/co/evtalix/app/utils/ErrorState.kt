package jp.co.evtalix.app.utils

/**
 * An error.
 */
class ErrorState(errorMsg: String) : y1.m_2() {
    /**
     * Fixed at construction and never reassigned.
     */
    val errorMessage: String = errorMsg
}
