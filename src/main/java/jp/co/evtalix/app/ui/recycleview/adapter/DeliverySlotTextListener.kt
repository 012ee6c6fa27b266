/*
 * Writes edited text into one of four noshi fields of an order's delivery options, chosen by kind.
 * Kinds 0, 1 and 2 map to fields 1, 2 and 3, and any other kind maps to field 4. Each call passes
 * the whole current text as a string.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.setNoshiField

class DeliverySlotTextListener(
    internal val order: SlotOrder,
    private val kind: Int
) : (CharSequence) -> Unit {
    override fun invoke(editable: CharSequence) {
        when (kind) {
            0 -> order.deliveryOptions.apply {
                setNoshiField(1, editable.toString())
            }
            1 -> order.deliveryOptions.apply {
                setNoshiField(2, editable.toString())
            }
            2 -> order.deliveryOptions.apply {
                setNoshiField(3, editable.toString())
            }
            else -> order.deliveryOptions.apply {
                setNoshiField(4, editable.toString())
            }
        }
    }
}
