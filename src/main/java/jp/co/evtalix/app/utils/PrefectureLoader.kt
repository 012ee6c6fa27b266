package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.toAddressItems
import jp.co.evtalix.app.repo.AuthRetryClient
import reporesult.RepoResultSuccess

/**
 * 都道府県一覧を読み込み、LiveData へ通知する。読み込み済みならそれを使う。
 */
suspend fun PrefectureLoader() {
    AddressDataHolder.prefectures?.let {
        AddressDataHolder.districtsLiveData.postValue(AddressDataHolder.prefectures?.toAddressItems() ?: mutableListOf())
        return
    }

    when (val result = AuthRetryClient.callNoArgWithAuthRetry()) {
        is RepoResultSuccess -> {
            AddressDataHolder.prefectures = result.value
            AddressDataHolder.prefectures?.let {
                AddressDataHolder.districtsLiveData.postValue(it.toAddressItems())
            }
        }
        else -> {}
    }
}
