/*
 * Holds an id and an amount together with a list of cart items.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.cart.Item

data class PurchaseItem(
    val id: String,
    val amount: Int,
    val items: List<Item>
)
