/*
 * Collects a birth date through three pick-list inputs and a gender through three selectable
 * views, and checks that the date gives an age of at least 20. onBindingCreated fills the year,
 * month and day choices, restores saved text and gender from formModel, and wires each pick to
 * refresh the day list and rerun validation. validateBirthdayByModule reads the date through
 * getBirthday, shows or hides the error group and reports the outcome to validationListener.
 * onPause writes the current texts and gender back to formModel, which onBindingCreated reads on
 * the next binding.
 */
package jp.co.evtalix.app.ui.address

import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.ui.binding.AgeGenderBinding as BindingAgeGender
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.view.InputLayoutState
import jp.co.evtalix.app.utils.InputValidator
import org.joda.time.YearMonth

/**
 * 年齢・性別入力フラグメント
 */
class AgeGenderFragment : BaseBindingFragment<BindingAgeGender>() {

    /**
     * Holds year, month and day text in firstValue, secondValue and thirdValue, and the gender
     * code in selectedIndex; an empty text means nothing is saved, so the placeholder is shown.
     */
    val formModel: AddressSearchViewModel by viewModels()

    /**
     * Receives the result of every validateBirthdayByModule run, whether or not errors are
     * highlighted.
     */
    var validationListener: ((Boolean) -> Unit)? = null // true = valid

    override val bindingInflater: BindingInflater<BindingAgeGender>
        get() = BindingAgeGender::inflate

    override fun initViews() {}

    override fun onBindingCreated(view: View, b: BindingAgeGender) {
        b as BindingAgeGender
        val currentYear = AppDateTimes.currentDateTime().year

        b.yearInput.apply {
            if (builder == null) {
                builder = InputLayoutState(Int::class.javaObjectType)
            }
            builder?.let {
                // Choices run newest first, from the current year down to 1920.
                it.selections = currentYear.downTo(1920).toList()
                // A new year can change February's length, so the day list is rebuilt before the
                // date is validated.
                it.onSelected = { yearAny ->
                    val year = yearAny as Int
                    text = year.toString()
                    updateDayOptions()
                    validateBirthdayByModule(true)
                }
                it.validateConfig()
            }
        }

        b.monthInput.apply {
            if (builder == null) {
                builder = InputLayoutState(Int::class.javaObjectType)
            }
            builder?.let {
                it.selections = (1..12).toList()
                it.onSelected = { monthAny ->
                    val month = monthAny as Int
                    text = month.toString()
                    updateDayOptions()
                    validateBirthdayByModule(true)
                }
                it.validateConfig()
            }
        }

        b.dayInput.apply {
            if (builder == null) {
                builder = InputLayoutState(Int::class.javaObjectType)
            }
            builder?.let {
                // Starts with 31 days; updateDayOptions narrows the list once both year and month
                // are picked.
                it.selections = (1..31).toList()
                it.onSelected = { dayAny ->
                    text = dayAny.toString()
                    validateBirthdayByModule(true)
                }
                it.validateConfig()
            }
        }

        // Initialize with restored/current values or placeholders
        b.yearInput.text = if (formModel.firstValue.isEmpty()) getString(R.string.empty_year) else formModel.firstValue
        // updateDayOptions compares against these same placeholder strings to detect an unset
        // field, so the two must match exactly.
        b.monthInput.text = if (formModel.secondValue.isEmpty()) getString(R.string.empty_month_day) else formModel.secondValue
        b.dayInput.text = if (formModel.thirdValue.isEmpty()) getString(R.string.empty_month_day) else formModel.thirdValue

        // Each click selects its own view and clears the other two, so at most one gender is
        // selected.
        b.maleCheck.setOnClickCallback {
            b.maleCheck.isSelected = true
            b.femaleCheck.isSelected = false
            b.noAnswerCheck.isSelected = false
        }
        b.femaleCheck.setOnClickCallback {
            b.maleCheck.isSelected = false
            b.femaleCheck.isSelected = true
            b.noAnswerCheck.isSelected = false
        }
        b.noAnswerCheck.setOnClickCallback {
            b.maleCheck.isSelected = false
            b.femaleCheck.isSelected = false
            b.noAnswerCheck.isSelected = true
        }

        // The -1 that onPause stores when nothing is selected matches no case in setGender, so all
        // three views stay unselected.
        setGender(formModel.selectedIndex)
    }

    /**
     * Rebuilds the day choices for the picked year and month; for example, February of a leap year
     * gives 29 days, so a chosen 30 or 31 is reset to the placeholder. If year or month is still a
     * placeholder, it only revalidates.
     */
    fun updateDayOptions() {
        with(binding as BindingAgeGender) {
            val year = yearInput.text
            val month = monthInput.text
            val emptyMonthDay = getString(R.string.empty_month_day)

            if (year == getString(R.string.empty_year) || month == emptyMonthDay) {
                validateBirthdayByModule(true)
                return
            }

            // Reads the maximum day-of-month for the first day of that month, which is the month's
            // length.
            val maxDay = YearMonth(year.toInt(), month.toInt()).toLocalDate(1).dayOfMonth().maximumValue

            val currentDay = dayInput.text
            // The placeholder check comes first so toInt is only called on a picked day.
            if (currentDay != emptyMonthDay && currentDay.toInt() > maxDay) {
                dayInput.text = emptyMonthDay
            }

            dayInput.apply {
                if (builder == null) {
                    builder = InputLayoutState(Int::class.javaObjectType)
                }
                builder?.let {
                    it.selections = (1..maxDay).toList()
                    // The handler is set again on every rebuild because an existing builder is
                    // reused.
                    it.onSelected = { dayAny ->
                        text = dayAny.toString()
                        validateBirthdayByModule(true)
                    }
                    it.validateConfig()
                }
            }
            validateBirthdayByModule(true)
        }
    }

    /**
     * Builds yyyy-MM-dd with month and day zero-padded, e.g. "1990", "3", "7" gives "1990-03-07";
     * if month or day text does not parse as an integer, the exception is caught and an empty
     * string returned.
     */
    fun getBirthday(): String {
        with(binding as BindingAgeGender) {
            return try {
                val y = yearInput.text
                val m = monthInput.text
                val d = dayInput.text
                "$y-${"%02d".format(m.toInt())}-${"%02d".format(d.toInt())}"
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * Unlike onPause, which stores -1 when nothing is selected, this reports 3 in that case.
     */
    fun getGender(): Int {
        with(binding as BindingAgeGender) {
            return when {
                // 1 and 2 map to maleCheck and femaleCheck; anything else, including no selection,
                // returns 3.
                maleCheck.isSelected -> 1
                femaleCheck.isSelected -> 2
                else -> 3
            }
        }
    }

    fun setGender(index: Int) {
        with(binding as BindingAgeGender) {
            when (index) {
                1 -> { maleCheck.isSelected = true }
                2 -> { femaleCheck.isSelected = true }
                3 -> { noAnswerCheck.isSelected = true }
            }
        }
    }

    /**
     * Age is the year difference, minus one if today's day-of-year is earlier than the birth
     * day-of-year; for example, a difference of 20 with birth on day 200 and today on day 150
     * gives 19, which fails the under-20 check.
     */
    fun validateBirthdayByModule(highlightError: Boolean): Boolean {
        val birthday = getBirthday()
        var result: Pair<Boolean, String> = InputValidator.VALID_RESULT

        if (birthday.isBlank()) {
            result = Pair(false, getResourceString(R.string.error_please_select_birthday))
        } else {
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                val dob = sdf.parse(birthday)
                val today = Calendar.getInstance()
                val calendarDob = Calendar.getInstance().apply { time = dob }
                var age = today.get(Calendar.YEAR) - calendarDob.get(Calendar.YEAR)
                if (today.get(Calendar.DAY_OF_YEAR) < calendarDob.get(Calendar.DAY_OF_YEAR)) {
                    age--
                }
                if (age < 20) {
                    result = Pair(false, getResourceString(R.string.error_under_20_years_old))
                }
            } catch (e: Exception) {
                // A date that SimpleDateFormat cannot parse gets the same message as an empty one.
                result = Pair(false, getResourceString(R.string.error_please_select_birthday))
            }
        }
        val isValid = result.first

        // Without highlighting, a valid date still clears the error layouts below, and the
        // listener is still called.
        if (highlightError) {
            (binding as BindingAgeGender).apply {
                birthdayErrorGroup.visibility = if (!isValid) View.VISIBLE else View.GONE
                birthdayErrorMessage.text = result.second
                yearInput.setErrorLayout(!isValid)
                monthInput.setErrorLayout(!isValid)
                dayInput.setErrorLayout(!isValid)
            }
        }
        if (isValid) {
            (binding as BindingAgeGender).yearInput.setErrorLayout(false)
            (binding as BindingAgeGender).monthInput.setErrorLayout(false)
            (binding as BindingAgeGender).dayInput.setErrorLayout(false)
        }
        validationListener?.invoke(isValid)
        return isValid
    }

    /**
     * Placeholder text is saved as is; on restore it is non-empty and written back unchanged,
     * giving the same display.
     */
    override fun onPause() {
        super.onPause()
        with(binding as BindingAgeGender) {
            formModel.firstValue = yearInput.text
            formModel.secondValue = monthInput.text
            formModel.thirdValue = dayInput.text
            val gender = when {
                maleCheck.isSelected -> 1
                femaleCheck.isSelected -> 2
                noAnswerCheck.isSelected -> 3
                else -> -1
            }
            formModel.selectedIndex = gender
        }
    }

}
