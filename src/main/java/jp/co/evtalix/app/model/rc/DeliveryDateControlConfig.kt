/*
 * Holds a title and deep link, both nullable; Gson reads the link from the deep_link key.
 */
package jp.co.evtalix.app.model.rc

import com.google.gson.annotations.SerializedName as b

data class DeliveryDateControlConfig(
    val title: String?,
    @b("deep_link") val deeplink: String?,
)
