/*
 * Turns a catalog Product's area-keyed sub records and prices into order limits, current prices
 * and availability flags, and compares and counts search input. Each product lookup first resolves
 * the ProductSub or ProductPrice for the user's area through UserAddrProvider and falls back to
 * the nationwide entry, so results change with the selected address. Stock results also depend on
 * the selected store's inventory. Time checks convert protobuf timestamps to Joda DateTime in the
 * app's default zone and compare them with currentDateTime(), so the same product can give
 * different answers from one call to the next. Order limits are the smallest of several
 * independent caps, any of which may be absent (null).
 */
package jp.co.evtalix.app.ktx

import com.google.protobuf.Timestamp
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat.CaseLooseType
import jp.co.evtalix.app.model.proto.Cat.DeliveryType
import jp.co.evtalix.app.model.proto.Cat.Product
import jp.co.evtalix.app.model.proto.Cat.ProductBargainTermNonindicating
import jp.co.evtalix.app.model.proto.Cat.ProductDeliveryFlg
import jp.co.evtalix.app.model.proto.Cat.ProductDiscountSaleType
import jp.co.evtalix.app.model.proto.Cat.ProductDisplayFlg
import jp.co.evtalix.app.model.proto.Cat.ProductOrderType
import jp.co.evtalix.app.model.proto.Cat.ProductPrice
import jp.co.evtalix.app.model.proto.Cat.ProductSub
import jp.co.evtalix.app.model.proto.Cat.SaleStatus
import jp.co.evtalix.app.model.proto.Cat.SearchFilterOption
import jp.co.evtalix.app.model.proto.Cat.SearchInput
import jp.co.evtalix.app.model.proto.Cat.SearchInput.RangeValue
import jp.co.evtalix.app.model.proto.MMT.HomeDeliveryMMT
import org.joda.time.DateTime

// ユーザーのエリアの値を優先し、無ければ全国の値を使う
private fun Map<String, ProductSub>.lookupAddrProductSub(): ProductSub? =
    UserAddrProvider.lookupAddress(this) ?: this["AREA_NATIONWIDE"]

/**
 * Every price and discount helper below resolves its ProductPrice through this, so all of them
 * read the same area's entry.
 */
private fun Map<String, ProductPrice>.lookupAddrProductPrice(): ProductPrice? =
    UserAddrProvider.lookupAddress(this) ?: this["AREA_NATIONWIDE"]

/**
 * Builds epoch milliseconds from seconds plus nanos truncated to whole milliseconds; for example,
 * seconds 10 and nanos 2,500,000 give 10,002 ms.
 */
private fun Timestamp.toAppDateTime(): DateTime =
    DateTime(seconds * 1000 + nanos / 1000000, defaultZone())

/**
 * Returns true only when the area sub record marks the requested form, case or loose, as
 * undeliverable; a missing sub record or any other type, such as BOTH, gives false.
 */
internal fun Product.isCaseLooseUndeliverable(caseLooseType: CaseLooseType): Boolean {
    val productSub = subsMap?.lookupAddrProductSub() ?: return false

    when (caseLooseType) {
        CaseLooseType.CASE_LOOSE_TYPE_CASE ->
            return productSub.caseDeliveryEvtalixFlg == ProductDeliveryFlg.PRODUCT_DELIVERY_FLG_UNDELIVERABLE
        CaseLooseType.CASE_LOOSE_TYPE_LOOSE ->
            return productSub.looseDeliveryEvtalixFlg == ProductDeliveryFlg.PRODUCT_DELIVERY_FLG_UNDELIVERABLE
        else -> return false
    }
}

/**
 * Looks up the home-delivery MMT by this product's code; the result can be null.
 */
internal fun Product.getHomeDeliveryMmt(): HomeDeliveryMMT? =
    MMTMgr.findHomeDeliveryMmt(code)

// 数量限定セール期間中の上限数（ケースは入数で割る）
internal fun Product.getLimitedSaleQuantity(looseCaseType: CaseLooseType): Int? {
    // A value comes back only when every condition holds: limited-sale type, an area price entry,
    // a positive limit, both window bounds present and now inside them inclusive. Otherwise it
    // falls through to null, which callers drop before taking a minimum.
    if (discountSaleType == ProductDiscountSaleType.PRODUCT_DISCOUNT_SALE_TYPE_LIMITED_SALE) {
        val now = currentDateTime()
        val pricesMapCurrentAddress = pricesMap?.lookupAddrProductPrice() ?: return null
        val dpStartTimestamp = pricesMapCurrentAddress.discountPriceStartTimestamp
        val dpEndTimestamp = pricesMapCurrentAddress.discountPriceEndTimestamp

        var discountStart: DateTime? = null
        var discountEnd: DateTime? = null

        if (dpStartTimestamp != null) {
            discountStart = dpStartTimestamp.toAppDateTime()
        }

        if (dpEndTimestamp != null) {
            discountEnd = dpEndTimestamp.toAppDateTime()
        }

        var isOnSale = false
        if (discountSaleLimitQuantity > 0) {
            if (discountStart != null && discountEnd != null && now >= discountStart && now <= discountEnd) {
                isOnSale = true
            }
        }

        if (isOnSale) {
            when (looseCaseType) {
                CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                    // Integer division, so a limit of 25 pieces with quantity 12 gives 2 cases,
                    // and a limit below quantity gives 0.
                    return discountSaleLimitQuantity / quantity
                }
                CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                    return discountSaleLimitQuantity
                }
                else -> {}
            }
        }
    }

    return null
}

/** 注文の上限数を求める */
fun Product.getCaseOrderLimit(): Int {
    // Takes the smallest of the limited-sale, one-shot, configured and stock caps that are not
    // null, or 0 when every cap is null; for example, caps of null, 3, 10 and 2 give 2.
    return listOf(
        getLimitedSaleQuantity(CaseLooseType.CASE_LOOSE_TYPE_CASE),
        getOneshotLimit(CaseLooseType.CASE_LOOSE_TYPE_CASE),
        getConfigOrderLimit(CaseLooseType.CASE_LOOSE_TYPE_CASE),
        getStockQuantity(CaseLooseType.CASE_LOOSE_TYPE_CASE)
    )
        .filterNotNull()
        .minOrNull() ?: 0
}

/**
 * Picks the discount case price while the discount window is open and the regular case price
 * otherwise; with no area price entry, either branch yields 0.
 */
internal fun Product.getCurrentCasePrice(): Int {
        val now = currentDateTime()
        val productPrice = pricesMap?.lookupAddrProductPrice()
        val dpStartTimestamp = productPrice?.discountPriceStartTimestamp
        val dpEndTimestamp = productPrice?.discountPriceEndTimestamp

        var discountStart: DateTime? = null
        var discountEnd: DateTime? = null

        if (dpStartTimestamp != null) {
            discountStart = dpStartTimestamp.toAppDateTime()
        }

        if (dpEndTimestamp != null) {
            discountEnd = dpEndTimestamp.toAppDateTime()
        }

        var isDiscountActive = false
        // The window is open when both bounds exist and now lies within them inclusive, or when
        // only the end exists and now is not past it; a start with no end never opens it.
        if (discountStart != null && discountEnd != null) {
            isDiscountActive = now >= discountStart && now <= discountEnd
        } else if (discountEnd != null && now <= discountEnd) {
            isDiscountActive = true
        }

        if (isDiscountActive) {
            return pricesMap?.lookupAddrProductPrice()?.discountCaseUnitPrice ?: 0
        } else {
            return pricesMap?.lookupAddrProductPrice()?.caseUnitPrice ?: 0
        }
    }

// overrideOnSaleNowがnullでなければ割引期間の判定より優先する
internal fun Product.getCurrentLoosePrice(overrideOnSaleNow: Boolean?): Int {
    val now = currentDateTime()
    val dpStartTimestamp =
        this.pricesMap?.lookupAddrProductPrice()?.discountPriceStartTimestamp
    val dpEndTimestamp =
        this.pricesMap?.lookupAddrProductPrice()?.discountPriceEndTimestamp

    var discountStart: DateTime? = null
    var discountEnd: DateTime? = null

    if (dpStartTimestamp != null) {
        discountStart = dpStartTimestamp.toAppDateTime()
    }

    if (dpEndTimestamp != null) {
        discountEnd = dpEndTimestamp.toAppDateTime()
    }

    val onSaleTimestamp = if (discountStart != null && discountEnd != null) {
        now >= discountStart && now <= discountEnd
    } else {
        discountEnd != null && now <= discountEnd
    }

    // A non-null override replaces the computed window result, so passing false forces the regular
    // loose price even during a discount.
    val isDiscountActive = overrideOnSaleNow ?: onSaleTimestamp

    if (isDiscountActive) {
        return pricesMap?.lookupAddrProductPrice()?.discountLooseUnitPrice ?: 0
    } else {
        return pricesMap?.lookupAddrProductPrice()?.looseUnitPrice ?: 0
    }
}

/**
 * Products whose area sub record says CASE are priced per case; every other type, including BOTH
 * or a missing sub record, uses the loose rule with no override.
 */
internal fun Product.getCurrentUnitPrice(): Int {
        val productSub = this.subsMap?.lookupAddrProductSub()
        val caseLooseType = productSub?.caseLooseType

        if (caseLooseType == CaseLooseType.CASE_LOOSE_TYPE_CASE) {
            return this.getCurrentCasePrice()
        } else {
            return this.getCurrentLoosePrice(overrideOnSaleNow = null)
        }
    }

/** バラの注文の上限数を求める */
fun Product.getLooseOrderLimit(): Int {
    // Uses the same min-of-caps rule as the case limit with the loose variants, so the configured
    // loose cap can be quantity minus one.
    return listOf(
        getLimitedSaleQuantity(CaseLooseType.CASE_LOOSE_TYPE_LOOSE),
        getOneshotLimit(CaseLooseType.CASE_LOOSE_TYPE_LOOSE),
        getConfigOrderLimit(CaseLooseType.CASE_LOOSE_TYPE_LOOSE),
        getStockQuantity(CaseLooseType.CASE_LOOSE_TYPE_LOOSE)
    )
        .filterNotNull()
        .minOrNull() ?: 0
}

/**
 * Applies the same window rule as getCurrentCasePrice, but returns the regular caseUnitPrice while
 * the window is open and 0 outside it.
 */
internal fun Product.getDiscountCasePrice(): Int {
        val now = currentDateTime()
        val dpStartTimestamp = pricesMap?.lookupAddrProductPrice()?.discountPriceStartTimestamp
        val dpEndTimestamp = pricesMap?.lookupAddrProductPrice()?.discountPriceEndTimestamp

        var discountStart: DateTime? = null
        var discountEnd: DateTime? = null

        if (dpStartTimestamp != null) {
            discountStart = dpStartTimestamp.toAppDateTime()
        }

        if (dpEndTimestamp != null) {
            discountEnd = dpEndTimestamp.toAppDateTime()
        }

        if (discountStart != null && discountEnd != null) {
            if (now >= discountStart && now <= discountEnd) {
                return pricesMap?.lookupAddrProductPrice()?.caseUnitPrice ?: 0
            }
        } else if (discountEnd != null && now <= discountEnd) {
            return pricesMap?.lookupAddrProductPrice()?.caseUnitPrice ?: 0
        }

        return 0
    }

/**
 * The loose counterpart returns looseUnitPrice inside the discount window and 0 outside it.
 */
internal fun Product.getDiscountLoosePrice(): Int {
        val now = currentDateTime()
        val dpStartTimestamp =
            pricesMap?.lookupAddrProductPrice()?.discountPriceStartTimestamp
        val dpEndTimestamp =
            pricesMap?.lookupAddrProductPrice()?.discountPriceEndTimestamp

        var discountStart: DateTime? = null
        var discountEnd: DateTime? = null

        if (dpStartTimestamp != null) {
            discountStart = dpStartTimestamp.toAppDateTime()
        }

        if (dpEndTimestamp != null) {
            discountEnd = dpEndTimestamp.toAppDateTime()
        }

        if (discountStart != null && discountEnd != null) {
            if (now >= discountStart && now <= discountEnd) {
                return pricesMap?.lookupAddrProductPrice()?.looseUnitPrice ?: 0
            }
        } else if (discountEnd != null && now <= discountEnd) {
            return pricesMap?.lookupAddrProductPrice()?.looseUnitPrice ?: 0
        }

        return 0
    }

/**
 * True only when the area sub record asks for the bargain term to be hidden; a missing map or sub
 * record gives false.
 */
fun Product.isBargainTermHidden(): Boolean {
        return subsMap?.lookupAddrProductSub()?.bargainTermNonindicating ==
            ProductBargainTermNonindicating.PRODUCT_BARGAIN_TERM_NONINDICATING_HIDE
    }

/**
 * Stock caps the order only for products delivered immediately when in stock; other delivery types
 * or an unknown case/loose type return null, so stock drops out of the order-limit minimum.
 */
fun Product.getStockQuantity(looseCaseType: CaseLooseType): Int? {
    when (looseCaseType) {
        CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
            if (subsMap?.lookupAddrProductSub()?.deliveryType ==
                DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK
            ) {
                // Reads the selected store's inventory for this product code and treats a missing
                // store or entry as 0; cases are whole cases, so 30 pieces with quantity 12 gives
                // 2.
                return (UserAddrProvider.selectedStoreInventory?.inventoryMap
                    ?.get(this.code) ?: 0) / quantity
            }
        }
        CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
            if (subsMap?.lookupAddrProductSub()?.deliveryType ==
                DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK
            ) {
                return UserAddrProvider.selectedStoreInventory?.inventoryMap
                    ?.get(this.code) ?: 0
            }
        }
        else -> {
            return null
        }
    }
    return null
}

/**
 * A range counts as set when either bound is a non-empty string, so an open-ended range with only
 * a start still counts.
 */
internal fun RangeValue.Builder.isRangeBuilderSet() = !start.isNullOrEmpty() || !end.isNullOrEmpty()
fun RangeValue.isSet() = !start.isNullOrEmpty() || !end.isNullOrEmpty()

/**
 * The checks run in order and stop at the first failure: on-sale status, regular order type, area
 * sub and price present, sale period active, deliverable in at least one offered form, then
 * display flag TARGETED.
 */
fun Product.isPurchasable(): Boolean {
    if (saleStatus != SaleStatus.SALE_STATUS_ON_SALE) {
        return false
    }

    if (orderType != ProductOrderType.PRODUCT_ORDER_TYPE_REGULAR_PRODUCT) {
        return false
    }

    val productSub = this.subsMap?.lookupAddrProductSub() ?: return false
    val productPrice = this.pricesMap?.lookupAddrProductPrice() ?: return false

    if (!isSaleActive(productSub)) {
        return false
    }

    // Loose shipping needs the loose flag DELIVERABLE and a type of LOOSE or BOTH; the case check
    // below mirrors this for CASE or BOTH.
    val isLooselyDeliverable = (
        productSub.looseDeliveryEvtalixFlg == ProductDeliveryFlg.PRODUCT_DELIVERY_FLG_DELIVERABLE &&
            (
                productSub.caseLooseType == CaseLooseType.CASE_LOOSE_TYPE_LOOSE ||
                    productSub.caseLooseType == CaseLooseType.CASE_LOOSE_TYPE_BOTH
                )
        )
    val isCaseDeliverable = (
        productSub.caseDeliveryEvtalixFlg == ProductDeliveryFlg.PRODUCT_DELIVERY_FLG_DELIVERABLE &&
            (
                productSub.caseLooseType == CaseLooseType.CASE_LOOSE_TYPE_CASE ||
                    productSub.caseLooseType == CaseLooseType.CASE_LOOSE_TYPE_BOTH
                )
        )
    val isShippable = isLooselyDeliverable || isCaseDeliverable

    val isDisplayTargeted = productSub.displayFlg ==
        ProductDisplayFlg.PRODUCT_DISPLAY_FLG_TARGETED

    return isShippable && isDisplayTargeted
}

// productSubがnullなら商品のエリアのProductSubを使う
fun Product.isSaleActive(productSub: ProductSub?): Boolean {
    // An explicit sub record takes precedence; with neither that nor an area entry, the sale
    // counts as inactive.
    val sub = productSub ?: this.subsMap?.lookupAddrProductSub() ?: return false
    val now = currentDateTime()
    val startDate = sub.saleStartDatetime.toAppDateTime()
    val endDate = sub.saleEndDatetime.toAppDateTime()

    // Both bounds are inclusive. An unset protobuf timestamp reads as the epoch, so an unset end
    // date makes the sale inactive.
    return now >= startDate && now <= endDate
}

// 検索条件が変わっていればtrue
fun SearchInput.Builder.isSameSearchInput(newBuilder: SearchInput.Builder): Boolean {
    // Every field must match for isSameInput. List entries are compared position by position, so
    // the same tastes in a different order count as a change.
    val isSameInput = this.sort == newBuilder.sort &&
        this.isDiscounted == newBuilder.isDiscounted &&
        this.isNew == newBuilder.isNew &&
        this.price.isSameRangeValue(newBuilder.price) &&
        this.priceCaseLooseType == newBuilder.priceCaseLooseType &&
        this.categoryCode == newBuilder.categoryCode &&
        this.capacity.isSameRangeValue(newBuilder.capacity) &&
        this.tasteCount == newBuilder.tasteCount &&
        this.tasteList.toList() == newBuilder.tasteList.toList() &&
        this.localityCount == newBuilder.localityCount &&
        this.localityList.toList() == newBuilder.localityList.toList() &&
        this.waydrinkingCount == newBuilder.waydrinkingCount &&
        this.waydrinkingList.toList() == newBuilder.waydrinkingList.toList() &&
        this.abvCount == newBuilder.abvCount &&
        this.abvList.map {
            // Abv and hardness ranges are compared as "start-end" strings; for example, start 5
            // and end 10 become "5-10".
            it.start + "-" + it.end
        }.toList() == newBuilder.abvList.map {
            it.start + "-" + it.end
        }.toList() &&
        this.hardnessCount == newBuilder.hardnessCount &&
        this.hardnessList.map {
            it.start + "-" + it.end
        }.toList() == newBuilder.hardnessList.map {
            it.start + "-" + it.end
        }.toList()

    return !isSameInput
}

/**
 * Two ranges are equal only when both bound strings match exactly; the two functions below apply
 * the same test to a builder and to a filter-option range.
 */
fun RangeValue.isSameRangeValue(rangeBuilder: RangeValue): Boolean {
    return (
        this.start == rangeBuilder.start &&
            this.end == rangeBuilder.end
        )
}

internal fun RangeValue.isSameRangeAsBuilder(rangeBuilder: RangeValue.Builder): Boolean {
    return (
        this.start == rangeBuilder.start &&
            this.end == rangeBuilder.end
        )
}

internal fun RangeValue.isSameFilterRange(range: SearchFilterOption.RangeValue): Boolean {
    return (
        this.start == range.start &&
            this.end == range.end
        )
}

/**
 * UNRECOGNIZED and SORT_UNSPECIFIED share the not-specified label, and each other sort constant
 * maps to its own string resource.
 */
internal fun SearchInput.Sort.getSortLabel() = when (this) {
        SearchInput.Sort.UNRECOGNIZED, SearchInput.Sort.SORT_UNSPECIFIED -> getResourceString(R.string.not_specified)
        SearchInput.Sort.SORT_BEST_SELLING -> getResourceString(R.string.sort_best_selling)
        SearchInput.Sort.SORT_LOOSE_PRICE_ASC -> getResourceString(R.string.sort_loose_price_asc)
        SearchInput.Sort.SORT_LOOSE_PRICE_DESC -> getResourceString(R.string.sort_loose_price_desc)
        SearchInput.Sort.SORT_CASE_PRICE_ASC -> getResourceString(R.string.sort_case_price_asc)
        SearchInput.Sort.SORT_CASE_PRICE_DESC -> getResourceString(R.string.sort_case_price_desc)
        SearchInput.Sort.SORT_NEWEST_SALES -> getResourceString(R.string.sort_newest_sales)
    }

/**
 * Each flag and each set range counts as one, while every selected taste, locality, abv, hardness
 * or drinking-way entry counts separately; for example, isNew plus a price start plus two tastes
 * gives 4. The discount flag is ignored on accessorial pages, and the category counts only when
 * includeCategories is true.
 */
fun SearchInput.Builder.countActiveFilters(isAccessorialPage: Boolean = false, includeCategories: Boolean = false): Int {
    var count = 0

    if (this.isDiscounted && !isAccessorialPage) count++
    if (includeCategories && !this.categoryCode.isNullOrBlank()) count++
    if (this.isNew) count++
    if (this.price.isSet()) count++
    if (this.capacity.isSet()) count++
    count += this.tasteCount
    count += this.localityCount
    count += this.abvCount
    count += this.hardnessCount
    count += this.waydrinkingCount

    return count
}

/**
 * Only products delivered immediately when in stock can be out of stock, and they are when the
 * selected store has fewer than one unit, or no entry, for this code. A missing sub record gives
 * false.
 */
internal fun Product.isOutOfStock(): Boolean {
    val subItem = subsMap?.lookupAddrProductSub() ?: return false

    if (subItem.deliveryType == DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK) {
        val inventoryMap = UserAddrProvider.selectedStoreInventory?.inventoryMap
        val selectedInventory = inventoryMap?.get(this.code) ?: 0
        if (selectedInventory < 1) {
            return true
        }
    }

    return false
}

// 有効期間の開始と終了が両方設定されていて、現在がその間にあるか
fun HomeDeliveryMMT.isHomeDeliveryValidNow(): Boolean {
    // Both bounds are exclusive here, unlike the inclusive sale-period check, so a time exactly at
    // validFrom or validTo is not valid.
    if (hasValidFromDatetime() && hasValidToDatetime()) {
        val now = currentDateTime()
        if (validFromDatetime.toAppDateTime() < now) {
            if (validToDatetime.toAppDateTime() > now) {
                return true
            }
        }
    }

    return false
}

// 1回の注文の上限数（ケースは入数で割る）
fun Product.getOneshotLimit(looseCaseType: CaseLooseType): Int? {
    val productSub = this.subsMap?.lookupAddrProductSub()

    if (productSub == null) return null

    val oneshotLimit = productSub.oneshotOrderLimit

    // A limit below 1 means no one-shot cap and returns null. For cases the limit becomes whole
    // cases, so 24 with quantity 12 gives 2, and any type other than CASE or LOOSE gives null.
    if (oneshotLimit >= 1) {
        when (looseCaseType) {
            CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
                return oneshotLimit / quantity
            }
            CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                return oneshotLimit
            }
            else -> return null
        }
    }

    return null
}

/**
 * Returns null without an area sub record. The case cap comes from app config, while the loose cap
 * comes from config only for loose-only products and is otherwise one less than quantity, so
 * quantity 12 gives 11.
 */
internal fun Product.getConfigOrderLimit(looseCaseType: CaseLooseType): Int? {
    val productSub = this.subsMap?.lookupAddrProductSub()

    if (productSub == null) return null

    when (looseCaseType) {
        CaseLooseType.CASE_LOOSE_TYPE_CASE -> {
            return AppConfigProvider.caseListQuantity
        }
        CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
            return if (this.subsMap?.lookupAddrProductSub()?.caseLooseType == CaseLooseType.CASE_LOOSE_TYPE_LOOSE) {
                AppConfigProvider.looselyListQuantity
            } else {
                this.quantity - 1
            }
        }
        else -> return null
    }
}

// ケースの数量限定・1回の注文上限が1未満、またはケース配送不可なら注文できない
internal fun Product.isUnorderableNow(): Boolean {
    // Only the limited-sale and one-shot case caps count here; the config and stock caps are left
    // out.
    val limitCase = listOf(
        getLimitedSaleQuantity(CaseLooseType.CASE_LOOSE_TYPE_CASE),
        getOneshotLimit(CaseLooseType.CASE_LOOSE_TYPE_CASE)
    )
        .filterNotNull()
        .minOrNull()

    // The product is unorderable when that minimum is below 1 or case delivery is undeliverable.
    // For example, a limited-sale limit of 5 pieces with quantity 12 gives 0 cases; when both caps
    // are null, only the delivery flag decides.
    return ((limitCase != null && limitCase < 1) || this.isCaseLooseUndeliverable(CaseLooseType.CASE_LOOSE_TYPE_CASE))
}

/**
 * True when the area sub record marks loose delivery as undeliverable.
 */
internal fun Product.isLooseUndeliverable() = isCaseLooseUndeliverable(CaseLooseType.CASE_LOOSE_TYPE_LOOSE)
