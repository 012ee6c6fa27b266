/*
 * Drives a search of discounted items: a search-input builder fixed to discounted, loose-price
 * matching is exposed through getSearchInput, and setSearchInput or resetPaging restarts paging
 * and loads results on the IO dispatcher through LoadSearchResultsContinuation. applyArgs resolves
 * the category from navigation arguments, posts its name and subcategories, then reads banner JSON
 * from remote config and keeps the banners for the user's selected area.
 */
package jp.co.evtalix.app.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.countActiveFilters
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Common
import jp.co.evtalix.app.model.rc.LimitedSalesScreenBanner
import jp.co.evtalix.app.utils.LimitedSalesBannerListTypeToken
import jp.co.evtalix.app.utils.RemoteConfigHelper
import jp.co.evtalix.app.utils.ValueTrackingLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiscountedViewModel: BaseSearchViewModel(false) {
    /**
     * Outside code can read this builder but can replace it only through setSearchInput.
     */
    public var searchInput2: Cat.SearchInput.Builder = Cat.SearchInput.newBuilder().apply {
        isDiscounted = true
        priceCaseLooseType = Cat.SearchInput.PriceCaseLooseType.PRICE_CASE_LOOSE_TYPE_LOOSE
    }
        private set

    val subCategories = MutableLiveData<List<Cat.Category>>()
    val categoryName = MutableLiveData<String>()
    val isLoading = ValueTrackingLiveData<Boolean>()
    var selectedCategory: Cat.Category? = null
    // Whether another page follows the last one loaded; null until the first load.
    val hasNextPage = MutableLiveData<Boolean?>(null)


    override fun getSearchInput(): Cat.SearchInput.Builder {
        return searchInput2
    }

    override fun resetPaging(isDeepLink: Boolean) {
        super.resetPaging(isDeepLink)
        // The selected category code is copied in before each load, so a category resolved in
        // applyArgs applies to every reload.
        selectedCategory?.code?.let {
            searchInput2.categoryCode = it
        }

        viewModelScope.launch(Dispatchers.IO) {
            LoadSearchResultsContinuation(this@DiscountedViewModel, isDeepLink).load()
        }
    }

    override fun setSearchInput(value: Cat.SearchInput.Builder) {
        // Forcing isDiscounted keeps the discount filter on any builder passed in.
        value.isDiscounted = true
        applyDeliveryTime(isRefreshing.value ?: false)
        searchInput2 = value
        resultList.postValue(value.countActiveFilters(false))
        resetPaging(false)
    }

    var filteredBanners: ArrayList<LimitedSalesScreenBanner>? = null

    fun applyArgs(args: DiscountedFragmentArgs) {
        val categoryCode = args.categoryCode
        // An empty category code means no category is chosen, so the top-level categories are
        // listed and loading ends.
        if (categoryCode.isEmpty()) {
            subCategories.postValue(CategoryProvider.getCategories())
            isLoading.setValue(false)
        } else {
            val category = CategoryProvider.findCategoryWithAncestors(
                CategoryProvider.getCategories(),
                categoryCode,
                args.ancestorCodes
            )
            selectedCategory = category
            // isLoading stays true when the lookup fails, and the early return skips the filter
            // count and banners, leaving filteredBanners unchanged.
            isLoading.setValue(category == null)
            if (category == null) return
            categoryName.postValue(category.name ?: "")
            subCategories.postValue(category.subCategoriesList ?: emptyList())
        }
        resultList.postValue(searchInput2.countActiveFilters(false))
        val listStr = RemoteConfigHelper.remoteConfig
            ?.getString("time_limited_sales_screen_banners")
        // A missing or blank config value, or JSON that fails to parse, gives an empty banner
        // list.
        val list = if (listStr.isNullOrBlank()) {
            emptyList()
        } else {
            try {
                TheApp.getInstance().gson.fromJson<List<LimitedSalesScreenBanner>>(
                    listStr,
                    LimitedSalesBannerListTypeToken().type
                )
            } catch (e: Exception) {
                emptyList()
            }
        }
        // Banners without an image URL or deep link are dropped; next, a banner with null regions
        // matches no area, and region numbers Common.Area.forNumber does not know are ignored.
        val validList = list.filter {
            !it.imageUrl.isNullOrBlank()
                    && !it.deepLink.isNullOrBlank()
        }
        // Keep only banners whose region list includes the user's selected area
        filteredBanners = validList.filter { it.regions?.map { region ->
            Common.Area.forNumber(region.toInt())
        }?.filterNotNull().orEmpty().contains(UserAddrProvider.selectedAreaCode) }.toCollection(
            ArrayList()
        )
    }
}
