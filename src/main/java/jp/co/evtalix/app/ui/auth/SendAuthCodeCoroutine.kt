/*
 * Requests an email auth code in two network steps: it fetches the current flow status, then
 * requests the code with that flow's id. A failure at either step posts the API exception to
 * keyboardEvent. On success it stores a flow id and posts the resend flag to successEvent.
 */
package jp.co.evtalix.app.ui.auth

import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.model.auth.GetAuthCode
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.repo.AuthRepository

suspend fun VerifyCodeViewModel.sendAuthCode(email: String, resend: Boolean) {

    when (val status = AuthRepository.fetchStatus()) {
        is Failure -> {
            keyboardEvent.postValue(status.apiException)
        }

        is Success -> {
            val flow = status.value
            val authResp = GetAuthCode(email)
            // A missing flow id is sent as an empty string.
            when (val result = AuthRepository.requestAuthCode(flow.id ?: "", authResp)) {
                is Failure -> {
                    keyboardEvent.postValue(result.apiException)
                }

                is Success -> {
                    val resp = result.value
                    // The response id is kept only when the first UI message id equals
                    // AUTH_CODE_SENT. Otherwise flowId becomes empty, but successEvent is still
                    // posted.
                    val newFlowId = if (resp.ui?.messages?.firstOrNull()?.id?.toLong() == RespCode.AUTH_CODE_SENT.code) {
                        resp.id ?: ""
                    } else {
                        ""
                    }

                    flowId = newFlowId
                    successEvent.postValue(resend)
                }
            }
        }
    }
}
