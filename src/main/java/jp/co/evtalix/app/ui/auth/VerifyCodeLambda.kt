/*
 * Submits a verification code for a flow and posts the result to the view model, setting
 * emailResult true before the call and false after it.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.VerifyCode
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

suspend fun verifyCodeLambda(viewModel: VerifyCodeViewModel, code: String, email: String, flowId: String) {
    viewModel.emailResult.postValue(true)
    val result = AuthRepository.verifyCode(flowId, VerifyCode(code, email))
    when (result) {
        is Success -> {
            viewModel.emailResult.postValue(false)
            viewModel.errorMessage.postValue(Pair(true, result.value))
        }
        is Failure -> {
            viewModel.emailResult.postValue(false)
            // Failure details are dropped: only false with a null value is posted.
            viewModel.errorMessage.postValue(Pair(false, null))
        }
    }
}
