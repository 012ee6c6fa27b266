/*
 * Reacts to events and data on the coupon list screen. A single callback class picks its behavior
 * from an index fixed at construction, and a private extension shows a bottom snackbar with a
 * check icon. Depending on the index, the callback shows login messages, opens product detail,
 * moves to redeemed coupons, or pushes coupons, acquired coupons or categories into the fragment's
 * adapters and views. Cases that use binding with !! need the fragment's view to exist when they
 * are invoked.
 */
package jp.co.evtalix.app.ui.coupon

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.model.proto.Coup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ui.binding.FragmentCouponListBinding

/**
 * Makes a snackbar with empty text and shows a custom toast layout inside it instead. Nothing is
 * shown when the fragment has no context.
 */
inline private fun CouponListFragment.showSnackbar(@StringRes resId: Int) {
    val root = (binding!! as FragmentCouponListBinding).root
    // Converts 70 dp to pixels for use as the snackbar's bottom margin.
    val bottomMargin = UiHelpers.dpToPx(root, "getRoot(...)", 70.0f, "<this>").toInt()
    val context2 = context
    val snackbar: Snackbar?
    if (context2 != null) {
        snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
        val toastBinding = UiHelpers.inflateToast(snackbar, "make(...)", root, "inflate(...)")
        UiHelpers.setImageWithVisibility(toastBinding.icon, "icon", 0, R.drawable.ic_check_white)
        toastBinding.message.text = context2.getText(resId)
        if (UiHelpers.setVisibilityAndGetLayoutParams(toastBinding.revoke, "revoke", 8, snackbar) is ViewGroup.MarginLayoutParams) {
            (UiHelpers.snackbarLayoutParams(snackbar, "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = -2
        }
        val layoutParams = snackbar.view.layoutParams
        when (layoutParams) {is FrameLayout.LayoutParams -> layoutParams.gravity = 81; is CoordinatorLayout.LayoutParams -> layoutParams.gravity = 81; is LinearLayout.LayoutParams -> layoutParams.gravity = 81}
        if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.bottomMargin = bottomMargin
        snackbar.view.layoutParams = layoutParams
        val rootLayout = toastBinding.rootLayout
        UiHelpers.setToastBackground(rootLayout, R.drawable.bg_solid_3f454c_r8, snackbar, null).setPadding(0, 0, 0, 0)
        if (snackbar.view is FrameLayout) (snackbar.view as? FrameLayout)?.addView(rootLayout, 0)
        snackbar.show()
    } else {
        snackbar = null
    }
    // The snackbar is tied to the fragment lifecycle only when one was actually made.
    snackbar?.let { UiHelpers.bindSnackbarLifecycle(lifecycle, "<get-lifecycle>(...)", it, lifecycle) }
}
@Suppress("UNCHECKED_CAST")
class CouponListCallback(private val fragment: CouponListFragment, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val b=fragment
        // Case 0 only shows a message when a binding exists. fromForgotPwd shows the reset
        // message, a null intent or an intent with neither flag shows the already-logged-in
        // message, and do_register alone shows nothing. In every branch, address observation still
        // starts. Case 3 adds helper's adapter only for a non-empty list, and not at all when
        // concatAdapter is null. In case 4, three acquired coupons give the text "3枚の取得済みクーポン".
        // Any other index treats p as a list of categories.
        return when(caseIndex){0 -> {val collectIntent = p as Intent?; if (b.binding != null) when {collectIntent?.getBooleanExtra("fromForgotPwd",false)?:false -> b.showSnackbar(R.string.pwd_reset_success); !((collectIntent?.getBooleanExtra("do_register",false)?:false)||(collectIntent?.getBooleanExtra("fromForgotPwd",false)?:false)) -> b.showSnackbar(R.string.already_logged_in)}; b.viewModel.observeUserAddr(null); Unit}; 1 -> {val prodCode=p as String; b.lifecycleScope.launch(Dispatchers.Main, block = ProductDetailNavLambda(prodCode, b)); Unit}; 2 -> {UiHelpers.navigateToAction(R.id.actionCouponListToRedeemedCoupons, b.findNavController()); Unit}; 3 -> {val list=p as List<Coup.Coupon>; b.contentAdapter.submitList(list); if (list.isNotEmpty()) b.concatAdapter?.addAdapter(b.helper.value); Unit}; 4 -> {val list=p as List<Coup.Coupon>; (b.binding!! as FragmentCouponListBinding).run{flUseCoupon.visibility=if(list.isNotEmpty()) View.VISIBLE else View.GONE; tvAcquiredCount.text = list.size.toString() + "枚の取得済みクーポン"}; b.contentAdapter.run{acquiredCoupons=list as ArrayList<Coup.Coupon>; notifyDataSetChanged()}; Unit}; else->{val list=p as List<Coup.CouponMenu.Category>; (b.binding!! as FragmentCouponListBinding).rvCategoryList.visibility=if(list.isNotEmpty()) View.VISIBLE else View.GONE; b.horizontalAdapter.submitList(list); Unit}}
    }
}
