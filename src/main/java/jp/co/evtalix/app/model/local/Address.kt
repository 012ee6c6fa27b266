/*
 * A postal address value with an optional store code and address line, written to and read from an
 * Android Parcel by hand so it can be passed in bundles and intents.
 */
package jp.co.evtalix.app.model.local

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val zipcode: String,
    val prefs: String,
    val city: String,
    val town: String,
    val chome: String,
    var storeCode: String? = null,
    var addressLine: String? = null
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel, so adding or moving a field means
     * changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zipcode)
        parcel.writeString(prefs)
        parcel.writeString(city)
        parcel.writeString(town)
        parcel.writeString(chome)
        parcel.writeString(storeCode)
        parcel.writeString(addressLine)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            // The first five strings are read with !!, so a null in any of them throws; storeCode
            // and addressLine may come back null.
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }
}
