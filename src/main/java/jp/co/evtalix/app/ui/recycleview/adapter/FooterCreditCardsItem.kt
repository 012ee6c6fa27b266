package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.R

/**
 * The one-row footer under the saved cards, holding the add-card button. It always shows one row
 * of layoutRes, whatever items holds; clicks on its child views reach the listeners added with
 * addOnItemChildClickListener.
 */
class FooterCreditCardsItem(@LayoutRes val layoutRes: Int = R.layout.foot_credit_card_list) : BaseListAdapter() {

    override fun getItemCount(items: List<*>): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder =
        LayoutViewHolder(layoutRes, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // The layout is static; nothing to bind.
    }
}
