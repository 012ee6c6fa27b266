package jp.co.evtalix.app.ui.address

import android.view.View
import app.ui.binding.FragmentUserPhoneBinding

/**
 * `Function1` callbacks for the phone inputs of [UserPhoneFragment], selected by [kind]:
 *  - `0`, `1`: a phone part changed, so the fragment revalidates its phones.
 *  - `2`: error state of the phone number. `null` clears the parts and hides the
 *    error group. Otherwise the error group is shown when the state is `false`,
 *    and the message goes into the error `TextView`.
 *  - any other value: the same for the other phone number, without a message.
 */
class PhoneErrorDispatcher(
    private val fragment: UserPhoneFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1 -> {
                // Both part-change kinds run the same revalidation, with vibration and error
                // checking turned on.
                fragment.validatePhones(isValid = true, isFocus = true)
            }

            2 -> {
                // The first value of the pair is the valid flag: true hides the error group and
                // false shows it. A null pair means reset, which clears all three parts.
                val stateAndMsg = p1 as Pair<Boolean, CharSequence>?
                val cur = fragment.binding as FragmentUserPhoneBinding
                if (stateAndMsg == null) {
                    fragment.phoneInputs?.apply {
                        part1.clearText()
                        part2.clearText()
                        part3.clearText()
                    }
                    cur.phoneErrorGroup.visibility = View.GONE
                } else {
                    // The inputs get the negated flag, so a valid state (true) turns their error
                    // display off.
                    fragment.phoneInputs?.setPhoneError(!stateAndMsg.first)
                    cur.phoneErrorGroup.visibility =
                        if (stateAndMsg.first) View.GONE else View.VISIBLE
                    cur.phoneError.text = stateAndMsg.second
                }
            }

            else -> {
                val state = p1 as Pair<Boolean, CharSequence>?
                val cur = fragment.binding as FragmentUserPhoneBinding
                if (state == null) {
                    fragment.otherPhoneInputs?.apply {
                        part1.clearText()
                        part2.clearText()
                        part3.clearText()
                    }
                    cur.otherPhoneErrorGroup.visibility = View.GONE
                } else {
                    // This branch sets no message, so the other phone's message view keeps
                    // whatever text it already had.
                    fragment.otherPhoneInputs?.setPhoneError(!state.first)
                    cur.otherPhoneErrorGroup.visibility =
                        if (state.first) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
