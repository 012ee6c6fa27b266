/*
 * Validates the company name field of the user name form and skips the check when the view model
 * is at step 1. A blank name fails, as does one whose width exceeds 50, where half-width
 * characters count 1 and others count 2; on submit the failure message is shown on the field.
 */
package jp.co.evtalix.app.ui.address

import chars.CharUtils
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.utils.InputValidator

class CompanyNameVerifier(
    private val fragment: UserNameFragment
): ((TitleErrorEdit, Boolean) -> Boolean) {
    /**
     * The passed view is not used; the company name field is read from the fragment's binding,
     * which must not be null here.
     */
    override fun invoke(view: TitleErrorEdit, isSubmit:Boolean): Boolean {
        var isValid: Boolean = true
        // Mode 1 does not ask for a company name
        if (fragment.viewModel.step != 1) {
            val companyNameView = fragment.binding!!.companyNameEditText
            val company = companyNameView.text
            val verifyValue = if (company.isBlank()) {
                Pair(false, getResourceString(R.string.error_please_input_entrust_company_name))
            } else {
                // Half-width characters count as 1, all others as 2
                var width = 0
                for (ch in company) {
                    width += if (CharUtils.isHalfWidth(ch)) 1 else 2
                }
                // For example, 25 full-width characters give a width of 50 and pass, while 26 give
                // 52 and fail.
                if (width > 50) {
                    Pair(false, getResourceString(R.string.error_entrust_company_name_execed_max_length))
                } else {
                    InputValidator.VALID_RESULT
                }
            }
            isValid = verifyValue.first
            if (isValid) {
                companyNameView.clearText()
            } else {
                if (isSubmit) {
                    companyNameView.setErrorMessage(verifyValue.second, true)
                }
            }
        }
        return isValid
    }
}
