/*
 * Combines the fetched address list with the registration name, address and phones into one
 * address request, which it launches in the view model's coroutine scope so invoke returns without
 * waiting. Both branches fill the same Addr.Address fields. The update branch wraps them in an
 * IdAddress, while the create branch also names the address.
 */
package jp.co.evtalix.app.ui.auth

import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.model.proto.Addr
import kotlinx.coroutines.launch

/**
 * Builds an UpdateAddressInput when the address list has an entry with id 0,
 * otherwise a CreateAddressInput, and launches the request in the view model scope.
 */
class AddressRequestBuilder(
    private val userName: UserName,
    private val address: Address,
    private val phone: String,
    private val otherPhone: String?,
    private val viewModel: VerifyCodeViewModel,
    private val token: String
) : (Addr.GetAddressesOutput) -> Unit {
    override fun invoke(result: Addr.GetAddressesOutput) {
        // Only an entry whose id is exactly 0 selects the update path; an empty list or a list of
        // nonzero ids goes to create.
        val hasAddress = result.idAddressesList.any { it.id == 0L }
        if (hasAddress) {
            // The matched entry has id 0, so id resolves to 0L here.
            val id = result.idAddressesList.firstOrNull { it.id == 0L }?.id ?: 0L
            val addr = Addr.Address.newBuilder()
                .setZipcode(address.zipcode)
                .setPrefecture(address.prefs)
                .setCity(address.city)
                .setTown(address.town)
                .setChome(address.chome)
                .setDetailAddress(address.addressLine.orEmpty())
                .setContactFirstName(userName.firstNameKanji)
                .setContactLastName(userName.lastNameKanji)
                .setContactFirstNameKana(userName.firstNameKatakana)
                .setContactLastNameKana(userName.lastNameKatakana)
                .setPhoneNumber(phone)
            // Optional values are set only when non-null, because protobuf Java builder setters
            // reject null.
            otherPhone?.let { addr.setEtcPhoneNumber(it) }
            userName.entrustCompanyName?.let { addr.setCompanyName(it) }

            // Protobuf accepts the nested builder here and builds it as part of the parent
            // message.
            val idAddr = Addr.IdAddress.newBuilder()
                .setId(id)
                .setAddress(addr)
            val update = Addr.UpdateAddressInput.newBuilder()
                .setIdAddress(idAddr)
                .build()
            viewModel.viewModelScope.launch {
                updateAddressLambda(update, token, viewModel)
            }
        } else {
            // Unlike the update path, a newly created address is given the name "First".
            val addr = Addr.Address.newBuilder()
                .setZipcode(address.zipcode)
                .setPrefecture(address.prefs)
                .setCity(address.city)
                .setTown(address.town)
                .setChome(address.chome)
                .setDetailAddress(address.addressLine.orEmpty())
                .setContactFirstName(userName.firstNameKanji)
                .setContactLastName(userName.lastNameKanji)
                .setContactFirstNameKana(userName.firstNameKatakana)
                .setContactLastNameKana(userName.lastNameKatakana)
                .setPhoneNumber(phone)
                .setAddressName("First")
            otherPhone?.let { addr.setEtcPhoneNumber(it) }
            userName.entrustCompanyName?.let { addr.setCompanyName(it) }

            val create = Addr.CreateAddressInput.newBuilder()
                .setAddress(addr)
                .build()
            // The request runs asynchronously in viewModelScope and is cancelled if the view model
            // is cleared.
            viewModel.viewModelScope.launch {
                viewModel.createAddress(token, create)
            }
        }
    }
}
