/*
 * Holds one campaign entry parsed by Gson. The underscored JSON names map to the camel-case
 * fields, and every field defaults to an empty string.
 */
package jp.co.evtalix.app.model

import com.google.gson.annotations.SerializedName

data class Campaign(

    private val code: String = "",

    private val title: String = "",

    @SerializedName("image_url")
    private val imageUrl: String = "",

    /**
     * リンク先を飛ばす先
     */
    private val url: String = "",

    @SerializedName("start_datetime")
    private val startDatetime: String = "",

    @SerializedName("end_datetime")
    private val endDatetime: String = ""
)
