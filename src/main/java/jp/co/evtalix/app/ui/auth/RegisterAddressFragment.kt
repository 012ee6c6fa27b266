/*
 * Drives the address step of registration and profile editing: the user finds an address by
 * current location, postcode or prefecture, sees it with its delivery status, and types the
 * address detail. Location search runs in order: permission request, Play services check, last
 * known location with a one-shot fresh fix as fallback, then reverse geocoding posted to the
 * shared RegisterViewModel's locationResult. LiveData observers registered in initViews pass each
 * result to a RegisterAddressCallback. Search controls are disabled when a search starts, and the
 * permission and activity result callbacks enable them again. The detail field's text watcher is
 * detached while text is set in code, so validation reacts only to typing.
 */
package jp.co.evtalix.app.ui.auth

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import jp.co.evtalix.app.databinding.FragmentRegisterAddressBinding as OutOfAreaBinding
import jp.co.evtalix.app.BindingInflater
import app.callbacks.SwitchLambda
import java.util.Locale
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ktx.showKeyboard
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.concatAddress
import jp.co.evtalix.app.model.local.hasStoreCode
import jp.co.evtalix.app.model.local.zipcodeLabel
import jp.co.evtalix.app.ui.address.AddAddressFragment
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.mine.UserProfileFragment
import jp.co.evtalix.app.ui.search.HideKeyboardTouchListener
import jp.co.evtalix.app.utils.InputValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterAddressFragment : BaseBindingFragment<OutOfAreaBinding>() {

    /**
     * Scoped to this fragment, while addressViewModel is activity-scoped, so homeAddress and its
     * results are shared with other fragments of the same activity.
     */
    val postalViewModel: VerifyCodeViewModel by viewModels()
    /**
     * Set after the first fresh-location request, so a null last location triggers
     * getCurrentLocation at most once per fragment instance; nothing here resets it.
     */
    var isLocationRequested = false
    var addressPicker: (() -> Unit)? = null
    /**
     * When true, the website buttons stay hidden even for addresses outside the delivery area;
     * only showSelectedAddress reads it, so set it before an address is shown.
     */
    var hideWebsiteLink = false
    /**
     * Receives the validateAddress result after each typed change and after each shown address;
     * null means nobody listens.
     */
    var validationListener: ((Boolean) -> Unit)? = null

    /**
     * Token of the pending getCurrentLocation call; the old one is cancelled before each new
     * request, and onDestroyView cancels it together with the view.
     */
    var locationCancellation: CancellationTokenSource? = null

    val addressViewModel: RegisterViewModel by activityViewModels()

    val requestPermissions =
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
        ) { grants ->
            showSearchViews()
            // Either grant is enough: with fine denied and coarse granted, fineState is false and
            // coarseState true, so the location search still goes on.
            val fineState = grants[Manifest.permission.ACCESS_FINE_LOCATION]
            val coarseState = grants[Manifest.permission.ACCESS_COARSE_LOCATION]
            if (fineState == true || coarseState == true) {
                checkPlayServices()
            } else {
                // True when the user can still be asked again; the dialog opens app details settings
                // in either case.
                val isShould = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                showLocationPermissionDialog(isShould)
            }
        }

    /** Opens the postcode or prefecture search; its result is the picked address (RegisterAddressCallback2). */
    val activityLauncher =
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
        ) { showSearchViews(); RegisterAddressCallback2(this, 1).onActivityResult(it) }

    /**
     * Whatever the user did on the settings screen, returning requests both permissions again, so
     * a grant made there is picked up and a refusal leads back to the dialog.
     */
    private val launchSettings =
        registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
        ) {
            requestPermissions.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }

    override val bindingInflater: BindingInflater<OutOfAreaBinding>
        get() = OutOfAreaBinding::inflate

    override fun initViews() {
        // The located address, the picked address and the two zipcode lookups, each handled by its
        // RegisterAddressCallback.
        addressViewModel.locationResult.observe(viewLifecycleOwner, FunctionObserver(RegisterAddressCallback(this, 1)))
        addressViewModel.addressResult.observe(viewLifecycleOwner, FunctionObserver(RegisterAddressCallback(this, 4)))
        addressViewModel.registerResult.observe(viewLifecycleOwner, FunctionObserver(RegisterAddressCallback(this, 6)))
        postalViewModel.codeResult.observe(viewLifecycleOwner, FunctionObserver(RegisterAddressCallback(this, 5)))
        postalViewModel.sendResult.observe(viewLifecycleOwner, FunctionObserver(RegisterAddressCallback(this, 7)))
    }

    override fun onBindingCreated(view: View, binding: OutOfAreaBinding) {
        with(binding) {
            root.setOnTouchListener(HideKeyboardTouchListener(requireActivity(), 3))
            // Runs one throwaway reverse geocode off the main thread; its result is discarded and
            // runCatching swallows any error, so it cannot break view setup.
            lifecycleScope.launch(Dispatchers.Default) {
                runCatching {
                    Geocoder(requireContext(), Locale(Locale.getDefault().language))
                        .getFromLocation(1.0, 1.0, 1)
                }
            }

            // The controls are disabled before the permission prompt; the permission callback
            // enables them again whatever the answer.
            searchFromPosition.setOnClickCallback {
                hideSearchViews()
                requestPermissions.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
            searchFromZipcode.setOnClickCallback {
                hideSearchViews()
                RegisterAddressCallback(this@RegisterAddressFragment, 9)(it)
            }
            searchFromPrefecture.setOnClickCallback {
                hideSearchViews()
                RegisterAddressCallback(this@RegisterAddressFragment, 0)(it)
            }
            // Attaches the detail field's watcher, which revalidates with errors shown on each
            // change.
            observeLifecycle(true)
            // No address chosen yet: a dialog, then the inline error; else the detail is checked
            // and the e-mail step follows.
            nextInAddress.setOnClickCallback { SwitchLambda(14, this@RegisterAddressFragment, binding).invoke(it) }
            // Layout depends on the host. Inside RegisterProfileFragment, UserProfileFragment or
            // the register flow, any saved homeAddress is shown with its own detail line, and only
            // the register flow shows the next button. Inside AddAddressFragment no saved address
            // is shown.
            val isInProfile = parentFragment is RegisterProfileFragment
            val isInAddressInputFragment = parentFragment is AddAddressFragment

            if (isInProfile || parentFragment is UserProfileFragment) {
                addressViewModel.homeAddress?.run { showSelectedAddress(this, false) }
                binding.title.isVisible = true
                binding.hintAboutInputAddress.isVisible = true
                binding.yourAddressGroup.isVisible = false
                // Hide next button when accessed from profile
                binding.nextInAddress.isVisible = false
            }

            if (isInAddressInputFragment) {
                binding.title.isVisible = false
                binding.hintAboutInputAddress.isVisible = false
                binding.yourAddressGroup.isVisible = true
                // Hide next button when accessed from address input
                binding.nextInAddress.isVisible = false
            }
            // The grandparent check tells the register flow apart from other navigation hosts; a
            // NavHostFragment under another parent keeps the layout defaults.
            if (parentFragment is NavHostFragment) {
                if (parentFragment?.parentFragment is RegisterFlowFragment) {
                    addressViewModel.homeAddress?.run { showSelectedAddress(this, false) }
                    binding.title.isVisible = true
                    binding.hintAboutInputAddress.isVisible = true
                    binding.yourAddressGroup.isVisible = false
                    // Show next button for register flow
                    binding.nextInAddress.isVisible = true
                }
            }
            enterWebsite.setOnClickCallback { }
        }
    }

    /**
     * Detaches the address input's change handling while its text is set programmatically.
     * */
    fun observeLifecycle(doCheck: Boolean) {
        if (doCheck) lifecycle.runWhenResumed {
            binding.addressInput.setTextChangedListener { validationListener?.invoke(validateAddress(showError = true)) }
        }
        else lifecycle.runWhenResumed {
            binding.addressInput.removeTextWatcher()
        }
    }

    /**
     * With notifyForPostal false the field gets the address's own addressLine, or empty when null;
     * with true the field is emptied.
     */
    fun showSelectedAddress(address: Address, notifyForPostal: Boolean) {
        with(binding) {
            pleaseSelectAddressError.isVisible = false
            theSelectedAddressGroup.isVisible = true
            theSelectedAddress.text = buildString {
                append(address.zipcodeLabel)
                append("\n")
                append(address.concatAddress())
            }
            // hasStoreCode decides delivery: with a store code the available-area label shows and
            // both website buttons hide; without one the out-of-area label shows, and the buttons
            // show unless hideWebsiteLink is set.
            val availableDelivery = address.hasStoreCode
            outOfDeliveryArea.isVisible = !availableDelivery
            availableAreaForDelivery.isVisible = availableDelivery
            // Hide buttons if delivery is available or the website link is hidden
            val shouldHideButtons = availableDelivery || hideWebsiteLink
            useKakWebsite.isVisible = !shouldHideButtons
            enterWebsite.isVisible = !shouldHideButtons

            addressDetailGroup.isVisible = true
            // The watcher is detached around the programmatic setText so the change is not
            // validated with showError; validation then runs once quietly below.
            observeLifecycle(false)
            when (notifyForPostal) {
                false -> {
                    addressInput.clearText()
                    addressInput.setText(address.addressLine.orEmpty())
                }

                true -> addressInput.setText("")
            }
            observeLifecycle(true)
            val isValid = validateAddress(showError = false)
            validationListener?.invoke(isValid)
        }
    }

    /**
     * Returns true only for non-blank text of at most 30 characters. For example, 31 characters
     * fail with the length message and spaces only fail with the detail message. A line break also
     * fails the length check, because the dot does not match it. Errors are shown only when
     * showError is true.
     */
    fun validateAddress(showError: Boolean): Boolean {
        val result = binding.addressInput.run {
            when {
                text.isBlank() -> false to getResourceString(R.string.please_input_address_detail)
                !Regex("^.{0,30}$").matches(text) -> false to getResourceString(R.string.error_address_length_over_30)
                else -> InputValidator.VALID_RESULT
            }
        }

        if (result.first) {
            binding.addressInput.clearText()
        } else if (showError) {
            binding.addressInput.setErrorMessage(result.second)
        }
        return result.first
    }

    /**
     * Puts the cursor after the last character, so typing appends to any prefilled detail, then
     * opens the keyboard.
     */
    fun focusAddressInput() {
        with(binding.addressInput) {
            getEditText()?.apply {
                requestFocus()
                setSelection(text.toString().length)
                requireActivity().showKeyboard(this)
            }
        }
    }

    /**
     * In this class it is reached only through checkPlayServices, which runs only after a fine or
     * coarse grant.
     */
    @SuppressLint("MissingPermission")
    fun requestLastLocation() {
        val locationClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())

        // A cached location is used as it is. When there is none, one fresh low-power fix is
        // requested, at most once per fragment because isLocationRequested is never cleared; a
        // null fix is ignored.
        locationClient.lastLocation
            .addOnSuccessListener {
                if (it != null) {
                    updateLocation(it)
                } else if (!isLocationRequested) {
                    val currentLocationRequest = CurrentLocationRequest.Builder()
                        .setGranularity(Granularity.GRANULARITY_FINE)
                        .setPriority(Priority.PRIORITY_LOW_POWER).build()

                    locationCancellation?.cancel()
                    locationCancellation = CancellationTokenSource()
                    locationClient.getCurrentLocation(currentLocationRequest, locationCancellation!!.token)
                        .addOnSuccessListener { location ->
                            location?.run(::updateLocation)
                        }.addOnFailureListener(RegisterAddressCallback2(this, 1))
                    isLocationRequested = true
                }
            }
            .addOnFailureListener(RegisterAddressCallback2(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        locationCancellation?.cancel()
    }

    fun updateLocation(location: Location) {
        // The address found for the location, or null, goes to locationResult with it.
        lifecycleScope.launch {
            ReverseGeocodeLauncher({ list ->
                addressViewModel.locationResult.postValue(Pair(location, list?.firstOrNull()))
            }, addressViewModel, location).run()
        }
    }

    /**
     * The dialog belongs to this fragment through childFragmentManager. Confirming opens this
     * app's details settings through launchSettings, whose result asks for the permissions again;
     * cancelling leaves the controls enabled, as the permission callback left them.
     */
    fun showLocationPermissionDialog(isSettings: Boolean) {
        val dialog = ConfirmDialog()
        val fragmentManager = childFragmentManager
        dialog.arguments = Bundle().apply {
            putString("title", getString(R.string.location_permission_is_necessary))
            putString(
                "message",
                getString(R.string.please_allow_the_location_permission_in_settings_of_device)
            )
            putString("positive_text", getString(R.string.open_settings))
            putBoolean("has_cancel", true)
        }

        dialog.show(fragmentManager, ConfirmDialog::class.simpleName)
        dialog.onConfirm = {
            val action = if (isSettings) Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            launchSettings.launch(Intent(action).setData(Uri.fromParts("package", context?.packageName, null)))
        }
    }

    /**
     * Disables the three search controls and the detail field; showSearchViews undoes this.
     */
    fun hideSearchViews() {
        with(binding) {
            com.bumptech.glide.AppHelpers.disable(searchFromPosition, searchFromZipcode, searchFromPrefecture, addressInput)
        }
    }

    /**
     * A search locks the search controls and the detail field while it is open; its answer hands
     * them back, so the detail can be typed and a wrong address searched again. A locked profile
     * (invoice payment) opens no search, so its lock stays.
     */
    fun showSearchViews() {
        with(binding) {
            listOf(searchFromPosition, searchFromZipcode, searchFromPrefecture, addressInput).forEach { it.isEnabled = true }
        }
    }

    /**
     * location provider needs play services, check if play service available, and determine location.
     * */
    fun checkPlayServices() {
        // Any result other than SUCCESS, such as missing or outdated services, only posts the Play
        // services error notification, and no location is requested.
        val onAvailable = { requestLastLocation() }

        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(requireActivity())
        when (result) {
            ConnectionResult.SUCCESS -> onAvailable()
            else -> googleAPI.showErrorNotification(requireActivity(), result)
        }
    }

    /**
     * build address
     * @return Address?
     * */
    fun buildAddress(): Address? {
        // Returns null when homeAddress is unset; otherwise returns a copy whose addressLine is
        // the field's current text, leaving homeAddress itself unchanged. It does no validation of
        // its own.
        val updatedAddressLine =
            addressViewModel.homeAddress?.let { it.copy(addressLine = binding.addressInput.text) }
        return updatedAddressLine
    }
}
