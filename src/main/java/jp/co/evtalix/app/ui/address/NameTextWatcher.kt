/*
 * Takes edited text, stores it in a viewModel field chosen by nameIndex and re-validates the
 * matching input. Index 4 writes postalCode, index 0 prefecture, 1 city, 2 street, and any other
 * value building.
 */
package jp.co.evtalix.app.ui.address

import android.text.Editable
import app.ui.binding.UserNameBinding

class NameTextWatcher(private val fragment: UserNameFragment, private val binding: UserNameBinding, private val nameIndex: Int) : (String) -> Unit {
    override fun invoke(editable: String) {
        when (nameIndex) {
            4 -> {
                // This is the only branch that stores the text untrimmed, and it pairs with
                // companyNameEditText.
                fragment.viewModel.postalCode = editable.toString()
                fragment.validateInput(binding.companyNameEditText, true)
            }
            0 -> {
                // Trimmed, so for example "  abc " is stored as "abc" before validation runs.
                fragment.viewModel.prefecture = editable.toString().trim()
                fragment.validateInput(binding.lastNameKanji, true)
            }
            1 -> {
                fragment.viewModel.city = editable.toString().trim()
                fragment.validateInput(binding.firstNameKanji, true)
            }
            2 -> {
                fragment.viewModel.street = editable.toString().trim()
                fragment.validateInput(binding.lastNameKanaEditText, true)
            }
            else -> {
                fragment.viewModel.building = editable.toString().trim()
                fragment.validateInput(binding.firstNameKanaEditText, true)
            }
        }
    }
}
