/*
 * Posts true to emailResult, then fetches the user's addresses with AddressRequestBuilder as the
 * result callback that chooses between create and update.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.model.local.UserName

/**
 * 在协程内获取地址列表，再根据结果创建或更新地址。
 */
suspend fun VerifyCodeViewModel.saveAddressCoroutine(
    token: String,
    userName: UserName,
    address: Address,
    phone: String,
    otherPhone: String?
) {
    emailResult.postValue(true)
    UserAddrProvider.getAddresses(
        AddressRequestBuilder(userName, address, phone, otherPhone, this@saveAddressCoroutine, token),
        RegisterResultHandler(this@saveAddressCoroutine, 0),
        token
    )
}
