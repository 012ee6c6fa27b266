/*
 * Lists choice values and marks the one equal to selectedValue with a tinted background and a
 * visible check mark. A row's label comes from labelProvider when it yields a String, and from
 * toString() otherwise.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectionItemBinding
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.MultiActionFunction

class SelectorAdapter: BaseListAdapter() {
    var labelProvider: MultiActionFunction ? = null
    var selectedValue: Any? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {

        val binding = SelectionItemBinding.inflate(
            LayoutInflater.from(context),
            parent
        )
        return SelectorItemViewHolder(this,parent,binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: Any?
    ) {
        val vh = holder as SelectorItemViewHolder
        // A null item skips binding entirely, so the row's views are not updated.
        if (data != null) {
            // The match uses equals, so an equal value counts as selected even when it is a
            // different instance.
            val selected = data == selectedValue
            val binding = vh.binding
            binding.rootLayout.setBackgroundColor(
                if (selected)
                    ContextCompat.getColor(binding.rootLayout.context, R.color.c_fdf4f6)
                else Color.WHITE
            )
            // INVISIBLE rather than GONE keeps the check mark's space, so labels stay aligned
            // whether a row is selected or not.
            binding.checkMark.visibility = if(selected) View.VISIBLE else View.INVISIBLE
            // A non-String, non-null provider result makes the cast throw; a null result falls
            // back to data.toString().
            val label =  (vh.adapter.labelProvider?.invoke(data) as String?) ?: data.toString()
            binding.textView.text = label
        }
    }
}
