/*
 * Handles a click either by showing a popup under the form's slot group or by passing the click on
 * to one of the form's check views. The integer type is fixed at construction and picks the
 * branch. Type 0 inflates the popup layout and checks that three required children exist. It then
 * shows the layout in a full-width PopupWindow whose close icon dismisses it. The other types call
 * performClick on one view of the same DeliveryFormBinding, so one form can route clicks from
 * several places through this class.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui.binding.DeliveryFormBinding
import app.ui.binding.ProgressBinding
import jp.co.evtalix.app.R

class BindingClickListener(val binding: DeliveryFormBinding, val type: Int) : View.OnClickListener {

    /**
     * The adapter argument is not stored; this constructor always builds a type-0 listener, which
     * shows the popup.
     */
    constructor(orderCheckoutAdapter: OrderCheckoutAdapter, binding: DeliveryFormBinding) : this(binding, 0)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The popup is inflated with a null parent, so its size comes from the PopupWindow
                // arguments below: full width and wrap-content height.
                val root = LayoutInflater.from(binding.takeBeforeSlotGroup.context)
                    .inflate(R.layout.popup_delivered_in_advance, null, false)
                // id of the first required child that could not be found
                var missingId = R.id.closePopup
                // Children are checked in the order closePopup, content, popupUpwardArrow.
                // missingId is advanced before each lookup, so the exception names the first child
                // that is absent.
                val closePopup = ViewBindings.findChildViewById<ImageView>(root, R.id.closePopup)
                if (closePopup != null) {
                    missingId = R.id.content
                    if (ViewBindings.findChildViewById<TextView>(root, R.id.content) != null) {
                        missingId = R.id.popupUpwardArrow
                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.popupUpwardArrow) != null) {
                            val layout = root as ConstraintLayout
                            ProgressBinding(layout, closePopup)
                            PopupWindow(
                                layout,
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                true,
                            ).also { popUpWindow ->
                                popUpWindow.setBackgroundDrawable(
                                    ContextCompat.getDrawable(
                                        binding.takeBeforeSlotGroup.context,
                                        android.R.color.transparent
                                    )
                                )
                                // Because the window is focusable and outside-touchable, Back or a
                                // tap outside the popup closes it, as well as the close icon.
                                popUpWindow.isFocusable = true
                                popUpWindow.isOutsideTouchable = true
                                popUpWindow.setElevation(20f)
                                // The listener captures this popUpWindow instance, so each click
                                // on the anchor opens a new window with its own close handler.
                                closePopup.setOnClickListener {
                                    popUpWindow.dismiss()
                                }
                                // Anchored directly below takeBeforeSlotGroup.
                                popUpWindow.showAsDropDown(binding.takeBeforeSlotGroup)
                            }
                            // Returning here skips the throw below; any failed lookup drops out of
                            // the nested ifs and reaches it.
                            return
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }
            1 -> binding.noshiCheck.performClick()
            2 -> binding.outsideNoshiCheck.performClick()
            3 -> binding.insideNoshiCheck.performClick()
            4 -> binding.twoStickCheck.performClick()
            // Only types 5, 6 and 12 check isEnabled first, so a disabled box is not toggled
            // through this listener; the other types click whatever the view's state.
            5 -> if (binding.amountOnManifestCheck.isEnabled) binding.amountOnManifestCheck.performClick()
            6 -> if (binding.deliveryBoxCheck.isEnabled) binding.deliveryBoxCheck.performClick()
            7 -> binding.invoiceOnDeliveryCheck.performClick()
            8 -> binding.productCntArrow.performClick()
            // Types 9 and 10 both click emptyBottleRecycleCheck.
            9 -> binding.emptyBottleRecycleCheck.performClick()
            10 -> binding.emptyBottleRecycleCheck.performClick()
            11 -> binding.doNotUseCheck.performClick()
            // Any other type, including negative values, falls through to packCheck.
            12 -> if (binding.frontPorchCheck.isEnabled) binding.frontPorchCheck.performClick()
            else -> binding.packCheck.performClick()
        }
    }
}
