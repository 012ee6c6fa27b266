/*
 * Updates the user's profile in two calls: the flow history is fetched first to get its id, then
 * the profile update runs with it, and the outcome is posted to the view model.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.UpdateProfile
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun updateProfileLambda(viewModel: VerifyCodeViewModel, sessionToken: String, updateProfile: UpdateProfile) {
    viewModel.emailResult.postValue(true)
    // A failed history fetch skips the update and flows into the failure branch below.
    val result = when (val result = AuthRepository.fetchHistory(sessionToken)) {
        is Success -> {
            val data = result.value as FlowResp
            AuthRepository.updateProfile(sessionToken, data.id ?: "", updateProfile)
        }
        is Failure -> result
    }
    when (result) {
        is Success -> {
            viewModel.emailResult.postValue(false)
            result.value?.let { viewModel.toastEvent.postValue(it) }
        }
        is Failure -> {
            viewModel.emailResult.postValue(false)
            viewModel.closeEvent.postValue(result.apiException?.errorMsg ?: "")
        }
    }
}
