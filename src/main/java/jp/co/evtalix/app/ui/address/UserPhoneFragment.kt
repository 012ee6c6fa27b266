/*
 * Shows one or two split phone inputs, validates them and reports errors through LiveData on an
 * AddressEditViewModel that this fragment owns. onBindingCreated picks which groups show from the
 * parent fragment type, wraps each three-part input in a ContactFormValidator and restores the
 * state that onPause saved. Typing calls validatePhones, which clears or posts error pairs that
 * the initViews observers render. Callers read the result through validatePhones' return value,
 * onPhoneValidated and getPhone.
 */
package jp.co.evtalix.app.ui.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ui.binding.FragmentUserPhoneBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ui.auth.RegisterProfileFragment
import jp.co.evtalix.app.ui.mine.UserProfileFragment
import jp.co.evtalix.app.utils.InputValidator
import validation.ContactFormValidator

class UserPhoneFragment :
    BaseBindingFragment<FragmentUserPhoneBinding>() {

    private val viewModel: AddressEditViewModel by viewModels()

    /**
     * Both stay null until onBindingCreated runs, and every method here tolerates that.
     */
    var phoneInputs: ContactFormValidator? = null
    var otherPhoneInputs: ContactFormValidator? = null

    /**
     * Receives the combined result only when validatePhones is called with isFocus true.
     */
    var onPhoneValidated: ((isValid: Boolean) -> Unit)? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserPhoneBinding
        get() = FragmentUserPhoneBinding::inflate

    /**
     * saveResult drives the main phone's error group and text. deleteResult drives the second
     * phone's error group, whose text is left unchanged here.
     */
    override fun initViews() {
        viewModel.saveResult.observe(viewLifecycleOwner) { result ->
            binding.phoneErrorGroup.isVisible = result != null
            binding.phoneError.text = result?.second
        }
        viewModel.deleteResult.observe(viewLifecycleOwner) { result ->
            binding.otherPhoneErrorGroup.isVisible = result != null
        }
    }

    override fun onBindingCreated(view: View, binding: FragmentUserPhoneBinding) {
        // Under AddAddressFragment the second phone group is hidden, so validatePhones checks only
        // the main phone.
        if (parentFragment is RegisterProfileFragment || parentFragment is UserProfileFragment) {
            binding.otherPhoneGroup.visibility = View.VISIBLE
            binding.otherPhoneMarginBottom.visibility = View.VISIBLE
        }
        if (parentFragment is AddAddressFragment) {
            binding.contactWayTitle.visibility = View.GONE
            binding.otherPhoneGroup.visibility = View.GONE
            binding.otherPhoneMarginBottom.visibility = View.GONE
        }

        phoneInputs = ContactFormValidator(
            binding.phonePart1,
            binding.phonePart2,
            binding.phonePart3,
        )

        otherPhoneInputs = ContactFormValidator(
            binding.otherPhonePart1,
            binding.otherPhonePart2,
            binding.otherPhonePart3
        )

        // Remove existing text watchers from every input
        phoneInputs?.let {
            it.part1.removeTextWatcher()
            it.part2.removeTextWatcher()
            it.part3.removeTextWatcher()
        }
        otherPhoneInputs?.let {
            it.part1.removeTextWatcher()
            it.part2.removeTextWatcher()
            it.part3.removeTextWatcher()
        }


        // The view model's name and kana fields hold the two phone strings saved by onPause.
        phoneInputs?.value = viewModel.name
        otherPhoneInputs?.value = viewModel.kana

        // Restores the error visibility and text captured in onPause, so errors survive the
        // fragment being paused and rebuilt.
        binding.phoneErrorGroup.isVisible = viewModel.isEditMode
        binding.phoneError.text = viewModel.phone
        binding.otherPhoneErrorGroup.isVisible = viewModel.isNew
        // While typing, isValid is false, so a now-valid input clears its error but a
        // still-invalid one posts nothing new.
        phoneInputs?.setTextChangedListener { validatePhones(isValid = false, isFocus = true) }
        otherPhoneInputs?.setTextChangedListener { validatePhones(isValid = false, isFocus = true) }
    }

    /**
     * isValid decides whether failures are posted: a passing input always clears its error. The
     * method returns true when no input wrapper exists yet.
     */
    fun validatePhones(isValid: Boolean, isFocus: Boolean): Boolean {
        var islValid = true
        if (binding.otherPhoneGroup.visibility == View.VISIBLE) {
            if (phoneInputs != null && otherPhoneInputs != null) {
                val resultPhone =
                    InputValidator.validatePhone(phoneInputs!!.getPhone(), phoneInputs!!.phoneSplit, "")
                if (resultPhone.first) {
                    viewModel.saveResult.postValue(null)
                } else if (isValid) {
                    viewModel.saveResult.postValue(resultPhone)
                }

                // Validate otherPhone; an empty value is accepted
                val otherPhoneDigits = otherPhoneInputs!!.getPhone().replace(
                    otherPhoneInputs!!.phoneSplit,
                    ""
                )
                var resultDelete = InputValidator.VALID_RESULT

                if (otherPhoneDigits.isNotEmpty()) {
                    // Length is checked on the digits with phoneSplit removed, and the regex on
                    // the raw text. For example, 090-1234-5678 has 11 digits in 3-4-4 form and
                    // passes. Nine or twelve digits fail on length before the regex is tried.
                    resultDelete = if ((otherPhoneDigits.length == 10) || (otherPhoneDigits.length == 11)) {
                        if (otherPhoneInputs!!.getPhone()
                                .matches(Regex("^\\d{1,5}-\\d{1,4}-\\d{1,4}$"))
                        ) {
                            InputValidator.VALID_RESULT
                        } else {
                            Pair(false, getResourceString(R.string.error_please_input_phone_format))
                        }
                    } else {
                        Pair(false, getResourceString(R.string.error_please_input_phone_format))
                    }
                }

                if (resultDelete.first) {
                    viewModel.deleteResult.postValue(null)
                } else if (isValid) {
                    viewModel.deleteResult.postValue(resultDelete)
                }

                // Both phones must pass. An empty second phone counts as passing.
                islValid = resultPhone.first && resultDelete.first
            }
        } else {
            if (phoneInputs != null) {
                val resultPhone =
                    InputValidator.validatePhone(phoneInputs!!.getPhone(), phoneInputs!!.phoneSplit, "")
                if (resultPhone.first) {
                    viewModel.saveResult.postValue(null)
                } else if (isValid) {
                    viewModel.saveResult.postValue(resultPhone)
                }
                islValid = resultPhone.first
            }
        }

        // isFocus only controls whether onPhoneValidated is notified. The return value is produced
        // either way.
        if (isFocus) {
            onPhoneValidated?.invoke(islValid)
        }

        return islValid
    }

    /**
     * Saves the inputs, error visibility and error text into the view model so that
     * onBindingCreated can restore them.
     */
    override fun onPause() {
        super.onPause()
        viewModel.name = phoneInputs?.getPhone().orEmpty()
        viewModel.kana = otherPhoneInputs?.getPhone().orEmpty()
        viewModel.isEditMode = binding.phoneErrorGroup.visibility == View.VISIBLE
        viewModel.phone = binding.phoneError.text.toString()
        viewModel.isNew = binding.otherPhoneErrorGroup.visibility == View.VISIBLE
    }

    /**
     * Covers all six parts, including the second phone's even when its group is hidden.
     */
    fun disableInputs() {
        com.bumptech.glide.AppHelpers.disable(
            binding.phonePart1,
            binding.phonePart2,
            binding.phonePart3,
            binding.otherPhonePart1,
            binding.otherPhonePart2,
            binding.otherPhonePart3,
        )
    }

    /**
     * Returns an empty string before onBindingCreated has created the inputs.
     */
    fun getPhone() = phoneInputs?.getPhone().orEmpty()
}
