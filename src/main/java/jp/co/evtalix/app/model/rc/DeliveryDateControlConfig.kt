package jp.co.evtalix.app.model.rc

import s1.b

/**
 * Both fields are nullable, so callers must handle a missing title or link.
 */
data class DeliveryDateControlConfig(
    val title: String?,
    @b("deep_link") val deeplink: String?,
)
