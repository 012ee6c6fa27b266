/*
 * Collects a customer's name for the address form: a choice of personal or entrust, an optional
 * company name, and last and first names in kanji and katakana. The values live on
 * AddressFormViewModel in step, prefecture, city, street, building and postalCode. setUserName
 * writes these fields and refreshes the widgets, and buildUserName reads them back. Each text
 * field is paired with a validator in verifyMap, which validateInput walks. The kanji and kana
 * validators post error flags to isValid and isSubmitting, whose observers show or hide the two
 * error texts.
 */
package jp.co.evtalix.app.ui.address

import android.view.View
import androidx.fragment.app.viewModels
import app.ui.binding.UserNameBinding
import jp.co.evtalix.app.ActionRunner
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BuildConfig
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.ui.view.TitleErrorEdit
import jp.co.evtalix.app.utils.InputValidator
import text.isKanji

class UserNameFragment : BaseBindingFragment<UserNameBinding>() {
    var isVerifying = false
    /** Company (entrust) use is chosen, so the company name is required. */
    val isEntrustCompany: Boolean get() = viewModel.step != 1
    /**
     * Receives true from either type button's click, and the result of validateInput when that
     * call passes withCallback.
     */
    var validationCallback: ((Boolean) -> Unit)? = null
    /**
     * Built in onBindingCreated; mapOf keeps insertion order, which fixes the order in which
     * validateInput checks fields, and calling validateInput before it is built throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var verifyMap: Map<TitleErrorEdit, (TitleErrorEdit, Boolean) -> Boolean>

    val viewModel by viewModels<AddressFormViewModel>(ownerProducer = { this })

    /**
     * Hands the two type buttons and the five text fields to AppHelpers.disable in one array.
     */
    fun resetViews() = with(binding) {
        com.bumptech.glide.AppHelpers.disable(
            arrayOf<View>(
                personalType,
                entrustTypes,
                companyNameEditText,
                lastNameKanji,
                firstNameKanji,
                lastNameKanaEditText,
                firstNameKanaEditText
            )
        )
    }

    /**
     * Step 1 means personal, so the company name becomes null; any other step keeps postalCode as
     * the entrust company name.
     */
    fun buildUserName(): UserName {
        return UserName(
            customerType = viewModel.step,
            lastNameKanji = viewModel.prefecture,
            firstNameKanji = viewModel.city,
            lastNameKatakana = viewModel.street,
            firstNameKatakana = viewModel.building,
            entrustCompanyName = if (viewModel.step == 1) null else viewModel.postalCode
        )
    }

    /**
     * Pushes view model state into the widgets; postalCode is nullable, hence orEmpty, and this
     * method only ever makes the company group visible.
     */
    private fun updateViews() = with(binding) {
        personalType.isSelected = viewModel.step == 1
        val entrustTypesSelected = viewModel.step != 1
        entrustTypes.isSelected = entrustTypesSelected

        if (entrustTypes.isSelected) {
            entrustCompanyGroup.visibility = View.VISIBLE
        }

        companyNameEditText.setText(viewModel.postalCode.orEmpty())
        lastNameKanji.setText(viewModel.prefecture)
        firstNameKanji.setText(viewModel.city)
        lastNameKanaEditText.setText(viewModel.street)
        firstNameKanaEditText.setText(viewModel.building)
    }

    /**
     * The view model fields are written at once, while the widget refresh goes through
     * runWhenResumed rather than running immediately.
     */
    fun setUserName(userName: UserName) = with(viewModel) {
        step = userName.customerType
        prefecture = userName.lastNameKanji
        city = userName.firstNameKanji
        street = userName.lastNameKatakana
        building = userName.firstNameKatakana
        postalCode = userName.entrustCompanyName

        lifecycle.runWhenResumed {
            updateViews()
        }
    }

    override val bindingInflater get() = UserNameBindingInflater

    /**
     * Observing with viewLifecycleOwner ties each observer to the fragment's view lifecycle, so
     * flag updates stop once the view is destroyed.
     */
    override fun initViews() = with(viewModel) {
        isValid.observe(viewLifecycleOwner, ::onKanjiError)
        isSubmitting.observe(viewLifecycleOwner, ::onKanaError)
    }

    /**
     * A true value on isValid means an error, so true shows the kanji error text.
     */
    private fun onKanjiError(hasError: Boolean) {
        binding.kanjiErrorText.visibility = if (hasError) View.VISIBLE else View.GONE
    }

    private fun onKanaError(hasError: Boolean) {
        binding.kanaErrorText.visibility = if (hasError) View.VISIBLE else View.GONE
    }

    override fun onBindingCreated(view: View, binding: UserNameBinding) {
        verifyMap = mapOf(
            binding.companyNameEditText to ::verifyCompanyNameEditText,
            binding.lastNameKanji to ::validateKanji,
            binding.firstNameKanji to ::validateKanji,
            binding.lastNameKanaEditText to ::validateKana,
            binding.firstNameKanaEditText to ::validateKana,
        )

        // Choosing personal sets step 1, deselects the entrust button and hides the company group,
        // after which verifyCompanyNameEditText passes whatever the field holds.
        binding.personalType.setOnClickListener {
            it.isSelected = true
            viewModel.step = 1
            binding.entrustTypes.isSelected = !it.isSelected
            binding.entrustCompanyGroup.visibility = View.GONE
            validationCallback?.invoke(true)
        }
        binding.entrustTypes.setOnClickListener {
            it.isSelected = true
            viewModel.step = 2
            binding.personalType.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.entrustCompanyGroup.visibility = View.VISIBLE
            }
            validationCallback?.invoke(true)
        }

        updateViews()
        // Each field's watcher stores its text on the view model and validates it
        ActionRunner(5, binding, this).invoke()
        lifecycle.runWhenResumed {
            // Debug builds prefill all four name fields with valid sample names once resumed.
            if (BuildConfig.DEBUG) {
                binding.lastNameKanaEditText.setText("ヤマダ")
                binding.firstNameKanaEditText.setText("タロウ")
                binding.lastNameKanji.setText("山田")
                binding.firstNameKanji.setText("太郎")
            }
        }
    }

    /**
     * The focused key is checked with error display on; if it passes, every other entry is checked
     * silently in map order and the loop stops at the first failure. A key that is not in
     * verifyMap yields false and skips the loop. Example: key lastNameKanji valid, personal
     * selected, firstNameKanji blank: the company check passes, firstNameKanji fails, so the
     * result is false.
     */
    fun validateInput(key: TitleErrorEdit?, withCallback: Boolean): Boolean {
        // Without a focused field every entry is checked silently
        var result = key?.let { verifyMap[it]?.invoke(key, true) ?: false } ?: true
        if (result) {
            for (entry in verifyMap) {
                if (entry.key != key) {
                    result = entry.value.invoke(entry.key, false)
                    if (!result)
                        break
                }
            }
        }

        // The result is returned whether or not the callback fires.
        if (withCallback) validationCallback?.invoke(result)
        return result
    }

    /**
     * Passes when personal is selected or the text is non-blank; a failing check shows the field's
     * error only when clearError is true.
     */
    private fun verifyCompanyNameEditText(field: TitleErrorEdit, clearError: Boolean): Boolean {
        val companyValidation = binding.personalType.isSelected || field.text.isNotBlank()
        if (companyValidation) {
            field.clearText()
        } else if (clearError) {
            field.setErrorMessage(hasError = true)
        }

        return companyValidation
    }

    fun validateKanji(field: TitleErrorEdit, clearError: Boolean): Boolean {
        // Only the Boolean half of the pair returned by validateNameKanji is used, checked on
        // trimmed text.
        val nameValidation = InputValidator.validateNameKanji(field.text.trim()).first
        if (nameValidation) {
            field.clearText()
            // Once this field is valid, the row's error flag follows its paired field
            if (field == binding.firstNameKanji) {
                viewModel.isValid.postValue(!InputValidator.validateNameKanji(binding.lastNameKanji.text.trim()).first)
            } else {
                viewModel.isValid.postValue(!InputValidator.validateNameKanji(binding.firstNameKanji.text.trim()).first)
            }
        } else if (clearError) {
            field.setErrorMessage(hasError = true)
            // When errors are shown, a failing field sets the row flag to true whatever its paired
            // field holds.
            viewModel.isValid.postValue(true)
        }

        return nameValidation
    }

    fun validateKana(field: TitleErrorEdit, clearError: Boolean): Boolean {
        // The paired kana field is checked by the same katakana rule as this one
        fun isKatakana(kana: String) =
            kana.isNotBlank() && kana.matches(Regex("^[\\u30A0-\\u30FF\u30fc]+$")) && kana.none { it.isKanji() }
        val katakana = field.text.trim()
        // Blank text and text outside the katakana range give the same message, and only the
        // Boolean is kept. Example: タロウ passes, while 太郎 fails both the range check and the kanji
        // check.
        val katakanaValidation = (if (katakana.isBlank()) {
            false to getResourceString(R.string.error_please_input_name_katakana)
        } else if (
            !katakana.matches(Regex("^[\\u30A0-\\u30FF\u30fc]+$")) ||
            katakana.any { it.isKanji() }
        ) {
            false to getResourceString(R.string.error_please_input_name_katakana)
        } else {
            InputValidator.VALID_RESULT
        }).first
        if (katakanaValidation) {
            field.clearText()
            // Once this field is valid, the row's error flag follows its paired field
            if (field == binding.firstNameKanaEditText) {
                // Example: a valid first kana with a blank last kana posts true, so kanaErrorText
                // stays visible.
                viewModel.isSubmitting.postValue(!isKatakana(binding.lastNameKanaEditText.text.trim()))
            } else {
                viewModel.isSubmitting.postValue(!isKatakana(binding.firstNameKanaEditText.text.trim()))
            }
        } else if (clearError) {
            field.setErrorMessage(hasError = true)
            viewModel.isSubmitting.postValue(true)
        }

        return katakanaValidation
    }
}
