/*
 * Reads the arguments of the yoridori detail screen back from a Bundle. The Bundle must hold a
 * non-null ByteString under "mmt", as written by ActionYoridoriListToYoridoriDetail. A missing key
 * and a present-but-null value are reported as two distinct IllegalArgumentExceptions.
 */
package jp.co.evtalix.app.ui.yoridori

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.protobuf.ByteString
import java.io.Serializable

data class YoridoriDetailFragmentArgs(
    val mmt: ByteString
) : NavArgs {
    @Suppress("unchecked_cast", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YoridoriDetailFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the stored ByteString with this
            // app's classes when it unparcels or deserializes the value.
            bundle.classLoader = YoridoriDetailFragmentArgs::class.java.classLoader
            val __mmt : ByteString?
            if (bundle.containsKey("mmt")) {
                if (Parcelable::class.java.isAssignableFrom(ByteString::class.java) ||
                        Serializable::class.java.isAssignableFrom(ByteString::class.java)) {
                    // Bundle.get is deprecated, which is why the companion object suppresses
                    // DEPRECATION. The unchecked cast accepts null here, and null is rejected
                    // below.
                    __mmt = bundle.get("mmt") as ByteString?
                } else {
                    throw UnsupportedOperationException(ByteString::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mmt\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // This reaches the null check only when the key exists, so a null here means the
            // caller explicitly stored null.
            if (__mmt != null) {
                return YoridoriDetailFragmentArgs(__mmt)
            } else {
                throw IllegalArgumentException("Argument \"mmt\" is marked as non-null but was " +
                        "passed a null value.")
            }
        }
    }
}
