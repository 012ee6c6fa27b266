/*
 * Copies every value that RecommendationRepo.resultLiveData emits into the caller's
 * MutableLiveData, with no lifecycle bound.
 */
package jp.co.evtalix.app.repo

import androidx.lifecycle.MutableLiveData
import jp.co.evtalix.app.model.proto.Cat

class CatalogueLoader(
    private val liveData: MutableLiveData<List<Cat.Product>>
) {

    fun load() {
        RecommendationRepo.resultLiveData.observeForever { liveData.value = it }
    }

}
