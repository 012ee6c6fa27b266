/*
 * Describes a date range as two yyyy-MM-dd strings, where an empty string means that side has no
 * limit. isInPeriod tests a slot start against the range, and the getters parse the bounds into
 * Joda DateTimes. compareTo orders keys with no bounds first, then keys without an end, then the
 * rest by comparing the start text and then the end text. This string comparison follows date
 * order only when the values are zero-padded.
 */
package jp.co.evtalix.app.model.cart

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

data class DateKey(
  val start: String,
  val end: String
) : Comparable<Any> {
  companion object {
    const val DATE_FORMAT = "yyyy-MM-dd"
  }

  constructor() : this("", "")

  fun isInPeriod(selectedSlotStartAt: DateTime): Boolean {
    val format: DateTimeFormatter = DateTimeFormat.forPattern(DATE_FORMAT)
    return if (start.isNotEmpty() && end.isNotEmpty()) {
      // Start is inclusive and end is exclusive. Both parse to midnight in the default zone, so a
      // slot that starts on the end day is outside the range.
      if (selectedSlotStartAt >= format.parseDateTime(start) && selectedSlotStartAt < format.parseDateTime(end)) {
        return true
      }
      false
    } else if (start.isNotEmpty()) {
      if (selectedSlotStartAt >= format.parseDateTime(start)) {
        return true
      }
      false
    } else false
  }

  fun getEndDateTime(): DateTime? {
    return try {
      // An empty or unparsable end gives null, while getStartDateTime throws on an empty or bad
      // start.
      if (end.isEmpty()) return null
      DateTimeFormat.forPattern(DATE_FORMAT).parseDateTime(end)
    } catch (e: Exception) {
      null
    }
  }

  fun getStartDateTime(): DateTime {
    val format: DateTimeFormatter = DateTimeFormat.forPattern(DATE_FORMAT)
    return format.parseDateTime(start)
  }

  // Unbounded keys come first, then keys without an end, then by start and end.
  override operator fun compareTo(other: Any): Int {
    // Throws ClassCastException if compared with anything other than a DateKey.
    val o = other as DateKey
    if (isUnbounded() && !o.isUnbounded()) {
      return -1
    }
    if (!isUnbounded() && o.isUnbounded()) {
      return 1
    }
    if (end.isEmpty() && o.end.isNotEmpty()) {
      return -1
    }
    if (end.isNotEmpty() && o.end.isEmpty()) {
      return 1
    }
    val startComp = start.compareTo(o.start)
    return if (startComp != 0) {
      startComp
    } else end.compareTo(o.end)
  }

  fun isUnbounded(): Boolean {
    return (start.isEmpty() && end.isEmpty())
  }

  fun isBounded(): Boolean {
    return (start.isNotEmpty() && end.isNotEmpty())
  }

  fun isOpenEnded(): Boolean {
    return (start.isNotEmpty() && end.isEmpty())
  }
}
