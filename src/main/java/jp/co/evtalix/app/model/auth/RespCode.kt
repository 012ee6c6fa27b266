package jp.co.evtalix.app.model.auth

import androidx.annotation.StringRes
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString

/**
 * Message ids the sign-in service puts in ui.messages[].id and error.id. Callers compare them as
 * numbers (code) or as text (code.toString()); text is the message shown for the id.
 *
 * The 40xxxxx and 10xxxxx ids are the Kratos ones; the 4009xxx ids are the shop's own
 * (account locks, the old-password check and the one-code-a-minute limit).
 */
enum class RespCode(val code: Long, @StringRes private val textRes: Int) {
    WRONG_PASSWORD_OR_IDENTIFIER(4000006, R.string.error_invalid_identifier_or_password),
    SAME_IDENTIFIER(4000007, R.string.error_email_has_been_registered),
    TEMPORARY_LOCKED(4009001, R.string.error_temporary_locked),
    PERMANENT_LOCKED(4009002, R.string.error_login_blocked),
    OLD_PASSWORD_INCORRECT(4009003, R.string.error_invalid_password),
    ONLY_SENT_ONCE_PER_MINUTE(4009004, R.string.undefined_network_error),
    REGISTRATION_FLOW_EXPIRED(4040001, R.string.auth_code_is_incorrect),
    REGISTRATION_CODE_INVALID_OR_ALREADY_USED(4040003, R.string.auth_code_is_incorrect),
    RECOVERY_FLOW_EXPIRED(4060005, R.string.auth_code_is_incorrect),
    RECOVERY_CODE_INVALID_OR_ALREADY_USED(4060006, R.string.auth_code_is_incorrect),
    VERIFICATION_CODE_EXPIRED(4070001, R.string.auth_code_is_incorrect),
    VERIFICATION_FLOW_EXPIRED(4070005, R.string.auth_code_is_incorrect),
    VERIFICATION_CODE_INVALID_OR_ALREADY_USED(4070006, R.string.auth_code_is_incorrect),
    EMAIL_VERIFIED(1080002, R.string.undefined_network_error),
    AUTH_CODE_SENT(1080003, R.string.auth_code_has_been_resent);

    val text: String
        get() = getResourceString(textRes)
}
