package validation

import jp.co.evtalix.app.ui.view.TitleErrorEdit

/**
 * A phone number typed into three inputs. The number is the three parts joined by [phoneSplit],
 * so "090", "1234", "5678" give "090-1234-5678", the form InputValidator.validatePhone checks.
 */
class ContactFormValidator(
    val part1: TitleErrorEdit,
    val part2: TitleErrorEdit,
    val part3: TitleErrorEdit,
) {
    val phoneSplit = "-"

    fun getPhone(): String = listOf(part1.text, part2.text, part3.text).joinToString(phoneSplit)

    /**
     * Reads as [getPhone]. Setting splits the number at [phoneSplit] into the three inputs; null
     * or missing parts leave those inputs empty.
     */
    var value: String?
        get() = getPhone()
        set(phone) {
            val parts = phone.orEmpty().split(phoneSplit)
            part1.setText(parts.getOrElse(0) { "" })
            part2.setText(parts.getOrElse(1) { "" })
            part3.setText(parts.getOrElse(2) { "" })
        }

    /**
     * The listener gets the whole number after any of the three inputs changes.
     */
    fun setTextChangedListener(listener: (String) -> Unit) {
        part1.setTextChangedListener { listener(getPhone()) }
        part2.setTextChangedListener { listener(getPhone()) }
        part3.setTextChangedListener { listener(getPhone()) }
    }

    /**
     * Shows or clears the error background of the three inputs; the message is shown by the form.
     */
    fun setPhoneError(hasError: Boolean) {
        part1.setErrorMessage("", hasError)
        part2.setErrorMessage("", hasError)
        part3.setErrorMessage("", hasError)
    }
}
