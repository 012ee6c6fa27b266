package jp.co.evtalix.app.repo

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.evtalix.app.TheApp as AppContextProvider
import jp.co.evtalix.app.ktx.appDataStore
import jp.co.evtalix.app.ktx.isPurchasable
import jp.co.evtalix.app.ktx.observePreference
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Codes are kept as the JSON list RecentProductSaver writes; an empty preference gives null (none).
 */
object RecommendationRepo {
    private val appContext = AppContextProvider.getApp()

    val dataStore: DataStore<Preferences> = appContext.appDataStore

    // Recently viewed product ids kept as a set; the first in iteration order is dropped past the
    // limit, which is the 10 the list-based RecentProductSaver keeps.
    val RECENT_PRODUCT_IDS: Preferences.Key<Set<String>> = stringSetPreferencesKey("recent_product_ids")
    const val RECENT_PRODUCT_LIMIT = 10

    private val preferenceFlow: Flow<String>
        get() = dataStore.observePreference(RecentProductsKeys.recentProductsKey)

    // Product codes kept in the preference store
    val productsLiveData = preferenceFlow.map { Gson().fromJson<List<String>?>(it, object : TypeToken<List<String>>() {}.type) }.asLiveData()

    // Resolves the codes to products and keeps the purchasable ones that are not in the cart yet.
    internal fun filterNotInCart(productCodes: List<String>?): List<Cat.Product> {
        return if (productCodes != null) {
            return productCodes.mapNotNull {
                // Codes with no entry in productsByCode are dropped, and the stored order of the
                // rest is kept.
                CategoryProvider.getProductsMap()[it]
            }.filter { it.isPurchasable() && Cart.items.none { item -> item.product.code == it.code } }
        } else listOf()
    }

    fun refreshRecommendations()
    {
        // This is null until productsLiveData has an active observer, because asLiveData only
        // collects while observed; null then posts an empty list.
        val productCodesInfoJsonString = productsLiveData.value

        // postValue allows calls from any thread, but only the last of several quick posts reaches
        // observers.
        resultLiveData.postValue(filterNotInCart(productCodesInfoJsonString))
    }

    // Recommended products that are not in the cart yet
    val resultLiveData by lazy {
        MutableLiveData<List<Cat.Product>>()
    }

    // Each change of the stored codes posts its products, on the main thread observeForever needs.
    init {
        MainScope().launch(Dispatchers.Main) {
            productsLiveData.observeForever(FunctionObserverAdapter(LiveDataListSetter(resultLiveData as MutableLiveData<ArrayList<Cat.Product?>?>, 0)))
        }
    }
}
