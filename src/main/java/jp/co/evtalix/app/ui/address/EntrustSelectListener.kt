/*
 * Handles clicks on two mutually exclusive options on the name screen: nameIndex 0 is the personal
 * option and any other value is the entrust option. A click on an unselected view selects it, sets
 * viewModel.step to 1 or 2, clears the other option, hides or shows entrustCompanyGroup and
 * re-runs validation. A click on an already selected view does nothing, so tapping it again cannot
 * clear the choice.
 */
package jp.co.evtalix.app.ui.address

import android.view.View
import app.ui.binding.UserNameBinding

class EntrustSelectListener(private val fragment: UserNameFragment, private val binding: UserNameBinding, private val nameIndex: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (nameIndex) {
            0 -> {
                if (!view.isSelected) {
                    view.isSelected = true
                    fragment.viewModel.step = 1
                    binding.entrustTypes.isSelected = false
                    binding.entrustCompanyGroup.visibility = View.GONE
                    fragment.validateInput(null, true)
                }
            }
            else -> {
                if (!view.isSelected) {
                    view.isSelected = true
                    fragment.viewModel.step = 2
                    binding.personalType.isSelected = false
                    binding.entrustCompanyGroup.visibility = View.VISIBLE
                    // With isEntrustCompany set, validation is pointed at companyNameEditText,
                    // which is visible now that entrustCompanyGroup is shown.
                    if (fragment.isEntrustCompany) {
                        fragment.validateInput(binding.companyNameEditText, true)
                    } else {
                        fragment.validateInput(null, true)
                    }
                }
            }
        }
    }

}
