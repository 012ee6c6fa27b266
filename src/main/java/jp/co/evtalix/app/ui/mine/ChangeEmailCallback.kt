/*
 * Callback for the fragment's email dialog: invoking it either just clears the dialog reference or
 * first opens an external page and then clears it.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.utils.DeeplinkManager

class ChangeEmailCallback(
    private val f: ChangeEmailFragment,
    private val clz: Int // 0 - dismissListener | 1 - linkListener
) : () -> Unit {

    override fun invoke() {
        // Only 0 picks the dismiss path; any other value opens the link.
        when (clz) {
            0 -> f.dismissListener()
            else -> f.linkListener()
        }
    }

    private fun ChangeEmailFragment.dismissListener() {
        emailDialog = null
    }

    private fun ChangeEmailFragment.linkListener() {
        val url = "https://www.shop.example/store/app/mypage/mypage/?bid=hbpc_mypage"
        DeeplinkManager.openExternalUrl(requireContext(), url)
        emailDialog = null
    }
}
