package jp.co.evtalix.app.repo

import androidx.lifecycle.MutableLiveData
import jp.co.evtalix.app.utils.KindedTriple
import jp.co.evtalix.app.utils.SaveSearchHistoryJob
import jp.co.evtalix.app.utils.SearchHistoryStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Posts a received list to a [MutableLiveData]: kind 0 posts [filterNotInCart] of it,
 * any other kind posts the list itself and then saves it in the background.
 */
class LiveDataListSetter<E : Any>(
    private val liveData: MutableLiveData<ArrayList<E?>?>,
    private val kind: Int
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // A non-list value throws ClassCastException.
        val list = value as ArrayList<E?>?
        when (kind) {
            0 -> (liveData as MutableLiveData<Any?>).postValue(RecommendationRepo.filterNotInCart(list as List<String>?))
            else -> {
                // Posted before the save starts. A null list is posted here, and then list!!
                // throws.
                liveData.postValue(list)
                val ctx = SearchHistoryStore.searchHistoryKey
                // fire-and-forget: the launched job is not awaited
                MainScope().launch { SaveSearchHistoryJob(list!! as List<KindedTriple>).execute() }
            }
        }
    }
}
