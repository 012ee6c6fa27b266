/*
 * Picks delivery time periods out of per-day slot lists, and most functions turn protobuf
 * timestamps (seconds plus nanos) into Tokyo-zone DateTime to compare with the current time.
 * findFirstAvailablePeriod scans days in list order from a starting day. resolvePeriod falls back
 * to the today variant of that scan when a period is missing, expired or full. The date lookups
 * match a day by yyyy-MM-dd string or by local date, and give an empty list when nothing matches.
 */
package jp.co.evtalix.app.ktx

import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.model.proto.Slot
import org.joda.time.DateTime
import java.util.Locale

/**
 * An empty list also returns true, since zero distinct start times is within the limit.
 */
fun List<Slot.DeliveryTimePeriod>.hasSingleStartTime(): Boolean =
    map { it.startAt }.toHashSet().size <= 1

fun findFirstAvailablePeriod(
    periods: List<Slot.DeliverydayPeriods>,
    startSlotDay: DateTime,
): Slot.DeliveryTimePeriod? =
    periods.firstNotNullOfOrNull { day ->
        val slotDay = day.date.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) }
        // Days before startSlotDay are skipped; a day with no open period yields null, so the scan
        // moves on to the next day.
        if (slotDay >= startSlotDay) {
            // A period qualifies while now is strictly before expiredAt and availableSlotCnt is
            // above zero.
            day.deliveryTimePeriodsList?.firstNotNullOfOrNull { period ->
                if (currentDateTime() < period.expiredAt.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) } &&
                    period.availableSlotCnt > 0
                ) {
                    period
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

/**
 * Start of today in Tokyo time, so every day dated today or later is searched.
 */
fun findFirstAvailablePeriodToday(
    daysWithSlots: List<Slot.DeliverydayPeriods>,
): Slot.DeliveryTimePeriod? = findFirstAvailablePeriod(daysWithSlots, currentDateTime().withTimeAtStartOfDay())

/**
 * Null when the list is null or no period on the slot's start day has the same startAt.
 */
fun findMatchingPeriod(daysWithSlots: List<Slot.DeliverydayPeriods>?, slot: Slot.DeliveryTimePeriod): Slot.DeliveryTimePeriod? =
    daysWithSlots?.findPeriodsForSlot(slot)?.find { period -> slot.startAt == period.startAt }

/**
 * Returns the whole period list of the first day with any open period, including that day's
 * expired or full periods.
 */
fun ArrayList<Slot.DeliverydayPeriods>.findDayWithAvailablePeriods(): List<Slot.DeliveryTimePeriod> =
    find { day ->
        day.deliveryTimePeriodsList.isNotEmpty() && day.deliveryTimePeriodsList.any { period ->
            currentDateTime() < period.expiredAt.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) } &&
                period.availableSlotCnt > 0
        }
    }?.deliveryTimePeriodsList ?: arrayListOf()

/**
 * Keeps the periods starting more than 30 minutes from now; if none do, keeps only the first period.
 */
fun List<Slot.DeliveryTimePeriod>.filterStartingAfterBuffer(): ArrayList<Slot.DeliveryTimePeriod> {
    // At 10:00 the threshold is 10:30, so a period starting at 10:30 is dropped and one at 10:31
    // is kept.
    val threshold = currentDateTime().plusMinutes(30)
    val filtered = mapNotNullTo(ArrayList()) { period ->
        if (period.startAt.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) } > threshold) {
            period
        } else {
            null
        }
    }
    // A non-empty input always keeps at least one period, and an empty input gives an empty list.
    return if (filtered.isEmpty() && isNotEmpty()) arrayListOf(first()) else filtered
}

/**
 * slotDay must be zero-padded year-month-day with hyphens, or no day will ever match.
 */
fun List<Slot.DeliverydayPeriods>.findPeriodsByDate(slotDay: String): List<Slot.DeliveryTimePeriod> =
    firstOrNull { day ->
        day.date.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) }
            .toString("yyyy-MM-dd", Locale.JAPAN) == slotDay
    }?.deliveryTimePeriodsList ?: arrayListOf()

fun List<Slot.DeliverydayPeriods>.findPeriodsForSlot(slot: Slot.DeliveryTimePeriod): List<Slot.DeliveryTimePeriod> =
    findPeriodsByDate(
        slot.startAt.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) }
            .toString("yyyy-MM-dd", Locale.JAPAN)
    )

fun List<Slot.DeliverydayPeriods>.findPeriodsOnDate(slotDay: DateTime): List<Slot.DeliveryTimePeriod> =
    firstOrNull { day ->
        day.date.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) }
            .toLocalDate() == slotDay.toLocalDate()
    }?.deliveryTimePeriodsList ?: arrayListOf()

/**
 * Resolves the slot to pre-select given the current delivery slot and the available
 * [daysWithSlots]. Returns the first available period from today when there is no
 * current slot, when the current slot is expired, or when it has no remaining slots;
 * otherwise returns the current slot unchanged.
 */
fun resolvePeriod(
    daysWithSlots: List<Slot.DeliverydayPeriods>,
    period: Slot.DeliveryTimePeriod?,
): Slot.DeliveryTimePeriod? {
    if (period == null) {
        return findFirstAvailablePeriodToday(daysWithSlots)
    }
    // Expiry includes the exact expiredAt instant, in line with the strict comparison in the
    // search helpers.
    if (currentDateTime() >= period.expiredAt.let { DateTime(it.seconds * 1000 + it.nanos / 1000000, defaultZone()) }) {
        return findFirstAvailablePeriodToday(daysWithSlots)
    }
    if (period.availableSlotCnt <= 0) {
        return findFirstAvailablePeriodToday(daysWithSlots)
    }
    return period
}
