/*
 * Collects a new member's name, age and gender, address and phone on one registration screen built
 * from four child fragments, and shows the email passed in through the navigation arguments. Each
 * child reports its validity through a callback into updateNextButtonState, which enables the next
 * button only when the sections pass in order. Tapping next hands off to RegisterProfileCallback.
 * The fragment-scoped profileViewModel then sends its results back through the observers
 * registered in initViews, and its loading flag hides the keyboard and shows a progress view.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Build
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.ui.binding.RegisterProfileBinding
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.address.AgeGenderFragment
import jp.co.evtalix.app.ui.address.UserNameFragment
import jp.co.evtalix.app.ui.address.UserPhoneFragment
import jp.co.evtalix.app.ui.search.HideKeyboardTouchListener
import jp.co.evtalix.app.utils.AnalyticsLogger

class RegisterProfileFragment :
    BaseBindingFragment<RegisterProfileBinding>() {
    /**
     * These child references are filled in onBindingCreated. The companion reads them to re-check
     * any section that a callback did not report.
     */
    var userNameFragment: UserNameFragment? = null
    var registerAddressFragment: RegisterAddressFragment? = null
    var ageGenderFragment: AgeGenderFragment? = null
    var userPhoneFragment: UserPhoneFragment? = null

    val activityViewModel: RegisterViewModel by activityViewModels()
    /**
     * ownerProducer returns this fragment, so this view model belongs to this screen alone, unlike
     * activityViewModel, which is scoped to the hosting activity.
     */
    val profileViewModel: VerifyCodeViewModel by viewModels(ownerProducer = { this })
    private val args: RegisterProfileFragmentArgs by navArgs()

    companion object {
        // Each section is only checked once all the sections before it are valid.
        fun updateNextButtonState(
            fragment: RegisterProfileFragment,
            isNameValid: Boolean? = null,
            isAgeGenderValid: Boolean? = null,
            isAddressValid: Boolean? = null,
            isPhoneValid: Boolean? = null
        ) {
            // A value passed in by a callback wins; otherwise the child is asked again, and a
            // missing child counts as invalid. Example: the name callback sends true and the age
            // and gender child answers false, so address and phone become false without being
            // asked, and the button is disabled.
            val nameValid = isNameValid ?: fragment.userNameFragment?.validateInput(null, false) ?: false
            val ageGenderValid = if (nameValid)
                isAgeGenderValid ?: fragment.ageGenderFragment?.validateBirthdayByModule(false) ?: false else false
            val addressValid = if (ageGenderValid)
                isAddressValid ?: fragment.registerAddressFragment?.validateAddress(false) ?: false else false
            val phoneValid =
                if (addressValid) isPhoneValid ?: fragment.userPhoneFragment?.validatePhones(
                    isValid = false,
                    isFocus = false
                ) ?: false else false
            fragment.binding.nextInProfile.isEnabled = phoneValid && addressValid && ageGenderValid && nameValid
        }
    }

    /**
     * Returns the same inflater object on every read.
     */
    override val bindingInflater get(): BindingInflater<RegisterProfileBinding> {
        return RegisterProfileBindingInflater
    }

    override fun initViews() {
        // The address save result, the updated profile, the update error and the busy flag, each
        // handled by its RegisterProfileCallback.
        profileViewModel.navigateEvent.observe(viewLifecycleOwner, FunctionObserver(RegisterProfileCallback(this, 7)))
        profileViewModel.toastEvent.observe(viewLifecycleOwner, FunctionObserver(RegisterProfileCallback(this, 8)))
        profileViewModel.closeEvent.observe(viewLifecycleOwner, FunctionObserver(RegisterProfileCallback(this, 9)))
        profileViewModel.emailResult.observe(viewLifecycleOwner, FunctionObserver(RegisterProfileCallback(this, 1)))
        // From API 34 on, the keyboard is hidden on every change, whether loading starts or stops,
        // and the full-screen overlay is toggled. Below that, the keyboard is hidden only when
        // loading starts, and progLoading is toggled instead.
        profileViewModel.isLoading.observe(viewLifecycleOwner, FunctionObserver {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                requireContext().hideKeyboard(requireView())
                binding.fullLoading.isVisible = it
            } else {
                if (it)
                    requireContext().hideKeyboard(requireView())
                binding.progLoading.isVisible = it
            }
        })

    }

    override fun onBindingCreated(view: View, binding: RegisterProfileBinding) {
        binding.root.setOnTouchListener(HideKeyboardTouchListener(requireActivity(), 3))
        binding.emailText.text = args.email
        // Each child is looked up and wired only while its field is null, so if onBindingCreated
        // runs again on the same instance, the earlier reference and callback are kept.
        if (userNameFragment == null) {
            // This non-null cast throws if the child is absent. The age and gender and phone
            // lookups use nullable casts instead and leave their fields null, which
            // updateNextButtonState treats as invalid.
            userNameFragment =
                childFragmentManager.findFragmentById(R.id.userNameFragment) as UserNameFragment
            userNameFragment?.validationCallback = { isValid ->
                updateNextButtonState(this, isNameValid = isValid)
            }
        }
        if (ageGenderFragment == null) {
            ageGenderFragment =
                childFragmentManager.findFragmentById(R.id.ageGenderFragment) as AgeGenderFragment?
            ageGenderFragment?.validationListener = { isValid ->
                updateNextButtonState(this, isAgeGenderValid = isValid)
            }
        }
        if (registerAddressFragment == null) {
            registerAddressFragment =
                childFragmentManager.findFragmentById(R.id.registerAddressFragment) as RegisterAddressFragment
            registerAddressFragment?.validationListener = { isValid ->
                updateNextButtonState(this, isAddressValid = isValid)
            }
        }
        if (userPhoneFragment == null) {
            userPhoneFragment =
                childFragmentManager.findFragmentById(R.id.userPhoneFragment) as UserPhoneFragment?
            userPhoneFragment?.onPhoneValidated = { isValid ->
                updateNextButtonState(this, isPhoneValid = isValid)
            }
        }
        with(binding) {
            // Pops back through the navigation controller of this fragment's view.
            backButton.setOnClickListener { Navigation.findNavController(requireView()).navigateUp() }
            emailLabel.setOnClickListener {
                // Each tap flips the label's selected state; nothing else in this fragment reads
                // it.
                it.isSelected = !it.isSelected
            }
        }
        // Loading starts hidden when the view is bound.
        profileViewModel.isLoading.postValue(false)
        // Saves the address first; its result (RegisterProfileCallback 7) then updates the profile.
        binding.nextInProfile.setOnClickCallback(RegisterProfileCallback(this, 6))


    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, so coming back to this screen from a later one logs
        // another screen view.
        AnalyticsLogger.logScreenView("新規会員登録 - 会員情報", "login_signup")
    }


}
