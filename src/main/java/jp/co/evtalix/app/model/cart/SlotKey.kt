/*
 * Keys a delivery time slot together with an optional DateKey, exposes the slot's start and end
 * timestamps, and checks whether the slot starts today.
 */
package jp.co.evtalix.app.model.cart

import com.google.protobuf.Timestamp
import jp.co.evtalix.app.ktx.AppDateTimes.currentDateTime
import jp.co.evtalix.app.ktx.AppDateTimes.defaultZone
import jp.co.evtalix.app.model.proto.Slot
import org.joda.time.DateTime

data class SlotKey(
  val slot: Slot.DeliveryTimePeriod,
  val dateKey: DateKey?
) {
  fun getStartAt(): Timestamp = slot.startAt
  fun getEndBefore(): Timestamp = slot.endBefore

  /**
   * 配送開始日が本日入っていれば true を返す。
   */
  fun isStartToday(): Boolean {
    // Converts the protobuf Timestamp to epoch milliseconds, so 10 seconds and 500000000 nanos
    // gives 10500.
    val startAtInstant = slot.startAt.seconds * 1000 + slot.startAt.nanos / 1000000
    val startAtDateTime = DateTime(startAtInstant, defaultZone())
    // Only the calendar dates are compared, so the time of day is ignored.
    return currentDateTime().toLocalDate() == startAtDateTime.toLocalDate()
  }
}
