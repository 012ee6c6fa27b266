/*
 * Runs the login flow for the register step view model. It fetches a flow id through syncData,
 * then logs in with the email and password under that id. Results and errors go to the view
 * model's LiveData fields, with stepThree true while the work runs.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.Login
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.ApiException
import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success

suspend fun LoginCoroutine(viewModel: RegisterStepViewModel, email: String, password: String) {
    with(viewModel) {
        stepThree.postValue(true)
        try {
            val result: ApiResult<FlowResp> = AuthRepository.syncData()
            if (result is Success) {
                val data = Login(email, password)
                // A null flow id is sent as an empty string rather than stopping the login.
                val loginResult = AuthRepository.login(result.value.id ?: "", data)
                when (loginResult) {
                    is Failure -> {
                        stepOne.postValue(loginResult.apiException)
                    }
                    is Success -> {
                        stepOne.postValue(null)
                        stepTwo.postValue(loginResult.value)
                    }
                }
            } else if (result is Failure) {
                stepOne.postValue(result.apiException)
            }
            stepThree.postValue(false)
        } catch (e: Exception) {
            // Any thrown exception is wrapped in ApiException so stepOne gets one error type, and
            // stepThree is reset on this path too.
            stepOne.postValue(ApiException(e))
            stepThree.postValue(false)
        }
    }
}
