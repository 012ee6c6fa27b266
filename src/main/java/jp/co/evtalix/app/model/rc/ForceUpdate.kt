package jp.co.evtalix.app.model.rc

import com.google.gson.annotations.SerializedName as b

/**
 * 強制アップデート設定の JSON 構造
 *
 * キー: is_enabled, min_version, title, message, url
 */
data class ForceUpdate(
    @b("is_enabled")
    val isEnabled: Boolean = false,

    @b("min_version")
    val minVersion: String = "",

    val title: String = "",
    val message: String = "",
    val url: String = "",
)
