/*
 * A callback for the checkout form whose kind picks the action. Kinds 0 and 1 take a View and open
 * a fixed web page in a custom tab, using a hint view's context. Any other kind takes an Editable
 * and clears the zip field error.
 */
package jp.co.evtalix.app.ui.order

import android.text.Editable
import android.view.View
import app.ui.binding.CheckoutFormBinding
import jp.co.evtalix.app.utils.DeeplinkManager

class BindingClickHandler(private val binding: CheckoutFormBinding, private val kind: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kinds 0 or 1 are handed something other
                // than a View.
                p1 as View

                DeeplinkManager.openCustomTab(
                    binding.hintAboutTerm.context, "https://www.retailer.example/store/app/privacy/privacy_policy/"
                )
            }
            1 -> {
                p1 as View

                DeeplinkManager.openCustomTab(
                    binding.hintAbout3DAuth.context, "https://www.retailer.example/store/app/guide/guide_3ds/"
                )
            }
            else -> {
                p1 as Editable

                if (binding.zipErrorEdit.hasError) {
                    binding.zipErrorEdit.setErrorMessage("", false)
                }
            }
        }
    }
}
