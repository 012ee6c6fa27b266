/*
 * Wraps an Item with display flags; getItemStatus reads stockOut and item.
 */
package jp.co.evtalix.app.model.cart

class DecorItem(
  val isFirst: Boolean,
  val title: String,
  val hasBottomLine: Boolean,
  val stockOut: Boolean,
  val item: Item
)
