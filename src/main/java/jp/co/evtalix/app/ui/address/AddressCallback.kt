/*
 * Routes each request outcome to the view model's live data, with one branch per constructor kind
 * so a single class serves many requests. The payload p1 is cast to the type its branch expects,
 * so a payload of the wrong type throws instead of posting. Values go through postValue, which
 * queues them for the main thread; if several posts to one live data land before it runs,
 * observers see only the last.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Addr
import app.network.error.ApiException

/**
 * `Function1` result and error callbacks for the requests of [AddAddressViewModel],
 * selected by [kind]. Each posts its outcome to the matching live data of the
 * view model.
 */
class AddressCallback(
    private val viewModel: AddAddressViewModel,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Every branch except 6 and 7 posts false to addressSaveResult. Kinds 1 and 2 are the ones
        // AddressSelectCallback passes to loadTraitsById, and both also post true to
        // addressSelected.
        when (kind) {

            0 -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.addressError.postValue(true)
            }

            1 -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.addressSelected.postValue(true)
            }

            2 -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.addressSelected.postValue(true)
            }

            3 -> {
                viewModel.addressSaveResult.postValue(false)
            }

            4 -> {
                viewModel.addressSaveResult.postValue(false)
            }

            5 -> {
                viewModel.addressSaveResult.postValue(false)
            }

            6 -> {
                // A null payload fails this non-null cast, so kind 6 needs an actual address list
                // output.
                val outputResponse = p1 as Addr.GetAddressesOutput
                // Restore the address last selected by the user when none is chosen yet
                if (viewModel.selectedAddress == null) {
                    viewModel.selectedAddress =
                        outputResponse.idAddressesList.find {
                            // find returns the first entry whose id equals the stored one, or null
                            // when none matches, so selectedAddress stays unset.
                            it.id == UserAddrProvider.selectedIdAddress?.id
                        }
                }
                viewModel.addressList
                    .postValue(outputResponse.idAddressesList)
                // isLoading is fed from hasOtherAddresses, not from request progress.
                viewModel.isLoading
                    .postValue(outputResponse.hasOtherAddresses)
            }

            7 -> {
                // The nullable cast lets a null error through, so null can be posted to apiError.
                val it = p1 as ApiException?
                viewModel.apiError.postValue(it)
            }

            8 -> {
                val it = p1 as Addr.IdAddressWithStoreCode?
                viewModel.addressDeleteResult.postValue(it)
                viewModel.addressSaveResult.postValue(false)
            }

            9 -> {
                viewModel.addressSaveResult.postValue(false)
            }

            10 -> {
                viewModel.addressSaveResult.postValue(false)
                viewModel.addressError.postValue(true)
            }

            11 -> {
                // A null exception, or one with a null errorMsg, posts an empty string to
                // genderResult.
                val it = p1 as ApiException?
                viewModel.genderResult
                    .postValue(it?.errorMsg ?: "")
                viewModel.addressSaveResult.postValue(false)
            }

            12 -> {
                // Does the same restore as kind 6 but does not post the list; instead it resets
                // the save result and signals addressSelected.
                val outputResponse = p1 as Addr.GetAddressesOutput
                // Restore the address last selected by the user when none is chosen yet
                if (viewModel.selectedAddress == null) {
                    viewModel.selectedAddress =
                        outputResponse.idAddressesList.find {
                            it.id == UserAddrProvider.selectedIdAddress?.id
                        }
                }
                viewModel.isLoading
                    .postValue(outputResponse.hasOtherAddresses)
                viewModel.addressSaveResult.postValue(false)
                viewModel.addressSelected.postValue(true)
            }

            else -> {
                // Any kind below 0 or above 12 behaves exactly like kind 11.
                val it = p1 as ApiException?
                viewModel.genderResult
                    .postValue(it?.errorMsg ?: "")
                viewModel.addressSaveResult.postValue(false)
            }

        }
    }
}
