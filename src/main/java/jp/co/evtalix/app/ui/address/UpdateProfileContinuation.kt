package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.UpdateProfile
import jp.co.evtalix.app.repo.AuthRepository
import kotlinx.coroutines.CoroutineScope
import app.network.error.Failure
import app.network.error.Success

class UpdateProfileContinuation(
    private val viewModel: AddAddressViewModel,
    private val updateProfile: UpdateProfile
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs two requests in sequence: it fetches a flow with the session token, then submits the
     * profile under that flow's id. addressSaveResult is posted true at the start and false on
     * every exit path. A failure in either call posts its error message to genderResult, and
     * success posts the returned value to traitsResult.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addressSaveResult.postValue(true)
        // With no logged-in user or no token, an empty string is still sent as the token.
        val sessionToken = viewModel.loggedUser?.sessionToken ?: ""
        val flowResp = when (val result = AuthRepository.fetchHistory(sessionToken)) {
            is Failure -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.genderResult.postValue(result.apiException.errorMsg)
                // Returning here skips the profile update, because it needs the flow id.
                return
            }
            is Success -> result.value as FlowResp
        }
        // A null flow id is replaced with an empty string rather than aborting the update.
        val flowId = flowResp.id ?: ""
        when (val result = AuthRepository.updateProfile(sessionToken, flowId, updateProfile)) {
            is Failure -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.genderResult.postValue(result.apiException.errorMsg)
            }
            is Success -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.traitsResult.postValue(result.value)
            }
        }
    }
}
