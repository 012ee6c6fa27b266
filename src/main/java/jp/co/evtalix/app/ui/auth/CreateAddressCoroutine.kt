/*
 * Creates an address with a token through the repository and reports the outcome on the view
 * model's live data. A failure posts false with the API error message, and a success posts true
 * with an empty message; emailResult gets false in both cases.
 */
package jp.co.evtalix.app.ui.auth

import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.repo.AddressRepository

suspend fun VerifyCodeViewModel.createAddress(token: String, input: Addr.CreateAddressInput) {
    when (val result = AddressRepository.createAddressWithToken(token, input)) {
        is Failure -> {
            emailResult.postValue(false)
            navigateEvent.postValue(Pair(false, result.apiException.errorMsg))
        }

        is Success -> {
            navigateEvent.postValue(Pair(true, ""))
            emailResult.postValue(false)
        }
    }
}
