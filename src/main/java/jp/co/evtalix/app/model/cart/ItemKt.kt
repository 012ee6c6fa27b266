/*
 * Helpers over cart items: the earliest start date and latest end date of a list, and rebuilding
 * an Item from a CacheItem.
 */
package jp.co.evtalix.app.model.cart

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord

/**
 * Gives null for a null list or when no item has the date.
 */
fun List<Item>?.earliestDateTime() =
  this?.mapNotNull { it.startDeliveryDate }
    ?.minOrNull()

fun List<Item>?.latestDateTime() =
  this?.mapNotNull { it.endDeliveryDate }
    ?.maxOrNull()

/**
 * Returns null when restoreProduct finds no product. The !! throws if the stored number matches no
 * CaseLooseType.
 */
fun CacheItem.restoreItem(restoreProduct: (code: String) -> Cat.Product?) =
  restoreProduct(code)?.let { product ->
    Item(
      product = product,
      caseLooseType = Ord.CaseLooseType.forNumber(caseLooseTypeNumber)!!,
      productPrice = productPrice,
      originalPrice = originalPrice,
      unit = unit,
      quantity = quantity,
      chilledQuantity = chilledQuantity,
      itemListId = itemListId,
      itemListName = itemListName
    )
  }
