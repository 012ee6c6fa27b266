package jp.co.evtalix.app.utils

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.repo.AuthRetryClient
import reporesult.RepoResultSuccess

/**
 * 市区町村一覧を読み込み、五十音の行ごとのツリーにして LiveData へ通知する。
 */
suspend  fun CityListLoader(prefName: String) {
    when(val result = AuthRetryClient.callWithAuthRetry(prefName)){
        is RepoResultSuccess -> {
            AddressDataHolder.districtsLiveData
            AddressDataHolder.cityData = result.value
            AddressDataHolder.cityListLiveData.also { liveData ->
                val cityData = AddressDataHolder.cityData  // ← ローカル変数に取り出す
                val items = mutableListOf<AddressItem>()
                cityData?.gojuonCities?.forEachIndexed { index, row ->
                    val cityItems = row.names?.mapIndexed { nameIndex, cityName ->
                        val isLastName = nameIndex == row.names.size - 1
                        val isLastRow = index == cityData.gojuonCities!!.size - 1
                        val isLast = isLastName && isLastRow
                        AddressItem(
                            text = cityName,
                            hasDivider = !isLast,
                            hasChildren = false,
                        )
                    } ?: emptyList()

                    items.add(
                        AddressItem(
                            text = "${row.gojuonRow}${getResourceString(R.string.row)}",
                            addressItems = cityItems,
                            hasDivider = index != cityData!!.gojuonCities!!.size - 1,
                            hasChildren = cityItems.isNotEmpty()
                        )
                    )
                }
                liveData.postValue(items)
            }
        }
        else -> {}
    }
}
