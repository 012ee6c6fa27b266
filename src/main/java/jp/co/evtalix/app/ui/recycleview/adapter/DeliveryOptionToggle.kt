/*
 * Acts as a checked-change callback that writes one delivery option flag on order and refreshes
 * that option's yes/no label on the form. The mode picks the option: 0 is two-stick, 1 is amount
 * printing, 2 is packaging and any other value is noshi. The noshi branch also updates the noshi
 * fields through OrderCheckoutAdapter.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import app.ui.binding.DeliveryFormBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.amountPrintingText
import jp.co.evtalix.app.model.local.ensureNoshiOption
import jp.co.evtalix.app.model.local.isNoshiEnabled

class DeliveryOptionToggle(
    val order: SlotOrder,
    val binding: DeliveryFormBinding,
    val otherOrder: SlotOrder,
    // Selects which delivery option this toggle updates
    val mode: Int
) : (View, Boolean) -> Unit {

    /**
     * Ignores adapter and fixes the mode at 3, so an instance made this way always takes the noshi
     * branch.
     */
    constructor(
        order: SlotOrder,
        binding: DeliveryFormBinding,
        otherOrder: SlotOrder,
        adapter: OrderCheckoutAdapter
    ) : this(order, binding, otherOrder, 3)

    override fun invoke(view: View, isChecked: Boolean) {
        when (mode) {
            0 -> {
                order.deliveryOptions.twoStick = isChecked
                // Labels read otherOrder, not order. A label shows the value just written only
                // when otherOrder is order or already holds the same value.
                binding.twoStick.text = if (otherOrder.deliveryOptions.twoStick) {
                    getResourceString(R.string.delivery_option_yes)
                } else getResourceString(R.string.delivery_option_no)
            }

            1 -> {
                order.deliveryOptions.amountPrinting = isChecked
                binding.amountOnManifest.text = otherOrder.deliveryOptions.amountPrintingText()
            }

            2 -> {
                order.deliveryOptions.packaging = isChecked
                binding.pack.text = if (otherOrder.deliveryOptions.packaging) {
                    getResourceString(R.string.delivery_option_yes)
                } else getResourceString(R.string.delivery_option_no)
            }

            else -> {
                // ensureNoshiOption runs before the write; if noshiOption is still null
                // afterwards, the safe call skips setting checked.
                order.deliveryOptions.ensureNoshiOption()
                order.deliveryOptions.noshiOption?.checked = isChecked
                binding.noshi.text =
                    if (otherOrder.deliveryOptions.noshiOption?.checked == true) {
                        getResourceString(R.string.delivery_option_yes)
                    } else getResourceString(R.string.delivery_option_no)
                // The second flag is true only when the noshi code equals
                // AppConfigProvider.fathersDaySealNoshiCd.
                OrderCheckoutAdapter.updateNoshiFields(
                    order.deliveryOptions.isNoshiEnabled(),
                    order.deliveryOptions.noshiOption?.noshiCode ==
                        AppConfigProvider.fathersDaySealNoshiCd,
                    binding
                )
            }
        }
    }
}
