/*
 * Holds one order's mutable delivery choices: where to leave the parcel, with a disable flag
 * beside each place, packaging, amount printing, empty-bottle collection, and optional noshi and
 * receipt sub-options. On construction it copies only amountPrinting from
 * LocalUserPref.getLastDeliveryOptions(), if that returns a value. Every other field starts as
 * null or false. equals, hashCode and toString all cover the same thirteen fields in the same
 * order.
 */
package jp.co.evtalix.app.model.local

class DeliveryOptions {
    /**
     * Three-state: null and false are unequal in equals, and hashCode maps null to 0 through
     * Kotlin's nullable hashCode extension.
     */
    var takeBeforeSlotTime: Boolean? = null
    var deliveryBoxDisable = false
    var deliveryBox = false
    var frontPorchDeliveryDisable = false
    var frontPorchDelivery = false
    var packaging = false
    var twoStick = false
    /**
     * Kept separate from amountPrinting; amountPrintingText shows the print text when either of
     * the two is true.
     */
    var amountPrintingForced = false
    var amountPrinting = false
    var emptyBottleCollection = false
    /**
     * Stays null until ensureNoshiOption or a noshi helper that calls it creates a default
     * instance.
     */
    var noshiOption: NoshiOption? = null
    var receiptOptionDisable = false
    /**
     * Null until ensureReceiptOption runs; isReceiptEnabled also returns false while
     * receiptOptionDisable is true.
     */
    var receiptOption: ReceiptOption? = null

    /**
     * Declared after the property initializers, so this assignment overrides the default false.
     * With no stored options, amountPrinting stays false.
     */
    init {
        LocalUserPref.getLastDeliveryOptions()?.let {
            amountPrinting = it.amountPrinting
        }
    }

    /**
     * Compares all fields, nullable ones by their own equals, so a null noshiOption never matches
     * a created default one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryOptions) return false

        if (takeBeforeSlotTime != other.takeBeforeSlotTime) return false
        if (deliveryBoxDisable != other.deliveryBoxDisable) return false
        if (deliveryBox != other.deliveryBox) return false
        if (frontPorchDeliveryDisable != other.frontPorchDeliveryDisable) return false
        if (frontPorchDelivery != other.frontPorchDelivery) return false
        if (packaging != other.packaging) return false
        if (twoStick != other.twoStick) return false
        if (amountPrintingForced != other.amountPrintingForced) return false
        if (amountPrinting != other.amountPrinting) return false
        if (emptyBottleCollection != other.emptyBottleCollection) return false
        if (noshiOption != other.noshiOption) return false
        if (receiptOptionDisable != other.receiptOptionDisable) return false
        if (receiptOption != other.receiptOption) return false

        return true
    }

    /**
     * Folds each field as 31 * result + field hash, and a null option adds 0. Any field added to
     * equals must also be added here to keep equal objects hashing alike.
     */
    override fun hashCode(): Int {
        var result = takeBeforeSlotTime.hashCode()
        result = 31 * result + deliveryBoxDisable.hashCode()
        result = 31 * result + deliveryBox.hashCode()
        result = 31 * result + frontPorchDeliveryDisable.hashCode()
        result = 31 * result + frontPorchDelivery.hashCode()
        result = 31 * result + packaging.hashCode()
        result = 31 * result + twoStick.hashCode()
        result = 31 * result + amountPrintingForced.hashCode()
        result = 31 * result + amountPrinting.hashCode()
        result = 31 * result + emptyBottleCollection.hashCode()
        result = 31 * result + (noshiOption?.hashCode() ?: 0)
        result = 31 * result + receiptOptionDisable.hashCode()
        result = 31 * result + (receiptOption?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeliveryOptions(" +
                "takeBeforeSlotTime=$takeBeforeSlotTime, " +
                "deliveryBoxDisable=$deliveryBoxDisable, " +
                "deliveryBox=$deliveryBox, " +
                "frontPorchDeliveryDisable=$frontPorchDeliveryDisable, " +
                "frontPorchDelivery=$frontPorchDelivery, " +
                "packaging=$packaging, " +
                "twoStick=$twoStick, " +
                "amountPrintingForced=$amountPrintingForced, " +
                "amountPrinting=$amountPrinting, " +
                "emptyBottleCollection=$emptyBottleCollection, " +
                "noshiOption=$noshiOption, " +
                "receiptOptionDisable=$receiptOptionDisable, " +
                "receiptOption=$receiptOption" +
                ")"
    }
}
