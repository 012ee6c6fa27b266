/*
 * Models one cart line: a catalogue product bought by the case or loose, with its price, quantity,
 * free-text chilled quantity and delivery window. Area-specific subs and prices come from
 * UserAddrProvider.lookupAddress on the product's maps, falling back to the AREA_NATIONWIDE entry.
 * updateDeliveryDates fills startDeliveryDate, endDeliveryDate and calenderStartDate from the
 * sub's delivery type, the store inventory and the current clock. describeDelivery, dateKey and
 * hasDeliverySchedule read those dates, so they reflect the last update. updateDeliveryDates and
 * checkCorporateConflict both set the private conflict flag that hasConflictWithCorporate reports.
 */
package jp.co.evtalix.app.model.cart

import com.google.protobuf.Timestamp
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Cat.DeliveryType.DELIVERY_TYPE_DELIVERY_LATER
import jp.co.evtalix.app.model.proto.Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_DELIVERY
import jp.co.evtalix.app.model.proto.Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER
import jp.co.evtalix.app.model.proto.Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK
import jp.co.evtalix.app.model.proto.Cat.DeliveryType.DELIVERY_TYPE_RESERVATION
import jp.co.evtalix.app.model.proto.Cat.Product
import jp.co.evtalix.app.model.proto.Cat.ProductChillingFlg
import jp.co.evtalix.app.model.proto.Cat.ProductSub
import jp.co.evtalix.app.model.proto.Cat.TaxType.TAX_TYPE_INCLUSIVE_TAX
import jp.co.evtalix.app.model.proto.Common
import jp.co.evtalix.app.model.proto.Ord.CaseLooseType
import jp.co.evtalix.app.model.proto.Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE
import jp.co.evtalix.app.model.proto.Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE
import jp.co.evtalix.app.model.proto.Slot.DeliveryTimePeriod
import jp.co.evtalix.app.model.proto.Sto.StoreInventory
import jp.co.evtalix.app.model.proto.Sto.StoreInventory.CorporateProductControl
import org.joda.time.DateTime
import java.util.Locale

/**
 * Being a data class, equals and hashCode cover every constructor field, including the mutable
 * quantity and dates, while isSameProductAs compares only product code, case/loose type and unit.
 */
data class Item(
    val product: Product,
    val caseLooseType: CaseLooseType,
    val productPrice: Int,
    val originalPrice: Int,
    val unit: String,
    var quantity: Int,
    var chilledQuantity: String = "",
    val itemListId: String?,
    val itemListName: String?,
    var startDeliveryDate: DateTime? = null,
    var endDeliveryDate: DateTime? = null,
    var calenderStartDate: DateTime? = null,
    private var conflictWithCorporate: Boolean = false
) {
    init {
        // A chillable item given blank chilled text gets the localized "not specified" string
        // instead.
        if (this.isChillingPossible && chilledQuantity.isBlank()) {
            chilledQuantity = getResourceString(R.string.not_specified)
        }
    }

    val caseQuantity: Int
        get() = if (caseLooseType == CASE_LOOSE_TYPE_CASE) quantity else 0

    /**
     * Reads the leading number from chilledQuantity; substringBefore returns the whole text when
     * the delimiter is absent, and any parse failure yields 0. Loose: "3pc" with unit "pc" gives
     * 3. Case: "2cs" with unit "cs" and 12 per case gives 24.
     */
    val pieceCount: Int
        get() = if (caseLooseType == CASE_LOOSE_TYPE_LOOSE) {
            try {
                chilledQuantity.substringBefore(this.unit).toInt()
            } catch (_: Exception) {
                0
            }
        } else {
            if (chilledQuantity.contains(this.unit)) {
                try {
                    val unit = chilledQuantity.substringBefore(this.unit).toInt()
                    unit * product.quantity.toInt()
                } catch (_: Exception) {
                    0
                }
            } else {
                // The non-null assertion sits outside the try, so a null looseUnitName throws
                // rather than giving 0.
                val looseUnitName = product.looseUnitName!!
                try {
                    chilledQuantity.substringBefore(looseUnitName).toInt()
                } catch (_: Exception) {
                    0
                }
            }
        }

    val subtotal: Int
        get() = productPrice * quantity

    val taxAmount: Int
        get() = if (product.taxType == TAX_TYPE_INCLUSIVE_TAX) {
            // Backs the tax out of a tax-inclusive price. With rate 10, price 1100 and quantity 3:
            // 10/110*1100 = 100, times 3 = 300, truncated to Int.
            val tax = (product.taxRate.toDouble() / (product.taxRate + 100) * productPrice.toDouble()) * quantity
            tax.toInt()
        } else {
            0
        }

    /**
     * After updateDeliveryDates, endDeliveryDate is non-null only for reservation subs.
     */
    fun hasDeliverySchedule(): Boolean = startDeliveryDate != null && endDeliveryDate != null

    fun updateDeliveryDates(
        currentDate: DateTime?,
        clickedDate: DateTime?,
        inventory: StoreInventory?,
        earliestDeliveryLeadTime: Int
    ) {
        // Cleared first so a conflict from an earlier date does not linger.
        conflictWithCorporate = false
        // Sub for the user's area, falling back to the nationwide one
        val sub: ProductSub? =
            product.getSubsMap()?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.getSubsMap()?.get("AREA_NATIONWIDE")
        // Earliest possible delivery per delivery type; a null result clears the whole schedule
        // below.
        val earliestDeliveryTime: DateTime? =
            when (sub?.deliveryType) {
                DELIVERY_TYPE_RESERVATION -> {
                    val reservationStartDatetime: Timestamp = sub.reservationStartDatetime
                    // Timestamp to epoch millis: seconds*1000 plus nanos/1,000,000, e.g. 5 s and
                    // 500,000,000 ns give 5500 ms.
                    DateTime(
                        reservationStartDatetime.seconds * 1000 + reservationStartDatetime.nanos / 1000000,
                        defaultZone()
                    )
                }

                DELIVERY_TYPE_IMMEDIATE_DELIVERY -> {
                    currentDateTime().withTimeAtStartOfDay()
                }

                DELIVERY_TYPE_DELIVERY_LATER -> {
                    // These subs start at the store's delivery start time of day, 00:00 when the
                    // inventory omits it, then add the lead-time days.
                    if (sub.isFromHeiwajima) {
                        val heiwajimaDeliveryStartTime: Common.TimeOfDay? =
                            inventory?.heiwajimaDeliveryStartTime
                        currentDateTime().withTime(
                            heiwajimaDeliveryStartTime?.hour ?: 0,
                            heiwajimaDeliveryStartTime?.minute ?: 0, 0, 0
                        )
                            .plusDays(sub.deliveryLeadTime)
                    } else {
                        currentDateTime().withTimeAtStartOfDay()
                            .plusDays(sub.deliveryLeadTime)
                    }
                }

                DELIVERY_TYPE_IMMEDIATE_OR_LATER -> {
                    val availableProductQuantity: Int =
                        inventory?.inventoryMap?.get(product.code) ?: 0
                    // Today is offered only when stock covers the item's totalQuantity and also
                    // reaches earliestDeliveryLeadTime; otherwise the lead time applies.
                    if (availableProductQuantity >= this.totalQuantity && availableProductQuantity >= earliestDeliveryLeadTime) {
                        currentDateTime().withTimeAtStartOfDay()
                    } else if (sub.isFromHeiwajima) {
                        val heiwajimaDeliveryStartTime: Common.TimeOfDay? =
                            inventory?.heiwajimaDeliveryStartTime
                        currentDateTime().withTime(
                            heiwajimaDeliveryStartTime?.hour ?: 0,
                            heiwajimaDeliveryStartTime?.minute ?: 0, 0, 0
                        )
                            .plusDays(sub.deliveryLeadTime)
                    } else {
                        currentDateTime().withTimeAtStartOfDay()
                            .plusDays(sub.deliveryLeadTime)
                    }
                }

                DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK -> {
                    val availableProductQuantity: Int =
                        inventory?.inventoryMap?.get(product.code) ?: 0
                    // Any non-zero stock means today; zero or missing stock leaves no delivery
                    // date.
                    if (availableProductQuantity != 0) {
                        currentDateTime().withTimeAtStartOfDay()
                    } else {
                        null
                    }
                }

                else -> null
            }

        // Returns before the corporate check, so the conflict flag stays false.
        if (earliestDeliveryTime == null) {
            startDeliveryDate = null
            endDeliveryDate = null
            calenderStartDate = null
            return
        }

        val luxurySub: ProductSub? =
            product.getSubsMap()?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.getSubsMap()?.get("AREA_NATIONWIDE")
        // Only reservation subs get an end date, the reservation end timestamp.
        endDeliveryDate =
            if (luxurySub?.deliveryType == DELIVERY_TYPE_RESERVATION) {
                val reservationEndDatetime: Timestamp = luxurySub.reservationEndDatetime
                DateTime(
                    reservationEndDatetime.seconds * 1000 + reservationEndDatetime.nanos / 1000000,
                    defaultZone()
                )
            } else {
                null
            }

        val activeCorporateControlsByDate: Map<String, List<CorporateProductControl>>? =
            UserAddrProvider.activeCorporateControlsByDate

        // Keeps the earliest time unless a reservation window exists, no date was picked, the
        // picked date falls on the same day, or it is earlier. With earliest on the 5th, picking
        // the 8th gives the 8th at 00:00; picking the 3rd gives the 5th.
        startDeliveryDate =
            if (endDeliveryDate != null || currentDate == null || currentDate.toLocalDate() == earliestDeliveryTime.toLocalDate() || currentDate < earliestDeliveryTime) {
                earliestDeliveryTime
            } else {
                currentDate.withTimeAtStartOfDay()
            }

        // Controls are keyed by the start date as yyyy-MM-dd; the first control whose prefix is
        // absent from the product name flags a conflict and returns, leaving calenderStartDate at
        // its previous value.
        if (currentDate != null && activeCorporateControlsByDate != null) {
            activeCorporateControlsByDate[startDeliveryDate!!.toString("yyyy-MM-dd")]?.let { pickedDateControl ->
                for (companyProductControl in pickedDateControl) {
                    if (!product.name.contains(companyProductControl.productNamePrefix)) {
                        conflictWithCorporate = true
                        return
                    }
                }
            }
        }

        // For reservations the calendar opens on the clicked date if it lies in [start, end), else
        // on the earliest time.
        calenderStartDate = if (endDeliveryDate != null) {
            if (clickedDate != null && clickedDate >= startDeliveryDate!! && clickedDate < endDeliveryDate!!) {
                clickedDate
            } else {
                earliestDeliveryTime
            }
        } else {
            null
        }
    }

    /**
     * Builds the delivery label, prefixed with the reserved-product title whenever both schedule
     * dates are set.
     */
    fun describeDelivery(
        deliverySlot: DeliveryTimePeriod?,
        cartItems: List<Item>,
        dateOnly: Boolean
    ): String = when {
        // Without a slot the label says "today" when the start date is today, otherwise the
        // formatted date, or an empty date when none is set.
        deliverySlot == null -> {
            val textDate =
                if (startDeliveryDate != null && currentDateTime().toLocalDate() == startDeliveryDate!!.toLocalDate()) {
                    getResourceString(R.string.delivery_today)
                } else {
                    getFormattedString(
                        R.string.delivery_on_x,
                        startDeliveryDate?.toString("M/d (E)", Locale.JAPAN)
                            ?: ""
                    )
                }
            if (hasDeliverySchedule()) {
                getResourceString(R.string.reserved_product_title_prefix) + textDate
            } else {
                textDate
            }
        }

        // The slot is used only while its expiry is still in the future and it has seats left.
        currentDateTime()
            .compareTo(
                DateTime(
                    deliverySlot.expiredAt.seconds * 1000 + deliverySlot.expiredAt.nanos / 1000000,
                    defaultZone()
                )
            ) < 0
                && deliverySlot.availableSlotCnt > 0 -> {

            // Bounds of the window derived from the whole cart, not just this item.
            val earliestDlvTime = cartItems.earliestDateTime()
            val latestDlvTime = cartItems.latestDateTime()

            val dlvFromTime = DateTime(
                deliverySlot.startAt.seconds * 1000 + deliverySlot.startAt.nanos / 1000000,
                defaultZone()
            )

            // The slot start must lie in the half-open range [earliest, latest); with only an
            // earliest bound the range is open-ended, and with none it never matches.
            val inTimerFrame = when {
                (earliestDlvTime != null && latestDlvTime != null) -> {
                    dlvFromTime >= earliestDlvTime && dlvFromTime < latestDlvTime
                }

                earliestDlvTime != null -> {
                    dlvFromTime >= earliestDlvTime
                }

                else -> {
                    false
                }
            }

            if (inTimerFrame) {
                // dateOnly shows just the slot date; otherwise the text gets "Today " or "M/d (E)
                // ", then the start and end hours, e.g. "14" and "16".
                val textDate: String = if (dateOnly) {
                    getFormattedString(
                        R.string.delivery_on_x,
                        DateTime(
                            deliverySlot.startAt.seconds * 1000 + deliverySlot.startAt.nanos / 1000000,
                            defaultZone()
                        ).toString("M/d (E)", Locale.JAPAN)
                    )
                } else {
                    getFormattedString(
                        R.string.select_x_delivery_time,
                        (if (currentDateTime().toLocalDate() == DateTime(
                                deliverySlot.startAt.seconds * 1000 + deliverySlot.startAt.nanos / 1000000,
                                defaultZone()
                            ).toLocalDate()
                        ) getResourceString(R.string.today) + " " else
                            DateTime(
                                deliverySlot.startAt.seconds * 1000 + deliverySlot.startAt.nanos / 1000000,
                                defaultZone()
                            ).toString(
                                "M/d (E)",
                                Locale.JAPAN
                            ) +
                                " "),
                        DateTime(
                            deliverySlot.startAt.seconds * 1000 + deliverySlot.startAt.nanos / 1000000,
                            defaultZone()
                        ).toString("HH", Locale.JAPAN),
                        DateTime(
                            deliverySlot.endBefore.seconds * 1000 + deliverySlot.endBefore.nanos / 1000000,
                            defaultZone()
                        ).toString("HH", Locale.JAPAN)
                    )
                }
                if (hasDeliverySchedule()) {
                    getResourceString(R.string.reserved_product_title_prefix) + textDate
                } else {
                    textDate
                }
            } else {
                // A valid slot outside the cart window falls back to the item's own start date.
                val textDate: String =
                    getFormattedString(
                        R.string.delivery_on_x,
                        startDeliveryDate?.toString("M/d (E)", Locale.JAPAN)
                            ?: ""
                    )
                if (hasDeliverySchedule()) {
                    getResourceString(R.string.reserved_product_title_prefix) + textDate
                } else {
                    textDate
                }
            }
        }

        else -> {
            // Expired or fully booked slots also fall back to the item's start date.
            val textDate = getFormattedString(
                R.string.delivery_on_x,
                startDeliveryDate?.toString("M/d (E)", Locale.JAPAN) ?: ""
            )
            if (hasDeliverySchedule()) {
                getResourceString(R.string.reserved_product_title_prefix) + textDate
            } else {
                textDate
            }
        }
    }


    /**
     * Counts chilled cases only for case items whose text contains the case unit, e.g. "2cs" gives
     * 2; loose items and parse failures give 0.
     */
    val chilledCount: Int
        get() = if (this.caseLooseType == CASE_LOOSE_TYPE_CASE && this.chilledQuantity.contains(
                this.unit
            )
        ) {
            try {
                this.chilledQuantity.substringBefore(this.unit).toInt()
            } catch (_: Exception) {
                0
            }
        } else {
            0
        }

    fun hasConflictWithCorporate(): Boolean {
        return conflictWithCorporate
    }

    fun isSameProductAs(item: Item): Boolean {
        // Matches on product code, case/loose type and unit only, ignoring quantity, price and
        // dates.
        if (product.code == item.product.code && caseLooseType == item.caseLooseType && unit == item.unit) {
            return true
        }
        return false
    }

    fun getProductName(): String {
        return product.name
    }

    fun getImageUrl2(): String {
        return product.imageUrl
    }


    /**
     * Missing dates become empty strings, so items with no schedule share one key.
     */
    val dateKey: DateKey
        get() = DateKey(
            startDeliveryDate?.toString("yyyy-MM-dd") ?: "",
            endDeliveryDate?.toString("yyyy-MM-dd") ?: ""
        )

    /**
     * Product code joined with the case/loose enum number, separating case and loose lines of one
     * product.
     */
    val productKey: String
        get() = "${product.code}-${caseLooseType.number}"


    /**
     * Area list price minus area discount for the chosen packaging, each missing value read as 0,
     * e.g. 500 minus 50 gives 450.
     */
    val netUnitPrice: Int
        get() {
            return if (this.caseLooseType == CASE_LOOSE_TYPE_LOOSE) {
                ((product.getPricesMap()?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product.getPricesMap()?.get("AREA_NATIONWIDE"))?.looseUnitPrice ?: 0) -
                        ((product.getPricesMap()?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product.getPricesMap()?.get("AREA_NATIONWIDE"))?.discountLooseUnitPrice ?: 0)
            } else {
                ((product.getPricesMap()?.let { UserAddrProvider.lookupAddress(it) }
                    ?: product.getPricesMap()?.get("AREA_NATIONWIDE"))?.caseUnitPrice ?: 0) -
                        ((product.getPricesMap()?.let { UserAddrProvider.lookupAddress(it) }
                            ?: product.getPricesMap()?.get("AREA_NATIONWIDE"))?.discountCaseUnitPrice ?: 0)
            }
        }

    /**
     * The non-local return inside let answers from the area flag; run returns false only when the
     * sub or flag is missing.
     */
    val isDeliverable: Boolean get() {
        if (caseLooseType == CASE_LOOSE_TYPE_LOOSE) {
            (product.getSubsMap()?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.getSubsMap()?.get("AREA_NATIONWIDE"))?.looseDeliveryEvtalixFlg?.let { flg ->
                return (flg == Cat.ProductDeliveryFlg.PRODUCT_DELIVERY_FLG_DELIVERABLE)
            } ?: run {
                return false
            }
        }
        if (caseLooseType == CASE_LOOSE_TYPE_CASE) {
            (product.getSubsMap()?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.getSubsMap()?.get("AREA_NATIONWIDE"))?.caseDeliveryEvtalixFlg?.let { flg ->
                return (flg == Cat.ProductDeliveryFlg.PRODUCT_DELIVERY_FLG_DELIVERABLE)
            } ?: run {
                return false
            }
        }
        // Reached only for packaging that is neither case nor loose.
        return true
    }

    /**
     * Counts pieces: 3 cases of 24 give 72; loose quantity is already pieces.
     */
    val totalQuantity: Int
        get() = if (caseLooseType == CASE_LOOSE_TYPE_CASE) {
            quantity * (product.quantity)
        } else quantity

    /**
     * True when the flag matching the chosen packaging marks chilling as possible.
     */
    val isChillingPossible: Boolean
        get() = (caseLooseType == CASE_LOOSE_TYPE_CASE && product.caseChillingFlg == ProductChillingFlg.PRODUCT_CHILLING_FLG_POSSIBLE)
                || (caseLooseType == CASE_LOOSE_TYPE_LOOSE && product.looseChillingFlg == ProductChillingFlg.PRODUCT_CHILLING_FLG_POSSIBLE)

    /**
     * Needs the product flag and at least two pieces in total.
     */
    val isTwoStickPossible: Boolean
        get() = product.isTwoStickPossible && totalQuantity >= 2

    /**
     * Re-runs the corporate prefix check for a given date without recomputing delivery dates.
     */
    fun checkCorporateConflict(
        controlsByDate: Map<String, List<CorporateProductControl>>?,
        activeDate: DateTime?
    ) {
        // A null date returns before the reset, keeping the previous flag.
        activeDate ?: return
        conflictWithCorporate = false
        controlsByDate?.get(activeDate.toString("yyyy-MM-dd"))?.forEach {
            if (!product.name.contains(it.productNamePrefix)) {
                conflictWithCorporate = true
                // Returns from the whole method, so the first mismatching control decides.
                return
            }
        }
    }
}
