/*
 * Renders a tree of addresses as nested lists. Each expandable row hosts its own RecyclerView
 * driven by a new MultilevelAddressAdapter, which shares the same view model and receives only
 * that item's children, so deeper levels repeat the same bind. Whether a row's children show, and
 * whether some dividers show, depends on viewModel.isAddressChecked. Each child adapter is given a
 * click listener that dispatches back through its parent adapter. A tap on a row's name area goes
 * to a FavoriteItemClickListener2 built with the item, this adapter, the position and the binding.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.ui.auth.AddressCheckViewModel
import jp.co.evtalix.app.ui.favorite.FavoriteItemClickListener2
import app.ui.binding.CardLayoutBinding

/**
 * The same viewModel is passed to every nested adapter, so the checked state is read from one
 * place at all levels.
 */
class MultilevelAddressAdapter(val viewModel: AddressCheckViewModel) : TypedListAdapter<AddressItem, MultilevelAddressViewHolder>() {
    // リスナーを保持する変数
    internal var childClickListener: ((AddressItem) -> Any?)? = null

    /**
     * For a null item no view is touched. A non-null item also gets a fresh click listener on
     * nameArrow built from the current position, so stale positions from recycling are replaced.
     */
    override fun onBindItem(vh: MultilevelAddressViewHolder, position: Int, item: AddressItem?) {
        with(vh.binding) {
            val name = titleText
            val marginTop = footerView
            val divider = separatorView
            val arrow = iconView
            // contentView must be a RecyclerView, or the cast throws ClassCastException.
            val childRecyclerView = contentView as RecyclerView
            val nameArrow = actionView
            item?.let { addressItem ->
                // 1. テキスト設定
                name.text = addressItem.name
                // The top margin view appears only for items that start a separate group.
                marginTop.isVisible = addressItem.separateGroup
                // An item with separateGroup true and hasDivider false shows the divider only
                // while it is checked. Any item with hasDivider true always shows it.
                divider.isVisible = addressItem.hasDivider || (addressItem.separateGroup && viewModel.isAddressChecked(addressItem))

                // 2. 子要素の開閉状態を制御
                if (addressItem.isExpandable) {
                    // 3. 展開状態のアイコン表示制御
                    arrow.rotation = 90f
                    // An expandable but unchecked row stays collapsed. Its child adapter is still
                    // rebuilt below.
                    childRecyclerView.isVisible = viewModel.isAddressChecked(addressItem)


                    // 4. 子要素のセットアップ
                    val adapter = MultilevelAddressAdapter(viewModel)
                    // A new layout manager and adapter are set on every bind. The child list is
                    // therefore rebuilt from addressItem.children each time the row is bound.
                    childRecyclerView.layoutManager = LinearLayoutManager(childRecyclerView.context)
                    repeat(childRecyclerView.itemDecorationCount) {
                        childRecyclerView.removeItemDecorationAt(it)
                    }
                    childRecyclerView.addItemDecoration(ItemSpacingDecoration(0))
                    childRecyclerView.adapter = adapter
                    adapter.submitList(addressItem.children)
                    // The listener is set after submitList. It dispatches through this parent
                    // adapter, not the child.
                    adapter.setChildClickListener(UiEventDispatcher(this@MultilevelAddressAdapter, 24))

                } else {
                    // Resetting both views matters because a recycled row may previously have
                    // shown an expanded item.
                    arrow.rotation = 0f
                    childRecyclerView.isGone = true
                }
                // 6. リスナー設定
                nameArrow.setOnClickListener(FavoriteItemClickListener2(
                    addressItem,
                    this@MultilevelAddressAdapter,
                    position,
                    this))

            }
        }
    }

    /**
     * Checks arrow, childRecyclerView, divider, marginTop, name and nameArrow in that order, and
     * missingId names the first child that is absent. The root must be a LinearLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): MultilevelAddressViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_multilevel_address, parent, false)
        var missingId = R.id.arrow
        val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow)
        if (arrow != null) {
            missingId = R.id.childRecyclerView
            val childRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.childRecyclerView)
            if (childRecyclerView != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                if (divider != null) {
                    missingId = R.id.marginTop
                    val marginTop = ViewBindings.findChildViewById<View>(view, R.id.marginTop)
                    if (marginTop != null) {
                        missingId = R.id.name
                        val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                        if (name != null) {
                            missingId = R.id.nameArrow
                            val nameArrow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.nameArrow)
                            if (nameArrow != null) {
                                val rootLayout = view as LinearLayout
                                val binding = CardLayoutBinding(rootLayout, arrow, childRecyclerView, divider, marginTop, name, nameArrow)
                                return MultilevelAddressViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A later call replaces the listener. Parents set it on each nested adapter they create.
     */
    fun setChildClickListener(listener: (AddressItem) -> Any?) {
        childClickListener = listener
    }

}
