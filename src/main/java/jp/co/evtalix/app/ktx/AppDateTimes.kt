package jp.co.evtalix.app.ktx

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The current moment in the device's default zone.
 */
fun currentDateTime(): DateTime = DateTime.now()

/**
 * The current moment in the Tokyo zone; falls back to the default zone if the
 * Tokyo zone is unavailable.
 */
fun currentTokyoDateTime(): DateTime =
    try { DateTime.now(DateTimeZone.forID("Asia/Tokyo")) } catch (e: Exception) { DateTime.now() }

/**
 * The device's default zone.
 */
fun defaultZone(): DateTimeZone = DateTimeZone.getDefault()

/**
 * The Tokyo zone; falls back to [defaultZone] if the zone is unavailable.
 */
fun tokyoZone(): DateTimeZone =
    try { DateTimeZone.forID("Asia/Tokyo") } catch (e: Exception) { defaultZone() }
