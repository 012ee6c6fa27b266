/*
 * Runs two requests in sequence for a LoginViewModel. It first fetches the flow for the session
 * token, then agrees to the terms using the returned flow id. Loading state, errors and the final
 * result are posted to the view model's LiveData. A failure at either step ends the sequence,
 * posting the API error message, or an empty string when there is none.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.AgreeTC
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

internal suspend fun LoginViewModel.submitAgreement(sessionToken: String) {
    // An empty token stops the flow before any request. Its message is posted to `errorResult`.
    if (sessionToken.isEmpty()) {
        errorResult.postValue("Can't find sessionToken")
        return
    }
    // Every path after this point posts false again before posting its error or result.
    isLoading.postValue(true)
    when (val result = AuthRepository.fetchHistory(sessionToken)) {
        is Failure -> {
            isLoading.postValue(false)
            errorResult.postValue(result.apiException?.errorMsg ?: "")
        }
        is Success -> {
            // The value must be a FlowResp or the cast throws. A null id is sent as an empty
            // string rather than stopping the flow.
            val id = (result.value as FlowResp).id ?: ""
            when (val result = AuthRepository.agreeTerms(sessionToken, id, AgreeTC())) {
                is Failure -> {
                    isLoading.postValue(false)
                    errorResult.postValue(result.apiException?.errorMsg ?: "")
                }

                is Success -> {
                    isLoading.postValue(false)
                    loginResult.postValue(result.value)
                }
            }
        }
    }
}
