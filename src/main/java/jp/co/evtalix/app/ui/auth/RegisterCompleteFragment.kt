/*
 * Shows the sign-up completion screen and reports the finished registration. When the view is
 * created, it blocks back navigation and routes title taps through UiEventDispatcher. It then
 * sends the registration to AppsFlyer and Firebase Analytics with the same catchment-area flag.
 * The screen view is logged separately on each resume.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.appsflyer.AppsFlyerLib
import app.ui.binding.SimpleTextBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.hasStoreCode
import jp.co.evtalix.app.utils.AnalyticsHelper
import jp.co.evtalix.app.utils.AnalyticsLogger

class RegisterCompleteFragment : BaseBindingFragment<SimpleTextBinding>() {

    override val bindingInflater: BindingInflater<SimpleTextBinding>
        get() = SimpleTextBinding::inflate

    override fun initViews() {
    }

    override fun onBindingCreated(view: View, binding: SimpleTextBinding) {
        // The empty callback swallows back presses, so the previous registration screens cannot be
        // reached with back. "See the products" goes on to the shop (UiEventDispatcher 8).
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
        binding.titleText.setOnClickCallback { UiEventDispatcher(this, 8)(it) }
        
        // Track Registration Completion
        LocalUser.loggedUser?.identity?.id?.let { customerId ->
            context?.let { AppsFlyerLib.getInstance().setCustomerIdAndLogSession(customerId, it) }
        }

        // The flag is 1 only when hasStoreCode is true. A missing user or a missing default
        // address gives 0.
        val withinCatchmentArea = if (LocalUser.loggedUser?.defaultAddress?.hasStoreCode == true) 1 else 0
        val storeCode = LocalUser.loggedUser?.defaultAddress?.storeCode ?: ""

        val userId = AnalyticsLogger.getUserId()
        // Analytics is initialised before the user id and user_type property are set, so the
        // sign_up event below carries them.
        AnalyticsHelper.primary.initAnalytics()
        AnalyticsHelper.firebaseAnalytics!!.setUserId(userId)
        AnalyticsHelper.primary.setUserProperty("user_type", AnalyticsLogger.getCustomerType())
        val bundle = Bundle()
        bundle.putString("content_group", "login_signup")
        bundle.putString("screen_name", "会員登録完了")
        bundle.putString("method", "email")
        bundle.putString("user_id", AnalyticsLogger.getUserId())
        bundle.putInt("within_catchment_area", withinCatchmentArea)
        AnalyticsLogger.addCommonParams(bundle, storeCode)
        // The sign_up event is sent once per view creation, with the bundle built above plus the
        // common parameters for the store code.
        AnalyticsLogger.logFirebaseEvent("sign_up", bundle)

        val eventValues = HashMap<String, Any>()
        eventValues["af_registration_method"] = "email"
        eventValues["within_catchment_area"] = withinCatchmentArea
        // AppsFlyer gets the same registration method and catchment flag as the Firebase event, so
        // both reports agree.
        AppsFlyerLib.getInstance().logEvent(TheApp.instance.applicationContext, "af_complete_registration", eventValues)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, unlike sign_up, so returning to this screen counts another view.
        AnalyticsLogger.logScreenView("会員登録完了", "login_signup")
    }
}
