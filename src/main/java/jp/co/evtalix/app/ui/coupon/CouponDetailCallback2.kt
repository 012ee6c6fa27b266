/*
 * Handles callbacks for CouponDetailFragment, and the constructor index picks which callback an
 * instance serves. Index 0 takes the Intent returned by the login screen and may show a rounded
 * custom snackbar. Index 1 closes the host activity. Index 2 either checks the coupon through
 * CouponManager and passes the outcome to CouponDetailCollector, or opens LoginRegisterActivity
 * through the fragment's launcher. Any other index takes a list of coupons and either closes the
 * screen through a dialog or greys out the get-coupon button.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import jp.co.evtalix.app.R
import app.ui.binding.FragmentCouponDetailBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.launch

/**
 * Each instance serves one branch, fixed by index, and p1 must have the type that branch casts it
 * to.
 */
class CouponDetailCallback2(private val reg: CouponDetailFragment, private val index: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(index){
            0->{
                // A null result is allowed and is treated below as already logged in. Without a
                // binding, for example once the view is gone, no snackbar is built, but
                // observeUserAddr at the end still runs.
                val result = p1 as Intent?
                if (reg.binding != null) {
                    // A true fromForgotPwd extra takes precedence: the password-reset message is
                    // shown and the logged-in check in the else branch is skipped.
                    val isFromForgerPwd = result?.getBooleanExtra("fromForgotPwd", false) == true
                    if (isFromForgerPwd) {
                        val binding = reg.binding as FragmentCouponDetailBinding
                        val rootView = binding.root
                        // 70 dp is converted to pixels with the system display metrics and
                        // truncated, so at density 2.75 it becomes 192.5 and then 192 px, used as
                        // the snackbar's bottom margin.
                        val bottomMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().displayMetrics
                        ).toInt()
                        // This is null when the fragment has no context; then nothing is shown and
                        // the observer below holds null.
                        val snackbar = reg.context?.let { context ->
                            val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_SHORT)
                            // Inflated with attachToRoot false, so the layout is added to the
                            // snackbar's view further down, not to rootView.
                            val snackbarBinding = ToastRoundedBinding.inflate(
                                LayoutInflater.from(rootView.context),
                                rootView, false
                            )
                            snackbarBinding.icon.visibility = View.VISIBLE
                            snackbarBinding.icon.setImageResource(R.drawable.ic_check_white)
                            snackbarBinding.message.text = context.getText(R.string.pwd_reset_success)
                            snackbarBinding.revoke.visibility = View.GONE
                            // Setting the width to wrap content lets the snackbar shrink to its
                            // message, so the horizontal centering below has a visible effect.
                            val params = snackbar.view.layoutParams
                            (params as? ViewGroup.MarginLayoutParams)?.width =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            // Gravity is not a member of the shared MarginLayoutParams base, so
                            // each parent type that has it is set separately; any other type keeps
                            // its default placement.
                            when (params) {
                                is FrameLayout.LayoutParams -> params.gravity = Gravity.BOTTOM.or(
                                    Gravity.CENTER_HORIZONTAL
                                )
                                is CoordinatorLayout.LayoutParams -> params.gravity =
                                    Gravity.BOTTOM.or(
                                        Gravity.CENTER_HORIZONTAL
                                    )
                                is LinearLayout.LayoutParams -> params.gravity =
                                    Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL)
                            }
                            if (params is ViewGroup.MarginLayoutParams) {
                                params.bottomMargin = bottomMargin
                            }
                            // The params are reassigned so the view applies the changed width,
                            // gravity and margin.
                            snackbar.view.layoutParams = params
                            snackbarBinding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                            // Clearing the default background and padding leaves the rounded
                            // background of rootLayout as the only visible frame.
                            snackbar.view.background = null
                            snackbar.view.setPadding(0, 0, 0, 0)
                            val snackbarLayout = snackbar.view as? FrameLayout
                            // Index 0 places the custom layout before the snackbar's own children.
                            // If the view is not a FrameLayout, the safe cast yields null and
                            // nothing is added.
                            snackbarLayout?.addView(snackbarBinding.rootLayout, 0)
                            snackbar.show()
                            snackbar
                        }
                        // Dismiss the snackbar together with the fragment
                        reg.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                snackbar?.dismiss()
                            }
                        })
                    } else {
                        // The flag starts true, so a non-null result carrying neither extra also
                        // counts as logged in; only a true extra clears it.
                        var isLoggedIn = true
                        if (result == null) {
                            isLoggedIn = true
                        } else if (result.getBooleanExtra("do_register", false)) {
                            isLoggedIn = false
                        } else if (result.getBooleanExtra("fromForgotPwd", false)) {
                            isLoggedIn = false
                        }

                        // For example, a null result shows the already-logged-in message, while an
                        // intent with do_register set to true shows nothing.
                        if (isLoggedIn) {
                            val binding = reg.binding as FragmentCouponDetailBinding
                            val rootView = binding.root
                            val bottomMargin = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().displayMetrics
                            ).toInt()
                            // This builds the snackbar the same way as the password-reset branch;
                            // only the message string differs.
                            val snackbar = reg.context?.let { context ->
                                val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_SHORT)
                                val snackbarBinding = ToastRoundedBinding.inflate(
                                    LayoutInflater.from(rootView.context),
                                    rootView,
                                    false
                                )
                                snackbarBinding.icon.visibility = View.VISIBLE
                                snackbarBinding.icon.setImageResource(R.drawable.ic_check_white)
                                snackbarBinding.message.text = context.getText(R.string.already_logged_in)
                                snackbarBinding.revoke.visibility = View.GONE
                                val params = snackbar.view.layoutParams
                                (params as? ViewGroup.MarginLayoutParams)?.width =
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                when (params) {
                                    is FrameLayout.LayoutParams -> params.gravity = Gravity.BOTTOM.or(
                                        Gravity.CENTER_HORIZONTAL
                                    )
                                    is CoordinatorLayout.LayoutParams -> params.gravity =
                                        Gravity.BOTTOM.or(
                                            Gravity.CENTER_HORIZONTAL
                                        )
                                    is LinearLayout.LayoutParams -> params.gravity =
                                        Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL)
                                }
                                if (params is ViewGroup.MarginLayoutParams) {
                                    params.bottomMargin = bottomMargin
                                }
                                snackbar.view.layoutParams = params
                                snackbarBinding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                snackbar.view.background = null
                                snackbar.view.setPadding(0, 0, 0, 0)
                                val snackbarLayout = snackbar.view as? FrameLayout
                                snackbarLayout?.addView(snackbarBinding.rootLayout, 0)
                                snackbar.show()
                                snackbar
                            }
                            // Dismiss the snackbar together with the fragment
                            reg.lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onDestroy(owner: LifecycleOwner) {
                                    snackbar?.dismiss()
                                }
                            })
                        }
                    }
                }
                // This runs on every index-0 call, including when the binding is null.
                reg.viewModel.observeUserAddr(null)
            }
            1->{
                // Nothing happens when the fragment is not attached to an activity.
                reg.activity?.let {
                    it.finish()
                }
            }
            2->{
                val loginLauncher = reg.loginLauncher
                // With a valid session the coupon is checked right away; otherwise the login
                // screen opens, and its result goes to loginLauncher's callback.
                if (LocalUser.isSessionValid()) {
                    // A missing coupon yields an empty code, which is still passed to checkCoupon.
                    val code = reg.coupon?.code.orEmpty()
                    // Collection runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed. CouponDetailCollector with index 0 applies
                    // each emitted result to this fragment.
                    reg.viewLifecycleOwner.lifecycleScope.launch {
                        CouponManager.checkCoupon(code).collect(CouponDetailCollector(reg, 0))
                    }
                } else {
                    // requireContext throws if the fragment is not attached.
                    val intent = Intent(reg.requireContext(), LoginRegisterActivity::class.java)
                    intent.putExtra("from_login_checker", true)
                    intent.putExtra("do_register", false)
                    loginLauncher.launch(intent)
                }
            }
            else->{
                // This cast is unchecked, so the element types are only verified when code is read
                // from each element.
                val coupons = p1 as List<Coup.Coupon>
                val couponCode = reg.coupon?.code
                // A missing or blank coupon code skips the not-found check, and the redeemable
                // check below still runs.
                if (couponCode != null && couponCode.isNotBlank() &&
                    coupons.none { it.code == reg.coupon?.code }
                ) {
                    // Without an activity no dialog is shown, yet the method still returns early.
                    val activity = reg.activity
                    val title = getResourceString(R.string.can_not_find_title)
                    val message = getResourceString(R.string.can_not_find_msg)
                    // The activity is read again when the user confirms, rather than reusing the
                    // one captured above.
                    val onConfirm: () -> Unit = { reg.activity?.finish() }
                    if (activity != null) {
                        val dialog = ConfirmDialog()
                        dialog.arguments = Bundle().apply {
                            putString("title", title)
                            putString("message", message)
                        }
                        dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                        dialog.onConfirm = { onConfirm() }
                    }
                    return
                }
                val couponId = reg.coupon?.id.orEmpty()
                if (CouponManager.hasRedeemableCoupon(couponId)) {
                    val binding = reg.binding as FragmentCouponDetailBinding
                    // Half alpha and the got-coupon label mark the button as acquired;
                    // CouponDetailCollector makes the same change after a true check result.
                    binding.tvGetCoupon.alpha = 0.5f
                    binding.tvGetCoupon.text = reg.getString(R.string.coupon_detail_got_coupon)
                }
            }
        }
    }
}
