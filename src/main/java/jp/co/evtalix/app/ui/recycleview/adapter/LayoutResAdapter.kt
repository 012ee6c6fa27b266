/*
 * Shows a fixed layout as header content: each holder is a HeaderViewHolder2 around a fresh
 * inflation of layoutResId. Binding is empty, so any item passed in has no effect.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LayoutResAdapter(val layoutResId: Int): BaseHeaderAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        return HeaderViewHolder2(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Any?) {
        // The inflated layout is static; nothing to bind.
    }

}
