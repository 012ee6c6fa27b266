package jp.co.evtalix.app.ktx

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The shop's clock: every date the app shows or compares is in Japan time.
 */
object AppDateTimes {
    private val zone: DateTimeZone = DateTimeZone.forID("Asia/Tokyo")

    fun defaultZone(): DateTimeZone = zone

    fun currentDateTime(): DateTime = DateTime.now(zone)
}
