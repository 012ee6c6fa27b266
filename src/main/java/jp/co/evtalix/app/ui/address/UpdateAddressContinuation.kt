/*
 * Turns the edited form data into an address-update request and sends it through UserAddrProvider,
 * running as a suspend function that receives the caller's coroutine scope. It posts true to
 * addressSaveResult first, then copies the address and contact fields into an Addr.Address. That
 * address is wrapped with its id in an IdAddress, which in turn goes inside an UpdateAddressInput.
 * On success, a FavoriteSnackbarAction built from the same scope and refreshAddressList either
 * reloads the list or ends the save. On failure, an AddressCallback with code 11 is used.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.UserName
import jp.co.evtalix.app.model.proto.Addr
import kotlinx.coroutines.CoroutineScope

class UpdateAddressContinuation(
    private val viewModel: AddAddressViewModel,
    private val addressId: Long,
    private val userName: UserName,
    private val address: Address,
    private val phone: String,
    private val otherPhone: String?,
    private val refreshAddressList: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addressSaveResult.postValue(true)
        val builder = Addr.Address.newBuilder()
        builder.setZipcode(address.zipcode)
        builder.setPrefecture(address.prefs)
        builder.setCity(address.city)
        builder.setTown(address.town)
        builder.setChome(address.chome)
        builder.setDetailAddress(address.addressLine)
        builder.setContactFirstName(userName.firstNameKanji)
        builder.setContactLastName(userName.lastNameKanji)
        builder.setContactFirstNameKana(userName.firstNameKatakana)
        builder.setContactLastNameKana(userName.lastNameKatakana)
        builder.setPhoneNumber(phone)
        // Optional fields are set only when non-null, since generated protobuf setters reject
        // null.
        if (otherPhone != null) {
            builder.setEtcPhoneNumber(otherPhone)
        }
        val companyName = userName.entrustCompanyName
        if (companyName != null) {
            builder.setCompanyName(companyName)
        }
        val idAddressBuilder = Addr.IdAddress.newBuilder()
        idAddressBuilder.setId(addressId)
        idAddressBuilder.setAddress(builder)
        val inputBuilder = Addr.UpdateAddressInput.newBuilder()
        inputBuilder.setIdAddress(idAddressBuilder)
        val input = inputBuilder.build()
        UserAddrProvider.updateAddress(
            input,
            FavoriteSnackbarAction(viewModel, scope, refreshAddressList),
            AddressCallback(viewModel, 11),
            ""
        )
    }
}
