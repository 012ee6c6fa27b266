package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.auth.VerifyCode
import app.network.error.ApiException
import jp.co.evtalix.app.network.Results
import jp.co.evtalix.app.repo.AuthRepository

class SendVerifyCodeCoroutine(
  private val viewModel: RegisterFormViewModel,
  private val email: String,
) {
  /**
   * isAgreed is posted true at the start and false on every exit, after success or in the catch.
   */
  suspend operator fun invoke() {
    viewModel.isAgreed.postValue(true)
    try {
      when (val noticesData = AuthRepository.fetchNotices()) {
        is Results.Success -> {
          // The notices id is stored in viewModel.email and used as the flowId. If it is null,
          // checkNotNull throws and the catch reports it.
          val unregisterId = noticesData.data.id
          viewModel.email = unregisterId
          val flowId = checkNotNull(viewModel.email)
          val verifyCode = VerifyCode(5, null, email)
          when (val result = AuthRepository.confirmCode(flowId, verifyCode)) {
            is Results.Success -> viewModel.emailError.postValue(Pair(true, null))
            is Results.Failure -> {
              viewModel.emailError.postValue(
                Pair(false, result.apiException),
              )
            }
          }
        }
        is Results.Failure -> throw IllegalStateException(noticesData.apiException.errorMsg.toString())
      }
      viewModel.isAgreed.postValue(false)
    } catch (thr: Exception) {
      viewModel.isAgreed.postValue(false)
      viewModel.emailError.postValue(Pair(false, ApiException(thr)))
    }
  }
}
