/*
 * Inserts a hyphen after the third digit of a seven-digit postal code, so 1234567 becomes
 * 123-4567; any other input is returned unchanged.
 */
package jp.co.evtalix.app.ktx

fun formatPostalCode(postalCode: String): String =
    if (POSTAL_CODE_REGEX.matches(postalCode)) {
        "${postalCode.substring(0, 3)}-${postalCode.substring(3)}"
    } else {
        postalCode
    }

private val POSTAL_CODE_REGEX = Regex("^[0-9]{7}$")
