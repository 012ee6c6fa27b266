/*
 * Loads one category's products page by page and exposes the category's title and subcategories
 * through LiveData. loadCategory resolves the category from navigation arguments and puts its code
 * into the shared search input. resetPaging runs that search off the main thread and appends the
 * results to pendingItems. It then publishes them through messages, or sends an error through
 * loadError.
 */
package jp.co.evtalix.app.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.search.BaseSearchViewModel
import jp.co.evtalix.app.utils.ValueTrackingLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CategoryViewModel : BaseSearchViewModel(false) {

    var category: Cat.Category? = null

    val subCategories = MutableLiveData<List<Cat.Category>>()
    val notFound = ValueTrackingLiveData<Any?>()
    val title = MutableLiveData<String>()

    override fun resetPaging(loadMore: Boolean) {
        super.resetPaging(loadMore)
        // This runs on Dispatchers.Default, so results are published with postValue instead of by
        // setting value directly.
        viewModelScope.launch(Dispatchers.Default) {
            val t = System.currentTimeMillis()
            val pageIndex = loadCount
            val keywords = searchInput
            // Example: a load-more request whose search returns after 200 ms waits another 500 ms
            // before publishing.
            val sleepPeriod = if (loadMore) 700L else 500L

            val data = CategoryProvider.searchProducts(keywords, pageIndex)

            // Keep the loading state visible for a minimum time
            val delta = System.currentTimeMillis() - t
            if (delta < sleepPeriod) {
                delay(sleepPeriod - delta)
            }

            if (!loadMore) {
                isLoadingMore.postValue(false)
            }

            if (data != null) {
                // The qualified name is needed because the local pageIndex, captured from
                // loadCount at launch, shadows the property.
                this@CategoryViewModel.pageIndex = data.totalCount
                if (data.currentPage == 1) {
                    pendingItems = ArrayList()
                }
                pendingItems.addAll(data.products)
                messages.postValue(pendingItems)
                pageNumber = pageIndex
                // Example: a request with a local pageIndex of 3 leaves pageNumber at 3 and
                // loadCount at 4 for the next request.
                loadCount = pageNumber + 1
            } else {
                loadError.postValue(Pair(loadMore, getResourceString(R.string.undefined_network_error)))
            }

            lastRefreshTime = System.currentTimeMillis()
        }
    }

    fun loadCategory(args: SubMenuFragmentArgs) {
        searchInput.setCategoryCode(args.categoryCode)
        // A non-blank ancestorCodes narrows the lookup by ancestry. If that finds nothing, the
        // lookup falls back to a plain search by category code.
        category = if (args.ancestorCodes.isBlank()) {
            CategoryProvider.findCategory(args.categoryCode, CategoryProvider.getCategories())
        }
        else {
            CategoryProvider.findCategoryWithAncestors(
                CategoryProvider.getCategories(),
                args.categoryCode,
                args.ancestorCodes
            ) ?: CategoryProvider.findCategory(args.categoryCode, CategoryProvider.getCategories())
        }

        // Setting value must happen on the main thread. When no category is found, title and
        // subCategories keep their previous values.
        notFound.value = category == null

        category?.let {
            title.value = it.name ?: ""

            subCategories.value = it.subCategoriesList ?: emptyList()
        }
    }
}
