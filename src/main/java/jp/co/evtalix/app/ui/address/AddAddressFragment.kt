/*
 * Collects one delivery address from three child fragments (recipient name, postal address,
 * phone), an address-name field and a default toggle, and enables the save button only while every
 * part validates. Child validation callbacks and the name check all feed updateSaveButtonState,
 * which takes any result it is given and re-checks the rest silently. Saving takes one of two
 * paths depending on whether the address child's view model holds a userId. The view model is
 * shared with the host activity, and its LiveData results are observed in initViews and passed to
 * AddAddressClickAction.
 */
package jp.co.evtalix.app.ui.address

import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.binding.FragmentAddAddressBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.UserInfoForm
import jp.co.evtalix.app.model.local.concatAddress
import jp.co.evtalix.app.ui.auth.RegisterAddressFragment
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.search.HideKeyboardTouchListener
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.InputValidator

/**
 * お届け先の追加・編集画面Fragment。
 *
 * ユーザーの名前、電話番号、住所の各フラグメントを管理し、
 * お届け先の保存および削除機能を提供します。
 */
class AddAddressFragment : BaseBindingFragment<FragmentAddAddressBinding>() {

    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance and
     * its LiveData.
     */
    val viewModel: AddAddressViewModel by activityViewModels()
    val userInfo = UserInfoForm()
    /**
     * The three child references are looked up once in onBindingCreated; while one stays null its
     * check in updateSaveButtonState counts as invalid.
     */
    var nameFragment: UserNameFragment? = null
    var addressFragment: RegisterAddressFragment? = null
    var phoneFragment: UserPhoneFragment? = null
    var loadingDialog: ConfirmDialog? = null

    override val bindingInflater get() = FragmentAddAddressBinding::inflate

    override fun onBindingCreated(view: View, binding: FragmentAddAddressBinding) {
        applyWindowInsets(binding.root, binding.content, activity is UserAddressActivity)
        activity?.let { binding.root.setOnTouchListener(HideKeyboardTouchListener(it, 3)) }

        // 各子Fragmentの参照を取得しリスナーを設定
        if (nameFragment == null) {
            // The null guard keeps callbacks from being attached again when the binding is
            // rebuilt; the nullable cast leaves the field null if no child with this id exists.
            nameFragment = childFragmentManager.findFragmentById(R.id.userNameFragment) as UserNameFragment?
            nameFragment?.validationCallback = {
                updateSaveButtonState(nameFormErrorCheck = it)
            }
        }
        if (addressFragment == null) {
            addressFragment = childFragmentManager.findFragmentById(R.id.userAddressFragment) as RegisterAddressFragment?
            addressFragment?.validationListener = {
                updateSaveButtonState(addressValidated = it)
            }
            // Starts a search through the view model; its result reaches the addressSelected
            // observer, which closes loadingDialog and refreshes the save button.
            addressFragment?.addressPicker = {
                viewModel.searchAddressFromOldAddress()
            }
            addressFragment?.hideWebsiteLink = true
        }
        if (phoneFragment == null) {
            phoneFragment = childFragmentManager.findFragmentById(R.id.userPhoneFragment) as UserPhoneFragment?
            phoneFragment?.onPhoneValidated = {
                updateSaveButtonState(phoneValidated = it)
            }
        }

        with(binding) {
            titleBar.setOnRightIconClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            // showError is false, so an empty address name only disables save and shows no
            // message.
            lifecycle.runWhenResumed { validateName(addressName.text, false) }
            jp.co.evtalix.app.ActionRunner(3, binding, this@AddAddressFragment).invoke()
            // Only the selected flag changes here; saveAddress reads it as the default-address
            // choice.
            defaultCheck.setOnClickListener { it.isSelected = !it.isSelected }
            save.setOnClickCallback { saveAddress() }
            deleteAddressee.setOnClickCallback {
                AddAddressClickAction(this@AddAddressFragment, 0).invoke(it)
            }
            enterWebsite.setOnClickCallback {
                AddAddressClickAction(this@AddAddressFragment, 1).invoke(it)
            }
            lifecycle.runWhenResumed { updateSaveButtonState() }
        }
    }

    override fun initViews() {
        with(viewModel) {
            // The address to edit fills the form; null means a new address.
            addressDeleteResult.observe(viewLifecycleOwner) {
                AddAddressClickAction(this@AddAddressFragment, 2).invoke(it)
            }
            // Each emission re-runs every check with no given values, because the selected address
            // may change the address form's validity.
            addressSelected.observe(viewLifecycleOwner) {
                loadingDialog?.dismiss()
                updateSaveButtonState()
            }
            addressError.observe(viewLifecycleOwner) {
                updateSaveButtonState(addressValidated = false)
            }
            // True while a request runs: the spinner shows until false arrives.
            addressSaveResult.observe(viewLifecycleOwner) {
                AddAddressClickAction(this@AddAddressFragment, 5).invoke(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen name depends on addressDeleteResult: with no value the add screen is logged,
        // otherwise the edit screen.
        if (viewModel.addressDeleteResult.value == null) {
            AnalyticsLogger.logScreenView("お届け先を追加", "delivery_info")
            return
        }
        AnalyticsLogger.logScreenView("お届け先を編集", "delivery_info")
    }

    /**
     * 保存ボタンの状態を更新します。
     * 指定されていない項目は、その場で入力チェックを行った結果を使用します。
     * @param nameValidated お届け先名の入力状態
     * @param nameFormErrorCheck 氏名の入力状態
     * @param addressValidated 住所の入力状態
     * @param phoneValidated 電話番号の入力状態
     */
    fun updateSaveButtonState(
        nameValidated: Boolean? = null,
        nameFormErrorCheck: Boolean? = null,
        addressValidated: Boolean? = null,
        phoneValidated: Boolean? = null
    ) {
        // The checks below read binding and child fragments, so callbacks that arrive while the
        // fragment is detached are ignored.
        if (!isAdded) return
        // Each part uses the value passed in or else re-validates without showing errors, and the
        // && chain stops at the first failure. Example: phoneValidated = true with a blank address
        // name gives nameValid false, skips the address and phone checks, and disables save.
        // validateName calls back here with nameValidated set, so that inner call does not call
        // validateName again.
        val nameValid = (nameValidated
            ?: validateName(binding.addressName.text, false)) && (nameFormErrorCheck
            ?: nameFragment?.validateInput(null, false) ?: false)
        val addressValid = nameValid && (addressValidated
            ?: addressFragment?.validateAddress(false) ?: false)
        val phoneValid = addressValid && (phoneValidated
            ?: phoneFragment?.validatePhones(false, false) ?: false)
        binding.save.isEnabled = phoneValid
    }

    /**
     * お届け先を保存します。
     * 既存のお届け先IDがある場合は編集として、ない場合は新規追加として処理します。
     */
    fun saveAddress() {
        // A non-null userId selects the path that validates the whole address string and hands the
        // save to AddressSaveAction; null selects addAddress.
        val addressId = addressFragment?.addressViewModel?.userId
        if (addressId != null) {
            val viewBinding = binding
            // A null name or address from a child stops the save without any message.
            val userName = nameFragment?.buildUserName() ?: return
            val address = addressFragment?.buildAddress() ?: return
            // The concatenated address is checked as one string; on failure an error dialog shows
            // the message and nothing is sent.
            val (isValid, message) = InputValidator.validateAddress(address.concatAddress())
            if (!isValid) {
                com.bumptech.glide.AppHelpers.showErrorDialog(this, message, null, null, 12)
                return
            }
            // null is sent when the box is unchecked, so the member's default is left as it is.
            val defaultAddressId = if (viewBinding.defaultCheck.isSelected) addressId else null
            viewModel.loadTraitsById(defaultAddressId, AddressSaveAction(this, addressId, viewBinding, userName, address))
        } else {
            val viewBinding = binding
            val userName = nameFragment?.buildUserName() ?: return
            val address = addressFragment?.buildAddress() ?: return
            // With no phone fragment or no phone, an empty string is sent.
            val phone = phoneFragment?.getPhone() ?: ""
            val isDefault = viewBinding.defaultCheck.isSelected
            viewModel.addAddress(viewBinding.addressName.text, userName, address, phone, isDefault)
        }
    }

    /**
     * お届け先名の入力チェックを行い、保存ボタンの状態を更新します。
     * @param text 入力されたお届け先名
     * @param showError チェック失敗時にエラーを表示するかどうか
     * @return 入力が有効な場合はtrue
     */
    fun validateName(text: String, showError: Boolean): Boolean {
        val addressNameEdit = binding.addressName
        val recipientName = text.trim()
        // Text is trimmed first, so input of only spaces is blank and fails with the empty-name
        // message.
        val result = if (recipientName.isBlank()) {
            Pair(false, getResourceString(R.string.error_empty_address_name))
        } else {
            InputValidator.VALID_RESULT
        }
        val isValid = result.first
        if (isValid) {
            addressNameEdit.clearText()
        } else if (showError) {
            addressNameEdit.setErrorMessage(result.second)
        }
        // The save button is refreshed on every call, whether or not an error is shown.
        updateSaveButtonState(nameValidated = isValid)
        return isValid
    }
}
