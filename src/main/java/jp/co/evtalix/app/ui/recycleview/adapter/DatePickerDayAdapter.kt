/*
 * Renders one day cell of a date picker grid from a DayCell and the shared dialogState.
 * createViewHolder inflates the cell and requires tvDay, then viewBg. bind writes the day number,
 * decides whether the date is a holiday, and then gives the cell one of three looks: highlighted
 * with viewBg and white text, greyed and disabled, or dark text and enabled. Every decision reads
 * dialogState at bind time.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import baseadapter.ItemDelegate
import itembindings.ItemDatePickerDayBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ui.dialog.DayCell
import jp.co.evtalix.app.ui.dialog.DialogBase
import org.joda.time.DateTime

class DatePickerDayAdapter(private val dialogState: OptionItem) : ItemDelegate {
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_date_picker_day, parent, false)
        // missingId follows the lookup order, so the exception names the first required view that
        // is absent.
        var missingId = R.id.tvDay
        val tvDay = ViewBindings.findChildViewById<TextView>(itemView, R.id.tvDay)
        if (tvDay != null) {
            missingId = R.id.viewBg
            val viewBg = ViewBindings.findChildViewById<View>(itemView, R.id.viewBg)
            if (viewBg != null) {
                val layout = itemView as FrameLayout
                return DatePickerDayViewHolder(ItemDatePickerDayBinding(layout, tvDay, viewBg, 2))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: DialogBase?) {
        (holder as DatePickerDayViewHolder).binding.apply {
            // Any item that is not a DayCell throws ClassCastException here.
            val dateString = ((item as DialogBase) as DayCell).date
            // Pattern d gives the day of month without a leading zero, so the fifth shows 5. A
            // string that cannot be parsed is caught here and shows blank text.
            tvDay.text = try {
                DateTime(dateString).toString("d")
            } catch (e: Exception) {
                ""
            }
            // A date is a holiday when its yyyy-MM-dd form is in holidays. A null holidays set or
            // an empty date means it is not a holiday.
            val isHoliday = if (dateString.isNotEmpty() &&
                dialogState.holidays != null && DateTime(dateString)
                    .toString("yyyy-MM-dd") in dialogState.holidays!!
            ) {
                true
            } else {
                false
            }
            if (dateString.isNotEmpty() && !isHoliday) {
                val selectedDate = dialogState.selectedDate
                // Both sides are cut to the start of the day, so only the calendar day is
                // compared. When there is no selectedDate, the minDate day is highlighted instead.
                val validDate = if (selectedDate.isNotEmpty()) {
                    DateTime(dateString).withTimeAtStartOfDay() ==
                            DateTime(selectedDate).withTimeAtStartOfDay()

                } else {
                    DateTime(dateString).withTimeAtStartOfDay() ==
                            DateTime(dialogState.minDate).withTimeAtStartOfDay()
                }
                // isEnabled, viewBg and the text colour are set on every path, because a recycled
                // holder would otherwise keep the previous cell's state.
                if (validDate) {
                    viewBg.visibility = View.VISIBLE
                    tvDay.setTextColor(
                        ContextCompat.getColor(TheApp.instance(), R.color.white)
                    )
                    holder.itemView.isEnabled = true
                } else {
                    viewBg.visibility = View.GONE
                    tvDay.apply {
                        // Holidays never reach this branch, so only the minDate to maxDate range
                        // decides here. isBefore and isAfter compare full instants, so the time
                        // parts of these dates matter.
                        if (dateString.isNotEmpty() &&
                            (DateTime(dateString).isBefore(DateTime(dialogState.minDate)) ||
                                    DateTime(dateString).isAfter(
                                        DateTime(dialogState.maxDate)
                                    ) || isHoliday
                                    )
                        ) {
                            holder.itemView.isEnabled = false
                            setTextColor(
                                ContextCompat.getColor(TheApp.instance(), R.color.c_e0e5ea)
                            )
                        } else {
                            setTextColor(
                                ContextCompat.getColor(TheApp.instance(), R.color.c_2f3740)
                            )
                            holder.itemView.isEnabled = true
                        }
                    }
                }
            } else {
                // Empty dates and holidays both reach this branch. A holiday is disabled and
                // greyed through isHoliday, while an empty date skips the parsing and ends with
                // dark text and enabled.
                viewBg.visibility = View.GONE
                tvDay.apply {
                    if (dateString.isNotEmpty() &&
                        (DateTime(dateString).isBefore(DateTime(dialogState.minDate)) ||
                                DateTime(dateString).isAfter(
                                    DateTime(dialogState.maxDate)
                                ) || isHoliday
                                )
                    ) {
                        holder.itemView.isEnabled = false
                        setTextColor(ContextCompat.getColor(TheApp.instance(), R.color.c_e0e5ea))
                    } else {
                        setTextColor(ContextCompat.getColor(TheApp.instance(), R.color.c_2f3740))
                        holder.itemView.isEnabled = true
                    }
                }
            }
        }
    }

    override fun isFullSpan(): Boolean {
        return false
    }
}
