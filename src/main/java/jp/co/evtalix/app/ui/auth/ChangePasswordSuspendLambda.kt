/*
 * Changes the password to newPwd, then refreshes the token using the held password. The outcome is
 * posted to submitResult as (success, error message), and the refreshed value goes to
 * registerState. isAgreed is posted true at the start and false on every finishing path, including
 * a thrown exception.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.ChangePassword
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun RegisterFormViewModel.changePassword(newPwd: String) {
    isAgreed.postValue(true)
    try {
        when (val r = AuthRepository.changePassword(
            password ?: "",
            email ?: "",
            ChangePassword(password = newPwd)
        )) {
            is Success -> when (val t = AuthRepository.refreshToken(password ?: "")) {
                is Success -> {
                    submitResult.postValue(Pair(true, ""))
                    registerState.postValue(t.value)
                }
                is Failure -> {
                    submitResult.postValue(Pair(false, t.apiException?.errorMsg ?: ""))
                }
            }
            is Failure -> {
                submitResult.postValue(Pair(false, r.apiException?.errorMsg ?: ""))
            }
        }
        isAgreed.postValue(false)
    } catch (e: Exception) {
        // A thrown exception with no message is reported as (false, "").
        submitResult.postValue(Pair(false, e.message ?: ""))
        isAgreed.postValue(false)
    }
}
