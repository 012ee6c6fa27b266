/*
 * Sends an address update with the given token, reporting the outcome through the view model's
 * success or failure handler.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Addr

suspend fun updateAddressLambda(
    input: Addr.UpdateAddressInput,
    token: String,
    viewModel: VerifyCodeViewModel,
) {
    UserAddrProvider.updateAddress(input, viewModel::updateAddrSuccess, viewModel::updateAddrFailed, token)
}
