/*
 * Turns one callback object into a handler for one of many SubMenuFragment events, chosen by
 * caseIndex: the loading spinner, load errors, the category header, product results, the badge
 * count, the delivery period, the filter state, the not-found dialog, the login result, navigation
 * and the title. Each case casts p1 to the type it expects, so a payload of another type throws
 * ClassCastException. Case 8 starts a chain: it observes the user address with case 9. On a null
 * error, case 9 sets up categories with case 12, and case 12 then loads the category. State is
 * shared through the fragment, its viewModel, its binding and the SpinnerDialog companion fields.
 */
package jp.co.evtalix.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import app.network.error.ApiException
import app.network.error.ErrorCodeException
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.countActiveFilters
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.ui.address.CallbackInvoker
import jp.co.evtalix.app.ui.address.UserAddressActivity
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.ui.recycleview.adapter.CategorySection
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ui.recycleview.adapter.CategorySection as SubCategoryItem
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.ui.recycleview.adapter.ChangeEvent
import jp.co.evtalix.app.ui.recycleview.adapter.LoadEvent

/**
 * One instance is bound to one fragment and one case, so several instances with different
 * caseIndex values serve one fragment; a caseIndex outside 0 to 14 falls to the title case.
 */
class SubMenuFragmentCallback(
    val fragment: SubMenuFragment,
    val caseIndex: Int
) : (Any?) -> Unit {

    /**
     * Each call runs only the branch for caseIndex. Any fragment.binding!! in the chosen branch
     * throws when the fragment's view is gone.
     */
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            // true shows the spinner and false hides it, and both directions keep
            // SpinnerDialog.instance and isShowing in step. Hiding dismisses with state loss
            // allowed, and only while the dialog is not being removed and still has a fragment
            // manager. The static fields are cleared even when that dismiss is skipped.
            0 -> { val isL=p1 as Boolean
                    // The guard means repeated true values show at most one spinner, and nothing
                    // is shown while the fragment has no activity.
                    if(isL){ val a=fragment.activity; if(a!=null && (SpinnerDialog.instance==null || !SpinnerDialog.isShowing)){
                            val d=SpinnerDialog(); SpinnerDialog.instance=d; d.show(a.supportFragmentManager,SpinnerDialog::class.simpleName); SpinnerDialog.isShowing=true}
                    }else{ val d=SpinnerDialog.instance; if(d!=null){ if(!d.isRemoving && d.fragmentManager != null) d.dismissAllowingStateLoss(); SpinnerDialog.isShowing=false; SpinnerDialog.instance=null} }
                }
            // A null pair does nothing and leaves loadError as it is. Otherwise the error goes
            // inline into the list when the flag is true, or to an error dialog when it is false.
            // loadError is then reset to null.
            1 -> { val err =p1 as Pair<Boolean,String>?
                err?.let{(has, msg) -> if(has){
                    fragment.concatAdapter?.dispatch(LoadEvent(ErrorCodeException(msg)))
                }else{ com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager, null, null, null, 14) }
                // ここでリセット
                fragment.viewModel.loadError.postValue(null)
                }
            }
            2 -> {
                // The header list is rebuilt as one section from the current category's
                // subcategories; it is a section holding null when there is no category.
                fragment.headerAdapter.submitList(listOf(CategorySection(fragment.viewModel.category?.subCategoriesList)))
                }
            3 -> { val products =p1 as List<Cat.Product>
                // productCount takes pageIndex, or 0 when pageIndex is null; a full notify then
                // redraws the header with the new count.
                fragment.headerAdapter.productCount= fragment.viewModel.pageIndex ?: 0
                fragment.headerAdapter.notifyDataSetChanged()
                fragment.adapter.submitList(products); val e=fragment.adapter.items.isEmpty()
                val b=fragment.binding!!
                // With no items, the state view is shown only when at least one filter is active,
                // otherwise the detail view is shown. With items, both views are hidden.
                if(e){ val f=fragment.viewModel; if(f.searchInput.countActiveFilters(f.emptyResultAllowed)>0){ b.stateView.root.visibility=View.VISIBLE; b.detailBinding.root.visibility=View.GONE} else {b.stateView.root.visibility=View.GONE; b.detailBinding.root.visibility=View.VISIBLE}} else { b.stateView.root.visibility=View.GONE; b.detailBinding.root.visibility=View.GONE}
                // Retry is offered and the placeholder shown only when the list has items.
                fragment.productAdapter.showRetry=!e
                b.placeHolderView.visibility = if(e) View.GONE else View.VISIBLE
                // The event flag is pageNumber*100 >= pageIndex, with 0 for a null pageIndex. For
                // example, pageNumber 2 and pageIndex 250 give 200 >= 250, which is false, while
                // pageNumber 3 gives 300 >= 250, which is true.
                fragment.concatAdapter?.dispatch(ChangeEvent(fragment.viewModel.pageNumber*100 >= (fragment.viewModel.pageIndex ?: 0)))
                AnalyticsLogger.logViewItemList("product_list_page",b.titleBar.title, products,"product_list_page",fragment.viewModel.category?.name ?: "")
                }
            4 -> { val c=p1 as Int
                    val hb=fragment.binding!!.headerBinding
                    // The count is handed to a listener on the badge's view tree rather than
                    // applied here. Each call registers one more listener.
                    hb.badgeView.viewTreeObserver.addOnGlobalLayoutListener(BadgeAttachListener(hb,c,fragment,0))
                }
            5 -> { val dp = p1 as Slot.DeliveryTimePeriod?
                fragment.viewModel.updateDeliveryPeriod(dp)
                // The view model is updated first so the refreshed text reads the new period,
                // which may be null.
                fragment.updateDeliveryTimeText()
                }
            // The selected state set here is read back in case 13 to choose the refresh argument.
            6 -> { val a=p1 as Boolean; val fb=fragment.binding!!.headerBinding.filterIcon; fb.isSelected=a }
            7 -> { val s=p1 as Boolean
                if(s){
                    val activity=fragment.activity
                    val title=getResourceString(R.string.can_not_find_title)
                    val message=getResourceString(R.string.can_not_find_msg)
                    // The confirm action is SubMenuActionHandler case 3, run through
                    // CallbackInvoker only when the user confirms.
                    val onConfirm=SubMenuActionHandler(fragment, 3)
                    // The dialog is only shown for false (nothing happens) or when the fragment
                    // has an activity.
                    if(activity!=null){
                        val dialog=ConfirmDialog()
                        val args=Bundle()
                        args.putString("title", title)
                        args.putString("message", message)
                        dialog.arguments=args
                        dialog.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                        dialog.onConfirm={ CallbackInvoker(onConfirm, 3).invoke() }
                    }
                }
                }
            // A null result or a null binding skips both snackbars, but the address observation at
            // the end still runs.
            8 -> { val result=p1 as Intent?
                fragment.binding?.let{binding ->
                    when{
                        result?.getBooleanExtra("fromForgotPwd",false)==true ->{
                            val root=binding.root
                            // A 70dp bottom margin in pixels, applied to the snackbar below.
                            val marginPx =UiHelpers.dpToPx(root, "getRoot(...)", 70f, "<this>").toInt()
                            val snack=fragment.context?.let { ctx ->
                                Snackbar.make(root,"",Snackbar.LENGTH_SHORT).let { sb ->
                                    val bar=UiHelpers.inflateToast(sb, "make(...)", root, "inflate(...)")
                                    bar.icon.visibility=View.VISIBLE
                                    bar.icon.setImageResource(R.drawable.ic_check_white)
                                    bar.message.text=ctx.getText(R.string.pwd_reset_success)
                                    bar.revoke.visibility=View.GONE
                                    (sb.view.layoutParams as? ViewGroup.MarginLayoutParams)?.width=ViewGroup.LayoutParams.WRAP_CONTENT
                                    sb.view.layoutParams = sb.view.layoutParams?.apply{
                                        when(this){
                                            is FrameLayout.LayoutParams -> gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                            is CoordinatorLayout.LayoutParams -> gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                            is LinearLayout.LayoutParams -> gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                        }
                                        if (this is ViewGroup.MarginLayoutParams) bottomMargin = marginPx
                                    }
                                    bar.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    // The default background and padding are cleared and the
                                    // inflated layout is added at index 0, so the custom bar is
                                    // what shows.
                                    sb.view.background=null
                                    sb.view.setPadding(0,0,0,0)
                                    (sb.view as? FrameLayout)?.addView(bar.rootLayout,0)
                                    sb.show()
                                    sb
                                }
                            }
                            // snack is null when the fragment has no context, and dismiss is then
                            // skipped. The observer closes the snackbar when the fragment is
                            // destroyed.
                            fragment.lifecycle.addObserver(object:DefaultLifecycleObserver{ override fun onDestroy(owner:LifecycleOwner){ snack?.dismiss()} })
                        }
                        // This branch is also taken for a null result, so plain returns show
                        // "already logged in". A result with do_register true and no
                        // forgot-password flag shows nothing.
                        !(result?.getBooleanExtra("do_register",false)==true || result?.getBooleanExtra("fromForgotPwd",false)==true)->{
                            val root=binding.root
                            val marginPx =UiHelpers.dpToPx(root, "getRoot(...)", 70f, "<this>").toInt()
                            val snack=fragment.context?.let { ctx ->
                                Snackbar.make(root,"",Snackbar.LENGTH_SHORT).let { sb ->
                                    val bar=UiHelpers.inflateToast(sb, "make(...)", root, "inflate(...)")
                                    bar.icon.visibility=View.VISIBLE
                                    bar.icon.setImageResource(R.drawable.ic_check_white)
                                    bar.message.text=ctx.getText(R.string.already_logged_in)
                                    bar.revoke.visibility=View.GONE
                                    (sb.view.layoutParams as? ViewGroup.MarginLayoutParams)?.width=ViewGroup.LayoutParams.WRAP_CONTENT
                                    sb.view.layoutParams = sb.view.layoutParams?.apply{
                                        when(this){
                                            is FrameLayout.LayoutParams -> gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                            is CoordinatorLayout.LayoutParams -> gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                            is LinearLayout.LayoutParams -> gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                        }
                                        if (this is ViewGroup.MarginLayoutParams) bottomMargin = marginPx
                                    }
                                    bar.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                                    sb.view.background=null
                                    sb.view.setPadding(0,0,0,0)
                                    (sb.view as? FrameLayout)?.addView(bar.rootLayout,0)
                                    sb.show()
                                    sb
                                }
                            }
                            fragment.lifecycle.addObserver(object:DefaultLifecycleObserver{ override fun onDestroy(owner:LifecycleOwner){ snack?.dismiss()} })
                        }
                    }
                }
                // Runs after any branch above and starts the chain into case 9.
                fragment.mainViewModel.observeUserAddr(SubMenuFragmentCallback(fragment, 9))
                }

            // Category setup only proceeds when the address call reported no error.
            9 -> { val e=p1 as ApiException?
                if(e==null){ CategoryProvider.setup(SubMenuFragmentCallback(fragment, 12))}
                }

            // The child category's code becomes the destination. Ancestor codes are built from the
            // nav args and the current code, with "" when there is no category.
            10 -> { val x=p1 as Cat.Category; val p=x.code; val old=fragment.navArgs.ancestorCodes; val cur=fragment.viewModel.category?.code ?: ""; val anc=CategoryProvider.buildAncestorCodes(old,cur)
                fragment.findNavController().navigate(ActionSubmenuToSubmenu(p,anc))
                }
            // Case 14 does the same thing.
            11 -> { fragment.openFilter() }
            // Paging is reset only when notFound is exactly false; a null value leaves it
            // untouched.
            12 -> { val ex=p1 as ErrorStr?; if(ex==null){ fragment.viewModel.loadCategory(fragment.navArgs); if(fragment.viewModel.notFound.value==false) fragment.viewModel.resetPaging(false)} }
            // Three outcomes follow. With a valid session and no selected slot, the address screen
            // opens through deliveryLauncher, or through startActivity when that launcher is null.
            // With a valid session and a slot, a refresh runs using the inverse of the filter
            // icon's selected state. With no session, login opens with register turned off.
            13 -> {  val launcher = fragment.loginLauncher
                    if(LocalUser.isSessionValid()){ if(UserAddrProvider.selectedSlot==null){val i=Intent(fragment.activity, UserAddressActivity::class.java); fragment.deliveryLauncher?.launch(i) ?: fragment.startActivity(i)} else { val b=fragment.binding!!; fragment.viewModel.setRefreshing(!b.headerBinding.filterIcon.isSelected) } }
                    else { val i = Intent(fragment.requireContext(), LoginRegisterActivity::class.java); i.putExtra("from_login_checker", true); i.putExtra("do_register", false); launcher.launch(i) }
                }
            // The else case sets the title only while a binding exists, and a null title then
            // throws.
            14 -> { fragment.openFilter() }
            else -> { val title=p1 as String?; fragment.binding?.let{ it.titleBar.title=title!! } }
        }
    }
}
