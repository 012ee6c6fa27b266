/*
 * Shows a list of categories chosen by navigation arguments. If multiCategoryCodes is present, the
 * list holds the categories those codes resolve to. Otherwise one category is looked up and its
 * subcategories are listed. The list is posted to the view model's categoryLiveData, and the
 * observer set in initViews hands each value to the adapter. Screen-view logging on resume depends
 * on whether the screen was opened from the filter.
 */
package jp.co.evtalix.app.ui.search

import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.evtalix.app.databinding.FragmentCategorySelectBinding
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.utils.AnalyticsLogger

class CategorySelectFragment : BaseBindingFragment<FragmentCategorySelectBinding>() {

  val args by navArgs<CategorySelectFragmentArgs>()

  val viewModel by viewModels<SearchViewModel>()

  /**
   * Lazy, so the navigation arguments are read on first use.
   */
  val categoryAdapter by lazy { CategoryAdapter(args.fromFilter) }

  override val bindingInflater get() = FragmentCategorySelectBinding::inflate

  override fun initViews() {
    viewModel.categoryLiveData.observe(viewLifecycleOwner, this::sendEvent)
  }

  /**
   * This is an unchecked cast: the LiveData carries either the resolved category list or a
   * subCategoriesList.
   */
  private fun sendEvent(categories: Any?) {
    categoryAdapter.submitList(categories as List<Any?>?)
  }

  override fun onBindingCreated(view: View, binding: FragmentCategorySelectBinding) {
    with(binding) {
      val multiCategoryCodes = args.multiCategoryCodes
      if (multiCategoryCodes != null) {
        val selectedCategories =
          multiCategoryCodes.mapNotNull { CategoryProvider.findCategory(it, CategoryProvider.getCategories()) }
        viewModel.categoryLiveData.postValue(selectedCategories)
      } else {
        // The ancestor-aware lookup is tried first, with a plain code lookup as the fallback.
        val category = CategoryProvider.findCategoryWithAncestors(
          CategoryProvider.getCategories(), args.categoryCode, args.ancestorCodes
        ) ?: CategoryProvider.findCategory(args.categoryCode, CategoryProvider.getCategories())

        viewModel.selectedCategory = category

        viewModel.categoryLiveData.postValue(category?.subCategoriesList)
      }

      // The multi-code path does not assign selectedCategory here, so the title falls back to the
      // generic label unless the view model already holds one.
      titleBar.title = viewModel.selectedCategory?.name ?: getString(R.string.category)

      titleBar.setOnLeftClick { findNavController().navigateUp() }
      with(recyclerView) {
        layoutManager = LinearLayoutManager(context)
        adapter = categoryAdapter
        addItemDecoration(ItemSpacingDecoration(8.dpToPx().toInt()))
      }
      AdapterClickBinder.bindItemClick(categoryAdapter, CartEventHandler(this@CategorySelectFragment, 19))

      // postValue delivers on the main thread later, so the observed list replaces this direct
      // submission once it arrives.
      categoryAdapter.submitList(viewModel.selectedCategory?.subCategoriesList.orEmpty())
    }
  }

  override fun onResume() {
    super.onResume()
    // When opened from the filter, a fixed screen name is logged and the category-name logging is
    // skipped.
    if (args.fromFilter) {
      AnalyticsLogger.logScreenView("カテゴリ", "search")
      return
    }
    // A blank name is logged when no category is selected.
    AnalyticsLogger.logScreenView(viewModel.selectedCategory?.name ?: "", "search")
  }
}
