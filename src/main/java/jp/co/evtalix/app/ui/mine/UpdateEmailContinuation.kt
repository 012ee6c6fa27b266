/*
 * The loading flag is set before the call and cleared on every path, success, failure or
 * exception. content receives a (success, error) pair whose error is null on success.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.ApiException
import app.network.error.Failure
import app.network.error.Success

/** Submits the new e-mail address for the logged-in user and posts the outcome. */
suspend fun UpdateEmailContinuation(
    viewModel: UserProfileViewModel,
    newEmail: String
) {
    viewModel.loading.postValue(true)
    try {
        // With no logged-in user, an empty session token is sent.
        val result = AuthRepository.refreshSession(
            LocalUser.loggedUser?.sessionToken ?: "",
            newEmail
        )
        when (result) {
            is Success -> viewModel.content.postValue(Pair(true, null))
            is Failure -> viewModel.content.postValue(Pair(false, result.apiException))
        }
        viewModel.loading.postValue(false)
    } catch (e: Exception) {
        // Thrown exceptions are wrapped in an ApiException, so observers get the same pair shape
        // as for a Failure.
        viewModel.content.postValue(Pair(false, ApiException(e)))
        viewModel.loading.postValue(false)
    }
}
