/*
 * Mutable holder for an announcement's id, date, info and link, all nullable.
 */
package jp.co.evtalix.app.model

data class Announcement(
    var id: String? = null,
    var date: String? = null,
    var info: String? = null,
    var link: String? = null
)
