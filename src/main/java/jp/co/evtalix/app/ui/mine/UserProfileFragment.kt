/*
 * A profile-editing screen that hosts four nested input fragments for name, birthday and gender,
 * address and phone, and combines their results into one save. onBindingCreated looks up the child
 * fragments and routes their validation callbacks into updateSaveEnabled, which keeps the save
 * button in step with the inputs. Pressing save builds an Address, and submitAddress adds the name
 * and phones and launches the update on the IO dispatcher. Results come back as LiveData on the
 * activity-scoped view model, and initViews forwards each one to a UserProfileCallback with its
 * own integer code.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentUserProfileBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.UserInfoForm
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.ui.address.AddAddressFragment
import jp.co.evtalix.app.ui.address.AddAddressViewModel
import jp.co.evtalix.app.ui.address.LoginSessionAction
import jp.co.evtalix.app.ui.address.UpdateAddressContinuation
import jp.co.evtalix.app.ui.address.refreshAddressesCoroutine
import jp.co.evtalix.app.ui.address.AgeGenderFragment
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.address.UserNameFragment
import jp.co.evtalix.app.ui.address.UserPhoneFragment
import jp.co.evtalix.app.ui.address.ToggleSelectedListener
import jp.co.evtalix.app.ui.auth.RegisterAddressFragment
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UserProfileFragment : BaseBindingFragment<FragmentUserProfileBinding>() {


    /**
     * These are resolved once in onBindingCreated and stay null until then, so updateSaveEnabled
     * treats a missing fragment as invalid.
     */
    var userNameFragment: UserNameFragment? = null
    var registerAddressFragment: RegisterAddressFragment? = null
    var ageGenderFragment: AgeGenderFragment? = null
    var userPhoneFragment: UserPhoneFragment? = null

    var dialog: ConfirmDialog? = null

    private val navArgs by navArgs<UserProfileFragmentArgs>()


    /**
     * Scoped to the activity, so hasChanged, showAllAddresses and loggedUser set here are shared
     * with other fragments of the same activity.
     */
    val viewModel: AddAddressViewModel by activityViewModels()


    val userInfoForm = UserInfoForm()

    // 依次校验，前一项不通过时不再校验后面的项
    fun updateSaveEnabled(
        nameValid: Boolean? = null,
        dobValid: Boolean? = null,
        addressValid: Boolean? = null,
        phoneValid: Boolean? = null
    ) {
        val nameOk = nameValid ?: (userNameFragment?.validateInput(null, false) ?: false)
        // A callback passes only its own result, and the other checks are re-run without
        // highlighting. For example, if the phone reports true while the name is invalid, nameOk
        // is false, && skips every later check, and the button stays disabled.
        val dobOk = nameOk && (dobValid ?: (ageGenderFragment?.validateBirthdayByModule(highlightError = false) ?: false))
        val addrOk = dobOk && (addressValid ?: (registerAddressFragment?.validateAddress(showError = false) ?: false))
        val phoneOk = addrOk && (phoneValid ?: (userPhoneFragment?.validatePhones(isValid = false, isFocus = false) ?: false))
        // Even when all four checks pass, the button stays disabled while groupCompanyTips is
        // shown.
        binding.saveInProfile.isEnabled = phoneOk && binding.groupCompanyTips.visibility != View.VISIBLE
    }

    override val bindingInflater = UserProfileBindingInflater
    override fun initViews() {
        // Each observer hands its value to UserProfileCallback with a distinct code: 0 and 5 to 9
        // here, and 3 for the withdraw button.
        viewModel.addressDeleteResult.observe(viewLifecycleOwner) {
            UserProfileCallback(this, 0).invoke(it)
        }
        viewModel.addressSelected.observe(viewLifecycleOwner) {
            // Every selection is logged at error level.
            Timber.e("===========$it")
            // The address is saved; the profile traits follow.
            UserProfileCallback(this, 5).invoke(it)
        }
        viewModel.traitsResult.observe(viewLifecycleOwner) {
            UserProfileCallback(this, 6).invoke(it)
        }
        viewModel.genderResult.observe(viewLifecycleOwner) {
            UserProfileCallback(this, 7).invoke(it)
        }
        viewModel.addressSaveResult.observe(viewLifecycleOwner) {
            UserProfileCallback(this, 8).invoke(it)
        }
        viewModel.ageResult.observe(viewLifecycleOwner) {
            UserProfileCallback(this, 9).invoke(it)
        }

    }

    override fun onBindingCreated(
        view: View,
        binding: FragmentUserProfileBinding
    ) {
        // The refresh runs in viewModelScope on IO, so it can outlive this fragment's view.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            refreshAddressesCoroutine(viewModel)
        }
        activity?.let {
            it.hideKeyboard(binding.root)
        }

        // padWhenHidden is true only when the host is UserAddressActivity.
        applyWindowInsets(
            binding.root,
            binding.footer,
            padWhenHidden = activity is UserAddressActivity
        )
        // 使用嵌套 Fragment 来显示用户名/地址输入框
        if (userNameFragment == null) {
            // The layout must contain these ids, because the name and address casts are
            // non-nullable, while the age and phone casts accept null. The null guards stop the
            // callbacks from being rewired if the view is recreated while the fields are still
            // set.
            userNameFragment = childFragmentManager.findFragmentById(R.id.userNameFragment) as UserNameFragment
            userNameFragment?.isVerifying = true
            userNameFragment?.validationCallback = { it ->
                updateSaveEnabled(nameValid = it)
            }
        }
        if (ageGenderFragment == null) {
            ageGenderFragment = childFragmentManager.findFragmentById(R.id.ageGenderFragment) as AgeGenderFragment?
            ageGenderFragment?.validationListener = { it ->
                updateSaveEnabled(dobValid = it)
            }
        }
        if (registerAddressFragment == null) {
            registerAddressFragment =
                childFragmentManager.findFragmentById(R.id.registerAddressFragment) as RegisterAddressFragment

            registerAddressFragment?.validationListener = { isValid ->
                updateSaveEnabled(addressValid = isValid)
            }
        }
        if (userPhoneFragment == null) {
            userPhoneFragment = childFragmentManager.findFragmentById(R.id.userPhoneFragment) as UserPhoneFragment?
            //联系方式校验后，对"保存"按钮做enable
            userPhoneFragment?.onPhoneValidated = { valid ->
                updateSaveEnabled(phoneValid = valid)
            }
        }
        // The click listener is set up with the argument 1.
        binding.promoteToggle.setOnClickListener(ToggleSelectedListener(1))

        // 头部关闭按钮点击关闭页面
        binding.header.setOnRightIconClickListener {
            // Closing from the header finishes the activity directly, with no check of
            // viewModel.hasChanged.
            activity?.finish()
        }

        binding.saveInProfile.setOnClickCallback {
            //提交需要提交到后台的addresses对象
            val address = registerAddressFragment?.buildAddress() ?: return@setOnClickCallback
            // If buildAddress returns null, the early return above means nothing is submitted.
            submitAddress(address)
        }

        binding.quitInProfile.setOnClickCallback {



            // A confirmation is needed only when the view model reports unsaved changes; otherwise
            // the activity finishes at once.
            if (viewModel.hasChanged) {
                dialog = ConfirmDialog().apply {
                    // ConfirmDialog is configured only through these argument keys.
                    arguments = Bundle().apply {
                        putString("title", this@UserProfileFragment.getString(R.string.quit_dialog))
                        putString("positive_text", this@UserProfileFragment.getString(R.string.discard_changes))
                        putString("negative_text", this@UserProfileFragment.getString(R.string.cancel_common))
                        putBoolean("has_cancel", true)
                    }
                    // hasChanged is cleared before the activity finishes.
                    onConfirm = {
                        viewModel.hasChanged = false
                        dialog?.dismiss()
                        requireActivity().finish()

                    }
                    onCancel = {
                        dialog?.dismiss()
                    }
                }
                // The dialog goes onto the parent fragment manager, tagged with the class's simple
                // name.
                dialog?.show(parentFragmentManager, ConfirmDialog::class.java.simpleName)
                // The keyboard is hidden as the dialog shows
                requireActivity().hideKeyboard(binding.root)
            } else {
                activity?.finish()

            }
        }


        // 退会: confirmation first, then the account is deleted
        binding.root.findViewById<View>(R.id.withdraw).setOnClickCallback {
            UserProfileCallback(this, 3).invoke(it)
        }

        binding.enterWebsite.setOnClickCallback {
            // The flag is set on the shared view model before AddAddressFragment is shown. If the
            // host is not UserAddressActivity, the flag is still set but no fragment is shown.
            viewModel.showAllAddresses = true
            (activity as? UserAddressActivity)?.showFragment(AddAddressFragment())

        }

        // loggedUser is assigned before LoginSessionAction is launched with the same view model.
        viewModel.loggedUser = LocalUser.getLoggedUser()
        viewModel.viewModelScope.launch {
            LoginSessionAction(viewModel, null).run()
        }

    }


    /**
     * 提交地址信息
     */
    fun submitAddress(address: Address) {
        // The method returns without doing anything when no name can be built. A missing phone
        // fragment gives empty strings instead.
        val usefulName: UserName = userNameFragment?.buildUserName() ?: return
        val phone: String = userPhoneFragment?.getPhone() ?: ""
        val otherPhones: String = userPhoneFragment?.otherPhoneInputs?.getPhone() ?: ""

        // Nothing is launched while the address view model has no userId.
        registerAddressFragment?.addressViewModel?.userId?.let { it ->
            val addressId = it.toLong()
            // A blank secondary phone is sent as null rather than as an empty or whitespace
            // string.
            val otherPhoneNumber = otherPhones.takeUnless { it.isBlank() }
            val fromMine = navArgs.fromMine
            // hasChanged is cleared before the coroutine starts, so quitting straight after saving
            // shows no discard prompt.
            viewModel.hasChanged = false
            viewModel.viewModelScope.launch(Dispatchers.IO) {

                UpdateAddressContinuation(
                    viewModel,
                    addressId,
                    usefulName,
                    address,
                    phone,
                    otherPhoneNumber,
                    fromMine
                ).invoke(this)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The screen name logged depends on whether addressDeleteResult already holds a value.
        if (viewModel.addressDeleteResult.value != null) {
            AnalyticsLogger.logScreenView("お届け先を編集", "delivery_info")
        } else {
            AnalyticsLogger.logScreenView("会員登録情報", "mypage")
        }
    }
}
