/*
 * Builds an Addr.Address message from the entered address, contact name and phone, wraps it in a
 * CreateAddressInput, and hands it to UserAddrProvider.createAddress. It first posts true to
 * addressSaveResult. The provider receives a CreateAddressResultHandler carrying the scope and the
 * default-address choice, plus an AddressCallback tagged 0.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.model.proto.Addr
import kotlinx.coroutines.CoroutineScope

class SaveAddressAction(
    private val viewModel: AddAddressViewModel,
    private val addressName: String?,
    private val userName: UserName,
    private val address: Address,
    private val phone: String,
    private val defaultAddressChecked: Boolean
) {
    suspend fun save(scope: CoroutineScope) {
        viewModel.addressSaveResult.postValue(true)
        val addressInputObj = Addr.Address.newBuilder()
            .setZipcode(address.zipcode)
            .setPrefecture(address.prefs)
            .setCity(address.city)
            .setTown(address.town)
            .setChome(address.chome)
            .setDetailAddress(address.addressLine)
            .setContactFirstName(userName.firstNameKanji)
            .setContactLastName(userName.lastNameKanji)
            .setContactFirstNameKana(userName.firstNameKatakana)
            .setContactLastNameKana(userName.lastNameKatakana)
            .setPhoneNumber(phone)
            .let { builder -> if (addressName != null) builder.setAddressName(addressName) else builder }
            .let { builder -> userName.entrustCompanyName?.let(builder::setCompanyName) ?: builder }
            .build()

        val createInput = Addr.CreateAddressInput.newBuilder().setAddress(addressInputObj).build()
        UserAddrProvider.createAddress(
            createInput,
            CreateAddressResultHandler(viewModel, scope, defaultAddressChecked),
            AddressCallback(viewModel, 0)
        )
    }
}
