/*
 * Posts the prefecture list to districtsLiveData, fetching it once through AuthRetryClient and
 * caching it in AddressDataHolder.prefectures. Later calls reuse the cache.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.toAddressItems
import jp.co.evtalix.app.repo.AuthRetryClient
import app.network.error.Success
import jp.co.evtalix.app.model.Prefectures

/**
 * 都道府県一覧を読み込み、LiveData へ通知する。読み込み済みならそれを使う。
 */
suspend fun PrefectureLoader() {
    // Any cached value short-circuits the network call, so a cached list is never refreshed here.
    AddressDataHolder.prefectures?.let {
        AddressDataHolder.districtsLiveData.postValue(AddressDataHolder.prefectures?.toAddressItems() ?: mutableListOf())
        return
    }

    when (val result = AuthRetryClient.callNoArgWithAuthRetry()) {
        is Success<*> -> {
            // A failed or null result leaves the cache empty and posts nothing, so the next call
            // tries the network again.
            AddressDataHolder.prefectures = result.value as Prefectures?
            AddressDataHolder.prefectures?.let {
                AddressDataHolder.districtsLiveData.postValue(it.toAddressItems())
            }
        }
        else -> {}
    }
}
