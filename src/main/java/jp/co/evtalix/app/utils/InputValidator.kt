/*
 * Validates form input for email, names, passwords, phone numbers, addresses and zip codes. Each
 * validator returns a pair of a pass flag and an error message taken from string resources. The
 * password-rule check instead returns every failing rule as a list. Checks run from the most basic
 * (blank) to the most specific, and most validators stop at the first failure, so only one message
 * is shown.
 */
package jp.co.evtalix.app.utils

import chars.CharUtils
import com.google.re2j.Pattern
import com.ibm.icu.text.Transliterator
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString

object InputValidator {

    /**
     * Shared success value that the single-message validators return; its message is an empty
     * string.
     */
    val VALID_RESULT = true to ""
    fun validateEmail(email: String): Pair<Boolean, String> {
        if (email.isBlank()) {
            return false to getResourceString(R.string.error_empty_email)
        }
        // Rejects any character outside ASCII letters, digits and the symbols . _ % + @ -, before
        // the structure is checked.
        if (Regex(".*[^A-Za-z0-9._%+@-].*").containsMatchIn(email)) {
            return false to getResourceString(R.string.error_invalid_chars)
        }
        val emailAddressPattern = "^[^@]+@[^@]+\\.[^@.]+$"
        if (!Pattern.compile(emailAddressPattern).matcher(email).matches()) {
            return false to getResourceString(R.string.error_invalid_email)
        }
        return VALID_RESULT
    }

    fun validateNameKanji(name: String): Pair<Boolean, String> {
        if (name.isBlank()) {
            return false to getResourceString(R.string.error_please_input_name_kanji)
        }
        // Accepts only CJK ideographs, hiragana, katakana and the iteration mark 々. Latin letters,
        // digits and spaces all fail with the same message as a blank name.
        if (!Regex("^[\\u4E00-\\u9FFF\\u3040-\\u309F\\u30A0-\\u30FF\\u3005]+$").matches(name)) {
            return false to getResourceString(R.string.error_please_input_name_kanji)
        }
        if (name.any { CharUtils.isInvalidChar(it) }) {
            return false to getResourceString(R.string.error_please_input_name_kanji)
        }
        return VALID_RESULT
    }

    fun validateNewPassword(password: String): Pair<Boolean, Any?> {
        if (password.isBlank()) {
            return false to listOf(getResourceString(R.string.error_please_input_new_password))
        }
        return validatePasswordRules(password)
    }

    /**
     * Unlike the other validators, this does not stop at the first failure: each rule adds its own
     * message, so "abc" yields both the length error and the letter-and-digit error.
     */
    fun validatePasswordRules(password: String): Pair<Boolean, List<String>?> {
        if (password.isBlank()) {
            return false to listOf(getResourceString(R.string.error_empty_password))
        }
        val errors = mutableListOf<String>()
        // Rules are checked against the half-width form of the password
        fun Regex.validate(password: String): Boolean =
            this.matches(Transliterator.getInstance("Fullwidth-Halfwidth").transliterate(password))

        // Length must be 8 to 12 characters, counted after full-width characters are converted to
        // half-width.
        if (!Regex("^.{8,12}$").validate(password)) {
            errors.add(getResourceString(R.string.error_password_length))
        }

        // Lookaheads require at least one ASCII letter and at least one digit anywhere in the
        // password.
        if (!Regex("^(?=.*[A-Za-z])(?=.*\\d).*$").validate(password)) {
            errors.add(getResourceString(R.string.error_password_combination))
        }
        // Only letters, digits, '.', '_' and '-' are allowed, so a password like "abcd123!" fails
        // this rule.
        if (!Regex("^[A-Za-z0-9._-]*$").validate(password)) {
            errors.add(getResourceString(R.string.error_password_symbol))
        }

        // This check runs on the raw password, not the half-width form. Full-width characters can
        // therefore pass the rules above but still fail here with error_invalid_chars.
        if (!Regex("^[\\x20-\\x7E]*$").matches(password)) {
            errors.add(getResourceString(R.string.error_invalid_chars))
        }
        // The list is returned even when it is empty, so callers get an empty list rather than
        // null on success.
        return errors.isEmpty() to errors
    }

    /**
     * @param blankErr custom error message when the phone is blank; R.string.error_please_input_phone is used when it is empty
     */
    fun validatePhone(rawPhone: String, phoneSplit: String, blankErr: String): Pair<Boolean, String?> {
        // Digits are counted with the separator removed. For example, "090-1234-5678" with split
        // "-" gives "09012345678", which has 11 digits.
        val noSplitPhone = rawPhone.replace(phoneSplit, "")
        if (noSplitPhone.isBlank()) {
            return false to blankErr.ifEmpty { getResourceString(R.string.error_please_input_phone) }
        }

        // Only 10- or 11-digit numbers pass; the group layout is checked separately below.
        if (noSplitPhone.length != 10 && noSplitPhone.length != 11) {
            return false to getResourceString(R.string.error_please_input_phone_format)
        }

        // The format check runs on rawPhone and expects hyphens between three digit groups of 1–5,
        // 1–4 and 1–4 digits.
        if (!Regex("^\\d{1,5}-\\d{1,4}-\\d{1,4}$").matches(rawPhone)) {
            return false to getResourceString(R.string.error_please_input_phone_format)
        }
        return VALID_RESULT
    }

    fun validatePasswordConfirm(password: String, confirmPassword: String): Pair<Boolean, String> {
        if (confirmPassword.isBlank()) {
            return false to getResourceString(R.string.error_empty_password_confirm)
        }
        if (password != confirmPassword) {
            return false to getResourceString(R.string.error_different_password)
        }
        return VALID_RESULT
    }

    fun validateNewPasswordConfirm(
        password: String,
        confirmPassword: String
    ): Pair<Boolean, String> {
        // A blank confirmation gets the new-password wording here, so the blank check inside
        // validatePasswordConfirm is never reached through this path.
        if (confirmPassword.isBlank()) {
            return false to getResourceString(R.string.error_empty_new_password_confirm)
        }
        return validatePasswordConfirm(password, confirmPassword)
    }

    fun validateAddress(address: String): Pair<Boolean, String> {
        if (address.isBlank()) {
            return false to getResourceString(R.string.error_address_is_not_set)
        }
        return VALID_RESULT
    }

    fun validateZipCode(zipCode: String): Pair<Boolean, String> {
        val regex = Regex("^[0-9]{7}$")
        // Exactly seven ASCII digits, with no hyphen, so "1000001" passes and "100-0001" fails.
        if (zipCode.isBlank() || !regex.matches(zipCode)) {
            return false to getResourceString(R.string.zipcode_invalid)
        }
        return VALID_RESULT
    }
}
