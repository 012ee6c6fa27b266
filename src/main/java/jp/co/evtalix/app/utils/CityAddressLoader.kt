/*
 * Builds the expandable address list for one city, grouped by gojuon row, from
 * AddressDataHolder.cityData. It stores that city as the selected one and posts the rows to
 * cityItemsLiveData. An unknown city posts an empty list.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AddressItem

object CityAddressLoader {

    fun load(cityName: String) {
        // get city from cityData, set to helper
        // create row ranges add to result liveData

        // 获取选定的城市
        val city = AddressDataHolder.cityData?.cities?.get(cityName)
        // The city is stored even when null, so a missing city clears the previous selection that
        // TownChomeLoader reads.
        AddressDataHolder.selectedCity = city
        AddressDataHolder.cityItemsLiveData.postValue(city?.gojuonTowns?.mapIndexed { index, it ->
            AddressItem(
                it.gojuonRow + getResourceString(R.string.row),
                it.names?.mapIndexed { i, data ->
                    AddressItem(
                        data,
                        hasDivider = index != city.gojuonTowns.size - 1 || i != it.names!!.size - 1,
                    )
                }?.toMutableList() ?: ArrayList(),
                hasDivider = index != city.gojuonTowns.size - 1,
                isExpandable = it.names?.isNotEmpty() == true
            )
        } ?: listOf())
    }

}
