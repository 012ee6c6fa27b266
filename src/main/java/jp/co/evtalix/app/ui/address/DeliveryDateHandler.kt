/*
 * Drives the delivery-date picker of the address list screen as one function in two modes, chosen
 * by which constructor built it. Mode 0 works out the selectable date range from the slot view
 * model's delivery days and opens a date picker dialog. Mode 1 serves as that dialog's callback:
 * it shows the chosen date and passes it to the slot view model.
 */
package jp.co.evtalix.app.ui.address

import android.os.Bundle
import jp.co.evtalix.app.R
import app.ui.binding.FragmentUserAddressListBinding
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.findDayWithAvailablePeriods
import jp.co.evtalix.app.ktx.findFirstAvailablePeriodToday
import jp.co.evtalix.app.ui.dialog.DatePickerDialogFragment
import org.joda.time.DateTime
import java.util.Locale

class DeliveryDateHandler : ((Any) -> Unit) {

    private val action: Int
    private var fragment: UserAddressListFragment
    private var binding: FragmentUserAddressListBinding

    /**
     * The fragment-first constructor builds mode 0; only the argument order tells it apart from
     * the binding-first constructor below, which builds mode 1.
     */
    constructor(fragment : UserAddressListFragment, binding: FragmentUserAddressListBinding) {
        action = 0
        this.fragment = fragment
        this.binding = binding
    }

    constructor(binding : FragmentUserAddressListBinding, fragment: UserAddressListFragment) {
        action = 1
        this.binding = binding
        this.fragment = fragment
    }

    override fun invoke(view: Any) {
        when(action) {
            0 -> {
                val days = fragment.slotViewModel.deliveryDayPeriods
                val availablePeriods = days.findDayWithAvailablePeriods()
                // If no day has available periods the range starts today; otherwise it starts on
                // the day of the period found by findFirstAvailablePeriodToday, or stays empty
                // when none is found.
                val start = if (availablePeriods.isEmpty()) {
                    AppDateTimes.currentDateTime().toString("yyyy-MM-dd")
                } else {
                    if (days.isNotEmpty()) {
                        val period = findFirstAvailablePeriodToday(days)
                        if (period != null && period.startAt != null) {
                            // The timestamp becomes epoch milliseconds before it is formatted in
                            // the app's default zone; for example, 1700000000 seconds and
                            // 500000000 nanos give 1700000000500.
                            DateTime(
                                period.startAt.seconds * 1000 + period.startAt.nanos / 1000000,
                                AppDateTimes.defaultZone()
                            ).toString("yyyy-MM-dd", Locale.JAPAN)
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                }
                val days1 = fragment.slotViewModel.deliveryDayPeriods
                val availablePeriods1 = days1.findDayWithAvailablePeriods()
                // The range ends on the date of the last day in the list, or today when no day has
                // available periods.
                val end = if (availablePeriods1.isEmpty()) {
                    AppDateTimes.currentDateTime().toString("yyyy-MM-dd")
                } else {
                    if (days1.isNotEmpty()) {
                        val period = days1.last()
                        DateTime(
                            period.date.seconds * 1000 + period.date.nanos / 1000000,
                            AppDateTimes.defaultZone()
                        ).toString("yyyy-MM-dd", Locale.JAPAN)
                    } else {
                        ""
                    }
                }
                // An empty bound means there is no usable range, so no picker is shown.
                if (start.isNotEmpty() && end.isNotEmpty()) {
                    val datePicker = DatePickerDialogFragment()
                    datePicker.arguments = Bundle().apply {
                        putString("start_at", start)
                        putString("end_at", end)
                        putString("selected_date", fragment.slotViewModel.selectedDate)
                    }
                    datePicker.show(fragment.childFragmentManager, DatePickerDialogFragment::class.simpleName)
                    // The picker reports its result to a new mode-1 handler that shares this
                    // fragment and binding.
                    datePicker.onDateSelected = DeliveryDateHandler(binding,fragment)

                }
            }
            1 -> {
                // In mode 1 the argument must be the picked date string; any other type throws
                // here, outside the try block.
                val text = view as String
                try {
                    val selectedDate = DateTime(text)
                    val today = AppDateTimes.currentDateTime()
                    val isToday = today.toLocalDate() == selectedDate.toLocalDate()
                    // The label is month/day with a Japanese weekday name, prefixed by the today
                    // string resource when the date is the current day.
                    val formattedDate = if (isToday) {
                        "${fragment.getString(R.string.today)} ${selectedDate.toString("M/d (E)", Locale.JAPAN)}"
                    } else {
                        selectedDate.toString("M/d (E)", Locale.JAPAN)
                    }

                    binding.deliveryDate.text = formattedDate
                    fragment.slotViewModel.selectDate(text)
                } catch (e: Exception) {
                    // Dates that cannot be parsed or shown are ignored
                }
            }
        }
    }
}
