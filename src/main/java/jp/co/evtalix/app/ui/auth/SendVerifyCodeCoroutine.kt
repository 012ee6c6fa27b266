/*
 * Fetches notices and stores the returned id in viewModel.email. It then sends a VerifyCode for
 * this email, using that id as the flow id, and posts the outcome to emailError. isAgreed is
 * posted true on entry and false on both the normal and the exception path.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.VerifyCode
import app.network.error.ApiException
import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.repo.AuthRepository

class SendVerifyCodeCoroutine(
  private val viewModel: RegisterFormViewModel,
  private val email: String,
) {
  suspend operator fun invoke() {
    viewModel.isAgreed.postValue(true)
    try {
      when (val noticesData = AuthRepository.fetchNotices()) {
        is Success -> {
          val unregisterId = noticesData.value.id
          viewModel.email = unregisterId
          // checkNotNull throws IllegalStateException when the notice id is null, and the catch
          // below turns that into an error result.
          val flowId = checkNotNull(viewModel.email)
          val verifyCode = VerifyCode(email = email)
          when (val result = AuthRepository.confirmCode(flowId, verifyCode)) {
            is Success -> viewModel.emailError.postValue(Pair(true, null))
            is Failure -> {
              viewModel.emailError.postValue(
                Pair(false, result.apiException),
              )
            }
          }
        }
        is Failure -> throw IllegalStateException(noticesData.apiException.errorMsg.toString())
      }
      viewModel.isAgreed.postValue(false)
    } catch (thr: Exception) {
      // Any exception, including the one thrown for a failed notice fetch, is wrapped in an
      // ApiException and posted as a false result.
      viewModel.isAgreed.postValue(false)
      viewModel.emailError.postValue(Pair(false, ApiException(thr)))
    }
  }
}
