/*
 * Binds a list of strings to rows and marks the one row whose position equals selectedPosition
 * with a check mark and a tinted background. TypedListAdapter's onCreateViewHolder hook inflates
 * each row from SelectionItemBinding. Every bind works out the selected look again, so a new
 * selectedPosition shows only once the affected rows are rebound.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import jp.co.evtalix.app.ui.recycleview.adapter.TypedListAdapter
import jp.co.evtalix.app.R
import app.ui.binding.SelectionItemBinding

/**
 * 選択状態が管理できるリストを実装できるサンプルアダプタ
 */
class SelectableItemAdapter : TypedListAdapter<String, SelectableItemViewHolder>() {

    /**
     * Starts at 0, so the first row is drawn as selected until this is changed.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ) =
        SelectableItemViewHolder(
            SelectionItemBinding.inflate(
                LayoutInflater.from(context),
                parent
            )
        )

    override fun onBindItem(
        holder: SelectableItemViewHolder,
        position: Int,
        item: String?
    ) {
        val isSelected = selectedPosition == position
        holder.binding.checkMark.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.binding.rootLayout.setBackgroundColor(
            if (isSelected) {
                ContextCompat.getColor(holder.binding.rootLayout.context, R.color.c_fdf4f6)
            } else {
                Color.WHITE
            }
        )
        // A null item is shown as empty text.
        holder.binding.textView.text = item.orEmpty()
    }
}
