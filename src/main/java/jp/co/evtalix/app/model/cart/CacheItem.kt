/*
 * Plain snapshot of a cart line that stores the case/loose type as its number, which restoreItem
 * turns back into an Item.
 */
package jp.co.evtalix.app.model.cart

class CacheItem(
  val code: String,
  val caseLooseTypeNumber: Int,
  val productPrice: Int,
  val originalPrice: Int,
  val unit: String,
  var quantity: Int,
  var chilledQuantity: String,
  var itemListId: String?,
  var itemListName: String?
)
