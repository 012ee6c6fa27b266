/*
 * Applies a picked expiry month (kind 0, a String) or year (any other kind, an Int) to the
 * binding. It clears that field's error layout, then revalidates the whole expiry using the other
 * field's current text.
 */
package jp.co.evtalix.app.ui.order

import app.ui.binding.ActivityCreditCardBinding

class ExpiryInputHandler(private val binding: ActivityCreditCardBinding, private val activity: CreditCardActivity, private val kind: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val month = p1 as String
                if (binding.expirationMonth.error) {
                    binding.expirationMonth.setErrorLayout(false)
                }
                // The month is zero-padded, e.g. "5" shows as "05". A non-numeric string makes
                // toInt throw NumberFormatException, and validation receives the unpadded value.
                binding.expirationMonth.text = String.format("%02d", month.toInt())
                activity.validateExpiration(month, binding.expirationYear.text, true, true)
                return
            }
            else -> {
                val year = p1 as Int
                if (binding.expirationYear.error) {
                    binding.expirationYear.setErrorLayout(false)
                }
                binding.expirationYear.text = year.toString()
                activity.validateExpiration(binding.expirationMonth.text, year.toString(), true, true)
                return
            }
        }
    }
}
