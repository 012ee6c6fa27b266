/*
 * Looks up a town inside the city that CityAddressLoader selected, records it as the selected
 * town, and posts one AddressItem per chome to chomeItemsLiveData. A chome whose name is null or
 * empty is listed under the town name instead.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.AddressItem

object TownChomeLoader {

    fun load(townName: String) {
        // get town from selectedCity, set to helper
        // create town items add to result liveData
        val city = AddressDataHolder.selectedCity
        val townFromCity = city?.towns?.get(townName)
        AddressDataHolder.selectedTown = townFromCity
        townFromCity?.chomes?.let { chomeList ->
            AddressDataHolder.chomeItemsLiveData.postValue(
                chomeList.map { chome ->
                    if (chome.chome?.isNotEmpty() == true)
                        AddressItem(chome.chome!!)
                    else
                        AddressItem(townName)
                }
            )
        }
    }

}
