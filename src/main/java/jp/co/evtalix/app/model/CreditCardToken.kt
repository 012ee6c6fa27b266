/*
 * Holds a card tokenization result, a list of result codes and the token object, with constants
 * for the success code and three error code strings. Both lateinit fields throw if read before
 * they are assigned.
 */
package jp.co.evtalix.app.model

class CreditCardToken {
    companion object {
        const val SUCCESS = "000"
        const val ERROR_CARD_NUMBER_EMPTY = "100"
        const val ERROR_INVALID_CHAR = "101"
        const val ERROR_INVALID_FORMAT = "102"
    }

    lateinit var tokenObject: TokenObject
    lateinit var resultCode: List<String>

    data class TokenObject(
        private var isSecurityCodeSet: Boolean,
        private var maskedCardNo: String,
        private var toBeExpiredAt: String,
        var token: List<String>
    )
}
