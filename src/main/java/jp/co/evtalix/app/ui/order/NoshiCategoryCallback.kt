/*
 * Handles three callbacks for the noshi selection screen, picked by caseIndex. A new noshi list
 * syncs the adapter's selection and refreshes the confirm button, one view click finishes the
 * activity, and any other view click confirms the selected noshi. The confirm case reads the
 * adapter's selectedPosition, which the list case keeps aligned with activity.noshi. For the
 * father's day seal code from AppConfigProvider it runs an ActionRunner after a hint dialog, and
 * for other codes it runs it directly.
 */
package jp.co.evtalix.app.ui.order

import android.view.View
import jp.co.evtalix.app.ActionRunner
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.proto.Nos

class NoshiCategoryCallback(
    private val activity: NoshiCategoryActivity,
    private val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> (p1 as Nos.Noshis).let { list ->
                val newIndex = list.noshisList
                    .indexOfFirst { it.code == activity.noshi?.code }
                // newIndex is -1 when no code in the list equals the current noshi's code, which
                // clears the selection.
                activity.adapter.also { adapter ->
                    val previousIndex = adapter.selectedPosition
                    // Only the old and new rows are redrawn, and -1 positions are skipped: moving
                    // from 2 to 5 refreshes rows 2 and 5.
                    if (previousIndex != newIndex) {
                        adapter.selectedPosition = newIndex
                        if (previousIndex != -1) {
                            adapter.notifyItemChanged(previousIndex)
                        }
                        if (adapter.selectedPosition != -1) {
                            adapter.notifyItemChanged(adapter.selectedPosition)
                        }
                    }
                }.submitList(list.noshisList)
                activity.updateConfirmButton()
            }
            1 -> (p1 as View).let {
                activity.finish()
            }
            else -> (p1 as View).let {
                if (activity.adapter.selectedPosition != -1) {
                    // getOrNull returns null for a position past the end of items, so an
                    // out-of-range selection does nothing.
                    val noshi = activity.adapter
                        .items.getOrNull(activity.adapter.selectedPosition) as Nos.Noshi?
                    if (noshi != null) {
                        val action = ActionRunner(13, activity, noshi)
                        // For the father's day seal the action is handed to the hint dialog
                        // instead of running at once.
                        if (noshi.code == AppConfigProvider.fathersDaySealNoshiCd) {
                            com.bumptech.glide.AppHelpers.showErrorDialog(
                                activity,
                                getResourceString(R.string.noshi_hint_about_father_day),
                                action,
                                4
                            )
                        } else action()
                    }
                }
            }
        }
        return Unit
    }
}
