/*
 * Maps an observed Boolean to the visibility of one error text: i equal to 0 drives
 * kanjiErrorText, and any other value drives kanaErrorText.
 */
package jp.co.evtalix.app.ui.address

import android.view.View

class ErrorGroupVisibility(private val fragment: UserNameFragment, private val i: Int) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        when(i) {
            0 -> {
                // value!! throws NullPointerException on a null value, and binding!! throws on a
                // null binding.
                fragment.binding!!.kanjiErrorText.visibility = if (value!!) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            else -> {
                fragment.binding!!.kanaErrorText.visibility = if (value!!) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
