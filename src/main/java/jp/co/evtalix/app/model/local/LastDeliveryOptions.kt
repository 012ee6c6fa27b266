/*
 * Plain mutable holder whose equality, hash and text all follow its three fields. In the shown
 * code, DeliveryOptions reads only its amountPrinting field, during construction.
 */
package jp.co.evtalix.app.model.local

/**
 * Store last delivery options, only selected values.
 *
 * Options: `amountPrinting`, `recipientChecked` and `recipientName`
 */
class LastDeliveryOptions {
    var amountPrinting = false
    var recipientChecked = false
    var recipientName = ""
    /**
     * Checks isNotEmpty, not isNotBlank, so a name of only spaces counts as set; checked with an
     * empty name gives false.
     */
    fun isRecipientNameSet() : Boolean
        = recipientChecked && recipientName.isNotEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastDeliveryOptions) return false

        if (amountPrinting != other.amountPrinting) return false
        if (recipientChecked != other.recipientChecked) return false
        if (recipientName != other.recipientName) return false

        return true
    }

    /**
     * Same 31-multiplier fold over the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = amountPrinting.hashCode()
        result = 31 * result + recipientChecked.hashCode()
        result = 31 * result + recipientName.hashCode()
        return result
    }

    override fun toString(): String {
        return "LastDeliveryOptions(" +
                "amountPrinting=$amountPrinting, " +
                "recipientChecked=$recipientChecked, " +
                "recipientName=$recipientName" +
                ")"
    }
}
