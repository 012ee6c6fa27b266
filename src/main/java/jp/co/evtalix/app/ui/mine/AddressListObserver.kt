/*
 * Reacts to values from the address view model, with kind choosing the branch. Kind 0 takes a save
 * result: it shows a custom snackbar at the bottom, then resets the selection flag and add mode.
 * Kind 1 takes an API error: it opens a confirm dialog with the message, then clears the error.
 * Any other kind takes the address list: it sorts the list by id, submits it to the fragment's
 * adapter, and may open the home screen.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.LinearListBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.AddressListAdapter
import jp.co.evtalix.app.utils.DeeplinkManager
import app.network.error.ApiException

class AddressListObserver(
    val fragment: MyAddressListFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // Confirms a saved address with a snackbar
                if (p0 as Boolean) {
                    // isAddMode is read here, before it is reset below, so the message matches the
                    // operation that just finished.
                    val msgRes = if (fragment.addressViewModel.isAddMode) R.string.add_address_success else R.string.update_address_success
                    val context = (fragment.binding!! as LinearListBinding).root.context
                    val rootLayout = (fragment.binding!! as LinearListBinding).rootLayout
                    val margin = 75.dpToPx().toInt()
                    // The snackbar text is empty because the inflated custom view supplies the
                    // icon and message.
                    Snackbar.make(rootLayout, "", Snackbar.LENGTH_SHORT).run {
                        val view = UiHelpers.inflateToast(this, "make(...)", rootLayout, "inflate(...)")
                        with(view) {
                            UiHelpers.setImageWithVisibility(icon, "icon", View.VISIBLE, R.drawable.ic_check_white)
                            message.text = context.getText(msgRes)
                        }
                        // The revoke control is hidden. The snackbar is set to wrap content only
                        // when the returned params are margin params.
                        if (UiHelpers.setVisibilityAndGetLayoutParams(view.revoke, "revoke", View.GONE, this@run) is ViewGroup.MarginLayoutParams) {
                            (UiHelpers.snackbarLayoutParams(this@run, "null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams") as ViewGroup.MarginLayoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        // Gravity is set on whichever parent layout params type the snackbar view
                        // uses, so the toast sits centred at the bottom.
                        this@run.view.layoutParams = this@run.view.layoutParams.apply {
                            if (this is FrameLayout.LayoutParams) gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            else if (this is CoordinatorLayout.LayoutParams) gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            else if (this is LinearLayout.LayoutParams) gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            // Raises the snackbar above the bottom edge by the 75 dp margin
                            // computed above.
                            if (this is ViewGroup.MarginLayoutParams) bottomMargin = margin
                        }
                        // Padding is zeroed so the custom view is not inset inside the snackbar's
                        // background.
                        UiHelpers.setToastBackground(view.root, R.drawable.bg_solid_3f454c_r8, this@run, null).setPadding(0, 0, 0, 0)
                        // Index 0 places the custom view before the snackbar's own children, so it
                        // is drawn beneath them.
                        if (this@run.view is FrameLayout) {
                            (this@run.view as? FrameLayout)?.addView(view.root, 0)
                        }
                        show()
                    }
                    // A false save result skips this whole block, so the flags stay unchanged.
                    fragment.addressViewModel.addressSelected.postValue(false)
                    fragment.addressViewModel.isAddMode = false
                }
            }
            1 -> {
                // Shows the error message in a dialog
                (p0 as ApiException?)?.run {
                    ConfirmDialog().apply {
                        val childFragmentManager = this@AddressListObserver.fragment.getChildFragmentManager()
                        val bundle = Bundle().apply {
                            putString("title", this@run.errorMsg)
                        }
                        arguments = bundle
                        show(childFragmentManager, ConfirmDialog::class.simpleName)
                    }
                    // Posting null clears the error so the same exception does not reopen the
                    // dialog. A null value skips this branch entirely.
                    fragment.addressViewModel.apiError.postValue(null)
                }
            }
            else -> {
                // Shows the addresses in sorted order
                val list = p0 as List<Nothing>
                val adapter = fragment.contentAdapter
                // Sorts ascending by id, so ids 3, 1, 2 become 1, 2, 3.
                val newList = list.sortedWith(compareBy<Addr.IdAddressWithStoreCode> { it.id })
                adapter.submitList(newList)
                fragment.context?.run {
                    // Opens home only when no store code is selected. Nothing happens if the
                    // fragment has no context.
                    if (UserAddrProvider.isSelectedStoreCodeEmpty)
                        DeeplinkManager.openHome(this)
                }
            }
        }
    }
}
