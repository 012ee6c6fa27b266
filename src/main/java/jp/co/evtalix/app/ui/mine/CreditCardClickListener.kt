/*
 * Handles item clicks on the credit card list. Mode 0 checks the cached card count from the card
 * view model. At the limit it shows an OK-only dialog. Below the limit it opens
 * CreditCardActivity, through the fragment's result launcher when one is set and with
 * startActivity otherwise. Any other mode asks the user to confirm. Once confirmed, it hands the
 * clicked position to CreditCardActionLambda, which deletes that card.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.order.CreditCardActivity

// mode 0 handles adding a card, any other mode removing one
class CreditCardClickListener(private val fragment: CreditCardListFragment, private val mode : Int) : OnItemClickListener{

    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when(mode){
            0->{
                fragment.let { fmt ->
                    val max = 5
                    // A null state counts as zero cards. With max at 5, four saved cards open the
                    // add screen and five show the limit dialog.
                    if((fmt.cardViewModel.state.value?.size ?: 0) >= max) {
                        ConfirmDialog().let { dialog ->
                            dialog.arguments = Bundle().also { bundle ->
                                bundle.putString("title", fmt.getString(R.string.credit_card_limit))
                                bundle.putString("positive_text", fmt.getString(R.string.ok))
                                // has_cancel false leaves the user a single button, because there
                                // is nothing to choose here.
                                bundle.putBoolean("has_cancel", false)
                            }
                            dialog.show(fmt.childFragmentManager, ConfirmDialog::class.simpleName)
                        }
                    }else fmt.run {
                        // The elvis branch runs only when cardResultLauncher is null. With a
                        // launcher, the result comes back through it instead of a plain start.
                        Intent(activity, CreditCardActivity::class.java).also{ intent ->
                            cardResultLauncher?.let { launcher ->
                                launcher.launch(intent)
                            }?: startActivity(intent)
                        }
                    }
                }
            }else->{
                ConfirmDialog().let {dialog ->
                    dialog.arguments =  Bundle().also { bundle ->
                        bundle.putString("title", fragment.getString(R.string.remove_credit_card_title))
                        bundle.putString("positive_text", fragment.getString(R.string.delete))
                        // has_cancel true lets the user back out before anything is deleted.
                        bundle.putBoolean("has_cancel", true)
                    }
                    dialog.show(fragment.childFragmentManager, ConfirmDialog::class.simpleName)
                    // Only the position is captured. The card is looked up when the user confirms,
                    // so a list change in between would delete whatever card then sits at that
                    // position.
                    dialog.onConfirm = { CreditCardActionLambda(adapter, position, fragment).invoke() }
                }
            }
        }
    }
}
