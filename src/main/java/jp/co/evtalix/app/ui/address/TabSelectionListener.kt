/*
 * Makes a three-way single choice: the clicked view becomes selected and the other two check views
 * are cleared. nameIndex 0 clears female and noAnswer, 1 clears male and noAnswer, and any other
 * value clears male and female.
 */
package jp.co.evtalix.app.ui.address

import android.view.View
import app.ui.binding.AgeGenderBinding

class TabSelectionListener(private val binding: AgeGenderBinding, private val nameIndex: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (nameIndex) {
            0 -> {
                // An already selected view is left alone, so tapping it again cannot clear the
                // choice.
                if (!view.isSelected) {
                    view.isSelected = true
                    binding.femaleCheck.isSelected = false
                    binding.noAnswerCheck.isSelected = false
                }
            }
            1 -> {
                if (!view.isSelected) {
                    view.isSelected = true
                    binding.maleCheck.isSelected = false
                    binding.noAnswerCheck.isSelected = false
                }
            }
            else -> {
                if (!view.isSelected) {
                    view.isSelected = true
                    binding.maleCheck.isSelected = false
                    binding.femaleCheck.isSelected = false
                }
            }
        }
    }
}
