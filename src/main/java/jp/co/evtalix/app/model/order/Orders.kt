/*
 * Extensions that format order dates and delivery slots for display and read derived values from
 * order protobufs. Each timestamp becomes epoch milliseconds as seconds times 1000 plus nanos
 * divided by a million, so 2 seconds and 750000000 nanos give 2750. The result is then shown in
 * the app's default zone.
 */
package jp.co.evtalix.app.model.order

import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.proto.Ord
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

fun Ord.GetHistoryListOrdersOutput.ListOrder.formatOrderDate(): String {
    if (isSingleOrder()) {
        singleOrder?.createdAt?.let { createdAt ->
            return DateTime((createdAt.seconds * 1000) + (createdAt.nanos / 1_000_000),
                AppDateTimes.defaultZone())
                .toString("yyyy/M/d", Locale.JAPAN)
        }
    } else {
        // A split order takes its date from its first sub-order; an empty list or a missing
        // timestamp yields an empty string.
        splitOrder?.ordersList?.firstOrNull()?.createdAt?.let { createdAt ->
            return DateTime((createdAt.seconds * 1000) + (createdAt.nanos / 1_000_000),
                AppDateTimes.defaultZone())
                .toString("yyyy/M/d", Locale.JAPAN)
        }
    }
    return ""
}

fun Ord.DeliveryTimeSlot.formatTimeSlot(): String {
    val startTime = DateTime((slotStartAt.seconds * 1000) + (slotStartAt.nanos / 1_000_000),
        AppDateTimes.defaultZone())
        .toString(DateTimeFormat.forPattern("M/d (E) HH").withLocale(Locale.JAPAN))
    // Without an end time the result keeps a trailing dash, so a slot starting at hour 09 ends in
    // "09-".
    val endTime = slotEndBefore?.let { endBefore ->
        DateTime((endBefore.seconds * 1000) + (endBefore.nanos / 1_000_000),
            AppDateTimes.defaultZone())
            .toString(DateTimeFormat.forPattern("HH").withLocale(Locale.JAPAN))
    } ?: ""
    return "$startTime-$endTime"
}

fun Ord.GetHistoryOrderOutput.Order.getNoshi(): Ord.Noshi? {
    deliveryOptions?.let { deliveryOptions ->
        return deliveryOptions.noshi
    }
    return null
}

/**
 * Only a non-empty order code marks a single order; otherwise callers take the split branch.
 */
fun Ord.GetHistoryListOrdersOutput.ListOrder.isSingleOrder(): Boolean {
    return singleOrder?.orderCode?.isNotEmpty() == true
}

fun Ord.GetHistoryListOrdersOutput.ListOrder.getTotalItemQuantity(): Int {
    if (isSingleOrder()) {
        return singleOrder?.totalItemQuantity ?: 0
    }
    // Sums totalItemQuantity over every sub-order, or gives 0 when there is no split order.
    return splitOrder?.ordersList?.sumOf { it.totalItemQuantity } ?: 0
}
