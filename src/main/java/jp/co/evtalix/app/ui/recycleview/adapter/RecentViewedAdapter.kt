/*
 * Shows a recently viewed products carousel inside one row. Bind takes a product list, sets the
 * label, and gives the row's RecyclerView a horizontal ProductCarouselAdapter fed with that list.
 * Carousel callbacks build an OrderActionHandler sharing a per-bind Ref.IntRef and the holder.
 * Item clicks go through a CartEventHandler built from listener at bind time. Attaching a row logs
 * the first list in currentList as a cart item-list view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding.HeadCategoriesBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.cart.CartActionHandler
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.utils.AnalyticsLogger

import kotlin.jvm.internal.Ref

class RecentViewedAdapter : BaseListAdapter() {

  /**
   * Read at each bind; later changes reach only rows bound afterwards.
   */
  var listener: CartActionHandler? = null
  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    dataPosition: Int,
    data: Any?
  ) {
    holder as RecentViewHolder
    data as List<Any?>?
    if (data != null) {
      val listener = this.listener
      // A fresh IntRef is made per bind. Every OrderActionHandler the lambda builds for this bind
      // shares it, while handlers from earlier binds keep their own.
      val chipId = Ref.IntRef()
      holder.binding.run {
        label.text = getResourceString(R.string.recent_view)
        // A new OrderActionHandler is built for each callback and invoked at once with the
        // callback's argument.
        val adapter: BaseListAdapter = ProductCarouselAdapter {
          OrderActionHandler(6, chipId, holder)(it) }

        val navbar = recyclerView
        navbar.adapter = adapter
        navbar.layoutManager = LinearLayoutManager(
          navbar.context, LinearLayoutManager.HORIZONTAL, false
        )
        // Added only while the list has no decoration. The first bind sees 0 and adds it; a rebind
        // of the recycled holder sees 1 and skips, so the spacing never stacks.
        if (navbar.itemDecorationCount < 1)
          navbar.addItemDecoration(SlotSpacingDecoration(UiHelpers.toDimension(16, "<this>").toInt(), 0, 0, 6))
        adapter.submitList(data)
        adapter.onItemClickListener = CartEventHandler(listener, 11)
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    position: Int,
    context: Context
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_cart_recent_view, parent, false)
    // Id of the child view checked last, reported when it is missing
    var missingId = R.id.divider
    if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
      missingId = R.id.recyclerView
      val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
      if (recyclerView != null) {
        missingId = R.id.title
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
        if (title != null) {
          // The divider is only checked for presence and is not kept in the binding.
          val binding = HeadCategoriesBinding(view as ConstraintLayout, recyclerView, title, 1)
          return RecentViewHolder(binding)
        }
      }
    }
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }

  /**
   * Logs on every attach. An empty currentList passes null as the product list, and a first item
   * that is not a List throws ClassCastException.
   */
  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    AnalyticsLogger.logViewItemList(
      "cart",
      "カート",
      currentList.firstOrNull() as List<Cat.Product>?,
      "cart",
      "閲覧履歴"
    )
  }


}
