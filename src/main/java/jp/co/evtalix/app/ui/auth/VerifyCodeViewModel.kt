package jp.co.evtalix.app.ui.auth

import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.local.Address
import kotlinx.coroutines.launch

class VerifyCodeViewModel : ViewModel() {
  /**
   * Set this before calling verifyCode. While it is null, codeResult is posted null.
   */
  var repository: OrderApi? = null
  var address: Address? = null

  val isLoading = MutableLiveData(false)
  val emailResult = MutableLiveData<Pair<EmailVerification?, AppHttpResponse?>>()
  val sendResult = MutableLiveData<Pair<EmailVerification?, AppHttpResponse?>>()
  val codeResult = MutableLiveData<Pair<EmailVerification?, AppHttpResponse?>>()
  val codeFields = mutableListOf<EditText?>()
  val resendResult = MutableLiveData<Pair<AppHttpResponse?, AppHttpResponse?>>()
  val registerResult = MutableLiveData<Pair<Boolean?, AppHttpResponse?>>()
  val errorMessage = MutableLiveData<AppHttpResponse?>()
  val successEvent = MutableLiveData<Boolean?>()
  var flowId = ""
  val navigateEvent = MutableLiveData<Unit?>()
  val toastEvent = MutableLiveData<String?>()
  val closeEvent = MutableLiveData<Unit?>()
  val keyboardEvent = MutableLiveData<Unit?>()

  fun verifyCode(
    flowId: String,
    email: String,
    code: String
  ) {
    viewModelScope.launch {
      // postValue can be called from any thread. If several values are posted quickly, observers
      // may see only the last one.
      codeResult.postValue(repository?.verifyCode(flowId, email, code))
    }
  }
}
