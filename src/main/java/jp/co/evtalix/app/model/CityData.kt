/*
 * Holds a map of cities and their GojuonItem groupings; both throw if read before they are set.
 */
package jp.co.evtalix.app.model

class CityData {

    private lateinit var pref: String
    private lateinit var district: String

    lateinit var cities: Map<String, City>
    lateinit var gojuonCities: List<GojuonItem>
}
