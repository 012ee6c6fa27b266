/*
 * Pairs a district name with its optional list of pref names; district is lateinit.
 */
package jp.co.evtalix.app.model

class District {

    var prefs: List<String>? = null
    lateinit var district: String
}
