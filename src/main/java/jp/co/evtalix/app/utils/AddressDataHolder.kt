package jp.co.evtalix.app.utils

import androidx.lifecycle.MutableLiveData
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.model.City
import jp.co.evtalix.app.model.CityData
import jp.co.evtalix.app.model.Prefectures
import jp.co.evtalix.app.model.Town
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The address picker's data, level by level: the loaded prefectures, cities and the chosen city and
 * town, and one list LiveData per level that the loaders post and the picker observes. The picker
 * posts null to a list once it has shown it.
 */
object AddressDataHolder {
    var prefectures: Prefectures? = null
    var cityData: CityData? = null
    var selectedCity: City? = null
    var selectedTown: Town? = null

    /** Level 0: the prefectures, then all regions with their districts. */
    val districtsLiveData = MutableLiveData<List<AddressItem>?>()
    /** Level 1: the prefectures of one district. */
    val districtItemsLiveData = MutableLiveData<List<AddressItem>?>()
    /** Level 2: the cities of one prefecture, by gojuon row. */
    val cityListLiveData = MutableLiveData<List<AddressItem>?>()
    /** Level 3: the towns of one city, by gojuon row. */
    val cityItemsLiveData = MutableLiveData<List<AddressItem>?>()
    /** Level 4: the chomes of one town. */
    val chomeItemsLiveData = MutableLiveData<List<AddressItem>?>()

    fun loadPrefectures(scope: CoroutineScope) {
        scope.launch { PrefectureLoader() }
    }

    fun loadDistricts(scope: CoroutineScope, districtName: String) {
        scope.launch { DistrictAddressLoader.load(districtName) }
    }

    fun loadCities(scope: CoroutineScope, prefectureName: String) {
        scope.launch { CityListLoader(prefectureName) }
    }

    fun loadTowns(scope: CoroutineScope, cityName: String) {
        scope.launch { CityAddressLoader.load(cityName) }
    }

    fun loadChomes(scope: CoroutineScope, townName: String) {
        scope.launch { TownChomeLoader.load(townName) }
    }
}
