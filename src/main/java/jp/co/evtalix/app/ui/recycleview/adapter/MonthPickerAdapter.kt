/*
 * Draws full-width month header rows in a date-picker list. Each row is a single TextView showing
 * a month number followed by a localized month suffix. createViewHolder wraps the inflated
 * TextView in a TextPairBinding held by an OtherViewHolder. bind expects a MonthHeader whose info
 * is read as a date.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextPairBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.dialog.DialogBase
import jp.co.evtalix.app.ui.dialog.MonthHeader
import baseadapter.ItemDelegate
import org.joda.time.DateTime

class MonthPickerAdapter(val fragment: OptionItem) : ItemDelegate {
    override fun isFullSpan(): Boolean = true
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_date_picker_month, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        // The same TextView serves as both root and titleText.
        return TextPairBinding(textView, textView, 0).let {
            OtherViewHolder(it)
        }
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: DialogBase?) {
        val viewHolder = holder as OtherViewHolder
        (item as DialogBase?).let { header ->
            header as MonthHeader
            // The cast above throws if the item is null or not a MonthHeader. Pattern "M" gives
            // the month number with no leading zero, so March prints "3" followed by
            // R.string.month.
            header.info.let { date ->
                viewHolder.binding.titleText.text = DateTime(date).toString("M") +
                    fragment.hostContext().getString(R.string.month)
            }
        }
    }
}
