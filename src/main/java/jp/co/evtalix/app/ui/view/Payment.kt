/*
 * Describes one payment choice for display, with mutable checked and disabled flags.
 */
package jp.co.evtalix.app.ui.view

import android.graphics.drawable.Drawable
import jp.co.evtalix.app.model.Cart

data class PaymentOption(
    val name: String,
    val icon:Drawable?,
    val paymentType: Cart.PaymentType?,
    var checked:Boolean = false,
    var disabled:Boolean = false,
)
