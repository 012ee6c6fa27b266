/*
 * Turns an authentication error's code string into text to show the user, once for an Err by its
 * id and once for an ErrorStr by its error_code. Both functions compare the code against each
 * RespCode's numeric code written out as a string, so a match needs exactly the same text.
 */
package jp.co.evtalix.app.model.auth

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString

/**
 Errorから表示内容を取得する
*/
fun Err.toErrorMessage(): String{
    // Five codes return that RespCode's own text, and seven code and flow failures share the
    // auth_code_is_incorrect resource string. Any other value, such as an id of "abc", falls to
    // the undefined_network_error resource string.
    return when(id){

        RespCode.WRONG_PASSWORD_OR_IDENTIFIER.code.toString() -> {RespCode.WRONG_PASSWORD_OR_IDENTIFIER.text}
        RespCode.SAME_IDENTIFIER.code.toString() -> {RespCode.SAME_IDENTIFIER.text}
        RespCode.TEMPORARY_LOCKED.code.toString() -> {RespCode.TEMPORARY_LOCKED.text}
        RespCode.PERMANENT_LOCKED.code.toString() -> {RespCode.PERMANENT_LOCKED.text}
        RespCode.OLD_PASSWORD_INCORRECT.code.toString() -> {RespCode.OLD_PASSWORD_INCORRECT.text}
        RespCode.VERIFICATION_CODE_EXPIRED.code.toString(),
        RespCode.VERIFICATION_CODE_INVALID_OR_ALREADY_USED.code.toString(),
        RespCode.RECOVERY_CODE_INVALID_OR_ALREADY_USED.code.toString(),
        RespCode.REGISTRATION_CODE_INVALID_OR_ALREADY_USED.code.toString(),
        RespCode.REGISTRATION_FLOW_EXPIRED.code.toString(),
        RespCode.RECOVERY_FLOW_EXPIRED.code.toString(),
        RespCode.VERIFICATION_FLOW_EXPIRED.code.toString(),                     -> {getResourceString(R.string.auth_code_is_incorrect)}
        else -> {getResourceString(R.string.undefined_network_error)}
    }
}
/**
 ErrorStrから表示内容を取得する
 */
fun ErrorStr.toErrorSourceMessage(): String{
    // Mirrors toErrorMessage branch for branch, so a code added to one when must also be added to
    // the other, or the same error shows different text depending on which type carried it.
    return when(error_code){
        RespCode.WRONG_PASSWORD_OR_IDENTIFIER.code.toString() -> {RespCode.WRONG_PASSWORD_OR_IDENTIFIER.text}
        RespCode.SAME_IDENTIFIER.code.toString() -> {RespCode.SAME_IDENTIFIER.text}
        RespCode.TEMPORARY_LOCKED.code.toString() -> {RespCode.TEMPORARY_LOCKED.text}
        RespCode.PERMANENT_LOCKED.code.toString() -> {RespCode.PERMANENT_LOCKED.text}
        RespCode.OLD_PASSWORD_INCORRECT.code.toString() -> {RespCode.OLD_PASSWORD_INCORRECT.text}
        RespCode.VERIFICATION_CODE_EXPIRED.code.toString(),
        RespCode.VERIFICATION_CODE_INVALID_OR_ALREADY_USED.code.toString(),
        RespCode.RECOVERY_CODE_INVALID_OR_ALREADY_USED.code.toString(),
        RespCode.REGISTRATION_CODE_INVALID_OR_ALREADY_USED.code.toString(),
        RespCode.REGISTRATION_FLOW_EXPIRED.code.toString(),
        RespCode.RECOVERY_FLOW_EXPIRED.code.toString(),
        RespCode.VERIFICATION_FLOW_EXPIRED.code.toString(),
        -> {getResourceString(R.string.auth_code_is_incorrect)}
        else -> {getResourceString(R.string.undefined_network_error)}
    }
}
