/*
 * Works out the status message for a cart item and returns it paired with the item's product key.
 * The checks run in a fixed order, and the first one that fails decides the message: corporate
 * conflict, catalogue availability, sale status, order type, price and sale period,
 * deliverability, area restriction, stock-out flag, and finally stock for immediate-delivery
 * products. A null message means no check failed. The result depends on shared state read from
 * CategoryProvider and UserAddrProvider at call time.
 */
package jp.co.evtalix.app.model.cart

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isSaleActive
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord

fun DecorItem.getItemStatus(): Pair<String?, String?> {
  val message = when {
    item.hasConflictWithCorporate() -> {
      getResourceString(R.string.product_cannot_be_delivered_on_the_specified_delivery_date)
    }
    CategoryProvider.getAvailableProduct(item.product.code) == null -> {
      getResourceString(R.string.this_product_is_unpurchasable)
    }
    item.product.saleStatus != Cat.SaleStatus.SALE_STATUS_ON_SALE -> {
      getResourceString(R.string.this_product_is_unpurchasable)
    }
    item.product.orderType != Cat.ProductOrderType.PRODUCT_ORDER_TYPE_REGULAR_PRODUCT -> {
      getResourceString(R.string.this_product_is_unpurchasable)
    }
    else -> {
      val plist = item.product.pricesMap
      // Uses the price for the user's address and falls back to the nationwide entry when that
      // lookup gives null.
      val price = plist?.let { UserAddrProvider.lookupAddress(it) } ?: plist?.get("AREA_NATIONWIDE")
      // The item is inactive when no price is found or when isSaleActive(null) is false.
      val isActive =
        !(price == null || !item.product.isSaleActive(null))
      when {
        !isActive -> {
          // 商品が販売不可能（価格情報がない、or　販売期間が終了している）
          getResourceString(R.string.this_product_is_unpurchasable)
        }
        !item.isDeliverable -> {
          // 配送日時に商品の配送が不可能
          getFormattedString(
            R.string.cart_item_status_notAvaliable,
            if (item.caseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE) {
              getResourceString(R.string.single_item)
            } else {
              getResourceString(R.string.full_box)
            }
          )
        }
        UserAddrProvider.unpurchasableProductCodes.contains(item.product.code) -> {
          getResourceString(R.string.this_product_is_unpurchasable)
        }
        stockOut -> {
          // 在庫切れのメッセージ表示
          getResourceString(R.string.stock_out_message)
        }
        // Takes the subsMap entry for the selected area, falling back to the nationwide one. A
        // missing entry, or any other delivery type, skips this branch.
        item
          .product
          .subsMap
          .let { it?.get(UserAddrProvider.selectedAreaName) ?: it?.get("AREA_NATIONWIDE") }
          ?.let { it.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK }
          ?: false -> {
          // For a case line, the store's loose stock is divided by the per-case quantity using
          // integer division, so 25 in stock at 12 per case gives 2. Missing inventory counts as
          // 0.
          val availableQuantity = when (item.caseLooseType) {
            Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
              UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(item.product.code) ?: 0
            }
            Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
              (UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(item.product.code) ?: 0) / item.product.quantity
            }
            Ord.CaseLooseType.CASE_LOOSE_TYPE_UNSPECIFIED, Ord.CaseLooseType.UNRECOGNIZED -> 0
          }
          // The message shows the available count with the item's unit appended, for example 2
          // followed by the unit text.
          if (item.quantity > availableQuantity) {
            getFormattedString(
              R.string.cart_selected_quantity_exceeds_the_quantity_in_stock_x,
              "${availableQuantity}${item.unit}"
            )
          } else {
            null
          }
        }
        else -> {
          null
        }
      }
    }
  }
  // The product key is returned even when the message is null.
  val productKey = item.productKey
  return Pair(productKey, message)
}

val DecorItem.productCode: String get() = item.product.code
