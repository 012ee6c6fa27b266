/*
 * Confirms a verification code against the flow ID held in email and reports the outcome to
 * passwordError as a success flag and message. isAgreed is posted true at the start and reset to
 * false on every exit path.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.VerifyCode
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

/**
 * 在协程内提交验证码；通过后更新 Flow ID 与 orySessionToken。
 */
suspend fun RegisterFormViewModel.verifyCodeCoroutine(code: String) {
    isAgreed.postValue(true)
    try {
        val kratosFlowID = email ?: "" // 公共变量 Flow ID
        // A null or empty flow ID fails at once with an empty message, without calling the
        // repository.
        if (kratosFlowID.isEmpty()) {
            passwordError.postValue(Pair(false, ""))
            isAgreed.postValue(false)
            return
        }

        val requestBody = VerifyCode(code = code)
        val user = AuthRepository.confirmCode(kratosFlowID,requestBody)

        when (user) {
            is Success -> {
                val flow = user.value
                // Any state other than passed_challenge counts as failure. On success, email and
                // password are overwritten with the next flow ID and session token, and each
                // becomes null when its action is absent.
                if (flow.state == "passed_challenge") {
                    // 更新 公共变量 Flow ID (show_settings_ui -> flow)
                    email = flow.continue_with?.firstOrNull { it.action == "show_settings_ui" }?.flow?.id

                    // 更新 公共变量　orySessionToken (continueWith)
                    password = flow.continue_with?.firstOrNull { it.action == "set_ory_session_token" }?.ory_session_token

                    passwordError.postValue(Pair(true, ""))
                } else {
                    passwordError.postValue(Pair(false, ""))
                }
            }
            is Failure -> {
                val errorMsg = user.apiException?.errorMsg ?: ""
                passwordError.postValue(Pair(false, errorMsg))
            }
        }
        isAgreed.postValue(false)
    } catch (e: Exception) {
        isAgreed.postValue(false)
        // Thrown errors are reported like Failure, using the exception message or an empty string.
        passwordError.postValue(Pair(false, e.message ?: ""))
    }
}
