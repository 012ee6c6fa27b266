/*
 * Supplies a RecyclerView header row that inflates the add-address button layout. Binding does
 * nothing because the row shows no item data.
 */
package jp.co.evtalix.app.ui.mine

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.BaseHeaderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder

class AddAddressViewType : BaseHeaderAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): LayoutViewHolder =
        LayoutViewHolder(R.layout.btn_add_address, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {}
}
