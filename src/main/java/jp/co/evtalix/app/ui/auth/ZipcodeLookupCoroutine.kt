/*
 * Looks up addresses for a postcode and flattens the nested prefecture, city, town and chome maps
 * into `viewModel.codeFields`, sorting each level. The outcome goes to `codeResult` when a
 * location/address pair was given, otherwise to `sendResult`. On failure `codeFields` is left as
 * it was and false is posted.
 */
package jp.co.evtalix.app.ui.auth

import android.location.Address
import android.location.Location
import jp.co.evtalix.app.ktx.ZipcodeAddressComparator
import jp.co.evtalix.app.model.proto.ZipCode
import jp.co.evtalix.app.repo.AuthRetryClient
import app.network.error.Failure
import app.network.error.Success

/** zipcode action **/
class ZipcodeLookupCoroutine(
    private val zipcode: String,
    private val locationAddressPair: Pair<Location?, Address?>?,
    private val viewModel: VerifyCodeViewModel,
) {

    suspend fun run() {
        when (val resp = AuthRetryClient.callAltWithAuthRetry(zipcode)) {
            is Failure -> {
                // A failed call posts false, paired with null rather than the given location pair.
                if(locationAddressPair != null) viewModel.codeResult.postValue(false to null)
                else viewModel.sendResult.postValue(false)
            }
            is Success -> {
                // Cleared first so addresses from an earlier lookup don't mix with this one.
                viewModel.codeFields.clear()
                val zipcodeAddresses = resp.value as ZipCode.ZipcodeAddresses
                // Each level is sorted with its own `ZipcodeAddressComparator` argument, and a
                // null inner map skips that branch through the safe calls. One `Address` is added
                // per chome leaf, carrying the zipcode from the response rather than the requested
                // one.
                zipcodeAddresses.prefsMap.entries.sortedWith(ZipcodeAddressComparator(0))
                    .forEach { (pref, cities) ->
                        cities.citiesMap?.entries?.sortedWith(ZipcodeAddressComparator(2))
                            ?.forEach { (city, towns) ->
                                towns.townsMap?.entries?.sortedWith(ZipcodeAddressComparator(3))
                                    ?.forEach { (town, chomes) ->
                                        chomes.chomesMap?.entries?.sortedWith(ZipcodeAddressComparator(1))
                                            ?.forEach { (chome, code) ->
                                                viewModel.codeFields.add(
                                                    jp.co.evtalix.app.model.local.Address(
                                                        zipcode = zipcodeAddresses.zipcode,
                                                        prefs = pref,
                                                        city = city,
                                                        town = town,
                                                        chome = chome,
                                                        storeCode = code.storeCode
                                                    )
                                                )
                                            }
                                    }
                            }
                    }
                // An empty result still posts a value: false, and for `codeResult` that false is
                // paired with the given location and address.
                if(locationAddressPair != null) viewModel.codeResult.postValue(viewModel.codeFields.isNotEmpty() to locationAddressPair)
                else viewModel.sendResult.postValue(viewModel.codeFields.isNotEmpty())
            }
        }
    }

}
