/*
 * Registers in two calls: it fetches settings to get a flow ID, then registers the email and
 * password under that flow. A failure at either step posts the API exception to `registerResult`,
 * and success posts the register response to `resendResult`.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.Register
import jp.co.evtalix.app.model.auth.Traits
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.Failure
import app.network.error.Success

/** register action **/
class RegisterCoroutine(
    private val viewModel: VerifyCodeViewModel,
    private val email: String,
    private val password: String,
){
    suspend fun run(){
        when (val initRequest = AuthRepository.fetchSettings()){
            is Failure -> {
                viewModel.registerResult.postValue(initRequest.apiException)
            }
            is Success -> {
                val traits_ = Traits(email = email)
                val data_ = Register(password, traits_)
                // A missing flow ID becomes an empty string, so `register` is still called instead
                // of stopping here.
                val flowId = (initRequest.value as FlowResp).id ?: ""
                when (val resp = AuthRepository.register(flowId, data_)) {
                    is Failure -> {
                        viewModel.registerResult.postValue(resp.apiException)
                    }
                    is Success -> {
                      viewModel.resendResult.postValue(resp.value)
                    }
                }
            }
        }
    }
}
