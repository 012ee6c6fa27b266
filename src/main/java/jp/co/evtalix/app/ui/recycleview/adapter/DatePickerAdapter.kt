package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.ui.dialog.DayCell
import jp.co.evtalix.app.ui.dialog.DialogBase
import jp.co.evtalix.app.ui.dialog.MonthHeader

/**
 * Calendar of the delivery date picker. Month headers (view type 1, one full row) are drawn by
 * MonthPickerAdapter and day cells (view type 0) by DatePickerDayAdapter, which reads the range,
 * the selected date and the holidays kept here. All dates are "yyyy-MM-dd" strings.
 */
class DatePickerAdapter : BaseListAdapter() {
    var minDate: String = ""
    var maxDate: String = ""
    var selectedDate: String = ""

    /**
     * Dates that cannot be picked; null when there are none.
     */
    var holidays: List<String>? = null

    private val monthDelegate = MonthPickerAdapter(this)
    private val dayDelegate = DatePickerDayAdapter(this)

    fun hostContext(): Context = context

    fun setDateRange(startAt: String, endAt: String) {
        minDate = startAt
        maxDate = endAt
    }

    fun setCode(selected: String) {
        selectedDate = selected
    }

    fun setTags(invalidDates: Array<String>?) {
        holidays = invalidDates?.toList()
    }

    /**
     * The callback gets this adapter, the clicked row and its item (a MonthHeader or a DayCell).
     */
    fun setOnClickCallback(callback: (DatePickerAdapter, View, DialogBase?) -> Unit) {
        onItemClickListener = OnItemClickListener { _, view, position ->
            callback(this, view, items.getOrNull(position) as DialogBase?)
        }
    }

    override fun getItemViewType(position: Int, list: List<*>): Int =
        if (list.getOrNull(position) is MonthHeader) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder =
        if (viewType == 1) monthDelegate.createViewHolder(context, parent)
        else dayDelegate.createViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        if (item is DayCell) dayDelegate.bind(holder, item) else monthDelegate.bind(holder, item)
    }
}
