package jp.co.evtalix.app.model.local

/**
 * Delivery option choose screen UI related states, such as section expand state, error raised state etc.
 *
 */
class DeliveryOptionsUIState() {
    // initially hide product list
    var productListExpanded = false

    // initially hide place option details
    var placeOptionExpanded = false

    // initially hide the empty bottle error of the place option
    var placeEmptyBottleErrorShowed = false

    // initially hide front porch delivery box
    var frontPorchDeliveryVisible = false

    // initially hide packaging option details
    var packagingExpanded = false

    // initially hide two sticks option details
    var twoStickExpanded = false

    // initially hide print amount option details
    var amountPrintingExpanded = false

    // initially hide empty bottle collection option details
    var emptyBottleCollectionExpanded = false

    // initially hide noshi option details
    var noshiOptionExpanded = false

    // initially hide error message if noshi name is empty
    var emptyNoshiNameErrorShowed = false
        /**
         * Only showEmptyNoshiNameError can set this, and nothing here sets it back to false. Once
         * shown, the error stays shown for the life of this instance.
         */
        private set

    // initially hide receipt option details
    var receiptOptionExpanded = false

    // initially not error raised
    var receiptErrorShowed = false
    // receipt error message
    var receiptErrorMsg = ""

    // marks the empty noshi name error as shown
    fun showEmptyNoshiNameError() {
        // One-way: calling it again has no further effect.
        emptyNoshiNameErrorShowed = true
    }

    /**
     * Compares all thirteen fields, including the error message text. Two states with the same
     * flags but different messages are unequal. Any field added later must also be added here, in
     * hashCode and in toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeliveryOptionsUIState) return false

        if (productListExpanded != other.productListExpanded) return false
        if (placeOptionExpanded != other.placeOptionExpanded) return false
        if (placeEmptyBottleErrorShowed != other.placeEmptyBottleErrorShowed) return false
        if (frontPorchDeliveryVisible != other.frontPorchDeliveryVisible) return false
        if (packagingExpanded != other.packagingExpanded) return false
        if (twoStickExpanded != other.twoStickExpanded) return false
        if (amountPrintingExpanded != other.amountPrintingExpanded) return false
        if (emptyBottleCollectionExpanded != other.emptyBottleCollectionExpanded) return false
        if (noshiOptionExpanded != other.noshiOptionExpanded) return false
        if (emptyNoshiNameErrorShowed != other.emptyNoshiNameErrorShowed) return false
        if (receiptOptionExpanded != other.receiptOptionExpanded) return false
        if (receiptErrorShowed != other.receiptErrorShowed) return false
        if (receiptErrorMsg != other.receiptErrorMsg) return false

        return true
    }

    /**
     * Built from the same fields as equals, so equal states give equal hashes. Because the fields
     * are mutable, the hash changes whenever any flag or the message changes.
     */
    override fun hashCode(): Int {
        var result = productListExpanded.hashCode()
        result = 31 * result + placeOptionExpanded.hashCode()
        result = 31 * result + placeEmptyBottleErrorShowed.hashCode()
        result = 31 * result + frontPorchDeliveryVisible.hashCode()
        result = 31 * result + packagingExpanded.hashCode()
        result = 31 * result + twoStickExpanded.hashCode()
        result = 31 * result + amountPrintingExpanded.hashCode()
        result = 31 * result + emptyBottleCollectionExpanded.hashCode()
        result = 31 * result + noshiOptionExpanded.hashCode()
        result = 31 * result + emptyNoshiNameErrorShowed.hashCode()
        result = 31 * result + receiptOptionExpanded.hashCode()
        result = 31 * result + receiptErrorShowed.hashCode()
        // receiptErrorMsg is a non-null String that starts empty, so no null handling is needed
        // here.
        result = 31 * result + receiptErrorMsg.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeliveryOptionsUIState(" +
                "productListExpanded=$productListExpanded, " +
                "placeOptionExpanded=$placeOptionExpanded, " +
                "placeEmptyBottleErrorShowed=$placeEmptyBottleErrorShowed, " +
                "frontPorchDeliveryVisible=$frontPorchDeliveryVisible, " +
                "packagingExpanded=$packagingExpanded, " +
                "twoStickExpanded=$twoStickExpanded, " +
                "amountPrintingExpanded=$amountPrintingExpanded, " +
                "emptyBottleCollectionExpanded=$emptyBottleCollectionExpanded, " +
                "noshiOptionExpanded=$noshiOptionExpanded, " +
                "emptyNoshiNameErrorShowed=$emptyNoshiNameErrorShowed, " +
                "receiptOptionExpanded=$receiptOptionExpanded, " +
                "receiptErrorShowed=$receiptErrorShowed, " +
                "receiptErrorMsg=$receiptErrorMsg" +
                ")"
    }

}
