/*
 * Routes each LiveData value of CampaignListFragment by mode. A loading flag shows or dismisses a
 * single spinner dialog, tracked in SpinnerDialog's shared instance and isShowing fields. An
 * ApiException opens an error dialog. A campaign list is submitted to contentAdapter, with either
 * an empty view or the footer adapter appended first.
 */
package jp.co.evtalix.app.ui.campaign

import android.view.LayoutInflater
import android.widget.FrameLayout
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import app.ui.binding.LinearListFourthBinding
import app.network.error.ApiException

/**
 * Observer callbacks of [CampaignListFragment]: 0 toggles the loading dialog,
 * 1 shows an error, anything else shows the campaign list.
 */
class CampaignListObserver(val fragment: CampaignListFragment, val mode: Int) : (Any?) -> Unit {
    override operator fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                if (o as Boolean) {
                    val manager = fragment.childFragmentManager
                    // A second true while the spinner is up is ignored, so repeated loading flags
                    // still show only one dialog.
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        SpinnerDialog().also { SpinnerDialog.instance = it }
                            .show(manager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        // Dismiss while shown or pending and not already being removed. Allowing
                        // state loss lets this run after the state is saved. The shared fields are
                        // cleared either way, so the next true creates a fresh dialog.
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            dialog.dismissAllowingStateLoss()
                        }
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
            }
            1 -> {
                val error = o as ApiException?
                if (error != null) {
                    com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager, error.errorMsg, null, null, 12)
                    // Posting null clears the error so that a re-observing view does not show it
                    // again; that null comes back here and is skipped by the check above.
                    fragment.viewModel.selectedItem.postValue(null)
                }
            }
            else -> {
                val items: List<Mktg.Campaign> = o as List<Mktg.Campaign>
                when {
                    items.isNullOrEmpty() -> {
                        fragment.contentAdapter.setEmptyState(true)
                        val binding = fragment.binding as LinearListFourthBinding
                        val context = binding.recyclerView.context
                        // The throwaway FrameLayout only supplies layout params, and with
                        // attachToRoot false the view stays unattached so the adapter can host it.
                        val emptyView = (LayoutInflater.from(context).inflate(
                            R.layout.campaign_empty_view, FrameLayout(
                                context
                            ), false
                        ))
                        fragment.contentAdapter.setEmptyView(emptyView)
                    }
                    else -> {
                        // The membership check keeps the footer from being added twice when
                        // several non-empty lists arrive.
                        if (fragment.loadingAdapter !in fragment.helper.adapter.adapters) {
                            fragment.helper.addAdapter(fragment.loadingAdapter)
                            fragment.helper.adapter.notifyItemInserted(fragment.helper.adapter.itemCount)
                        }
                    }
                }
                // Runs in both branches, after the empty view or the footer has been set up.
                fragment.contentAdapter.submitList(items)
            }
        }
    }
}
