/*
 * Refreshes the stored login session and reports the outcome to an AddAddressViewModel and an
 * optional callback. The single run() call posts a busy flag, calls AuthRepository.refreshToken,
 * then on success stores a LoggedUser in both the view model and LocalUser. Results go out through
 * the view model's LiveData and the callback.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.auth.SessionResp
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.LoggedUser
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.ApiException
import app.network.error.Failure
import app.network.error.Success

/**
 * Handles refresh token
 */
class LoginSessionAction(
    private val viewModel: AddAddressViewModel,
    private val callback: ((error: ApiException?) -> Unit)?
) {

    /**
     * Must be called from a coroutine. addressSaveResult is set true for the duration of the
     * request and reset to false on both branches.
     */
    suspend fun run() {
        viewModel.addressSaveResult.postValue(true)
        // With no logged user, the refresh is sent with an empty token rather than skipped.
        when (val result =
            AuthRepository.refreshToken(LocalUser.getLoggedUser()?.sessionToken.orEmpty())) {
            is Failure -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.ageResult.postValue(Pair(false, result.apiException))
                callback?.invoke(result.apiException)
            }

            is Success -> {
                viewModel.addressSaveResult.postValue(false)
                val sessionResp = result.value as SessionResp
                val session = sessionResp.session
                val sessionToken = sessionResp.sessionToken
                val state = sessionResp.status
                val identity = session?.identity
                // A LoggedUser is built only when all six fields are non-null. Otherwise
                // loggedUser becomes null and LocalUser keeps its previous user.
                viewModel.loggedUser = if (sessionToken != null && session != null
                    && session.expiresAt != null && session.tokenized != null
                    && state != null && identity != null
                ) {
                    LoggedUser(
                        sessionToken = sessionToken,
                        expiresAt = session.expiresAt!!,
                        tokenized = session.tokenized,
                        status = state,
                        identity = identity
                    )
                } else {
                    null
                }
                viewModel.loggedUser?.let { LocalUser.setLoggedUser(it) }
                // Success is reported even when the response was incomplete and no user was
                // stored.
                viewModel.ageResult.postValue(Pair(true, null))
                callback?.invoke(null)
            }
        }
    }
}
