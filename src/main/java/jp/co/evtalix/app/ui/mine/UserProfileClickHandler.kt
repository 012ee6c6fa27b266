/*
 * Runs one click action of the user profile screen, chosen by an integer code. Code 0 navigates
 * up, 1 calls withdrawAccount in a coroutine on the fragment's lifecycleScope, 2 calls
 * updateSaveEnabled, and 3 clears the dialog.
 */
package jp.co.evtalix.app.ui.mine

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import jp.co.evtalix.app.utils.DeeplinkManager
import kotlinx.coroutines.launch

// Click actions of [UserProfileFragment], selected by [action]
class UserProfileClickHandler(
    val action: Int,
    val fragment: UserProfileFragment
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> fragment.findNavController().navigateUp()
            1 -> fragment.lifecycleScope.launch { fragment.withdrawAccount() }
            2 -> fragment.updateSaveEnabled()
            3 -> fragment.dialog = null
            else -> {
                DeeplinkManager.openExternalUrl(fragment.requireContext(), "https://www.shop.example/store/app/mypage/mypage/?bid=hbpc_mypage")
                fragment.dialog = null
            }
        }
    }
}
