/*
 * Finds the named district in AddressDataHolder.prefectures and posts one AddressItem per
 * prefecture to districtItemsLiveData, with a divider on every item but the last. If the district
 * or its list is missing, nothing is posted and observers keep the previous value.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.AddressItem

object DistrictAddressLoader {

    fun load(districtName: String) {
        // get district from prefectures, create city items add to result liveData
        AddressDataHolder.prefectures?.districts?.firstOrNull { it.district == districtName }?.let { district ->
            district.prefs?.let { prefectureList ->
                val result = ArrayList<AddressItem>(prefectureList.size)
                prefectureList.forEachIndexed { index, it ->
                    result.add(AddressItem(it, hasDivider = index != prefectureList.size - 1))
                }
                AddressDataHolder.districtItemsLiveData.postValue(result)
            }
        }
    }

}
