/*
 * Saves the given traits to the user's profile in two repository calls and reports the outcome
 * through the optional callback. fetchHistory supplies the id that updateProfile then needs, and
 * the first Failure ends the chain with its ApiException. addressSaveResult is posted true before
 * any call and false on every exit path, including success.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.auth.Traits
import jp.co.evtalix.app.model.auth.UpdateProfile
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.repo.AuthRepository
import app.network.error.ApiException
import app.network.error.Failure
import app.network.error.Success

suspend fun AddAddressViewModel.updateAddress(
    function: ((exception: ApiException?) -> Unit)?,
    traits: Traits,
    addressID: Long?
) {
    // Posted true before the first request, so observers see the save as running until one of the
    // later false posts.
    addressSaveResult.postValue(true)
    val sessionToken = (LocalUser.loggedUser?.sessionToken ?: "")
    when(val result = AuthRepository.fetchHistory(sessionToken)) {
        is Failure -> {
            addressSaveResult.postValue(false)
            function?.invoke(result.apiException)
        }
        is Success -> {
            val id = result.value.id ?: ""
            val entity = UpdateProfile(traits)
            when(val updateProfile = AuthRepository.updateProfile(sessionToken, id, entity)) {
                is Failure -> {
                    addressSaveResult.postValue(false)
                    function?.invoke(updateProfile.apiException)
                }
                is Success -> {
                    addressSaveResult.postValue(false)
                    // Remember the address on the stored user and save it back
                    val user = LocalUser.loggedUser
                    if (user != null) {
                        // addressID is stored as given, null included, and the user object is
                        // assigned back so that LocalUser keeps the change.
                        user.identity?.traits?.oftenuseDeliveryAddress = addressID
                        LocalUser.loggedUser = user
                    }
                    // A null argument is how callers tell success from the Failure branches, which
                    // pass an exception.
                    function?.invoke(null)
                }
            }
        }
    }
}
