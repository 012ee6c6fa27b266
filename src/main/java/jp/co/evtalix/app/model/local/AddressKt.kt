/*
 * Extension helpers on Address: an address string joined without separators or zipcode, a zipcode
 * label, and a store-code flag.
 */
@file:JvmName("AddressKt")

package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.formatPostalCode

fun Address.concatAddress(): String {
    return prefs + city + town + chome
}

val Address.zipcodeLabel: String
    get() = TheApp.appContext().getString(R.string.zipcode_sign) +
                    formatPostalCode(zipcode)

/**
 * False for both a null and an empty storeCode.
 */
val Address.hasStoreCode: Boolean
    get() = storeCode.isNullOrEmpty().not()
