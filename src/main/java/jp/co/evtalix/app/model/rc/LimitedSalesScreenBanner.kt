/*
 * Holds banner data with nullable fields; Gson reads image_url and deep_link keys, and the other
 * keys match the property names.
 */
package jp.co.evtalix.app.model.rc

import com.google.gson.annotations.SerializedName as b

data class LimitedSalesScreenBanner(
    val title: String?,
    @b("image_url") val imageUrl: String?,
    @b("deep_link") val deepLink: String?,
    val regions: List<String>?,
)
