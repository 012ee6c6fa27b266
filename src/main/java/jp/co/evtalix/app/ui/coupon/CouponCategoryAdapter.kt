/*
 * Shows coupon menu categories as rows with a name label, and reports the category of a tapped row
 * back to the owning coupon list fragment.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.proto.Coup

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder as AddAddressViewHolder

class CouponCategoryAdapter(private val fragment: CouponListFragment) : BaseListAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?){
        // The cast holds because every holder comes from onCreateViewHolder below.
        holder as AddAddressViewHolder
        // A null item leaves the label empty, and a tap on that row then passes null to
        // updateCategory.
        val category = item as Coup.CouponMenu.Category?
        holder.findView<TextView>(R.id.tvCategoryName)
            .text = category?.name
        holder.itemView.setOnClickCallback {
                fragment.updateCategory(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder = AddAddressViewHolder(R.layout.item_coupon_category, parent)
}
