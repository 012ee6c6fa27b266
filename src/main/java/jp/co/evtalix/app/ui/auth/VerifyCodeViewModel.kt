package jp.co.evtalix.app.ui.auth

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.error.ApiException
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.SessionResp
import jp.co.evtalix.app.model.auth.UpdateProfile
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.UserName
import kotlinx.coroutines.launch

class VerifyCodeViewModel : ViewModel() {
  /**
   * The registration flow's current step, kept here so a recreated view does not open it again.
   */
  var repository: OrderApi? = null
  var address: Address? = null

  val isLoading = MutableLiveData(false)
  /** Busy flag of the code, address and profile requests. */
  @JvmField val emailResult = MutableLiveData<Boolean>()
  /** Whether a zipcode lookup without a location found addresses (in codeFields). */
  val sendResult = MutableLiveData<Boolean>()
  /** Whether a zipcode lookup for a location found addresses, with that location. */
  val codeResult = MutableLiveData<Pair<Boolean, Pair<Location?, android.location.Address?>?>>()
  /** The addresses the last zipcode lookup found. */
  val codeFields = mutableListOf<Address>()
  /** The session of a new registration. */
  val resendResult = MutableLiveData<SessionResp>()
  /** The registration's error; null once handled. */
  val registerResult = MutableLiveData<ApiException?>()
  /** Whether the e-mail code was accepted, with the verification flow. */
  val errorMessage = MutableLiveData<Pair<Boolean, FlowResp?>>()
  /** A code was sent; true when it was sent again. */
  val successEvent = MutableLiveData<Boolean>()
  var flowId = ""
  /** Whether the address was saved, with the error text when not. */
  @JvmField val navigateEvent = MutableLiveData<Pair<Boolean, String>>()
  /** The settings flow after the profile was updated. */
  val toastEvent = MutableLiveData<FlowResp>()
  /** The profile update's error text. */
  val closeEvent = MutableLiveData<String>()
  /** The code request's error; null once handled. */
  val keyboardEvent = MutableLiveData<ApiException?>()

  fun verifyCode(
    flowId: String,
    email: String,
    code: String
  ) {
    viewModelScope.launch {
      verifyCodeLambda(this@VerifyCodeViewModel, code, email, flowId)
    }
  }

  /** Creates the user's first address, or updates it when there is one (saveAddressCoroutine). */
  fun saveAddress(token: String, address: Address, userName: UserName, phone: String, otherPhone: String?) {
    viewModelScope.launch {
      saveAddressCoroutine(token, userName, address, phone, otherPhone)
    }
  }

  fun updateProfile(sessionToken: String, updateProfile: UpdateProfile) {
    viewModelScope.launch {
      updateProfileLambda(this@VerifyCodeViewModel, sessionToken, updateProfile)
    }
  }

  /** The address update succeeded: reported like a created address. */
  fun updateAddrSuccess() {
    navigateEvent.postValue(Pair(true, ""))
    emailResult.postValue(false)
  }

  fun updateAddrFailed(error: ApiException?) {
    RegisterResultHandler(this, 0).invoke(error)
  }
}
