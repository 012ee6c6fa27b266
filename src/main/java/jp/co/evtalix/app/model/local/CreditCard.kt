/*
 * Pairs card info with a payment method and installment count, which are mutable and default to
 * one-time and 1.
 */
package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay

class CreditCard(
    val cardInfo: Pay.CardInfo,
) {
    var paymentMethod = Ord.CardPaymentMethod.ONE_TIME
    var installments = 1

    /**
     * All three fields are compared, so changing paymentMethod or installments after storing the
     * card in a hashed set changes its equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCard) return false

        if (cardInfo != other.cardInfo) return false
        if (paymentMethod != other.paymentMethod) return false
        if (installments != other.installments) return false

        return true
    }

    /**
     * Combines the same three fields equals checks, using the multiply-by-31 scheme.
     */
    override fun hashCode(): Int {
        var result = cardInfo.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + installments.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreditCard(cardInfo=$cardInfo, paymentMethod=$paymentMethod, installments=$installments)"
    }
}
