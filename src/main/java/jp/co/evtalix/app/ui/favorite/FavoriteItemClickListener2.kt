/*
 * Click handler shared by product favorite buttons on several screens and by rows of the
 * multilevel address list, with mode picking the branch in onClick. The product constructor stores
 * the fragment, product and adapter. The address constructor fixes mode to 3 and stores the item,
 * adapter and card binding, so source, target and extra change meaning with mode. Product clicks
 * ask the matching fragment's favorite view model to add the product code and pass a follow-up
 * action bound to the adapter and position. Address clicks either expand or collapse a group or
 * forward the item to the adapter's child listener.
 */
package jp.co.evtalix.app.ui.favorite

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardLayoutBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.home.ProductsListFragment
import jp.co.evtalix.app.ui.home.SubMenuFragment
import jp.co.evtalix.app.ui.order.SlotOrderUpdater
import jp.co.evtalix.app.ui.recycleview.adapter.ExpandAnimatorUpdateListener
import jp.co.evtalix.app.ui.recycleview.adapter.MultilevelAddressAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter
import jp.co.evtalix.app.ui.search.DiscountedFragment
import jp.co.evtalix.app.ui.search.SearchFragment
import jp.co.evtalix.app.ui.yoridori.YoridoriDetailFragment
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

class FavoriteItemClickListener2 : View.OnClickListener {
    val mode: Int
    val source: Any
    val target: Any
    val extra: Any
    val position: Int

    /**
     * mode must match the fragment type: 0 is FavoriteFragment, 1 ProductsListFragment, 2
     * SubMenuFragment, 4 DiscountedFragment with a ProductListAdapter, 5 SearchFragment, and any
     * other value YoridoriDetailFragment. Mode 3 belongs to the address constructor, and a
     * mismatch fails with a cast error only when the view is clicked.
     */
    constructor(fragment: BaseBindingFragment<*>, product: Cat.Product, adapter: BaseListAdapter, position: Int, mode: Int) {
        this.mode = mode
        this.source = fragment
        this.target = product
        this.extra = adapter
        this.position = position
    }

    constructor(addressItem: AddressItem, adapter: MultilevelAddressAdapter, position: Int, binding: CardLayoutBinding) {
        this.mode = 3
        this.source = addressItem
        this.target = adapter
        this.position = position
        this.extra = binding
    }

    override fun onClick(view: View) {
        // targetHeight stays 0 unless a group is being expanded, so 0 serves as both the collapse
        // target and the expand start height.
        var targetHeight = 0
        val pos = this.position
        when (this.mode) {
            0 -> {
                (this.source as FavoriteFragment).viewModel.addFavorite((this.target as Cat.Product).code, NotifyItemChangedAction((this.extra as BaseListAdapter), pos, 0))
            }
            1 -> {
                (this.source as ProductsListFragment).favoriteViewModel.addFavorite((this.target as Cat.Product).code, NotifyItemChangedAction((this.extra as BaseListAdapter), pos, 5))
            }
            2 -> {
                (this.source as SubMenuFragment).favoriteViewModel.addFavorite((this.target as Cat.Product).code, NotifyItemChangedAction((this.extra as BaseListAdapter), pos, 6))
            }
            3 -> {
                val addressItem = this.source as AddressItem
                if (addressItem.isExpandable) {
                    // Toggle the group's expanded state and animate the arrow and child list
                    val adapter = this.target as MultilevelAddressAdapter
                    val toggledItem: AddressItem = this.source as AddressItem
                    // The stored checked state is the current expansion state; the new state is
                    // its inverse and is saved under the item's name.
                    val wasExpanded: Boolean = adapter.viewModel.isAddressChecked(toggledItem)
                    val expanded: Boolean = (if (!wasExpanded) {
                        1
                    } else {
                        targetHeight
                    }) != 0
                    adapter.viewModel.checkedAddresses.put(toggledItem.name, expanded)
                    // The separator is shown while expanded, but only for items that end a group
                    // or sit at the adapter's last position.
                    if (toggledItem.separateGroup || pos == adapter.items.size - 1) {
                        (this.extra as CardLayoutBinding).separatorView.visibility = if (!wasExpanded) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                    if (!wasExpanded) {
                        // A single-value ofFloat animates from the icon's current rotation to -90
                        // when opening and to 90 when closing, over 200 ms.
                        ObjectAnimator.ofFloat(((this.extra as CardLayoutBinding).iconView as ImageView), "rotation", -90.0f).run {
                            duration = 200
                            start()
                        }
                    } else {
                        ObjectAnimator.ofFloat(((this.extra as CardLayoutBinding).iconView as ImageView), "rotation", 90.0f).run {
                            duration = 200
                            start()
                        }
                    }
                    val childRecyclerView: RecyclerView = (this.extra as CardLayoutBinding).contentView as RecyclerView
                    val startHeight: Int = (if (!wasExpanded) {
                        targetHeight
                    } else {
                        childRecyclerView.measuredHeight
                    })
                    // To expand, the list is set to height 0, made visible and measured at the
                    // parent's exact width with unbounded height to find its full content height.
                    // For example, content measuring 480 px animates from 0 to 480 on expand, and
                    // from the current 480 back to 0 on collapse.
                    if (!wasExpanded) {
                        childRecyclerView.layoutParams.height = targetHeight
                        childRecyclerView.visibility = View.VISIBLE
                        childRecyclerView.measure(View.MeasureSpec.makeMeasureSpec((childRecyclerView.parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        targetHeight = childRecyclerView.measuredHeight
                    }
                    ValueAnimator.ofInt(startHeight, targetHeight).run {
                        addUpdateListener(ExpandAnimatorUpdateListener(childRecyclerView, expanded, targetHeight))
                        duration = 200
                        start()
                    }
                } else {
                    // Leaf items are passed to childClickListener when one is set; otherwise the
                    // click is ignored.
                    val onItemClick = (this.target as MultilevelAddressAdapter).childClickListener
                    if (onItemClick != null) {
                        onItemClick.invoke(addressItem)
                    }
                }
            }
            4 -> {
                (this.source as DiscountedFragment).favoriteViewModel.addFavorite((this.target as Cat.Product).code, { SlotOrderUpdater((this.extra as ProductListAdapter), pos, 1).invoke() })
            }
            5 -> {
                (this.source as SearchFragment).favoriteViewModel.addFavorite((this.target as Cat.Product).code, NotifyItemChangedAction((this.extra as BaseListAdapter), pos, 7))
            }
            else -> {
                (this.source as YoridoriDetailFragment).favoriteViewModel.addFavorite((this.target as Cat.Product).code, NotifyItemChangedAction((this.extra as BaseListAdapter), pos, 8))
            }
        }
    }
}
