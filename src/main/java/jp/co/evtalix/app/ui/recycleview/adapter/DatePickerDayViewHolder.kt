/*
 * Holds a date-picker day cell binding and gives its root view to RecyclerView.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import itembindings.ItemDatePickerDayBinding

class DatePickerDayViewHolder(internal val binding: ItemDatePickerDayBinding) :
    RecyclerView.ViewHolder(binding.root)
