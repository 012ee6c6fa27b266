/*
 * Refreshes the logged-in user's session and reports the result through notice: it posts true on
 * Success and false on Failure.
 */
package jp.co.evtalix.app

import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.LoggedUser
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun HomeViewModel.refreshSession() {
    // With no logged-in user, an empty token is sent.
    val sessionToken = LocalUser.loggedUser?.sessionToken ?: ""
    val result = AuthRepository.refreshToken(sessionToken)
    if (result is Success) {
        val loggedUser = result.value.run {
            // If any required field is missing, the stored user stays unchanged, but notice still
            // posts true.
            if (this.sessionToken == null ||
                session?.expiresAt == null ||
                session?.tokenized == null ||
                status == null ||
                session?.identity == null
            ) return@run null
            LoggedUser(
                sessionToken = this.sessionToken!!,
                expiresAt = session!!.expiresAt!!,
                tokenized = session!!.tokenized!!,
                status = status!!,
                identity = session!!.identity!!
            )
        }
        if (loggedUser != null) LocalUser.loggedUser = loggedUser
        notice.postValue(true)
    }
    // A result that is neither Success nor Failure posts nothing.
    if (result is Failure) {
        notice.postValue(false)
    }
}
