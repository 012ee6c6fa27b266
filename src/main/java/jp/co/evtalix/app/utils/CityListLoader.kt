/*
 * Fetches the city list for the given prefecture through AuthRetryClient.callWithAuthRetry and, on
 * success, caches the result in AddressDataHolder.cityData. It then flattens the gojuon rows into
 * header items, each holding its cities as non-expandable children, and posts that list to
 * cityListLiveData. Any non-Success result is ignored, leaving the cached data and LiveData
 * untouched.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.repo.AuthRetryClient
import app.network.error.Success
import jp.co.evtalix.app.model.CityData

/**
 * 市区町村一覧を読み込み、五十音の行ごとのツリーにして LiveData へ通知する。
 */
suspend  fun CityListLoader(prefName: String) {
    when(val result = AuthRetryClient.callWithAuthRetry(prefName)){
        is Success<*> -> {
            AddressDataHolder.districtsLiveData
            // A null value is stored as null, and the loop below is then skipped, so an empty list
            // is posted; a value of any other type throws ClassCastException.
            AddressDataHolder.cityData = result.value as CityData?
            AddressDataHolder.cityListLiveData.also { liveData ->
                val cityData = AddressDataHolder.cityData  // ← ローカル変数に取り出す
                val items = mutableListOf<AddressItem>()
                cityData?.gojuonCities?.forEachIndexed { index, row ->
                    val cityItems = row.names?.mapIndexed { nameIndex, cityName ->
                        val isLastName = nameIndex == row.names!!.size - 1
                        val isLastRow = index == cityData.gojuonCities!!.size - 1
                        // Only the last name of the last row loses its divider; with rows of 3 and
                        // 2 names, just the second name of row 2 gets hasDivider false.
                        val isLast = isLastName && isLastRow
                        AddressItem(
                            name = cityName,
                            hasDivider = !isLast,
                            isExpandable = false,
                        )
                    } ?: emptyList()

                    // A row whose names is null gets no children, so its header is not expandable.
                    items.add(
                        AddressItem(
                            name = "${row.gojuonRow}${getResourceString(R.string.row)}",
                            children = cityItems.toMutableList(),
                            hasDivider = index != cityData!!.gojuonCities!!.size - 1,
                            isExpandable = cityItems.isNotEmpty()
                        )
                    )
                }
                // postValue lets this suspend function post from a background thread.
                liveData.postValue(items)
            }
        }
        else -> {}
    }
}
