/*
 * Shows pending deliveries as one collapsible card. onCreateViewHolder inflates
 * item_home_delivery_notice, checks four child views in a fixed order and wraps them in an
 * ExpandableViewHolder, failing with the first missing id. onBindViewHolder takes a list as its
 * data, writes the list's size into the title, makes the header row toggle expansion and hands the
 * whole list to a nested OrderInfoDelegate. Clicks in the nested rows go through a
 * CartEventHandler built from listener as it stands at bind time.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.home.MainMenuCallback

class DeliveryNoticeAdapter : BaseListAdapter() {
  var listener: MainMenuCallback? = null

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    dataPosition: Int,
    data: Any?
  ) {
    holder as ExpandableViewHolder
    data as List<Any?>?
    if (data != null) {
      // Copied once, so the nested click handler keeps the listener set at this bind; assigning
      // listener later affects only rows bound afterwards.
      val listener = this.listener
      // expanded is true only for a single pending delivery. With 2 or more, the card is bound
      // collapsed, and applyExpandedState then pushes that state to the views.
      holder.expanded = data.size == 1
      holder.applyExpandedState()
      holder.binding.run {
        (firstView as TextView).let { title ->
          title.text = title.context.getString(R.string.x_count_is_pending_delivery, data.size)
        }
        (thirdView as LinearLayout).setOnClickListener { holder.onClickExpand() }
        (secondView as RecyclerView).run {
          // A new layout manager and OrderInfoDelegate are made on every bind, so a recycled
          // holder never keeps the previous card's list or handler.
          layoutManager = LinearLayoutManager(context)
          adapter = OrderInfoDelegate().apply {
            attachClickHandler(CartEventHandler(listener, 15))
            submitList(data)
          }
        }
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    position: Int,
    context: Context
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_home_delivery_notice, parent, false)
    // Id of the child view checked last, reported when it is missing
    var missingId = R.id.arrow
    val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow)
    if (arrow != null) {
      missingId = R.id.deliveryNoticeTitle
      val deliveryNoticeTitle = ViewBindings.findChildViewById<LinearLayout>(view, R.id.deliveryNoticeTitle)
      if (deliveryNoticeTitle != null) {
        missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
          missingId = R.id.title
          val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
          if (title != null) {
            val layout = DeliveryFilterBinding(
              view as LinearLayout,
              arrow,
              deliveryNoticeTitle,
              recyclerView,
              title,
              3
            )
            return ExpandableViewHolder(layout)
          }
        }
      }
    }
    // Reached when any lookup returns null. missingId then holds the id tried last, e.g.
    // recyclerView when arrow and deliveryNoticeTitle were both found.
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId)
    )
  }

}
