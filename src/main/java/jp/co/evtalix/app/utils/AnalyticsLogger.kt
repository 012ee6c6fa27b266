/*
 * Builds Firebase Analytics event bundles for cart, wishlist, purchase, search, promotion,
 * product-list and delivery-slot events and sends them through logFirebaseEvent. A few events are
 * also sent to AppsFlyer, either directly or through CategoryAnalytics. Each log method fills a
 * top-level Bundle with screen and context keys, then turns its cart items, order items, catalog
 * products or slots into an array of per-item Bundles with one of the build*Bundles helpers. Those
 * helpers share resolveCategories for the three category levels, and they pick the area-specific
 * price or sub entry through UserAddrProvider.lookupAddress, falling back to the AREA_NATIONWIDE
 * key. Every log method calls addDefaultParams after its own keys and just before
 * logFirebaseEvent, because the bundle is sent exactly as it stands at that call.
 */
package jp.co.evtalix.app.utils

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.ktx.getCurrentCasePrice
import jp.co.evtalix.app.ktx.getCurrentLoosePrice
import jp.co.evtalix.app.ktx.getCurrentUnitPrice
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DateKey
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Slot
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale
import java.util.UUID
import kotlin.math.roundToInt

/**
 * 【AnalyticsLogger.kt】
 * Firebase・AppsFlyer の2つの解析SDKへのイベント送信を Facade（外観）パターンで
 * 一元管理するツールクラス。
 *
 * **[Facade（外観）パターン]**
 *   Firebase と AppsFlyer という性質の異なる2つのSDKに分散しがちな
 *   計測コードを、1つのメソッドで同時発火させる窓口を提供することで、
 *   呼び出し元はどちらのSDKが何か意識せずに計測処理を呼べるようにする。
 *
 * @see AnalyticsHelper Firebase SDKの直接操作をカプセル化する内部ラッパー
 * @see AppsFlyerLib AppsFlyer SDKを直接操作するサードパーティライブラリAPI
 * @see CategoryAnalytics AppsFlyer 用のカスタムイベントロガー群
 */
object AnalyticsLogger {

    /**
     * カートに商品を追加した際の計測イベントを Firebase/AppsFlyer へ送信する。
     *
     * **[非同期発火・fire-and-forget パターン]**
     *   `appScope.launch` でコルーチンを起動するが結果待ちをせず、
     *   計測処理が終わるのを待たずに次の処理へ進む。
     *
     * **[Parcelable 配列の生成]**
     *   `items` パラメータとして `buildItemBundles(listOf(item))` が返す
     *   `Array<Bundle>` を `as Array<Parcelable>` でキャストしている。
     *   Bundle は Parcelable を実装しているため、`putParcelableArray` が要求する
     *   Parcelable 配列の型に合わせるための型変換。
     */
    fun logAddToCart(
        screenName: String,
        contentGroup: String,
        item:Item
    ) {
        CategoryAnalytics.appScope.launch {
            AddToCartEventLogger(item).log()
        }
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("currency", "JPY")
        bundle.putInt("tax", item.taxAmount)
        // value is the line total, productPrice times quantity, so a price of 200 with quantity 3
        // reports 600; tax is the item's own taxAmount, copied unchanged.
        bundle.putInt("value", item.productPrice*item.quantity)
        // Only this one item is converted, so the items array holds a single Bundle with index 0,
        // and it has no delivery_slot key because no slot arguments are passed.
        val items = buildItemBundles(listOf(item))
        bundle.putParcelableArray("items", items as Array<Parcelable>)
        addDefaultParams(bundle)
        logFirebaseEvent("add_to_cart", bundle)
    }

    /**
     * ウィッシュリストに商品が追加された際の計測イベントを送信する。
     *
     * @param product ウィッシュリストに追加された対象商品
     * @param itemListId / itemListName 表示リストの識別子・名称
     */
    @JvmStatic
    fun logAddToWishlist(
        contentGroup: String,
        screenName: String,
        product: Cat.Product,
        itemListId: String,
        itemListName: String
    ) {
        // AddToWishlistEventLogger runs in CategoryAnalytics.appScope alongside the Firebase event
        // built below, and nothing here waits for it or reacts to its result.
        CategoryAnalytics.appScope.launch {
            AddToWishlistEventLogger(product).log()
        }
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("currency", "JPY")

        // The area-specific sub entry is chosen first: lookupAddress picks from subsMap, and a
        // result that is null or not a Cat.ProductSub falls back to the AREA_NATIONWIDE entry,
        // which may itself be absent and leave finalItem null.
        var finalItem: Cat.ProductSub? = null
        val subMap = product.subsMap
        if (subMap != null) {
            finalItem = UserAddrProvider.lookupAddress(
                subMap
            ) as? Cat.ProductSub
            if (finalItem == null) {
                finalItem = subMap["AREA_NATIONWIDE"]
            }
        }

        var addingType = finalItem?.caseLooseType
        val unitPrice = product.getCurrentUnitPrice()

        // Without a resolved sub entry the product is treated as sold loose, so the loose price
        // feeds the tax calculation.
        if (addingType == null) {
            addingType = Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
        }

        var taxAmount = 0
        // Tax is extracted only for tax-inclusive products; every other tax type reports tax 0.
        if (product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX) {
            val taxRate = product.taxRate.toDouble()/100.0
            val addingAmount = if (addingType == Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE) {
                product.getCurrentCasePrice()
            } else {
                product.getCurrentLoosePrice(null)
            }
            // The tax share is taken back out of a tax-inclusive price: a case price of 1080 with
            // taxRate 8 gives 1080 - 1080 / 1.08 = 80, rounded to the nearest whole number.
            taxAmount = (addingAmount.toDouble() - (addingAmount.toDouble() / (1+taxRate))).roundToInt()
        }
        bundle.putInt("tax", taxAmount)

        // value comes from getCurrentUnitPrice, which is fetched separately from the case or loose
        // price used for tax above.
        bundle.putInt("value", unitPrice)
        // buildProductItemBundles resolves the area sub entry again on its own, so item_variant
        // and price inside the item come from that call, with quantity fixed at 1.
        val items = buildProductItemBundles(itemListId, itemListName, listOf(product))
        bundle.putParcelableArray("items", items as Array<Parcelable>)
        addDefaultParams(bundle)
        logFirebaseEvent("add_to_wishlist", bundle)
    }

    /**
     * カート内アイテム等をFirebase Analytics用の Bundle 配列へ変換する。
     *
     * **[カテゴリ解決のフォールバック]**
     *   先頭のカテゴリからさらに親カテゴリへ3階層たどり、見つからない階層は
     *   詰めて返す。3階層とも必ず存在する前提にしないことで、
     *   カテゴリ情報が不完全なデータでも最終的に LEAF カテゴリ1つだけを
     *   返せるようにしている。
     *
     * **[割引額]**
     *   値引き表示用の `discount` キーは割引期間中のアイテムにのみ
     *   `items` 配列要素内に追加する。
     *
     * @param deliverySlot 購入確定時のスロット全体に一律適用する場合の文字列
     * @param slotMap 各アイテム個別に紐づくスロット情報
     */
    fun buildItemBundles(
        items: List<Item>?,
        deliverySlot: String = "",
        slotMap: LinkedHashMap<DateKey, Slot.DeliveryTimePeriod>? = null
    ): Array<Bundle> {
        // Null and empty lists both give an empty array, so callers can still put an items key
        // without a null check.
        if (items.isNullOrEmpty()) return emptyArray()

        // index is the position in the list passed in, so it restarts at 0 on every call.
        return items.mapIndexed { index, entry ->
            // カテゴリからカテゴリ階層のコード値を取得
            val categoryIds = entry.product.categoryCodesList
            // 先頭のカテゴリコードを取得
            val categoryData = categoryIds.firstOrNull()
            // Only the first category code is used; a product with no codes passes null and gets
            // whatever resolveCategories finds for it.
            val hierarchy = resolveCategories(categoryData)
            Bundle().apply {
                putInt("index", index)

                // 以下はアプリ独自の参照キー
                putString("item_id", entry.product.code)
                putString("item_name", entry.product.name)

                // 値引き価格情報を取得
                // 優先順位に沿ったエリアを選択
                val li = entry.product.pricesMap
                // Price entry selection follows the same rule as the sub entries: the
                // lookupAddress result if it is a Cat.ProductPrice, otherwise the AREA_NATIONWIDE
                // entry, otherwise null.
                var pr: Cat.ProductPrice? = null

                if (li != null) {
                    pr = UserAddrProvider.lookupAddress(
                        li
                    ) as? Cat.ProductPrice
                    if (pr == null) {
                        pr = li["AREA_NATIONWIDE"]
                    }
                }

                // 割り引き期間取得
                val discountStartTimestamp = pr?.discountPriceStartTimestamp
                val discountEndTimestamp = pr?.discountPriceEndTimestamp

                // 割引開始日時を定義
                val discountStartDateTime = if (discountStartTimestamp != null){
                    // Seconds and nanos are merged into epoch milliseconds: seconds 10 with nanos
                    // 250,000,000 give 10,000 + 250 = 10,250 ms, and any part below a millisecond
                    // is dropped by integer division.
                    DateTime(
                        discountStartTimestamp.seconds * 1000 + (discountStartTimestamp.nanos / 1000000),
                        defaultZone()
                    )
                }else{
                    null
                }

                // 割引終了日時を定義
                val discountEndDateTime = if (discountEndTimestamp != null){
                    DateTime(
                        discountEndTimestamp.seconds * 1000 + (discountEndTimestamp.nanos / 1000000),
                        defaultZone()
                    )
                }else{
                    null
                }

                // 「現時点」の日時を定義
                val currentDateTime = AppDateTimes.currentDateTime()

                // 期間が設定されているかで比較方法を変える
                val isDiscounting = if (discountStartDateTime != null && discountEndDateTime != null) {
                    // 開始、終了の両方が入っている場合：現在日時が期間内か
                    currentDateTime >= discountStartDateTime && currentDateTime <= discountEndDateTime
                } else if (discountEndDateTime != null) {
                    // 終了日時のみがある場合：現在日時が終了日時を過ぎていないか
                    currentDateTime <= discountEndDateTime
                } else {
                    // 上記以外の場合 (設定なし、またはnull) false
                    false
                }

                // Both bounds are inclusive, a window with only an end is active until that end,
                // and a start with no end never counts as discounting; with a window from 10:00 to
                // 18:00, a current time of exactly 18:00 still adds the discount key.
                if (isDiscounting) {
                    // For cart items the discount key carries entry.netUnitPrice as it is, unlike
                    // buildProductItemBundles, which reports the difference between two prices.
                    putInt("discount", entry.netUnitPrice)
                }

                // 配送スロットを配列内に設定 例 : 2022-01-01 12:00:00+00
                when {
                    // A non-empty deliverySlot applies to every item; otherwise each item looks up
                    // its own slot by dateKey, and an item whose dateKey has no entry gets no
                    // delivery_slot key.
                    deliverySlot.isNotEmpty() -> putString("delivery_slot", deliverySlot)
                    slotMap != null && slotMap.isNotEmpty() -> {
                        slotMap[entry.dateKey]?.let { slot ->
                            val slotString = DateTime(
                                slot.startAt.seconds * 1000 + (slot.startAt.nanos / 1000000),
                                defaultZone()
                            ).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss+00", Locale.JAPAN)
                            // The start time is moved to UTC before formatting, so the literal +00
                            // suffix matches the value whatever defaultZone returns.
                            putString("delivery_slot", slotString)
                        }
                    }
                }
                putString("item_list_id", entry.itemListId)
                putString("item_list_name", entry.itemListName)
                // Category levels can be null after resolveCategories closes up missing levels,
                // and putString then stores a null value.
                putString("item_category", hierarchy.category)
                putString("item_category2", hierarchy.subCategory)
                putString("item_category3", hierarchy.leafCategory)
                // item_variant is the enum constant's name produced by toString.
                putString("item_variant",entry.caseLooseType.toString())
                // price is per unit; quantity is sent separately rather than folded into price.
                putInt("price", entry.productPrice)
                putInt("quantity", entry.quantity)
            }
        }.toTypedArray()
    }

    /**
     * Converts past order items into item Bundles under the fixed list id order_history. The
     * catalog product is looked up only for its category codes, while id, name, price and quantity
     * come from the order item itself.
     */
    fun buildOrderItemBundles(
        deliverySlot: String,
        items: List<Ord.OrderItem>?
    ): Array<Bundle> {
        if (items.isNullOrEmpty()) return emptyArray()
        // An order item whose product code is not found by getAvailableProduct is dropped, but the
        // rest keep their original index, so three items with the second missing give indexes 0
        // and 2.
        return items.mapIndexedNotNull { index, entry ->
            val product =
                CategoryProvider.getAvailableProduct(entry.productCode) ?: return@mapIndexedNotNull null
            val categoryIds = product.categoryCodesList
            val categoryData = categoryIds.firstOrNull()
            val hierarchy = resolveCategories(categoryData)

            Bundle().apply {
                putInt("index", index)
                putString("item_id", entry.productCode)
                putString("item_name", entry.productName)
                // The slot key is added only when a non-empty slot string is given; all items
                // share that same value.
                if (deliverySlot.isNotEmpty()) putString("delivery_slot", deliverySlot)
                putString("item_list_id", "order_history")
                putString("item_list_name", "注文詳細")
                putString("item_category", hierarchy.category)
                putString("item_category2", hierarchy.subCategory)
                putString("item_category3", hierarchy.leafCategory)
                putString("item_variant", entry.caseLooseType.toString())
                putInt("price", entry.sellingPrice)
                putInt("quantity", entry.quantity)
            }
        }.toTypedArray()
    }

    /**
     * Converts catalog products that carry no cart state into item Bundles for list, selection and
     * wishlist events. Each product is sent with quantity 1, an empty coupon and coupon_value 0.
     */
    fun buildProductItemBundles(
        itemListId: String,
        itemListName: String,
        products: List<Cat.Product>?
    ): Array<Bundle> {
        if (products.isNullOrEmpty()) return emptyArray()
        return products.mapIndexed { index, product ->
            // イベント用の変数を定義
            val categoryIds = product.categoryCodesList
            val categoryData = categoryIds.firstOrNull()
            val hierarchy = resolveCategories(categoryData)

            var finalAddr: Cat.ProductSub? = null
            val subMap = product.subsMap
            if (subMap != null) {
                finalAddr = UserAddrProvider.lookupAddress(
                    subMap
                ) as? Cat.ProductSub
                if (finalAddr == null) {
                    finalAddr = subMap["AREA_NATIONWIDE"]
                }
            }

            var addingType = finalAddr?.caseLooseType

            val addingTypeString: String
            val addingAmount: Int
            // CASE is chosen only when the resolved sub entry says CASE; a null sub entry or any
            // other type gives LOOSE with the loose price.
            if(addingType == Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE){
                addingTypeString = Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE.toString()
                addingAmount = product.getCurrentCasePrice()
            }else{
                addingTypeString = Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.toString()
                addingAmount = product.getCurrentLoosePrice(null)
            }

            Bundle().apply {
                putInt("index", index)
                putString("item_id", product.code)
                putString("item_name", product.name)

                // プロダクト割引情報を定義
                val li = product.pricesMap
                var pr: Cat.ProductPrice? = null
                if (li != null) {
                    pr = UserAddrProvider.lookupAddress(
                        li
                    ) as? Cat.ProductPrice
                    if (pr == null) {
                        pr = li["AREA_NATIONWIDE"]
                    }
                }

                // 割引金額を設定
                val discountStartTimestamp = pr?.discountPriceStartTimestamp
                val discountEndTimestamp = pr?.discountPriceEndTimestamp
                val discountStartDateTime = if (discountStartTimestamp != null){
                    DateTime(
                        discountStartTimestamp.seconds * 1000 + (discountStartTimestamp.nanos / 1000000),
                        defaultZone()
                    )
                }else{
                    null
                }
                val discountEndDateTime = if (discountEndTimestamp != null){
                    DateTime(
                        discountEndTimestamp.seconds * 1000 + (discountEndTimestamp.nanos / 1000000),
                        defaultZone()
                    )
                }else{
                    null
                }
                val currentDateTime = AppDateTimes.currentDateTime()
                val isDiscounting = if (discountStartDateTime != null && discountEndDateTime != null) {
                    currentDateTime >= discountStartDateTime && currentDateTime <= discountEndDateTime
                } else if (discountEndDateTime != null) {
                    currentDateTime <= discountEndDateTime
                } else {
                    false
                }
                if (isDiscounting) {
                    val defaultPrice = pr?.looseUnitPrice ?: 0
                    val discountPrice = pr?.discountLooseUnitPrice ?: 0
                    // The discount is the loose price minus the discounted loose price, so 500 and
                    // 400 give 100, and a missing price entry counts as 0 on either side. The
                    // loose prices are used even when item_variant is CASE.
                    putInt("discount", defaultPrice - discountPrice)
                }
                putString("item_list_id", itemListId)
                putString("item_list_name", itemListName)
                putString("item_category", hierarchy.category)
                putString("item_category2", hierarchy.subCategory)
                putString("item_category3", hierarchy.leafCategory)
                putString("item_variant", addingTypeString)
                putInt("price", addingAmount)
                putInt("quantity", 1)
                putString("coupon", "")
                putInt("coupon_value", 0)
            }
        }.toTypedArray()
    }

    /**
     * Converts delivery time periods into item Bundles for slot list and slot selection events,
     * one Bundle per period, including periods with no free slots.
     */
    fun buildSlotBundles(
        periods: List<Slot.DeliveryTimePeriod>?
    ): Array<Bundle> {
        if (periods.isNullOrEmpty()) return emptyArray()
        // 空きのあるスロット数を数える
        var index = 0

        // A first pass counts the periods whose availableSlotCnt is above 0, and that single total
        // goes into slots_available on every bundle; counts of 2, 0 and 5 give 2 for all three
        // bundles.
        for (period in periods){
            if (period.availableSlotCnt <=0 ){
                continue
            }
            // The pre-increment result turning negative means the count wrapped past
            // Int.MAX_VALUE; it then throws ArithmeticException instead of reporting a negative
            // count.
            if (++index < 0) {
                throw ArithmeticException("Count overflow has happened.")
            }
        }

        // i is a separate running index, bumped at the end of each apply block, so bundles are
        // numbered 0, 1, 2 in list order.
        var i = 0

        return periods.map { period ->
            Bundle().apply {
                // Start and end hours are formatted in defaultZone as two-digit HH strings and
                // passed into the R.string.slot_hours template to build item_name.
                val startAtTime = DateTime(
                    period.startAt.seconds * 1000 + (period.startAt.nanos / 1000000),
                    defaultZone()
                ).toString("HH", Locale.JAPAN)

                val endBeforeTime = DateTime(
                    period.endBefore.seconds * 1000 + (period.endBefore.nanos / 1000000),
                    defaultZone()
                ).toString("HH", Locale.JAPAN)

                putInt("index", i)
                // item_id and delivery_slot hold the same UTC start string, while item_list_name
                // below is the date in defaultZone, so near midnight the two dates can differ.
                val timestampString = DateTime(
                    period.startAt.seconds * 1000 + (period.startAt.nanos / 1000000),
                    defaultZone()
                ).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss+00", Locale.JAPAN)
                putString("item_id", timestampString)
                putString("item_name", TheApp.app.getString(R.string.slot_hours, startAtTime, endBeforeTime))
                putString("item_list_id", "delivery_slot_availability" )   // Product list ID
                val startAtTimeDate = DateTime(
                    period.startAt.seconds * 1000 + (period.startAt.nanos / 1000000),
                    defaultZone()
                ).toString("yyyy-MM-dd",Locale.JAPAN)
                putString("item_list_name", startAtTimeDate)  // Yyyy-mm-dd
                val slotString = DateTime(
                    period.startAt.seconds * 1000 + (period.startAt.nanos / 1000000), defaultZone()
                ).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss+00", Locale.JAPAN)
                putString("delivery_slot", slotString)
                putInt("slots_available", index)
                // slot_availability reflects this period alone, unlike slots_available, which is
                // the shared total counted above.
                putString("slot_availability", if (period.availableSlotCnt > 0) "available" else "none")
                i++
            }
        }.toTypedArray()
    }

    /**
     * Walks from the leaf category to its parent and then to the grandparent, all within one
     * getCategories list; a null categoryId is searched as an empty code.
     */
    fun resolveCategories(categoryId: String?): CategoryHierarchy {
        val categories = CategoryProvider.getCategories()
        val leaf = CategoryProvider.findCategory(categoryId ?: "", categories)
        val sub = CategoryProvider.findParentCategory(leaf?.code ?: "", null, list = categories)
        val category = CategoryProvider.findParentCategory(sub?.code ?: "", null, list = categories)

        val values = listOf<String?>(category?.name, sub?.name, leaf?.name)

        var first = values[0]
        var second = values[1]
        val leafName = values[2]
        var third: String? = null

        // 欠けている上位階層を詰める
        if (first == null){
            first = second ?: leafName
            second = if(second != null) leafName else null
        }else{
            // When the top level is found the result is (top, sub, leaf) as found, and sub may
            // still be null.
            third = leafName
        }

        return CategoryHierarchy(first, second, third)

    }

    /**
     * Returns an empty string when no user is logged in or the identity has no id.
     */
    fun getUserId(): String {
        val user = LocalUser.getLoggedUser()
        return user?.identity?.id ?: ""
    }

    /**
     * Codes 1 and 2 map to the CustomerType raw values; any other code, including no logged-in
     * user, gives an empty string.
     */
    fun getCustomerType(): String {
        val user = LocalUser.getLoggedUser()
        val customerType = user?.identity?.traits?.customerType
        return when (customerType) {
            1 -> CustomerType.PERSONAL.raw
            2 -> CustomerType.CORPORATE.raw
            else -> ""
        }
    }

    fun logFirebaseEvent(eventName: String, bundle: Bundle) {
        try {
            // initAnalytics is called before every send, so firebaseAnalytics has been set up
            // before logEvent uses it.
            AnalyticsHelper.primary.initAnalytics()
            // If firebaseAnalytics is still null, the !! throws, the catch below swallows it, and
            // the event is neither sent nor logged.
            AnalyticsHelper.firebaseAnalytics!!.logEvent(eventName, bundle)
            var paramsString: String = "Params: "
            bundle.keySet().forEach { _key ->
                val key = _key as String
                // Array values such as items are flattened for the log line: each Bundle element
                // becomes key:value pairs joined by spaces, elements are shown as [a] [b], and
                // non-Bundle elements appear as empty brackets.
                if (bundle[key] is Array<*>) {
                    val it = bundle[key]!! as Array<*>
                    val arrParam: MutableList<String> = mutableListOf()
                    it.forEach { _key ->
                        val key = _key
                        val bundleMap: MutableList<String> = mutableListOf()
                        if (key is Bundle) {
                            key.keySet().forEach { _key2 ->
                                val key2 = _key2 as String
                                bundleMap.add("$key2:${key[key2]} ")
                            }
                        }
                        val str = "${bundleMap.joinToString(" ")}"
                        arrParam.add(str)
                    }
                    val arrStr = "${arrParam.joinToString("] [")}"
                    paramsString += "$key : [$arrStr]"
                } else {
                    paramsString += "$key : ${bundle[key]} "
                }
            }
            // The debug line is written only after logEvent has returned, so it reflects events
            // that were handed to Firebase.
            Log.d("firebase_event", "sendEvent : $eventName  $paramsString");
        } catch (e: Exception) {}
    }

    /**
     * Adds the keys shared by every event: a fresh event_id, device_timestamp in epoch
     * milliseconds, and store_id when one can be found.
     */
    fun addCommonParams(bundle: Bundle, storeId: String) {
        // A new random UUID is created per call, so two events never share an event_id even if all
        // their other keys match.
        val eventId = UUID.randomUUID().toString()
        bundle.putString("event_id", eventId)
        val currentTimeMillis = System.currentTimeMillis()
        bundle.putLong("device_timestamp", currentTimeMillis)
        // A non-empty storeId argument wins; otherwise the selected address's storeCode is used,
        // and store_id is left out entirely when both are empty.
        if(storeId.isNotEmpty()){
            bundle.putString("store_id", storeId)
        }else {
            val selectedAddress = UserAddrProvider.selectedIdAddress?.storeCode
            if (!selectedAddress.isNullOrEmpty()) {
                bundle.putString(
                    "store_id",
                    UserAddrProvider.selectedIdAddress?.storeCode ?: ""
                )
            }
        }
    }

    fun addDefaultParams(bundle: Bundle) {
        // Passing an empty storeId means store_id can only come from the selected address.
        addCommonParams(bundle, "")
    }

    /**
     * ご注文完了（purchase イベント）を Firebase に送信する。
     *
     * **[送信パラメータ]**
     *   tax, value, currency, items 等に加え、配送種別・支払方法・各種注文オプション
     *   （宅配ボックス、非対面、ラッピング、のし等）も付与する。
     */
    fun logPurchase(
        subTotal: Int,
        coupon : String?,
        paymentType : String?,
        deliveryBox:Boolean,
        contactless:Boolean,
        isWrap:Boolean,
        noshi : String?,
        priceRequired:Boolean,
        receiptRequired:Boolean,
        bottleRecycling:Boolean,
        transactionId:String,
        parentTransactionId:String,
        deliverySlot:String,
        items:List<Item>?){

        // The is_customer user property is set on every call, before the bundle is built and
        // whether or not items is null.
        AnalyticsHelper.primary.setUserProperty("is_customer", "1")
        val bundle = Bundle()
        var taxAmount = 0
        // Tax is the sum of the items' taxAmount values; a null list leaves it at 0 and also
        // yields an empty items array.
        items?.forEach { item ->
            taxAmount += item.taxAmount
        }
        bundle.putString("content_group", "checkout")
        bundle.putString("screen_name", "ご注文完了")
        bundle.putString("currency", "JPY")
        bundle.putInt("tax", taxAmount)
        // value is the subTotal passed in, not a sum computed from the items.
        bundle.putInt("value", subTotal)
        if(coupon != null && coupon.isNotEmpty()) {
            bundle.putString("coupon", coupon)
        }
        bundle.putString("shipping_tier", "store_delivery")
        bundle.putString("payment_type", paymentType)
        // Boolean options are sent as 1 or 0 ints, not as booleans.
        bundle.putInt("is_delivery_box", if(deliveryBox)1 else 0)
        bundle.putInt("is_contactless", if(contactless)1 else 0)
        bundle.putInt("is_wrapped", if(isWrap)1 else 0)
        if(noshi != null && noshi.isNotEmpty()) {
            bundle.putString("noshi_type", noshi)
        }
        bundle.putInt("is_price_required", if(priceRequired)1 else 0)
        bundle.putInt("is_receipt_required", if(receiptRequired)1 else 0)
        bundle.putInt("is_bottle_recycling", if(bottleRecycling)1 else 0)
        bundle.putString("transaction_id", transactionId)
        if(parentTransactionId.isNotEmpty()) {
            bundle.putString("parent_transaction_id", parentTransactionId)
        }
        // The top-level delivery_slot is put even when empty, whereas the per-item key is skipped
        // for an empty string.
        bundle.putString("delivery_slot", deliverySlot)
        // Passing deliverySlot makes every purchased item carry the same slot instead of a
        // per-date lookup.
        val _items = buildItemBundles(items, deliverySlot)
        bundle.putParcelableArray("items", _items as Array<Parcelable>)
        addDefaultParams(bundle)
        logFirebaseEvent("purchase", bundle)
    }

    fun logRemoveFromCart(
        items:List<Item>){
        val bundle = Bundle()
        bundle.putString("content_group", "cart")
        bundle.putString("screen_name", "カート")
        bundle.putString("currency", "JPY")
        // value is the sum of line totals: 300 x 2 plus 150 x 1 gives 750. This event puts no tax
        // key.
        var totalAmount = 0
        items.forEach { item ->
            totalAmount += (item.productPrice * item.quantity)
        }
        bundle.putInt("value", totalAmount)
        // No slot arguments are passed, so the removed items carry no delivery_slot.
        val _items = buildItemBundles(items)
        bundle.putParcelableArray("items", _items as Array<Parcelable>)
        addDefaultParams(bundle)
        logFirebaseEvent("remove_from_cart", bundle)
    }

    fun logScreenView(
        screenName:String,
        contentGroup:String
    ){
        // screen_view carries only the screen keys plus the common params, with no currency or
        // items.
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        addDefaultParams(bundle)
        logFirebaseEvent("screen_view", bundle)
    }

    /**
     * 商品検索を実行した際のイベント送信。
     *
     * Firebase の推奨 `search` イベント・AppsFlyer の `af_search` セマンティック
     * イベントの双方を一度に発火する Facade 的設計を採用。
     */
    fun logSearch(keyword: String) {
        val bundle = Bundle()
        bundle.putString("content_group", "search")
        bundle.putString("screen_name", "検索トップ")
        bundle.putString("search_term", keyword)
        addDefaultParams(bundle)
        logFirebaseEvent("search", bundle)
        // After the Firebase search event, AppsFlyer receives its SEARCH event with the keyword
        // under SEARCH_STRING, logged with the application context.
        val eventValues: MutableMap<String, Any> = HashMap()
        eventValues[AFInAppEventParameterName.SEARCH_STRING] = keyword
        AppsFlyerLib.getInstance().logEvent(
            TheApp.app.applicationContext, AFInAppEventType.SEARCH, eventValues
        )
    }

    fun logSelectItem(
        contentGroup: String,
        screenName: String,
        product: Cat.Product,
        itemListId:String,
        itemListName:String
    ){
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("currency", "JPY")

        var finalItem: Cat.ProductSub? = null
        val subMap = product.subsMap
        if (subMap != null) {
            finalItem = UserAddrProvider.lookupAddress(
                subMap
            ) as? Cat.ProductSub
            if (finalItem == null) {
                finalItem = subMap["AREA_NATIONWIDE"]
            }
        }

        // itemAmount uses the case price only when the resolved sub entry is CASE, and the loose
        // price otherwise, including when no sub entry is found.
        val itemAmount = if(finalItem?.caseLooseType == Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE){
            product.getCurrentCasePrice()
        }else{
            product.getCurrentLoosePrice(null)
        }

        val addingType = finalItem?.caseLooseType ?: Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE

        var taxAmount = 0
        // Tax follows the same tax-inclusive rule as logAddToWishlist: 1080 at rate 8 gives 80,
        // and non-inclusive products report 0.
        if (product.taxType == Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX) {
            val taxRate = product.taxRate.toDouble()/100.0
            val baseAmount = if (addingType == Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE) {
                product.getCurrentCasePrice()
            } else {
                product.getCurrentLoosePrice(null)
            }
            taxAmount = (baseAmount.toDouble() - (baseAmount.toDouble() / (1 + taxRate))).roundToInt()
        }
        bundle.putInt("tax", taxAmount)

        // value is the price of one unit of the chosen variant, since selection carries no
        // quantity.
        bundle.putInt("value", itemAmount)
        val items = buildProductItemBundles(itemListId, itemListName, listOf(product))
        bundle.putParcelableArray("items", items as Array<Parcelable>)
        addDefaultParams(bundle)
        logFirebaseEvent("select_item", bundle)
    }

    fun logSelectPromotion(
        contentGroup: String,
        screenName: String,
        creativeSlot:String,
        creativeName:String,
        promotionId:String,
        promotionName:String
    ){
        // Promotion selection sends only screen and creative or promotion identifiers, with no
        // items array.
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("creative_slot", creativeSlot)
        bundle.putString("creative_name", creativeName)
        bundle.putString("promotion_id", promotionId)
        bundle.putString("promotion_name", promotionName)
        addDefaultParams(bundle)
        logFirebaseEvent("select_promotion", bundle)
    }

    fun logSelectDeliverySlot(
        contentGroup:String,
        screenName:String,
        period:Slot.DeliveryTimePeriod?
    ){
        // A null period returns before anything is built, so no event is sent.
        period ?: return
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("item_list_id", "delivery_slot_availability" )   // Product list ID
        val startAtTimeDate = DateTime(
            period.startAt.seconds * 1000 + (period.startAt.nanos / 1000000),
            defaultZone()
        ).toString("yyyy-MM-dd", Locale.JAPAN)
        bundle.putString("item_list_name", startAtTimeDate)  // Yyyy-mm-dd
        // The items array holds one bundle with index 0, and its slots_available is 1 or 0
        // depending on this single period.
        val items = buildSlotBundles(listOf(period))
        bundle.putParcelableArray("items", items as Array<Parcelable>)
        addDefaultParams(bundle)
        // Slot selection reuses the select_item event name; item_list_id
        // delivery_slot_availability sets it apart from product selection.
        logFirebaseEvent("select_item", bundle)
    }

    /**
     * 商品一覧のインプレッションイベントを送信する。
     *
     * **[表示10件上限の明示]**
     *   一度の `logViewItemList` において送信するアイテム数を
     *   「最初の10件」までに制限（`take(10)`）。
     *
     * **[コンテンツファミリーの二重計測]**
     *   Firebase/GA4 への送信と同時に、`CategoryAnalytics.logContentListView` で
     *   AppsFlyer 側へのコンテンツリスト表示イベントも発火する Facade 的側面を持つ。
     */
    fun logViewItemList(
        contentGroup:String,
        screenName:String,
        products:List<Cat.Product>?,
        itemListId:String,
        itemListName:String
    ){
        // limited to the first 10
        val limited = products?.take(10)
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("item_list_id", itemListId)
        bundle.putString("item_list_name", itemListName)
        // A null product list gives an empty items array, and only the first ten products are
        // converted.
        val items = buildProductItemBundles(itemListId, itemListName, limited)
        bundle.putParcelableArray("items", items as Array<Parcelable>)
        addDefaultParams(bundle)
        // After the Firebase event, CategoryAnalytics receives the list name and the codes of the
        // same ten products, or an empty list when products is null.
        logFirebaseEvent("view_item_list", bundle)

        /** appsflyer content list view event code */
        CategoryAnalytics.logContentListView(itemListName,  limited?.map { it.code } ?: emptyList())
    }

    fun logViewPromotion(
        contentGroup:String,
        screenName:String,
        creativeSlot:String,
        creativeName:String,
        promotionId:String,
        promotionName:String
    ){
        // Carries the same keys as logSelectPromotion under the view_promotion event name.
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("creative_slot", creativeSlot)
        bundle.putString("creative_name", creativeName)
        bundle.putString("promotion_id", promotionId)
        bundle.putString("promotion_name", promotionName)
        addDefaultParams(bundle)
        logFirebaseEvent("view_promotion", bundle)
    }

    fun logViewSlotList(
        contentGroup: String,
        screenName: String,
        periods: List<Slot.DeliveryTimePeriod>?
    ){
        val bundle = Bundle()
        bundle.putString("content_group", contentGroup)
        bundle.putString("screen_name", screenName)
        bundle.putString("item_list_id", "delivery_slot_availability" )   // Product list ID
        // item_list_name is the start date of the first period in defaultZone; a null or empty
        // list stores null there and sends an empty items array.
        val startAt = periods?.firstOrNull()?.startAt
        val startAtTimeDate = if (startAt != null) {
            DateTime(
                startAt.seconds * 1000 + (startAt.nanos / 1000000),
                defaultZone()
            ).toString("yyyy-MM-dd", Locale.JAPAN)
        }else{
            null
        }
        bundle.putString("item_list_name", startAtTimeDate)  // Yyyy-mm-dd
        val items = buildSlotBundles(periods)
        bundle.putParcelableArray("items", items as Array<Parcelable>)
        addDefaultParams(bundle)
        // Slot lists reuse the view_item_list event name, and the fixed item_list_id set above
        // separates them from product lists.
        logFirebaseEvent("view_item_list", bundle)
    }


}
