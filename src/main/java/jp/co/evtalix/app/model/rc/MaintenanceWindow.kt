package jp.co.evtalix.app.model.rc

import com.google.gson.annotations.SerializedName as b

/**
 * メンテナンス期間設定の JSON 構造
 *
 * キー: is_enabled, start_at, end_at, url
 */
data class MaintenanceWindow(
    @b("is_enabled")
    val isEnabled: Boolean = false,

    @b("start_at")
    val startAt: String = "",

    @b("end_at")
    val endAt: String = "",

    val url: String = ""
)
