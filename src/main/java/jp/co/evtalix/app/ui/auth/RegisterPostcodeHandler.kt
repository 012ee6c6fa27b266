/*
 * Handles the postcode registration screen's callbacks by kind. Kind 0 closes the activity on a
 * click, and any other kind takes a Boolean and switches between the results list and the error
 * group.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import app.ui.binding.FragmentRegisterAddressPostcodeBinding

class RegisterPostcodeHandler(private val fragment: RegisterAddressPostcodeFragment, private val kind: Int) :
    Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as View
                fragment.activity?.finish()
            }

            else -> {
                val isListEmpty = p1 as Boolean
                val b = fragment.binding as FragmentRegisterAddressPostcodeBinding

                // When true, the list is shown and the adapter gets codeFields; if the adapter is
                // null, nothing is submitted. When false, the error group replaces the list and
                // the adapter is left alone.
                if (isListEmpty) {
                    b.recyclerView.visibility = View.VISIBLE
                    b.errorGroup.visibility = View.GONE

                    fragment.adapter?.submitList(fragment.viewModelDelegate.codeFields)
                } else {
                    b.recyclerView.visibility = View.GONE
                    b.errorGroup.visibility = View.VISIBLE
                }
            }
        }
    }
}
