/*
 * Handles a picked day value by writing it into dayInput and re-running the fragment's birthday
 * validation; throws if the fragment's binding is null.
 */
package jp.co.evtalix.app.ui.address

class DayPickerReferenceCopy(private val receiver: AgeGenderFragment) : (Int) -> Unit {

    override fun invoke(dayValue: Int) {
        (receiver.binding!!).dayInput.text = "$dayValue"
        receiver.validateBirthdayByModule(true)
    }
}
