/*
 * Groups one slot's cart items with its delivery options and their UI state; each slot order gets
 * its own new instances by default.
 */
package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.cart.SlotKey

data class SlotOrder(
    val slotKey: SlotKey,
    val itemList: List<Item>,
    val deliveryOptions: DeliveryOptions = DeliveryOptions(),
    // 配送希望UI状態
    val uiState: DeliveryOptionsUIState = DeliveryOptionsUIState()
)
