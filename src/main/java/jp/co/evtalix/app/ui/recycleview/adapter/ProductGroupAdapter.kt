/*
 * Shows one group title string per row in an item_prodcts_group_title TextView, and logs an
 * item-list view for products whenever a row attaches.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.SingleTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.utils.AnalyticsLogger

import jp.co.evtalix.app.model.proto.Cat

class ProductGroupAdapter : BaseListAdapter() {
  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    dataPosition: Int,
    data: Any?
  ) {
    holder as GroupTitleViewHolder
    data as String?
    if (data != null) {
      holder.binding.rootView.text = data
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    position: Int,
    context: Context
  ): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_prodcts_group_title, parent, false)
    if (view == null) {
      throw NullPointerException("rootView")
    }
    // The inflated root must itself be a TextView; it becomes the binding's rootView that bind
    // writes to.
    val layout = SingleTextBinding(view as TextView, 1)
    return GroupTitleViewHolder(layout)
  }

  /**
   * Passed unchanged to the logger on each attach, including when it is still null.
   */
  var products: List<Cat.Product>? = null
  /**
   * Runs on every attach, so scrolling a row back into view logs again. currentList must be
   * non-empty with a String as its first item, which is sent as the list name.
   */
  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    super.onViewAttachedToWindow(holder)
    AnalyticsLogger.logViewItemList(
      "top",
      "トップページ",
      products,
      "top",
      currentList.first() as String
    )
  }
}
