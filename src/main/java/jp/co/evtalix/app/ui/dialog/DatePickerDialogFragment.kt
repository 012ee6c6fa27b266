/*
 * Bottom sheet that lays out every month from start_at to end_at as a calendar grid and reports
 * the tapped day. onBindView reads the arguments, then in a coroutine builds the month keys and a
 * flat list of MonthHeader and DayCell items off the main thread. Back on Main, it sizes the list,
 * passes the range, selection and invalid dates to the adapter and submits the items.
 * onDateSelected must be set before a tap; a day tap invokes it with that cell's date and
 * dismisses.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import jp.co.evtalix.app.databinding.DialogDeliveryDatePickerBinding
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.recycleview.adapter.OptionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class DatePickerDialogFragment : BaseBindingBottomSheetFragment<DialogDeliveryDatePickerBinding>() {
    val adapter by lazy { OptionItem() }
    var onDateSelected: ((selected: String) -> Unit)? = null
    override fun getBindingInflater() = DialogDeliveryDatePickerBinding::inflate

    override fun onBindView(view: View, binding: DialogDeliveryDatePickerBinding) {
        binding.b.setOnClickListener {
            dismiss()
        }

        // Seven columns, one per weekday from Monday to Sunday, which the padding below keeps
        // aligned.
        binding.c.layoutManager = GridLayoutManager(context, 7).apply {
            spanSizeLookup = FullRowSpanSizeLookup(this@DatePickerDialogFragment)
        }
        binding.c.adapter = adapter

        val startAt = arguments?.getString("start_at", "") ?: ""
        val endAt = arguments?.getString("end_at", "") ?: ""
        val invalidDates = arguments?.getStringArray("invalid_dates")
        val selectedDate = arguments?.getString("selected_date", "") ?: ""

        lifecycleScope.launch(Dispatchers.Main) {
            val months = withContext(Dispatchers.IO) {
                val list = mutableListOf<String>()
                // Both ends are moved to day 1 so the loop steps whole months. A start late in one
                // month and an end early in the month two later give three keys.
                var current = DateTime(startAt).withDayOfMonth(1)
                val last = DateTime(endAt).withDayOfMonth(1)

                // Inclusive of the last month. If end precedes start, the list is empty, nothing
                // is submitted beyond an empty list, and the height wraps content.
                while (current.isBefore(last) || current.isEqual(last)) {
                    list.add(current.toString("yyyy-MM"))
                    current = current.plusMonths(1)
                }

                list
            }

            val value = withContext(Dispatchers.IO) {
                val result = mutableListOf<DialogBase>()

                months.forEach { month ->
                    result.add(MonthHeader(month))

                    // Joda parses the "yyyy-MM" key as the first day of that month.
                    val dt = DateTime(month)
                    val days = mutableListOf<String>()

                    val firstDay = dt.withDayOfMonth(1)
                    val lastDay = dt.dayOfMonth().withMaximumValue()

                    // フォワードパディング（月曜開始、1=月曜〜7=日曜）
                    val firstDow = firstDay.dayOfWeek().get()
                    // Joda numbers Monday to Sunday as 1 to 7, so a month starting on Wednesday
                    // (3) gets two blank cells and one starting on Monday gets none.
                    for (i in 1 until firstDow) {
                        days.add("") // ダミー
                    }

                    // 本番日（1〜最終日）
                    var day = firstDay
                    while (!day.isAfter(lastDay)) {
                        days.add(day.toString("yyyy-MM-dd"))
                        day = day.plusDays(1)
                    }

                    // バックワードパディング（日曜終わりに揃える）
                    var lastDow = lastDay.dayOfWeek().get()
                    // The post-increment counts the remaining weekdays. A month ending on Friday
                    // (5) adds blanks for Saturday and Sunday, and one ending on Sunday adds none,
                    // so each month's cells fill complete rows of seven.
                    while (lastDow++ < 7) {
                        days.add("") // ダミー
                    }

                    days.forEach { result.add(DayCell(it)) }
                }

                result
            }

            // With more than one month the list is fixed at 500dp so it scrolls inside the sheet,
            // while a single month wraps its content. If the view is gone by now, binding is null
            // and this step is skipped.
            this@DatePickerDialogFragment.binding?.c?.updateLayoutParams { height = if (months.size > 1) 500.dpToPx().toInt() else ViewGroup.LayoutParams.WRAP_CONTENT }
            adapter.setDateRange(startAt, endAt)
            adapter.setCode(selectedDate)
            adapter.setTags(invalidDates)
            adapter.submitList(value)
            // The cast ignores taps on MonthHeader items and passes only DayCell dates to the
            // callback.
            adapter.setOnClickCallback { _, _, data ->
                (data as? DayCell)?.let { date ->
                    onDateSelected?.invoke(date.date)
                    dismiss()
                }
            }
        }
    }
}
