/*
 * Groups a list of names under one gojuon row label; gojuonRow is lateinit.
 */
package jp.co.evtalix.app.model

class GojuonItem {

    var names: List<String>? = null
    lateinit var gojuonRow: String
}
