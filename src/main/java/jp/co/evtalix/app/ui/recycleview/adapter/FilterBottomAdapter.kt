/*
 * Header adapter whose rows all inflate item_filter_bottom for every view type. Binding does
 * nothing, so each row shows the layout exactly as inflated.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder as AddAddressViewHolder

class FilterBottomAdapter :  BaseHeaderAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context) =
        AddAddressViewHolder(R.layout.item_filter_bottom, parent)

    /**
     * The item is ignored. The row has no data-driven content.
     */
    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, item: Any?) {}

}
