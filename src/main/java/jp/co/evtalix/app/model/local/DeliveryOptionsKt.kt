package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString

/**
 * Despite reading like a query, this creates an empty NoshiOption when none is set. Calling it can
 * therefore change what equals returns.
 */
fun DeliveryOptions.isNoshiEnabled(): Boolean {
    ensureNoshiOption()
    return this.noshiOption?.checked == true
}

// try and create NoshiOption if not set yet
fun DeliveryOptions.ensureNoshiOption() {
    if (this.noshiOption == null) {
        this.noshiOption = NoshiOption()
    }
}

fun DeliveryOptions.hasNoshiName(): Boolean
        = this.noshiOption?.noshiName.isNullOrBlank().not()

/**
 * Only parts 1 to 4 are stored, and any other value is ignored. The NoshiOption is created even
 * then.
 */
fun DeliveryOptions.setNoshiField(part: Int, line: String) {
    ensureNoshiOption()
    when (part) {
        1 -> this.noshiOption?.line1 = line
        2 -> this.noshiOption?.line2 = line
        3 -> this.noshiOption?.line3 = line
        4 -> this.noshiOption?.line4 = line
    }
}

fun DeliveryOptions.amountPrintingText(): String {
    // A forced setting shows the print text even when the user's own choice is false.
    return if (this.amountPrinting || this.amountPrintingForced) {
        getResourceString(R.string.delivery_option_print)
    } else {
        getResourceString(R.string.delivery_option_no)
    }
}

/**
 * When both deliveryBox and frontPorchDelivery are true, neither this nor isFrontPorchOnly holds.
 */
fun DeliveryOptions.isDeliveryBoxOnly() = this.deliveryBox && !this.frontPorchDelivery

fun DeliveryOptions.isFrontPorchOnly() = this.frontPorchDelivery && !this.deliveryBox

/**
 * try and create ReceiptOption if not set yet
 */
fun DeliveryOptions.ensureReceiptOption() {
    if (this.receiptOption == null) {
        this.receiptOption = ReceiptOption()
    }
}

/**
 * Check if ReceiptOption `checked` field is true and the receipt option is not disabled
 *
 * @return true if receipt option `checked` field is true and the option is not disabled, otherwise false
 */
fun DeliveryOptions.isReceiptEnabled(): Boolean {
    // Creates an empty ReceiptOption as a side effect. A disabled option reads as not enabled even
    // when checked is true.
    ensureReceiptOption()
    return this.receiptOption?.checked == true &&
            !receiptOptionDisable
}

/**
 * receipt text, if enabled return yes otherwise return no
 *
 * @return "yes" text string if receipt option enabled, otherwise "no" text
 */
fun DeliveryOptions.receiptText(): String {
    return if (this.isReceiptEnabled()) {
        getResourceString(R.string.delivery_option_yes)
    } else {
        getResourceString(R.string.delivery_option_no)
    }
}

/**
 * Set ReceiptOption checked field
 *
 * @param checked check value
 */
fun DeliveryOptions.setReceiptEnabled(checked: Boolean) {
    ensureReceiptOption()
    this.receiptOption?.checked = checked
}
