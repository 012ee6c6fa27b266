/*
 * Holds a city's towns keyed by string and its gojuon-grouped town list.
 */
package jp.co.evtalix.app.model

class City {
    private val city: String? = null
    var towns: Map<String, Town>? = null
    lateinit var gojuonTowns: List<GojuonItem>
}
