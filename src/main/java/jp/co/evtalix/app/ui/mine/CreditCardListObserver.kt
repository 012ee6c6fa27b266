/*
 * Observes data for the credit card list fragment. Mode 0 passes the received list to the
 * fragment's adapter. Any other mode reads a Boolean removal result and ignores null. On true it
 * reloads the cards and shows a Snackbar restyled as a rounded toast with a check icon. On false
 * it shows a failure dialog. In both cases it then posts null to the order view model's messages.
 */
package jp.co.evtalix.app.ui.mine

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ListContainerBinding
import app.ui.binding.ToastRoundedBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.recycleview.adapter.CreditCardAdapter2

// mode 0 receives the card list, any other mode the result of removing a card
class CreditCardListObserver(private val fragment: CreditCardListFragment, private val mode : Int) : (Any?)->Unit{

    override fun invoke(it: Any?){
        when(mode){
            0->{
                // The value is cast unchecked, so this observer must only receive a List of
                // CreditCard or null.
                fragment.contentAdapter.submitList(it as List<CreditCard>?)
            }
            else->{
                (it as Boolean?)?.let { isSuccess ->
                    if (isSuccess) {
                        // Reloading makes the removed card disappear from the list the user sees.
                        fragment.cardViewModel.load()
                        val root = (fragment.binding!! as ListContainerBinding).root
                        val context = root.context
                        // 63 dp is converted to pixels so the toast sits at the same height on any
                        // screen density.
                        val bottomMargin = 63.dpToPx().toInt()
                        // The text is empty because the visible message lives in the inflated
                        // toast layout added below.
                        val snackbar = Snackbar.make(root, "", Snackbar.LENGTH_SHORT)
                        val toastBinding = ToastRoundedBinding.inflate(LayoutInflater.from(root.context))
                        toastBinding.icon.visibility = View.VISIBLE
                        toastBinding.icon.setImageResource(R.drawable.ic_check_white)
                        toastBinding.message.text = context.getText(R.string.remove_credit_card_success)
                        // The revoke control is hidden because a removal offers no undo here.
                        toastBinding.revoke.visibility = View.GONE
                        (snackbar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.width =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        // Show the toast centered at the bottom, above the bottom margin
                        val layoutParams = snackbar.view.layoutParams
                        // Gravity is only set for these three parent types. Any other parent keeps
                        // the Snackbar's default placement.
                        when (layoutParams) {
                            is FrameLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is CoordinatorLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            is LinearLayout.LayoutParams -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        }
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.bottomMargin = bottomMargin
                        }
                        // The changed params are assigned back so the view applies the new width,
                        // gravity and margin.
                        snackbar.view.layoutParams = layoutParams
                        toastBinding.rootLayout.setBackgroundResource(R.drawable.bg_solid_3f454c_r8)
                        // Clearing the background and padding leaves only the toast layout's
                        // rounded background visible.
                        snackbar.view.background = null
                        snackbar.view.setPadding(0, 0, 0, 0)
                        (snackbar.view as? FrameLayout)?.addView(toastBinding.rootLayout, 0)
                        // The toast layout was added at index 0 of the Snackbar view, before show.
                        snackbar.show()
                    } else {
                        // The failure dialog sets only a title, with no positive text or
                        // has_cancel flag.
                        ConfirmDialog().let { dialog ->
                            dialog.arguments = Bundle().also { bundle ->
                                bundle.putString(
                                    "title",
                                    fragment.getString(R.string.remove_credit_card_failed)
                                )
                            }
                            dialog.show(
                                fragment.childFragmentManager, ConfirmDialog::class.simpleName
                            )
                        }
                    }
                    // Posting null overwrites the result. This branch skips null, so a repeat
                    // delivery does nothing.
                    fragment.orderViewModel.messages.postValue(null)
                }
            }
        }


    }

}
