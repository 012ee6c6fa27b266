/*
 * Keeps the shopping cart as one process-wide object: an in-memory list of item lines, mirrored as
 * JSON in the logged-in user's preference file and sent to the server through CartRepository with
 * an update timestamp. addItem, checkQuantityLimit and removeItem work on that list. After a
 * successful change, addItem saves the cart and calls updateTotalPrice, which regroups the lines
 * by delivery DateKey into cartItemMap and stores lastTotalPrice. On login, restoreCartFromLocal
 * loads the cached JSON and moves items out of a shared legacy file, and restoreCartFromRemote
 * compares the stored timestamp with the server's to decide which copy wins. Quantity checks
 * combine limited-sale, one-shot-order and store-stock caps with the configured per-line and
 * line-count limits, and LiveData fields tell observers about changes by posting a fresh time
 * value.
 */
package jp.co.evtalix.app.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.google.protobuf.Timestamp

import java.util.ArrayList
import java.util.LinkedHashMap

import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime as currentTokyoDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.ktx.getCurrentCasePrice
import jp.co.evtalix.app.ktx.getCurrentLoosePrice
import jp.co.evtalix.app.ktx.getDiscountCasePrice
import jp.co.evtalix.app.ktx.getDiscountLoosePrice
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.cart.CacheItem
import jp.co.evtalix.app.model.cart.DateKey
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.cart.earliestDateTime
import jp.co.evtalix.app.model.cart.latestDateTime
import jp.co.evtalix.app.model.cart.restoreItem
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.KakCart
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.model.proto.Sto
import jp.co.evtalix.app.repo.CartRepository
import jp.co.evtalix.app.repo.RecommendationRepo.refreshRecommendations
import jp.co.evtalix.app.utils.PrefsHelper
import jp.co.evtalix.app.utils.ValueTrackingLiveData

import kotlinx.coroutines.launch

import org.joda.time.DateTime

import app.network.error.Failure
import app.network.error.Success

/**
 * ShoppingCart object to integrate local and remote data
 */
object Cart {

    /**
     * Outcome of a cart update, separating a plain failure from reaching the cost limit or the
     * item-count limit.
     */
    enum class Result {
        UPDATED, FAILED, MAXIMUM_COST_LIMIT_REACHED, MAXIMUM_ITEMS_LIMIT_REACHED
    }

    /**
     * Payment method chosen for the cart; isCod and isCreditCard test two of these values, and
     * both clear methods reset the choice to null.
     */
    enum class PaymentType {
        COD,
        CreditCard,
        LinePay,
        PayPay,
        Dbarai,
        RakutenPay,
        AuPay,
        MerPay
    }

    /**
     * Preference key for the last cart update time, stored as epoch milliseconds; saveCartUpdateTs
     * writes it and cartUpdateTs reads it back.
     */
    private const val KEY_UPDATE_TS = "update_ts"
    /**
     * Preference key for the cart lines, stored as a JSON array of CacheItem.
     */
    private const val KEY_LOCAL_CART_ITEMS = "cart_items"

    var slotOrders: List<SlotOrder>? = null

    var updateInPDP: Boolean = false

    /**
     * Set by updateTotalPrice to totalPrice minus groupedTotal, or to null when the cart is empty;
     * both clear methods also reset it to null.
     */
    var lastTotalPrice: Int? = null

    /**
     * In-memory copy of the update timestamp; null means the next read of cartUpdateTs reloads it
     * from preferences.
     */
    private var _cartUpdateTs: Timestamp? = null

    /**
     * Exposed through getLastBuyTimeMillis; the methods here never set a value on it.
     */
    private val lastBuyTimeMillis = ValueTrackingLiveData<Any?>()

    /**
     * The JvmName renames this property's getter, which would otherwise be getCartUpdated and
     * clash on the JVM with the getCartUpdated() function below. It starts at 0, and each change
     * posts the current time in milliseconds so observers always get a different value.
     */
    @get:JvmName("cartUpdatedValue")
    val cartUpdated = MutableLiveData<Long?>(0)
    /**
     * Exposed through getRefreshCartProducts and created with no initial value.
     */
    private val refreshCartProducts = MutableLiveData<Long?>()

    /**
     * The cart itself, in insertion order. Several lines may share a product code, for example a
     * case line and a loose line, which is why the quantity checks sum totalQuantity over all
     * lines with the same code.
     */
    private val _cartItems: MutableList<Item> = mutableListOf()

    /**
     * Lines grouped by delivery DateKey. updateTotalPrice rebuilds it with groupAll set to true,
     * and groupedTotal and hasAvailableSlot read it, so it is only as current as the last
     * regrouping.
     */
    private val cartItemMap: MutableMap<DateKey, List<Item>> = mutableMapOf()

    /**
     * Scratch buckets used by fillItemMap; they are cleared at the start of every call, so nothing
     * carries over between groupings.
     */
    private val _unsortedMap: MutableMap<DateKey, MutableList<Item>> = mutableMapOf()

    /**
     * Returns the live list, not a copy, so anything a caller changes through it changes the cart
     * directly.
     */
    val items get() = _cartItems

    var hasRestoreCart = false

    /**
     * Unit price times line quantity, summed; for example lines of 300 × 2 and 1000 × 1 give 1600.
     */
    val totalPrice get() = _cartItems.sumOf { it.productPrice * it.quantity }

    /**
     * Computed from cartItemMap rather than from _cartItems, so it goes stale when lines change
     * until updateTotalPrice regroups them.
     */
    val groupedTotal get() = MMTMgr.calculateTotals(cartItemMap).first

    // Unit quantity
    val totalQuantity get() = _cartItems.sumOf { it.quantity }

    /**
     * Null until a method is chosen.
     */
    var paymentType: PaymentType? = null

    var creditCard: CreditCard? = null

    val isCod get() = paymentType == PaymentType.COD

    val isCreditCard get() = paymentType == PaymentType.CreditCard

    /**
     * Each logged-in customer gets a separate file because the customer code is appended. With no
     * logged-in user the name is the bare "kak_cart_pref", the same name restoreCartFromLocal
     * reads as the legacy shared file.
     */
    val prefFileName: String get() =
        "kak_cart_pref${LocalUser.getLoggedUser()?.identity?.customer_code ?: ""}"

    /**
     * Rebuilds every line as a copy carrying the latest catalog product and prices. A line whose
     * product code CategoryProvider no longer finds is kept unchanged. Because copy creates new
     * objects, Item references held elsewhere stop pointing into the cart after this runs.
     */
    fun updateItemPrices() {
        val updated = _cartItems.map { item ->
            val latestProduct = CategoryProvider.getOriginProduct(item.product.code) ?: return@map item
            // productPrice becomes the current case or loose price for the line's type;
            // unspecified or unrecognized types get 0.
            val latestPrice = when (item.caseLooseType) {
                Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> latestProduct.getCurrentCasePrice()
                Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> latestProduct.getCurrentLoosePrice(null)
                else -> 0
            }
            // originalPrice is the case or loose unit price from the price entry for the user's
            // area, falling back to the "AREA_NATIONWIDE" entry and then to 0.
            val latestFee = when (item.caseLooseType) {
                Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> (latestProduct.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: latestProduct.pricesMap?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0
                Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> (latestProduct.pricesMap?.let { UserAddrProvider.lookupAddress(it) }
                    ?: latestProduct.pricesMap?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0
                else -> 0
            }
            item.copy(product = latestProduct, productPrice = latestPrice, originalPrice = latestFee)
        }
        // Clearing and refilling keeps the same list instance, so `items` stays valid for callers.
        _cartItems.clear()
        _cartItems.addAll(updated)
    }

    /**
     * Removes the first line equal to item, then runs callback, then refreshes recommendations. It
     * neither saves the cart nor calls updateTotalPrice itself.
     */
    fun removeItem(item: Item, callback: () -> Unit) {
        _cartItems.remove(item)
        callback()
        refreshRecommendations()
    }

    /**
     * The local write finishes before this returns; the remote save is only launched and completes
     * later in a coroutine.
     */
    fun saveCartToRemoteAndLocal() {
        saveCartToLocal()
        saveCartToRemote()
    }

    /**
     * Replaces the whole stored list in the current user's file. The case/loose type is written as
     * its proto number, and price, unit, quantities and list id/name are copied from each line.
     */
    private fun saveCartToLocal() {
        PrefsHelper.editPrefs(prefFileName) {
            val cacheItems = _cartItems.map {
                CacheItem(
                    it.product.code,
                    it.caseLooseType.number,
                    it.productPrice,
                    it.originalPrice,
                    it.unit,
                    it.quantity,
                    it.chilledQuantity,
                    it.itemListId,
                    it.itemListName
                )
            }
            putString(KEY_LOCAL_CART_ITEMS, TheApp.instance.gson.toJson(cacheItems.toList()))
        }
    }

    /**
     * Runs in the app view model's scope, so it is not tied to any screen. It takes the current
     * time, records it locally as the new update time, then sends every line to the server under
     * that timestamp.
     */
    private fun saveCartToRemote() {
        TheApp.instance.appViewModel.value.viewModelScope.launch {
            // The Tokyo-time DateTime is turned into an Instant so it can be split into the epoch
            // seconds and nanos that a protobuf Timestamp needs.
            val now = currentTokyoDateTime().toDate().toInstant()

            val timestamp = Timestamp.newBuilder().setSeconds(now.epochSecond).setNanos(now.nano).build()

            // This must come before the builder below, because setUpdatedAtTs reads cartUpdateTs,
            // which then returns the value just stored here.
            saveCartUpdateTs(timestamp)

            val cartBuilder = KakCart.Cart.newBuilder().setUpdatedAtTs(cartUpdateTs)

            // Each line becomes a CartItem; the chilled case count comes from chilledCount and the
            // chilled loose count from pieceCount.
            val items = _cartItems.map {
                KakCart.CartItem.newBuilder()
                    .setProductCode(it.product.code)
                    .setQuantity(it.quantity)
                    .setCaseLooseType(it.caseLooseType)
                    .setChilledCaseQuantity(it.chilledCount)
                    .setChilledLooseQuantity(it.pieceCount)
                    .setItemListId(it.itemListId)
                    .setItemListName(it.itemListName)
                    .build()
            }
            cartBuilder.addAllItems(items)

            val input = KakCart.SaveCartInput.newBuilder()
                .setCart(cartBuilder)
                .build()

            when (CartRepository.saveCart(input)) {
                is Failure -> {}
                is Success -> {}
            }
        }
    }

    /**
     * Stores the timestamp in memory and, as milliseconds, in preferences, so cartUpdateTs gives
     * the same moment after a restart. For example, seconds 1000 with nanos 250000000 is stored as
     * 1000250.
     */
    private fun saveCartUpdateTs(timestamp: Timestamp) {
        _cartUpdateTs = timestamp
        PrefsHelper.editPrefs(prefFileName) {
            putLong(KEY_UPDATE_TS, timestamp.seconds * 1000 + timestamp.nanos / 1000000)
        }
    }

    /**
     * Converts the slot period's start into a DateTime in the default zone, or null when there is
     * no period or no start. It passes that same value as both start arguments to fillItemMap.
     */
    fun groupItemsByDate(
        itemMap: MutableMap<DateKey, List<Item>>,
        totalSlotPeriod: Slot.DeliveryTimePeriod?,
        inventory: Sto.StoreInventory?,
        groupAll: Boolean
    ) {
        val slotPeriod = totalSlotPeriod
        val startTs = slotPeriod?.startAt
        val slotStartDatetime = if (slotPeriod != null && startTs != null) {
            DateTime(
                    startTs.seconds * 1000 + startTs.nanos / 1000000,
                    defaultZone()
            )
        } else null
        fillItemMap(
            itemMap,
            slotStartDatetime,
            slotStartDatetime,
            inventory,
            groupAll
        )
    }

    /**
     * Clears itemMap and fills it with cart lines bucketed by their DateKey, with keys in
     * ascending order. Insertion order survives only if itemMap keeps it, as cartItemMap does
     * because mutableMapOf creates a LinkedHashMap.
     */
    fun fillItemMap(
        itemMap: MutableMap<DateKey, List<Item>>,
        totalSlotStartDateTime: DateTime?,
        totalStartDateTime: DateTime?,
        totalInventory: Sto.StoreInventory?,
        groupAll: Boolean
    ) {
        itemMap.clear()
        _unsortedMap.clear()

        // Lines are grouped by product code so each line's delivery dates are computed from the
        // combined unit quantity of that product across all its lines.
        val itemGroups = _cartItems.groupBy { it.product.code }
        itemGroups.forEach { (_, items) ->
            val totalQuantity = items.sumOf { it.totalQuantity }
            items.forEach { item ->
                item.updateDeliveryDates(
                    totalSlotStartDateTime,
                    totalStartDateTime,
                    totalInventory,
                    totalQuantity
                )
                // The key is read only after updateDeliveryDates has run for this item.
                val key = item.dateKey
                _unsortedMap.getOrPut(key) { mutableListOf() }.add(item)
            }
        }

        // Keys come out in DateKey's natural order, giving the earliest delivery group first.
        _unsortedMap.keys.sorted().forEach {
            val value = _unsortedMap[it]!!
            itemMap[it] = value
        }

        // Move the undated group to the end, or drop it unless groupAll is set
        val immKey = DateKey()
        // DateKey() with no arguments is the undated group. Removing it and putting it back places
        // it last; when groupAll is false it stays removed.
        val immList = itemMap.remove(immKey)
        if (groupAll && immList != null) itemMap[immKey] = immList
    }

    /**
     * Maximum number of units allowed for the line's product, or null when no cap applies.
     */
    fun getMaxQuantity(item: Item): Int? {
        return getMaxId0Quantity(item.product)
    }

    // Smallest of the limited-sale, one-shot order and stock limits
    private fun getMaxId0Quantity(product: Cat.Product): Int? {
        // The limited-sale cap applies only to limited-sale products with a positive limit, and
        // only while now lies between the discount start and end, both inclusive. If either end is
        // missing there is no cap.
        val limitQuantity = if (product.discountSaleType == Cat.ProductDiscountSaleType.PRODUCT_DISCOUNT_SALE_TYPE_LIMITED_SALE) {
            // Uses the price entry for the user's area, falling back to the "AREA_NATIONWIDE"
            // entry.
            val price = product.pricesMap?.let { UserAddrProvider.lookupAddress(it) } ?: product.pricesMap?.get("AREA_NATIONWIDE")
            if (price != null) {
                val startTs = price.discountPriceStartTimestamp
                val startDateTime = if (startTs != null) DateTime(
                        startTs.seconds * 1000 + startTs.nanos / 1000000,
                        defaultZone()
                ) else null
                val endTs = price.discountPriceEndTimestamp
                val endDateTime = if (endTs != null) DateTime(
                        endTs.seconds * 1000 + endTs.nanos / 1000000,
                        defaultZone()
                ) else null
                val now = currentDateTime()
                if (
                    product.discountSaleLimitQuantity > 0 &&
                    startDateTime != null &&
                    endDateTime != null &&
                    now >= startDateTime &&
                    now <= endDateTime
                ) {
                    product.discountSaleLimitQuantity
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        // One-shot order limit from the area's subscription entry, or the nationwide entry; 0 or
        // negative values give null, meaning no cap.
        val oneshotLimitQuantity = (product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: product.subsMap?.get("AREA_NATIONWIDE"))
            ?.oneshotOrderLimit
            ?.takeIf { it >= 1 } // Filter non-positive values
        // Only products delivered immediately when in stock are capped by the selected store's
        // inventory. A missing store or inventory entry yields 0, which blocks adding the product
        // at all.
        val stockLimitQuantity = run {
            val product = product
            val addrProvider = UserAddrProvider

            val isImmediate = (product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.subsMap?.get("AREA_NATIONWIDE"))?.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK
            if (isImmediate) {
                addrProvider.selectedStoreInventory?.inventoryMap?.get(product.code) ?: 0
            } else {
                null // No limit
            }
        }
        // Smallest of the caps that apply; for example a sale cap of 10, a one-shot cap of 5 and
        // no stock cap give 5. With no caps the result is null.
        return listOfNotNull(limitQuantity, oneshotLimitQuantity, stockLimitQuantity).minOrNull()
    }

    /**
     * True when at least one date group with bounds is still reachable under today's order
     * deadline and contains a product whose summed pieceCount reaches orderColdCountBorder.
     * Unbounded groups are ignored.
     */
    fun hasDeliverableItems(itemMap: Map<DateKey, List<Item>>, totalSlotPeriods: LinkedHashMap<DateKey, Slot.DeliveryTimePeriod>?): Boolean {
        val now = currentDateTime()
        // With no store or no deadline time, every group is skipped below and the result is false.
        val deadline = UserAddrProvider.selectedStoreInventory?.deadlineTime

        val filteredMap = mutableMapOf<DateKey, List<Item>>()
        val keysWithConstraints = itemMap.keys.filter { !it.isUnbounded() }

        // Keep valid items
        itemMap.entries
            .filter { it.key in keysWithConstraints }
            .forEach {
                // An exception while checking one group only drops that group; the rest are still
                // checked.
                try {
                    // The group's own period start, converted to milliseconds in the default zone.
                    val dateTime = totalSlotPeriods?.get(it.key)?.startAt
                            ?.let { ts -> DateTime(ts.seconds * 1000 + ts.nanos / 1000000, defaultZone()) }
                    val selectedSlotStart = UserAddrProvider.selectedSlot?.startAt
                            ?.let { ts -> DateTime(ts.seconds * 1000 + ts.nanos / 1000000, defaultZone()) }
                    // Fall back to the selected slot when the key has no period of its own
                    val slotEndTime = if (selectedSlotStart != null && it.key.isInPeriod(selectedSlotStart) && dateTime == null) {
                        selectedSlotStart
                    } else {
                        dateTime
                    }
                    // Groups that have neither a period start nor the selected-slot fallback are
                    // not counted as deliverable.
                    if (slotEndTime == null || deadline == null) return@forEach
                    // Check if deliverable has not reached deadline yet
                    val slotDeadline = currentDateTime()
                            .withTime(deadline.hour, deadline.minute, 0, 0)

                    // today order & today delivery
                    val canTodayDeliver =
                            now <= slotDeadline && slotEndTime <= now.plusHours(
                                    AppConfigProvider.orderColdPeriodBorder.toInt() * 24)
                    // Before the deadline, the slot may start up to orderColdPeriodBorder days
                    // from now; after it, up to that many days from the start of tomorrow. For
                    // example, with a border of 2 and a 12:00 deadline, at 10:00 the slot must
                    // start within 48 hours of now, and at 13:00 by tomorrow 00:00 plus 48 hours.
                    val canTomorrowDeliver = now > slotDeadline && slotEndTime <= now.plusDays(1)
                            .withTimeAtStartOfDay()
                            .plusHours(AppConfigProvider.orderColdPeriodBorder.toInt() * 24)
                    if (canTodayDeliver || canTomorrowDeliver) {
                        filteredMap[it.key] = it.value
                    }
                } catch (e: Exception) {
                    /* continue */
                }
            }

        // One boolean per group: true if any product in it reaches the cold-count border when its
        // lines' pieceCount values are added together.
        val filterPairs = filteredMap.map { (_, unsorted) ->
            val unsortedGrouped = unsorted.groupBy { it.product.code }
            unsortedGrouped.map { (_, items) ->
                val totalPieceCount = items.sumOf { it.pieceCount }
                totalPieceCount >= AppConfigProvider.orderColdCountBorder
            }.any { it }
        }
        return filterPairs.any { it }
    }

    /**
     * Applies only to immediate-or-later products and reports whether changing a line from
     * originValue to newValue moves the product's cart total across the store inventory in either
     * direction. For example, with inventory 10 and 8 units in the cart, a line going from 2 to 5
     * units gives 11, which crosses, so the result is true; going from 2 to 4 gives 10, which does
     * not.
     */
    fun isQuantityLimitCrossed(decorItem: DecorItem, newValue: Int, originValue: Int): Boolean {
        val item = decorItem.item
        // Immediate delivery
        val product = item.product
        val isImmediate = (product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
            ?: product.subsMap?.get("AREA_NATIONWIDE"))?.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER
        if (isImmediate) {
            // ISIMMEDIATE ONLY
            val originQuantity = decorItem.toUnitCount(originValue)
            val newQuantity = decorItem.toUnitCount(newValue)

            // Units of this product across every cart line, including the line being changed.
            val quantitySum = _cartItems.filter { it.product.code == decorItem.item.product.code }.sumOf { it.totalQuantity }

            val product = decorItem.item.product
            // A missing store or inventory entry counts as 0 in stock.
            val inventory = UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(product.code) ?: 0

            val afterChange = quantitySum - originQuantity + newQuantity

            if (afterChange > inventory && quantitySum <= inventory ||
                afterChange <= inventory && quantitySum > inventory) {
                return true
            }
        }
        return false
    }

    /**
     * For case lines each value is multiplied by the product's per-case quantity, so 3 cases of 12
     * become 36 units; loose and other types pass through unchanged.
     */
    fun DecorItem.toUnitCount(value: Int): Int {
        return when (item.caseLooseType) {
            Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> item.product.quantity * value // qty per case
            else -> value
        }
    }

    /**
     * Runs two checks in order. First, the product's unit cap minus units already in the cart
     * (sameCount) must cover the new item's units; second, the existing line's quantity plus the
     * new quantity must not exceed cartAddLimit. For example, cap 10, sameCount 8 and 3 new units
     * fail, because only 2 remain. It returns (true, "") or (false, message).
     */
    fun checkAddQuantity(exist: Item?, newItem: Item, sameCount: Int): Pair<Boolean, String> {
        val maxQuantityOfProduct = getMaxQuantity(newItem)
        if (maxQuantityOfProduct != null &&
            maxQuantityOfProduct - sameCount < newItem.totalQuantity
        ) {
            val message = getFormattedString(R.string.cart_product_quantity_limit_x, "${maxQuantityOfProduct}${newItem.product.looseUnitName}")
            return false to message
        }
        // This check compares line quantities (cases or pieces), not units.
        val result = (exist?.quantity ?: 0) + newItem.quantity <= AppConfigProvider.cartAddLimit
        return if (result) {
            true to ""
        } else {
            val message = getFormattedString(R.string.cart_add_limit_x, AppConfigProvider.cartAddLimit)
            false to message
        }
    }

    /**
     * Empties the in-memory cart and wipes the user's whole preference file, stored lines and
     * update time included. The server copy is left alone, and clearRemoteCart handles that
     * separately.
     */
    fun clearCart() {
        _cartItems.clear()
        _cartUpdateTs = null
        cartItemMap.clear()
        paymentType = null
        creditCard = null

        refreshRecommendations()
        // With the file cleared, cartUpdateTs reloads as 0, so the next restoreCartFromRemote
        // takes its first-login merge path.
        PrefsHelper.editPrefs(prefFileName) { clear() }
        lastTotalPrice = null
    }

    /**
     * Clears the in-memory cart without touching the stored copy
     */
    fun clearCartLocal() {
        // The stored lines and timestamp remain, so restoreCartFromLocal, which only loads into an
        // empty cart, can bring the lines back.
        _cartItems.clear()
        _cartUpdateTs = null
        cartItemMap.clear()
        paymentType = null
        creditCard = null

        refreshRecommendations()
        lastTotalPrice = null
    }

    /**
     * Stamps a new update time locally, the same way saveCartToRemote does, and asks the server to
     * clear the cart under that time.
     */
    fun clearRemoteCart() {
        TheApp.instance.appViewModel.value.viewModelScope.launch {
            val now = currentTokyoDateTime().toDate().toInstant()

            val timestamp = Timestamp.newBuilder().setSeconds(now.epochSecond).setNanos(now.nano).build()

            saveCartUpdateTs(timestamp)

            val input = KakCart.ClearCartInput.newBuilder()
                .setUpdatedAtTs(cartUpdateTs)
                .build()

            CartRepository.clearCart(input)
        }
    }

    /**
     * Loaded lazily from preferences; a missing key reads as 0 milliseconds, giving a zero
     * Timestamp. For example, 1000250 becomes seconds 1000 and nanos 250000000. The fallback after
     * the if is only reached if _cartUpdateTs is still null and also builds the zero Timestamp.
     */
    val cartUpdateTs: Timestamp
        get() {
            if (_cartUpdateTs == null) {
                val pref = PrefsHelper.getPrefsOrDefault(prefFileName)
                val tsMillis = pref.getLong(KEY_UPDATE_TS, 0)
                _cartUpdateTs =
                    Timestamp.newBuilder()
                        .setSeconds(tsMillis / 1000)
                        .setNanos((tsMillis % 1000).toInt() * 1000000)
                        .build()
            }
            return _cartUpdateTs ?: Timestamp.newBuilder()
                .setSeconds(0L / 1000)
                .setNanos((0L % 1000).toInt() * 1000000)
                .build()
        }

    fun getCartUpdated() = cartUpdated

    // カートの変更を購読側へ知らせる（値は毎回異なる時刻）
    fun notifyCartChanged() {
        // postValue may be called from any thread, and the time value differs on each call, so
        // every notification reaches observers.
        cartUpdated.postValue(System.currentTimeMillis())
    }

    fun getCartItemMap() = cartItemMap

    /**
     * Flattens the grouped map into display rows. The first line of each group is marked as a
     * header and carries the group description: the stock-out text for an unbounded key, otherwise
     * the line's describeDelivery. The third argument is true for every row except the group's
     * last.
     */
    fun buildDecorItems(itemMap: Map<DateKey, List<Item>>, slotStart: Slot.DeliveryTimePeriod?, groupAll: Boolean): ArrayList<DecorItem> = arrayListOf<DecorItem>().apply {
        itemMap.forEach { (key, items) ->
            val speedyImm = key.isUnbounded()
            items.forEachIndexed { index, item ->
                if (index == 0) {
                    val itemDesc = if (speedyImm) {
                        getResourceString(R.string.stock_out)
                    } else {
                        item.describeDelivery(slotStart, items, groupAll)
                    }
                    val decorItem = DecorItem(true, itemDesc, index != items.lastIndex, speedyImm, item)
                    add(decorItem)
                } else {
                    val decorItem = DecorItem(false, "", index != items.lastIndex, speedyImm, item)
                    add(decorItem)
                }
            }
        }
    }

    fun getLastBuyTimeMillis() = lastBuyTimeMillis

    fun getRefreshCartProducts() = refreshCartProducts

    /**
     * True only when a slot is selected, has not expired, has a positive availableSlotCnt, and the
     * cart has exactly one date group. The selected start must also fall within [earliest, latest)
     * of that group's lines, or be at or after earliest when latest is null. It reads cartItemMap,
     * so it depends on the last updateTotalPrice.
     */
    fun hasAvailableSlot(): Boolean {
        if (UserAddrProvider.selectedSlot != null) {
            UserAddrProvider.selectedSlot?.let { slot ->
                val now = currentDateTime()
                val slotExpired = slot.expiredAt.let {
                    DateTime(
                            it.seconds * 1000 + it.nanos / 1000000,
                            defaultZone()
                    )
                }
                if (now < slotExpired) {
                    // Parsed as (availableSlotCnt ?: 0) > 0, so a missing count is treated as no
                    // availability.
                    if (UserAddrProvider.selectedSlot?.availableSlotCnt ?: 0 > 0) {
                        if (cartItemMap.size == 1) {
                            val selectedSlot = UserAddrProvider.selectedSlot
                            val cartSlot = cartItemMap.entries.first().value

                            selectedSlot?.let {
                                val earliest = cartSlot.earliestDateTime()
                                val latest = cartSlot.latestDateTime()

                                val selectedStart = selectedSlot.startAt.let {
                                    DateTime(
                                            it.seconds * 1000 + it.nanos / 1000000,
                                            defaultZone()
                                    )
                                }

                                if (earliest != null && latest != null) {
                                    if (selectedStart >= earliest && selectedStart < latest) {
                                        return true
                                    }
                                } else if (earliest != null) {
                                    if (selectedStart >= earliest) {
                                        return true
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return false
    }

    // User login
    fun restoreCartFromLocal() {
        // Restores only into an empty cart, so calling it again on a filled cart does not
        // duplicate lines.
        if (_cartItems.isEmpty()) {
            val cartJson = PrefsHelper.getPrefsOrDefault(prefFileName)
                    ?.getString(KEY_LOCAL_CART_ITEMS, "")
            // When the user's own file has data, it is loaded and the method returns, even if
            // parsing throws, so the legacy file is not consulted.
            if (!cartJson.isNullOrBlank()) {
                try {
                    val cacheItems = TheApp.instance.gson.fromJson<List<CacheItem>>(cartJson, object : TypeToken<List<CacheItem>>() {}.type)
                    // CacheItems whose product can no longer be restored from the catalog are
                    // dropped.
                    _cartItems.addAll(cacheItems.mapNotNull { it.restoreItem { code -> CategoryProvider.getOriginProduct(code) } })
                    // Regroups the lines by delivery date and sets lastTotalPrice before observers
                    // are notified.
                    updateTotalPrice() // calc prices
                    refreshRecommendations()
                    cartUpdated.postValue(System.currentTimeMillis())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            // legacy file shared by all users; move its items to the user's file
            PrefsHelper.getPrefsOrDefault("kak_cart_pref")
                ?.getString(KEY_LOCAL_CART_ITEMS, "")
                ?.let {
                    // Legacy items are loaded into the cart and saved under the user's file before
                    // the shared file is cleared.
                    if (it.isNotBlank()) {
                        try {
                            val cacheItems = TheApp.instance.gson.fromJson<List<CacheItem>>(it, object : TypeToken<List<CacheItem>>() {}.type)
                            _cartItems.addAll(cacheItems.mapNotNull { it.restoreItem { code -> CategoryProvider.getOriginProduct(code) } })
                            saveCartToLocal()
                            val editor = PrefsHelper.getPrefs("kak_cart_pref", false).edit()
                            editor.clear()
                            editor.apply()

                            updateTotalPrice() // calc prices
                            refreshRecommendations()
                            cartUpdated.postValue(System.currentTimeMillis())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }

    /**
     * Fetches the server cart; on failure it only calls onComplete. On success, a local timestamp
     * of 0 merges in server lines that are not already present and saves the result both ways. A
     * strictly newer local timestamp pushes the local cart instead, and anything else replaces the
     * local lines with the server's. onComplete runs after any of the success paths.
     */
    suspend fun restoreCartFromRemote(
        onComplete: (() -> Unit)? = null
    ) {
        val input = KakCart.GetCartInput.newBuilder().build()

        when (val getResult = CartRepository.getCart(input)) {
            is Failure -> {
                onComplete?.invoke()
            }
            is Success -> {
                val returnedCart = getResult.value.cart
                val returnedUpdateTs = returnedCart.updatedAtTs
                // Local update time in milliseconds, from memory or preferences.
                val oldTs = cartUpdateTs.let { it.seconds * 1000 + it.nanos / 1000000 }
                if (oldTs == 0L) { // for first login, restore, fill local cache
                    _cartItems.run {
                        addAll(
                            returnedCart.itemsList.mapNotNull {
                                // Server lines whose product code is not in the catalog are
                                // skipped.
                                val product = CategoryProvider.getOriginProduct(it.productCode) ?: return@mapNotNull null
                                val unit = when (it.caseLooseType) {
                                    Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> product.caseUnitName
                                    else -> product.looseUnitName
                                }
                                Item(
                                    product = product,
                                    caseLooseType = it.caseLooseType,
                                    productPrice = when (it.caseLooseType) {
                                        Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> product.getCurrentCasePrice()
                                        else -> product.getCurrentLoosePrice(null)
                                    },
                                    originalPrice = when (it.caseLooseType) {
                                        Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> product.getDiscountCasePrice()
                                        else -> product.getDiscountLoosePrice()
                                    },
                                    unit = unit,
                                    quantity = it.quantity,
                                    chilledQuantity = when (it.caseLooseType) {
                                        Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                                            if (it.chilledLooseQuantity == 0) {
                                                getResourceString(R.string.not_specified)
                                            } else {
                                                "${it.chilledLooseQuantity}$unit"
                                            }
                                        }
                                        else -> {
                                            if (it.chilledCaseQuantity != 0) "${it.chilledCaseQuantity}$unit"
                                            else if (it.chilledLooseQuantity != 0) "${it.chilledLooseQuantity}${product.looseUnitName}"
                                            else getResourceString(R.string.not_specified)
                                        }
                                    },
                                    itemListId = it.itemListId,
                                    itemListName = it.itemListName
                                )
                            }.filterNot { newItem -> any { oldItem -> oldItem.isSameProductAs(newItem) } }
                        )
                    }
                    // Saving stamps a new time, so later restores take the timestamp comparison
                    // path instead of merging again.
                    saveCartToRemoteAndLocal()
                    updateTotalPrice() // calc prices
                    refreshRecommendations()
                    cartUpdated.postValue(System.currentTimeMillis())
                }
                else {
                    // Both times are compared in milliseconds; only a strictly newer local time
                    // keeps the local cart, and equal times take the server copy.
                    if (oldTs > returnedUpdateTs!!.seconds * 1000 + returnedUpdateTs.nanos / 1000000) {
                        saveCartToRemote()
                    } else {
                        // The server's lines replace the local list completely.
                        _cartItems.clear()
                        _cartItems.addAll(
                                returnedCart.itemsList.mapNotNull {
                                    CategoryProvider.getOriginProduct(it.productCode)?.let { product ->
                                        val unit = when (it.caseLooseType) {
                                            Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> product.caseUnitName
                                            else -> product.looseUnitName
                                        }
                                        Item(
                                                product = product,
                                                caseLooseType = it.caseLooseType,
                                                productPrice = when (it.caseLooseType) {
                                                    Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> product.getCurrentCasePrice()
                                                    else -> product.getCurrentLoosePrice(null)
                                                },
                                                originalPrice = when (it.caseLooseType) {
                                                    Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> product.getDiscountCasePrice()
                                                    else -> product.getDiscountLoosePrice()
                                                },
                                                unit = unit,
                                                quantity = it.quantity,
                                                chilledQuantity = when (it.caseLooseType) {
                                                    Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> {
                                                        if (it.chilledLooseQuantity == 0) {
                                                            getResourceString(R.string.not_specified)
                                                        } else {
                                                            "${it.chilledLooseQuantity}$unit"
                                                        }
                                                    }
                                                    else -> {
                                                        if (it.chilledCaseQuantity != 0) "${it.chilledCaseQuantity}$unit"
                                                        else if (it.chilledLooseQuantity != 0) "${it.chilledLooseQuantity}${product.looseUnitName}"
                                                        else getResourceString(R.string.not_specified)
                                                    }
                                                },
                                                itemListId = it.itemListId,
                                                itemListName = it.itemListName
                                        )
                                    }
                                }
                        )
                        updateTotalPrice() // calc prices
                        refreshRecommendations()
                        cartUpdated.postValue(System.currentTimeMillis())
                    }
                }
                onComplete?.invoke()
            }
        }
    }

    /**
     * Regroups cartItemMap using the selected slot and store inventory, with groupAll true so
     * undated lines are kept, then stores totalPrice minus groupedTotal. An empty cart gives null
     * and skips the regrouping.
     */
    fun updateTotalPrice() {
        val oldTotal = if (_cartItems.isEmpty()) {
            null
        } else {
            groupItemsByDate(cartItemMap, UserAddrProvider.selectedSlot, UserAddrProvider.selectedStoreInventory, true)
            totalPrice - groupedTotal
        }
        lastTotalPrice = oldTotal
    }

    /**
     * Checks whether existItem's line may be set to newQuantity: units of the product on other
     * lines plus the new units must fit the product cap, and newQuantity must not exceed
     * cartAddLimit. It does not change the line. For example, with a cap of 24, 12 per case and
     * this 1-case line as the only one, 2 cases give 24 and pass, while 3 give 36 and fail.
     */
    fun checkQuantityLimit(existItem: Item, newQuantity: Int, onResult: (Pair<Boolean, String>) -> Unit) {
        val sameCount = _cartItems.filter { it.product.code == existItem.product.code }.sumOf { it.totalQuantity }
        val newUnitCount = when (existItem.caseLooseType) {
            Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE -> existItem.product.quantity * newQuantity
            Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE -> newQuantity
            // Lines without a case/loose type count as 0 new units.
            Ord.CaseLooseType.CASE_LOOSE_TYPE_UNSPECIFIED, Ord.CaseLooseType.UNRECOGNIZED -> 0
        }
        val maxQuantityOfProduct = getMaxQuantity(existItem)
        // Units already on this line are subtracted so they are not counted twice.
        val checkResult = if (maxQuantityOfProduct != null && maxQuantityOfProduct < sameCount - existItem.totalQuantity + newUnitCount) {
            val message = getFormattedString(R.string.cart_product_quantity_limit_x, "${maxQuantityOfProduct}${existItem.product.looseUnitName}")
            false to message
        } else {
            val result = AppConfigProvider.cartAddLimit >= newQuantity
            if (result) {
                true to ""
            } else {
                val message = getFormattedString(R.string.cart_add_limit_x, AppConfigProvider.cartAddLimit)
                false to message
            }
        }
        // The result goes to the caller before totals are recomputed; updateTotalPrice runs only
        // when the check passed.
        onResult(checkResult)
        if (checkResult.first) {
            updateTotalPrice()
        }
    }

    /**
     * An item matching an existing line by isSameProductAs is merged into that line after
     * checkAddQuantity. Otherwise the line-count limit is checked first, then checkAddQuantity,
     * and the item is appended. onResult is called before saving, and failures return without
     * changing the cart.
     */
    fun addItem(item: Item, onResult: (isSuccess: Boolean, message: String?) -> Unit) {
        val existItem = _cartItems.firstOrNull { it.isSameProductAs(item) }

        val sameCount = _cartItems.filter { it.product.code == item.product.code }.sumOf { it.totalQuantity }
        if (existItem != null) {
            val addResult = checkAddQuantity(existItem, item, sameCount)
            onResult(addResult.first, addResult.second)
            if (!addResult.first) return
            existItem.apply {
                // The line quantity grows by the new item's quantity in its own case or loose
                // terms.
                quantity += item.quantity
                // Once quantities merge, the line's chilledQuantity text is reset to the not-specified
                // string.
                chilledQuantity = getResourceString(R.string.not_specified)
            }
            saveCartToRemoteAndLocal()
            updateTotalPrice()
        } else {
            // Product type limit
            val limit = AppConfigProvider.cartMaxSize
            // The limit counts lines, not units; for example with cartMaxSize 30, a cart holding
            // 30 lines rejects any new product line.
            val withinLimit = limit > _cartItems.size
            var addResult: Pair<Boolean, String?> =
                withinLimit to (if (withinLimit) null else getFormattedString(R.string.cart_product_type_limit_x, limit))
            if (!addResult.first) {
                onResult(false, addResult.second)
                return
            } else {
                addResult = checkAddQuantity(null, item, sameCount)
                onResult(addResult.first, addResult.second)
                if (!addResult.first) return
                _cartItems.add(item)
                refreshRecommendations()
                saveCartToRemoteAndLocal()
                updateTotalPrice()
            }
        }
    }
}
