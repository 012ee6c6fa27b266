/*
 * Computes home-delivery quantity discounts for cart items from the currently loaded valid MMTs.
 * Items are grouped by the MMT on their product, and groups below the first tier's required
 * quantity are dropped. Each remaining group is priced by MMT type into a discount total plus the
 * parts on 8% and 10% tax-inclusive products. discountTiers and discountPair give the same
 * per-tier figures for one product at exactly each tier's quantity, and validMMTs must be assigned
 * before any lookup can match.
 */
package jp.co.evtalix.app.model

import jp.co.evtalix.app.ktx.getCurrentCasePrice
import jp.co.evtalix.app.ktx.getCurrentLoosePrice
import jp.co.evtalix.app.ktx.getHomeDeliveryMmt
import jp.co.evtalix.app.ktx.isHomeDeliveryValidNow
import jp.co.evtalix.app.model.cart.DateKey
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.MMT.HomeDeliveryMMT
import jp.co.evtalix.app.model.proto.MMT.HomeDeliveryMMT.CaseLooseType
import jp.co.evtalix.app.model.proto.MMT.HomeDeliveryMMT.DiscountSetting
import jp.co.evtalix.app.model.proto.MMT.ValidMMTs
import jp.co.evtalix.app.model.proto.Ord
import kotlin.math.roundToInt

object MMTMgr {

    /**
     * Null until assigned elsewhere; while it is null, findHomeDeliveryMmt returns null.
     */
    var validMMTs: ValidMMTs? = null

    /**
     * Returns the first MMT in list order that covers the selected area, is valid now and contains
     * the product code, or null when none match.
     */
    fun findHomeDeliveryMmt(code: String): HomeDeliveryMMT? {
        return validMMTs?.homeDeliveryMmtsList?.firstOrNull { mmt ->
            mmt.areasList.contains(UserAddrProvider.selectedAreaCode) &&
                    mmt.isHomeDeliveryValidNow() &&
                    mmt.containsProducts(code)
        }
    }

    /**
     * Keys keep first-appearance order because mutableMapOf is insertion-ordered, and items whose
     * product has no MMT are skipped. For a case-type MMT requiring 3, two cases plus five loose
     * units count as 2 and the group is dropped; with three cases it stays and the loose units are
     * removed.
     */
    fun groupByMmt(items: List<Item>): LinkedHashMap<HomeDeliveryMMT, List<Item>> {
        val grouped = mutableMapOf<HomeDeliveryMMT, MutableList<Item>>()
        for (item in items) {
            val mmt = item.product.getHomeDeliveryMmt() ?: continue
            val list = grouped.getOrPut(mmt) { mutableListOf() }
            list.add(item)
        }
        // ケース・バラ種別の合う数量がdiscountSetting1の必要数に届いたMMTだけ残し、その種別の商品に絞る
        return grouped.filter { (mmt, list) ->
            list.isNotEmpty() &&
                    list.sumOf { item -> when (mmt.caseLooseType) {
                        // An MMT that is neither case nor loose leaves the filter through
                        // return@filter false, so no kept group reaches the else branch of the
                        // later item filter.
                        HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE -> if(item.caseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE) item.quantity else 0
                        HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> if(item.caseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE) item.quantity else 0
                        else -> return@filter false
                    }
                    } >= mmt.discountSetting1.requiredQuantity
        }.mapValues { (mmt, list) ->
            list.filter { item -> when (mmt.caseLooseType) {
                HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE -> item.caseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE
                HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> item.caseLooseType == Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
                else -> false
            }
            }
        } as LinkedHashMap<HomeDeliveryMMT, List<Item>>
    }

    /**
     * Unrecognized and unspecified types fall back to the loose unit name.
     */
    fun unitName(type: CaseLooseType, product: Cat.Product): String = when (type) {
        CaseLooseType.CASE_LOOSE_TYPE_CASE -> product.caseUnitName
        CaseLooseType.CASE_LOOSE_TYPE_LOOSE, CaseLooseType.UNRECOGNIZED, CaseLooseType.CASE_LOOSE_TYPE_UNSPECIFIED -> product.looseUnitName
        else -> ""
    }

    fun calculateTotals(map: Map<DateKey, List<Item>>): Triple<Int, Int, Int> {
        // 全商品から、変動後の全合計、軽減税率の合計、標準税率の合計を順に集計
        var total = 0
        var reducedTaxTotal = 0
        var standardTaxTotal = 0
        // Each date key is grouped on its own, so quantities on different dates never combine
        // toward a tier.
        for ((dk, items) in map) {
            // Date keys for which isUnbounded is true add nothing to any of the three sums.
            if (!dk.isUnbounded()) {
                val grouped = groupByMmt(items)
                grouped.forEach { (mmt, items) ->
                    val (tot, red, std) = calculateDiscount(mmt, items)
                    total += tot
                    reducedTaxTotal += red
                    standardTaxTotal += std
                }
            }
        }
        return Triple(total, reducedTaxTotal, standardTaxTotal)
    }

    // itemsは、一つのdiscountSetting由来の同じcase-looseのみが入ってるという前提
    fun calculateDiscount(mmt: HomeDeliveryMMT, items: List<Item>): Triple<Int, Int, Int> {
        // mmtは、minimum_purchase_quantity1が有効である前提
        var total = 0
        // 標準税率
        var standardTaxTotal = 0
        // 軽減税率
        var reducedTaxTotal = 0
        // Every type yields the discount amount, not the price paid. Each item adds to total, and
        // also to the reduced or standard sum only when its product is tax-inclusive at exactly 8
        // or 10; any other tax setting counts only toward total.
        when (mmt.type) {
            HomeDeliveryMMT.Type.TYPE_PERCENTAGE_DISCOUNT -> {

                val minimumPurchaseQuantity2 = mmt.discountSetting2.requiredQuantity
                val minimumPurchaseQuantity1 = mmt.discountSetting1.requiredQuantity

                // Example: discountRate 10 gives 0.9, so a 300 yen unit becomes 270 and 3 units
                // save 90.
                val quantity2Coeff = (100.0 - mmt.discountSetting2.discountRate) / 100
                val quantity1Coeff = (100.0 - mmt.discountSetting1.discountRate) / 100

                val totalDiscountTarget = items.sumOf { item -> item.quantity }
                // Tier 2 applies only when its required quantity exceeds tier 1's and the group's
                // total reaches it. With tiers of 3 at 10% and 6 at 20% and 7 units, 0.8 is used,
                // so a 298 yen unit becomes 238 and saves 60.
                val coefficient = if( minimumPurchaseQuantity2 > minimumPurchaseQuantity1 && totalDiscountTarget >= minimumPurchaseQuantity2)
                    quantity2Coeff
                else
                    quantity1Coeff

                items.forEach { item ->
                    // 変動後の単価を全てラウンディング
                    val newUnitPrice = (item.productPrice * coefficient).roundToInt()

                    val discounted = (item.productPrice - newUnitPrice) * item.quantity
                    total += discounted
                    if (
                        item.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX &&
                        item.product.taxRate == 8f
                    ) {
                        reducedTaxTotal += discounted
                    }
                    if (
                        item.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX &&
                        item.product.taxRate == 10f
                    ) {
                        standardTaxTotal += discounted
                    }
                }
            }
            HomeDeliveryMMT.Type.TYPE_FIXED_DISCOUNT -> {

                val minimumPurchaseQuantity2 = mmt.discountSetting2.requiredQuantity
                val minimumPurchaseQuantity1 = mmt.discountSetting1.requiredQuantity

                // discountAmount is a total for requiredQuantity units, spread per unit: 300 over
                // 3 gives 100. The lazy delegates mean only the selected tier's division runs.
                val quantity2UnitPrice by lazy { (mmt.discountSetting2.discountAmount * 1.0 / minimumPurchaseQuantity2).roundToInt() }
                val quantity1UnitPrice by lazy { (mmt.discountSetting1.discountAmount * 1.0 / minimumPurchaseQuantity1).roundToInt() }

                val totalDiscountTarget = items.sumOf { item -> item.quantity }
                val newUnitPrice = if( minimumPurchaseQuantity2 > minimumPurchaseQuantity1 && totalDiscountTarget >= minimumPurchaseQuantity2)
                    quantity2UnitPrice
                else
                    quantity1UnitPrice

                items.forEach { item ->
                    // 変動後の単価が、現在計算したものより低かったら変動後の単価を採用
                    val calcedUnitPrice = if(item.productPrice < newUnitPrice) { item.productPrice } else { newUnitPrice }

                    // The per-unit discount is capped at the item's price, so an 80 yen item under
                    // a 100 yen per-unit discount adds 80 per unit.
                    val discounted = calcedUnitPrice * item.quantity
                    total += discounted
                    if (
                        item.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX &&
                        item.product.taxRate == 8f
                    ) {
                        reducedTaxTotal += discounted
                    }
                    if (
                        item.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX &&
                        item.product.taxRate == 10f
                    ) {
                        standardTaxTotal += discounted
                    }
                }
            }
            HomeDeliveryMMT.Type.TYPE_NEW_UNIT_PRICE -> {

                val minimumPurchaseQuantity2 = mmt.discountSetting2.requiredQuantity
                val minimumPurchaseQuantity1 = mmt.discountSetting1.requiredQuantity

                // newUnitPrice is the price for requiredQuantity units, so 500 for 3 gives 167 per
                // unit after rounding.
                val quantity2UnitPrice by lazy { (mmt.discountSetting2.newUnitPrice * 1.0 / minimumPurchaseQuantity2).roundToInt() }
                val quantity1UnitPrice by lazy { (mmt.discountSetting1.newUnitPrice * 1.0 / minimumPurchaseQuantity1).roundToInt() }

                val totalDiscountTarget = items.sumOf { item -> item.quantity }
                val newUnitPrice = if( minimumPurchaseQuantity2 > minimumPurchaseQuantity1 && totalDiscountTarget >= minimumPurchaseQuantity2)
                    quantity2UnitPrice
                else
                    quantity1UnitPrice

                items.forEach { item ->
                    // 値引き額が0以下の商品は除外
                    val discounted = (item.productPrice - newUnitPrice) * item.quantity
                    // For example, a 200 yen item against 167 per unit saves 33 per unit, times
                    // its quantity.
                    if (discounted > 0) {
                        total += discounted
                        if (
                            item.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX &&
                            item.product.taxRate == 8f
                        ) {
                            reducedTaxTotal += discounted
                        }
                        if (
                            item.product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX &&
                            item.product.taxRate == 10f
                        ) {
                            standardTaxTotal += discounted
                        }
                    }
                }

            }
            else -> {
                // 未対応の種別は全て0
                return Triple(0, 0, 0)
            }
        }
        return Triple(total, reducedTaxTotal, standardTaxTotal)
    }

    // 商品の変動後の値引額の値引後計を格納する pair(minimumPurchaseQuantity, discounted)
    fun discountPair(
        type: HomeDeliveryMMT.Type,
        discountSetting: DiscountSetting,
        unitPrice: Int): Pair<Int, Int>? {
        // Holds the required quantity of whichever setting was passed. Each result is the discount
        // for buying exactly that many units at unitPrice.
        val minimumPurchaseQuantity2 = discountSetting.requiredQuantity
        return when(type) {
            HomeDeliveryMMT.Type.TYPE_PERCENTAGE_DISCOUNT -> {
                val newUnitPrice = ((100.0 - discountSetting.discountRate) * unitPrice / 100).roundToInt()
                // Rate 10 on 298 gives 268, so with 3 required the pair is (3, 90).
                Pair( minimumPurchaseQuantity2, (unitPrice - newUnitPrice) * minimumPurchaseQuantity2 )
            }
            HomeDeliveryMMT.Type.TYPE_FIXED_DISCOUNT -> {
                val quantity2UnitPrice = (discountSetting.discountAmount * 1.0 / minimumPurchaseQuantity2).roundToInt()

                // As in calculateDiscount, the per-unit discount is capped at unitPrice; 300 over
                // 3 at 298 gives (3, 300).
                val newUnitPrice = if(quantity2UnitPrice > unitPrice) unitPrice else quantity2UnitPrice
                Pair( minimumPurchaseQuantity2, newUnitPrice * minimumPurchaseQuantity2 )
            }
            HomeDeliveryMMT.Type.TYPE_NEW_UNIT_PRICE -> {
                // With 500 for 3 and unitPrice 200, the per-unit price 167 yields (3, 99).
                val quantity2UnitPrice = (discountSetting.newUnitPrice * 1.0 / minimumPurchaseQuantity2).roundToInt()
                // 実際の値引き額はmaxOf(0, a)
                val newUnitPrice =  maxOf(0, (unitPrice - quantity2UnitPrice) * minimumPurchaseQuantity2)

                Pair( minimumPurchaseQuantity2, newUnitPrice )
            }
            else -> {
                // Unhandled types give null, which discountTiers leaves out of its list.
                null
            }
        }
    }

    // 商品の変動後の値引額一覧
    fun discountTiers(homeDeliveryMMT: HomeDeliveryMMT, product: Cat.Product): ArrayList<Pair<Int, Int>> {
        val discountList = arrayListOf<Pair<Int, Int>>()
        // The price matches the MMT's case or loose type; any other type, or a null price, leaves
        // the list empty.
        val unitPrice = when(homeDeliveryMMT.caseLooseType) {
            CaseLooseType.CASE_LOOSE_TYPE_CASE -> product?.getCurrentCasePrice()
            CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> product?.getCurrentLoosePrice(null)
            else -> null
        }
        unitPrice?.let {
            val minimumPurchaseQuantity1 = homeDeliveryMMT.discountSetting1.requiredQuantity
            // Tier 1 is listed only with a positive required quantity, and tier 2 only above tier
            // 1's. The list therefore holds at most two pairs in rising quantity, and discountPair
            // never divides by zero here.
            if(minimumPurchaseQuantity1 > 0) {

                val discount1 = discountPair(
                    homeDeliveryMMT.type,
                    homeDeliveryMMT.discountSetting1,
                    it
                )
                if (discount1 != null) {
                    discountList.add(discount1)
                }
                if (homeDeliveryMMT.discountSetting2.requiredQuantity > minimumPurchaseQuantity1) {
                    val discount2 = discountPair(
                        homeDeliveryMMT.type,
                        homeDeliveryMMT.discountSetting2,
                        it
                    )
                    if (discount2 != null) {
                        discountList.add(discount2)
                    }
                }
            }
        }
        return discountList
    }
}
