/*
 * Handles item taps on the search root screen for two kinds of list, selected by clickType. With
 * type 0, a tapped category history entry opens either the submenu or the category screen,
 * depending on whether the category has subcategories. Any other type reads an icon pair whose
 * first value is a string resource id, and maps that id to a navigation action. Navigation always
 * goes through the fragment's NavController, so it must be called while the fragment is attached.
 */
package jp.co.evtalix.app.ui.search

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.local.SearchHistoryResult
import jp.co.evtalix.app.ui.recycleview.adapter.PairIconAdapter
import jp.co.evtalix.app.utils.SearchHistoryStore
import jp.co.evtalix.app.utils.SearchKeywordHolder
import kotlinx.coroutines.launch
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener as ItemClickListener

class SearchItemClickListener(private val fragment: SearchRootFragment,private val clickType: Int) : ItemClickListener {

    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when(clickType) {
            0->{
                // getOrNull returns null for a position outside the list, so a stale position is
                // ignored instead of crashing.
                val result = adapter.items.getOrNull(position) as SearchHistoryResult?
                // Kind 1 is a category history entry
                if (result != null && result.kind == 1) {
                    val category = result.category
                    if (category != null) {
                        // A leaf category is saved to search history and opens the submenu. A
                        // category with children opens the category screen, and nothing is saved.
                        if (category.subCategoriesList.isEmpty()) {
                            // The history save runs in the fragment's lifecycle scope, so
                            // navigation does not wait for it.
                            fragment.lifecycleScope.launch {
                                SearchHistoryStore.saveSearchHistory(
                                    kind = SearchKeywordHolder.CATEGORY.value,
                                    categoryCode = category.code
                                )
                            }
                            fragment.findNavController()
                                .navigate(ActionSearchRootToSubmenu(category.code))
                        } else {
                            fragment.findNavController().navigate(
                                ActionSearchRootToCategory(category.code)
                            )
                        }
                    }
                }
            }else->{
                // The cast assumes any non-zero clickType is used only with a PairIconAdapter.
                val result=(adapter as PairIconAdapter).items.getOrNull(position) as Pair<Int,Int>?

                when(result?.first){
                    R.string.category_limited_time_offer->{
                        fragment.findNavController().navigate(ActionSearchRootToDiscountedList())
                    }
                    R.string.discount->{
                        fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.actionSearchToYoridoriGraph))
                    }
                    R.string.coupon->{
                        fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_search_root_to_coupon_graph))
                    }
                    R.string.category_special_feature_article->{
                        fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_search_root_to_featured_articles))
                    }
                    R.string.category_promotion_campaigns->{
                        fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_search_root_to_campaign_list))
                    }
                }
            }
        }
    }
}
