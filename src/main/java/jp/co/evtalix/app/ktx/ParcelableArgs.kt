package jp.co.evtalix.app.ktx

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/**
 * The Parcelable stored under key, or null when it is absent or of another class.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableArg(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)
