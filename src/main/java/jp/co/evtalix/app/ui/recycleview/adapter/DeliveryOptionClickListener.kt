/*
 * Handles taps on delivery form options for one SlotOrder, with kind choosing the behaviour. Kinds
 * 0 and 1 call ensureNoshiOption and then set the noshi option's inside flag to false or true, and
 * taps on an already selected view are ignored. Any other kind toggles takeBeforeSlotCheck and
 * copies its state into takeBeforeSlotTime.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import app.ui.binding.DeliveryFormBinding
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.ensureNoshiOption

class DeliveryOptionClickListener(
    internal val order: SlotOrder,
    internal val binding: DeliveryFormBinding,
    private val kind: Int
) : View.OnClickListener {

    /**
     * The two-argument form uses kind 2, the take-before-slot toggle.
     */
    constructor(order: SlotOrder, binding: DeliveryFormBinding) : this(order, binding, 2)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> v?.apply {
                // A repeat tap on the option that is already chosen changes nothing.
                if (isSelected) return
                isSelected = true
                with(binding) {
                    order.deliveryOptions.apply {
                        ensureNoshiOption()
                        noshiOption?.inside = false
                    }
                    // Kinds 0 and 1 act as a pair: choosing one clears the other's check.
                    insideNoshiCheck.isSelected = false
                }
            }
            1 -> v?.apply {
                if (isSelected) return
                isSelected = true
                with(binding) {
                    order.deliveryOptions.apply {
                        ensureNoshiOption()
                        noshiOption?.inside = true
                    }
                    outsideNoshiCheck.isSelected = false
                }
            }
            else -> with(binding) {
                // The view state is flipped first and then copied, so the model always matches the
                // checkbox after a tap.
                takeBeforeSlotCheck.isSelected = !takeBeforeSlotCheck.isSelected
                order.deliveryOptions.takeBeforeSlotTime = takeBeforeSlotCheck.isSelected
            }
        }
    }
}
