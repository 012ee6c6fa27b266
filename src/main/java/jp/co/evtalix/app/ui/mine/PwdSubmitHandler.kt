/*
 * Handles the new-password field and the submit action of the password-change screen, chosen by
 * branch. Branch 0 takes the typed new password, rechecks the confirmation field through the
 * fragment, validates the password and updates the submit button. Any other branch reads both
 * passwords from the binding and, on the view model's IO coroutine, refreshes the session, fetches
 * a flow id and submits the change, reporting through the loading, result and message LiveData.
 */
package jp.co.evtalix.app.ui.mine

import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentChangePwdBinding
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.auth.ChangePassword
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.SessionResp
import jp.co.evtalix.app.model.local.LocalUser
import app.network.error.ApiException
import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.repo.AuthRepository
import jp.co.evtalix.app.utils.InputValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PwdSubmitHandler(
	val binding: FragmentChangePwdBinding,
	val fragment: ChangePwdFragment,
	val branch: Int
) :
	
	(Any?) -> Any? {
	override fun invoke(p0: Any?): Any? {
		return when (branch) {
			0 -> {
				val password = (p0 as String).trim()
				
				// An empty confirmation field is left alone; otherwise setErrors gets the match
				// message with false when passwordMatch.first is true and true when it is false.
				if (binding.confirmPwd.text.isNotEmpty()) {
					val passwordMatch = fragment.checkPasswordMatch(binding.confirmPwd.text.trim().toString(), false)
					if (passwordMatch.first) {
						binding.confirmPwd.setErrors(passwordMatch.second, false)
					} else {
						binding.confirmPwd.setErrors(passwordMatch.second, true)
					}
				}
				
				// The pair is returned to the caller; only its first element sets the new-password
				// part of the submit button state.
				val second = InputValidator.validateNewPassword(password)
				fragment.updateSubmitButton(newValid = second.first)
				second
			}
			
			else -> {
				val old = binding.currentPwd.text.trim().toString()
				val new = binding.newPwd.text.trim().toString()
				val viewModel = fragment.viewModel
				// postValue is needed because this runs on Dispatchers.IO; loading goes true first
				// and back to false on both the success and failure paths.
				viewModel.viewModelScope.launch(Dispatchers.IO) {
					viewModel.loading.postValue(true)
					try {
						// Session for the logged user, then a flow id, then the password change itself
						val token = LocalUser.getLoggedUser()?.sessionToken
							?: throw IllegalStateException(getResourceString(R.string.undefined_network_error))
						val sessionResult = AuthRepository.refreshToken(token)
						if (sessionResult !is Success) {
							// A non-Success result is cast to Failure and its apiException thrown,
							// so each step stops the chain and lands in the catch below.
							throw (sessionResult as Failure).apiException
						}
						val sessionId = (sessionResult.value as SessionResp).sessionToken
							?: throw IllegalStateException(getResourceString(R.string.undefined_network_error))
						val flowResult = AuthRepository.fetchHistory(sessionId)
						if (flowResult !is Success) {
							throw (flowResult as Failure).apiException
						}
						val flowId = (flowResult.value as FlowResp).id
							?: throw IllegalStateException(getResourceString(R.string.undefined_network_error))
						val changeResult = AuthRepository.changePassword(sessionId, flowId, ChangePassword(password = new, old_password = old))
						if (changeResult !is Success) {
							throw (changeResult as Failure).apiException
						}
						viewModel.result.postValue(changeResult.value)
						viewModel.loading.postValue(false)
					} catch (e: Exception) {
						viewModel.loading.postValue(false)
						if (e is ApiException) {
							viewModel.message.postValue(e)
						} else {
							viewModel.message.postValue(ApiException(e))
						}
					}
				}
				Unit
			}
		}
	}
}
