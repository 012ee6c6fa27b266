/*
 * Routes taps and activity results on the search screen, with kind choosing the role. As an item
 * listener, kind 0 handles suggestion rows: a keyword row starts a new search, a category row goes
 * to its submenu, and a product row opens product details, each first saving the choice in the
 * background. Any other kind handles product result rows like a product suggestion, except that it
 * does not hide the keyboard. As an activity-result callback, kind 1 applies a returned search
 * input and any other kind refreshes the delivery period.
 */
package jp.co.evtalix.app.ui.search

import android.app.Activity
import android.os.Build
import android.view.Gravity
import android.view.View
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.google.protobuf.ByteString
import jp.co.evtalix.app.databinding.FragmentSearchBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.isSameSearchInput
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.SearchHistoryResult
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.launch

class SearchResultHandler(
    private val fragment: SearchFragment,
    private val kind: Int
) : BaseListAdapter.OnItemClickListener, ActivityResultCallback<ActivityResult> {

    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when (kind) {
            //カテゴリーサジェスト
            0 -> {
                // Suggestion rows are SearchHistoryResult values whose kind follows the order
                // keywordSearch builds: 0 for the keyword, 1 for a category, 2 for a product. Any
                // other kind does nothing.
                val item = adapter.items.getOrNull(position) as SearchHistoryResult? ?: return
                when (item.kind) {
                    0 -> {
                        // A keyword row without a keyword returns before anything is saved, logged
                        // or changed.
                        val keyword = item.keyword ?: return

                        fragment.lifecycleScope.launch {
                            // roomにキーワードを保存
                            saveKeyword(keyword)
                        }

                        // analytics 送信
                        AnalyticsLogger.logSearch(keyword)

                        // 検索ワードセット
                        val binding = fragment.binding as FragmentSearchBinding? ?: return
                        // The query goes into the view model before the field text is set, so both
                        // show the same keyword.
                        fragment.searchViewModel.setQuery(keyword)
                        binding.searchEditText.setText(keyword)

                        // 検索開始
                        fragment.searchViewModel.isFirstLoad.value = false
                        fragment.hideKeyboard()
                        // Paging is reset and the list scrolled to the top before viewState
                        // switches to results.
                        fragment.searchViewModel.resetPaging(false)
                        binding.searchResult.scrollToPosition(0)

                        // A blank keyword still updates the field and paging, but leaves viewState
                        // as it was.
                        if (keyword.isNotBlank()) {
                            fragment.searchViewModel.viewState.value = SearchViewModel3.VIEW_RESULTS
                        }
                    }

                    1 -> {
                        // A category row without a category is skipped before the save.
                        val category = item.category ?: return

                        fragment.lifecycleScope.launch {
                            // roomにカテゴリーコードを保存
                            saveCategoryCode(category)
                        }

                        fragment.hideKeyboard()
                        // A category row navigates by its code alone and starts no search.
                        val action = ActionSearchToSubmenu(category.code)
                        fragment.findNavController().navigate(action)
                    }

                    2 -> {
                        val product = item.product ?: return

                        fragment.lifecycleScope.launch {
                            // roomに商品コードを保存
                            saveProductCode(product)
                        }

                        fragment.hideKeyboard()

                        // analytics 送信
                        AnalyticsLogger.logSelectItem(
                            "search", "検索結果", product,
                            "search", "検索結果"
                        )

                        // The product goes to the detail screen as a protobuf ByteString.
                        val action = ActionSearchToProductDetail(product.toByteString())
                        fragment.findNavController().navigate(action)
                    }
                }
            }

            //商品結果
            else -> {
                // Result rows hold Cat.Product directly, unlike suggestion rows, which wrap their
                // content in SearchHistoryResult.
                val product = adapter.items.getOrNull(position) as Cat.Product? ?: return
                fragment.lifecycleScope.launch {
                    // roomに商品コードを保存
                    saveProductCode(product)
                }

                // analytics 送信
                AnalyticsLogger.logSelectItem(
                    "search", "検索結果", product,
                    "search", "検索結果"
                )
                val action = ActionSearchToProductDetail(product.toByteString())
                fragment.findNavController().navigate(action)

            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            //検索結果に戻って、条件処理
            1 -> {
                // Only a RESULT_OK result with a data intent is handled, so any other result
                // leaves the search as it was.
                if (result.resultCode == Activity.RESULT_OK) {
                    val returnIntent = result.data ?: return
                    val searchInputBytes: ByteString? =
                        if (Build.VERSION.SDK_INT >= 33) {
                            returnIntent.getSerializableExtra("search_input", ByteString::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            returnIntent.getSerializableExtra("search_input") as? ByteString
                        }

                    if (searchInputBytes != null) {
                        // The returned bytes are parsed into a SearchInput builder, and
                        // setSearchInput receives that builder below.
                        val searchData = Cat.SearchInput.parseFrom(searchInputBytes).toBuilder()
                        val current = fragment.searchViewModel.searchInput
                        // When isSameSearchInput returns true for the current and returned inputs,
                        // a snackbar shows the filtering-conditions message. The returned input is
                        // applied in both cases.
                        if (current.isSameSearchInput(searchData)) {
                            val binding = fragment.binding as FragmentSearchBinding
                            val bottomMargin = //下から
                                UiHelpers.dpToPx(binding.root, "getRoot(...)", 70f, "<this>").toInt()
                            val context = fragment.context
                            var snackbar: Snackbar? = null
                            if (context != null) {
                                // The snackbar is made with empty text because its content comes
                                // from the inflated toast layout.
                                snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT)
                                    .apply {
                                        val binding = UiHelpers.inflateToast(this, "make(...)", binding.root, "inflate(...)")
                                        UiHelpers.setImageWithVisibility(
                                                binding.icon, "icon", 0,
                                                R.drawable.ic_filter_config_white
                                            )
                                        binding.message.text = context.getText(R.string.filtering_conditions_changed)
                                        binding.revoke.visibility = View.GONE
                                        // WRAP_CONTENT width makes the bar size to its content
                                        // instead of spanning the parent.
                                        if (this.view.layoutParams is ViewGroup.MarginLayoutParams) {
                                            (this.view.layoutParams as ViewGroup.MarginLayoutParams).width =
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                        }
                                        // 親レイアウトのパラメータを取得
                                        val parentParams = this.view.layoutParams
                                        // Gravity is set separately for each supported parent
                                        // LayoutParams type, and any other type keeps its default
                                        // placement.
                                        when (parentParams) {
                                            is FrameLayout.LayoutParams -> parentParams.gravity =
                                                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

                                            is CoordinatorLayout.LayoutParams -> parentParams.gravity =
                                                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

                                            is LinearLayout.LayoutParams -> parentParams.gravity =
                                                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                        }
                                        // margin を再設定
                                        (parentParams as? ViewGroup.MarginLayoutParams)?.apply {
                                            // This applies the 70 dp offset computed before the
                                            // snackbar was built.
                                            this.bottomMargin = bottomMargin
                                        }
                                        // Assigning layoutParams back makes the view apply the new
                                        // gravity, width and margin.
                                        this.view.layoutParams = parentParams

                                        // 背景を設定
                                        binding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                        // The snackbar's own background and padding are cleared,
                                        // so only the inflated layout's background shows.
                                        this.view.background = null
                                        // パディングを設定
                                        this.view.setPadding(0, 0, 0, 0)
                                        // 親が FrameLayout の場合のみ addView
                                        if (view is FrameLayout) {
                                            (view as? FrameLayout)?.addView(binding.rootLayout, 0)
                                        }
                                    }
                                // The snackbar is shown only when the fragment still had a
                                // context.
                                snackbar.show()
                            }
                            // bindSnackbarLifecycle gets the fragment lifecycle and the snackbar,
                            // which is null when there was no context.
                            UiHelpers.bindSnackbarLifecycle(fragment.lifecycle, "<get-lifecycle>(...)", snackbar, fragment.lifecycle)
                        }

                        // The returned input is applied after the snackbar step, and the list goes
                        // back to the top.
                        fragment.searchViewModel.setSearchInput(searchData)
                        val binding = fragment.binding as FragmentSearchBinding
                        binding.searchResult.scrollToPosition(0)
                    }
                }
            }

            //配送日時
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // The delivery period comes from UserAddrProvider.selectedSlot, not from the
                    // result intent. The text is refreshed only after the view model has been
                    // updated.
                    val selected = UserAddrProvider.selectedSlot
                    fragment.searchViewModel.updateDeliveryPeriod(selected)
                    fragment.updateDeliveryTimeText()
                }
            }
        }
    }

}
