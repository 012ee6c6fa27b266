/*
 * Brackets the code check with the loading flag, then posts a boolean to events. It posts true
 * after the stored user's e-mail is updated and false on any failure or exception.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

/** Verifies the e-mail code and, on success, stores the new address on the logged-in user. */
suspend fun VerifyEmailCodeContinuation(
    viewModel: UserProfileViewModel,
    code: String
) {
    viewModel.loading.postValue(true)
    try {
        val result = AuthRepository.changeEmail(
            LocalUser.loggedUser?.sessionToken ?: "",
            code
        )
        // A Failure is thrown so that the catch below posts false and clears loading in one place.
        // Its error message is not passed on to observers.
        when (result) {
            is Success -> {
                LocalUser.loggedUser?.let {
                    it.apply {
                        // The new address is taken from viewModel.query, and the edited user is
                        // assigned back to LocalUser.loggedUser.
                        identity?.traits?.email = viewModel.query
                    }.run { LocalUser.apply { loggedUser = this@run } }
                }
                viewModel.events.postValue(true)
            }
            is Failure -> throw IllegalStateException(result.apiException.errorMsg)
        }
        viewModel.loading.postValue(false)
    } catch (e: Exception) {
        viewModel.events.postValue(false)
        viewModel.loading.postValue(false)
    }
}
