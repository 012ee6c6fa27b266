/*
 * Sends an edit of an existing address to the server. Address, contact name and phone go into an
 * Addr.Address builder, which is wrapped with the id in an IdAddress and then in an
 * UpdateAddressInput for UserAddrProvider.updateAddress. addressSaveResult becomes true on entry,
 * and the success lambda sets it back to false and marks the address as selected.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.model.proto.Addr

suspend fun updateAddressCoroutine(
    viewModel: AddAddressViewModel,
    addressId: Long,
    addressName: String?,
    userName: UserName,
    address: Address,
    phone: String,
) {
    // Posted before the request, so observers see saving start even if the call fails.
    viewModel.addressSaveResult.postValue(true)
    val addressBuilder = Addr.Address.newBuilder()
    addressBuilder.setZipcode(address.zipcode)
    addressBuilder.setPrefecture(address.prefs)
    addressBuilder.setCity(address.city)
    addressBuilder.setTown(address.town)
    addressBuilder.setChome(address.chome)
    addressBuilder.setDetailAddress(address.addressLine)
    addressBuilder.setContactFirstName(userName.firstNameKanji)
    addressBuilder.setContactLastName(userName.lastNameKanji)
    addressBuilder.setContactFirstNameKana(userName.firstNameKatakana)
    addressBuilder.setContactLastNameKana(userName.lastNameKatakana)
    addressBuilder.setPhoneNumber(phone)
    // Optional fields are set only when non-null, because protobuf Java string setters throw
    // NullPointerException on null.
    if (addressName != null) {
        addressBuilder.setAddressName(addressName)
    }
    val entrustCompanyName = userName.entrustCompanyName
    if (entrustCompanyName != null) {
        addressBuilder.setCompanyName(entrustCompanyName)
    }
    val idAddressBuilder = Addr.IdAddress.newBuilder()
    // The id is the one passed in by the caller, so the request updates that address rather than
    // adding a new one.
    idAddressBuilder.setId(addressId)
    idAddressBuilder.setAddress(addressBuilder)
    val inputBuilder = Addr.UpdateAddressInput.newBuilder()
    inputBuilder.setIdAddress(idAddressBuilder)
    val input: Addr.UpdateAddressInput = inputBuilder.build()
    // AddressCallback case 10 is passed after the success lambda, and an empty string is the last
    // argument.
    UserAddrProvider.updateAddress(
        input,
        {
            // The same outcome as an update that asks for no reload: saving ends and the address
            // counts as selected.
            viewModel.addressSaveResult.postValue(false)
            viewModel.addressSelected.postValue(true)
        },
        AddressCallback(viewModel, 10),
        "",
    )
}
