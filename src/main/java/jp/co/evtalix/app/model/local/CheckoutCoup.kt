/*
 * Holds the coupons picked at checkout and turns them into discount amounts for a cart split into
 * slot orders. Each product coupon applies when some item has the coupon's first effect product
 * code in the required case or loose quantity. For other coupons only the first one counts: it
 * discounts the slot order with the largest subtotal, excluding cash vouchers, capped at that
 * subtotal. calcDiscountForSlot gives one slot's share and calcDiscountBreakdown gives the whole
 * order split into 8% and 10% tax-inclusive parts. When noUseCouponItem is set, both return zero.
 */
package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getDiscountAmountOff
import jp.co.evtalix.app.ktx.getEffectProductCodes
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getMinProductCount
import jp.co.evtalix.app.ktx.toCaseLooseType
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.proto.Cat.ProductNoteFlg.PRODUCT_NOTE_FLG_CASH_VOUCHER
import jp.co.evtalix.app.model.proto.Cat.TaxType
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.model.proto.Ord
import kotlin.math.roundToInt

/**
 * isOfflineCoupon is only stored, and priceGap feeds only isPriceGapNonNegative; neither enters a
 * discount calculation.
 */
class CheckoutCoup(
    val coupons: List<Coup.Coupon>,
    val isProductCoupons: Boolean,
    val isOfflineCoupon: Boolean,
    val noUseCouponItem: Boolean,
    val priceGap: Int
) {
    /**
     * The single-coupon form is always a non-product coupon with noUseCouponItem false, so the
     * largest-slot rule applies to it.
     */
    constructor(coupon: Coup.Coupon, isOfflineCoupon: Boolean = false, priceGap: Int = 0) : this(
        listOf(coupon), false, isOfflineCoupon, false, priceGap
    )

    /**
     * The list form sets isOfflineCoupon to false and priceGap to 0, so isPriceGapNonNegative is
     * true.
     */
    constructor(coupons: List<Coup.Coupon>, isProductCoupons: Boolean, noUseCouponItem: Boolean = false) : this(
        coupons, isProductCoupons, false, noUseCouponItem, 0
    )

    /**
     * Builds one OrderCoupon per list entry, in list order, each with quantity 1; a coupon listed
     * twice gives two entries, not one entry with quantity 2.
     */
    fun toOrderCoupons(): ArrayList<Ord.CheckoutOrderInput.OrderCoupon> = ArrayList(coupons
        .mapNotNull { coupon ->
            Ord.CheckoutOrderInput.OrderCoupon.newBuilder().run {
                couponId = coupon.id
                quantity = 1
                build()
            }
        }
    )

    /**
     * Empty for product coupons, when noUseCouponItem is set, and for an empty list.
     */
    val firstCouponName: String
        get() = when {
            isProductCoupons || noUseCouponItem -> ""
            else -> coupons.firstOrNull()?.name ?: ""
        }

    val firstCoupon: Coup.Coupon?
        get() = coupons.firstOrNull()

    val useTogetherText: String
        get() = when {
            isProductCoupons -> getFormattedString(R.string.x_coupons_use_together, coupons.size)
            else -> ""
        }

    /**
     * Adds amountOff only for coupons whose discount has an amount part, and checks no cart items.
     * With noUseCouponItem it formats 0.
     */
    val totalProductDiscountText: String
        get() = when {
            isProductCoupons -> {
                val totalDiscountAmount = when {
                    noUseCouponItem -> 0
                    else -> coupons.sumOf {
                        if (it.discount.hasAmount()) {
                            it.discount.amount.amountOff
                        } else {
                            0
                        }
                    }
                }
                getFormattedString(R.string.x_discount_for_all_products, totalDiscountAmount)
            }
            else -> ""
        }

    /**
     * Returns the discount owed to slotOrder alone; orders is read only for non-product coupons,
     * to decide which slot gets the discount.
     */
    fun calcDiscountForSlot(slotOrder: SlotOrder, orders: List<SlotOrder>): Int {
        if (noUseCouponItem) return 0
        return when {
            // 商品クーポンの場合
            isProductCoupons -> {
                // Pairs each coupon with its qualifying item in this slot. The item is null when
                // the coupon has no effect product code, when the case/loose type or minimum count
                // for that code is missing, or when no item meets the minimum.
                val entries = coupons.map { coupon ->
                    val couponEffectProductCode = coupon.getEffectProductCodes().firstOrNull()
                    // カートの全商品の中にcouponEffectに指定された商品コードがあるか、
                    // かつ設定された最小購入個数以上購入しているかを検証する
                    val targetItem = couponEffectProductCode?.let { code ->
                        // 最小購入数を満たし且つ優先的に割り当てる商品
                        val (minimumCaseLooseType, minimumProductCount) = coupon
                            .toCaseLooseType(code)
                            ?.let { caseLooseType ->
                                val minimumCount = coupon
                                    .getMinProductCount(code)
                                    ?.toInt()
                                    ?: return@let null
                                caseLooseType to minimumCount
                            }
                            ?: return@let null
                        // A CASE minimum needs a case item with quantity at or above the minimum.
                        // A LOOSE minimum compares totalQuantity and ignores the item's own type.
                        // For example, with a LOOSE minimum of 6, totalQuantity 6 qualifies and 5
                        // does not.
                        slotOrder.itemList.find { item ->
                            item.product.code == code &&
                            (
                                (
                                    minimumCaseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE &&
                                    item.caseLooseType == minimumCaseLooseType &&
                                    item.quantity >= minimumProductCount
                                ) ||
                                (
                                    minimumCaseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE &&
                                    item.totalQuantity >= minimumProductCount
                                )
                            )
                        }
                    }
                    coupon to targetItem
                }

                // Each qualifying coupon adds its full amount, not capped by the item's subtotal,
                // and several coupons may qualify on the same item.
                var total = 0
                entries.forEach {
                    val targetItem = it.second
                    if (targetItem != null) {
                        total += it.first.getDiscountAmountOff()
                    }
                }
                total
            }

            // 商品以外のクーポンの場合
            else -> coupons.firstOrNull()?.let { firstCoupon ->
                val maxSlotOrder =orders.fold(orders.firstOrNull()) { maxSlot, order ->
                    fun SlotOrder.subtotal(): Int =
                        itemList.fold(0) { acc, item ->
                            if (item.product.noteFlg == PRODUCT_NOTE_FLG_CASH_VOUCHER) {
                                // Cash-voucher items are left out both when picking the largest
                                // slot and in the cap below.
                                acc
                            } else {
                                acc + item.subtotal
                            }
                        }

                    when {
                        maxSlot == null -> order
                        // The strict less-than keeps the earlier slot on a tie, so with two slots
                        // of 4000 the first one gets the discount.
                        maxSlot.subtotal() < order.subtotal() -> order
                        else -> maxSlot
                    }
                }

                // Compared by slotKey, so every slot except the largest gets 0.
                if (maxSlotOrder != null && maxSlotOrder.slotKey == slotOrder.slotKey) {
                    val subtotal = maxSlotOrder.itemList.fold(0) { acc, item ->
                        if (item.product.noteFlg == PRODUCT_NOTE_FLG_CASH_VOUCHER) {
                            acc
                        } else {
                            acc + item.subtotal
                        }
                    }

                    // For example, with slot subtotals 3000 and 5000, a 1000 coupon gives 1000 to
                    // the 5000 slot and a 6000 coupon gives it 5000.
                    minOf(subtotal, firstCoupon.getDiscountAmountOff())
                } else {
                    0
                }
            } ?: 0
        }
    }

    /**
     * Returns (total, discount on 8% tax-inclusive items, discount on 10% tax-inclusive items)
     * across all slots.
     */
    fun calcDiscountBreakdown(slotOrders: List<SlotOrder>): Triple<Int, Int, Int> {
        if (noUseCouponItem) return Triple(0, 0, 0)
        var totalDiscount = 0
        var discountApplyTax8 = 0
        var discountApplyTax10 = 0
        if (isProductCoupons) {
            coupons.map { c ->
                val firstCouponEffectProduct = c.getEffectProductCodes().firstOrNull()
                firstCouponEffectProduct?.let { code ->
                    // 最小購入数を満たし且つ優先的に割り当てる商品
                    val (minimumCaseLooseType, minimumProductCount) = c
                        .toCaseLooseType(code)
                        ?.let { caseLooseType ->
                            val minimumCount = c
                                .getMinProductCount(code)
                                ?.toInt()
                                ?: return@let null
                            caseLooseType to minimumCount
                        }
                        ?: return@let null
                    // Searches the slots in order and takes the first qualifying item, using the
                    // same case/loose test as calcDiscountForSlot.
                    slotOrders.firstNotNullOfOrNull { order ->
                        order.itemList.find { item ->
                            item.product.code == code &&
                                    (
                                        (
                                            minimumCaseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE &&
                                                    item.caseLooseType == minimumCaseLooseType &&
                                                    item.quantity >= minimumProductCount
                                            ) ||
                                                (
                                                    minimumCaseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE &&
                                                            item.totalQuantity >= minimumProductCount
                                                    )
                                        )
                        }
                    }
                }?.let { it to c }
            }.forEach {
                val targetItem = it?.first
                val coupon = it?.second
                // Coupons with no qualifying item were mapped to null and add nothing.
                if (targetItem == null || coupon == null) return@forEach
                totalDiscount += coupon.getDiscountAmountOff()
                // Only tax-inclusive items at exactly 8 or 10 fill a tax bucket; a discount tied
                // to any other item counts only in the total.
                when {
                    targetItem.product.taxType == TaxType.TAX_TYPE_INCLUSIVE_TAX && 8F == targetItem.product.taxRate ->
                        discountApplyTax8 += coupon.getDiscountAmountOff()
                    targetItem.product.taxType == TaxType.TAX_TYPE_INCLUSIVE_TAX && 10F == targetItem.product.taxRate ->
                        discountApplyTax10 += coupon.getDiscountAmountOff()
                }
            }
        } else {
            // カートの合計価格が最大の注文からクーポン額分値引
            coupons.firstOrNull()?.let { coupon ->
                // item に対する小計価額
                slotOrders.maxByOrNull { order ->
                    order.itemList.fold(0) { acc, item ->
                        if (item.product.noteFlg == PRODUCT_NOTE_FLG_CASH_VOUCHER) {
                            // maxByOrNull keeps the first of equal subtotals, which is the same
                            // slot the fold in calcDiscountForSlot chooses.
                            acc
                        } else {
                            acc + item.subtotal
                        }
                    }
                }?.let { res ->
                    val subtotal = res.itemList.fold(0) { acc, item ->
                        if (item.product.noteFlg == PRODUCT_NOTE_FLG_CASH_VOUCHER) {
                            acc
                        } else {
                            acc + item.subtotal
                        }
                    }
                    // In this branch totalDiscount is still 0 here, so it becomes the capped
                    // coupon amount.
                    totalDiscount +=  minOf(subtotal, coupon.getDiscountAmountOff())
                    // 10%対象商品ごとに小計比で按分した値引額を合算する
                    res.itemList.forEach { item ->
                        if (item.product.taxType == TaxType.TAX_TYPE_INCLUSIVE_TAX && 10F == item.product.taxRate &&
                            item.product.noteFlg != PRODUCT_NOTE_FLG_CASH_VOUCHER
                        ) {
                            // Each 10% item's share is rounded on its own. For example, with
                            // subtotal 5000, a 10% item of 2000 and a discount of 1000, the share
                            // is 400.
                            discountApplyTax10 += (item.subtotal.toDouble() * totalDiscount / subtotal).roundToInt()
                        }
                    }
                    // The 8% part is the remainder, so it also takes the share of items at other
                    // rates and any rounding difference; in the example above it is 600.
                    discountApplyTax8 = totalDiscount - discountApplyTax10
                }
            }
        }

        return Triple(totalDiscount, discountApplyTax8, discountApplyTax10)
    }

    /**
     * True at zero as well as for positive gaps.
     */
    val isPriceGapNonNegative: Boolean
        get() = priceGap >= 0
}
