/*
 * Provides a fixed divider row for a header-style list. Each view holder is a LayoutViewHolder,
 * imported as AddAddressViewHolder, built on item_search_divider. Binding does nothing because the
 * row shows no data.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder as AddAddressViewHolder

class DividerAdapter : BaseHeaderAdapter() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutRes: Int, context: Context): RecyclerView.ViewHolder {
        return AddAddressViewHolder(R.layout.item_search_divider, viewGroup)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any?) {
    }
}
