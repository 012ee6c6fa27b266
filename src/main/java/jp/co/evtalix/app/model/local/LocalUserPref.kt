/*
 * Caches the last chosen delivery options in memory and saves them as Gson JSON under one fixed
 * key in the default preferences. An empty string stands for none, and LocalUser.clear() sets the
 * value to null.
 */
package jp.co.evtalix.app.model.local

import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.utils.PrefsHelper

object LocalUserPref {
    private const val KEY_LAST_DELIVERY_OPTION = "key_last_delivery_option_"
    private var cachedLastDeliveryOptions: LastDeliveryOptions? = null

    fun getLastDeliveryOptions(): LastDeliveryOptions? {
        if (cachedLastDeliveryOptions == null) {
            // This only fills an empty cache, so while nothing is stored every call reads
            // preferences again.
            val deliveryOptionStr = PrefsHelper.getPrefsOrDefault()?.getString(KEY_LAST_DELIVERY_OPTION, "") ?: ""
            if (deliveryOptionStr.isNotEmpty()) {
                cachedLastDeliveryOptions = TheApp.instance.gson.fromJson(deliveryOptionStr, LastDeliveryOptions::class.java)
            }
        }
        return cachedLastDeliveryOptions
    }

    fun setLastDeliveryOptions(value: LastDeliveryOptions?) {
        cachedLastDeliveryOptions = value
        PrefsHelper.editPrefs {
            putString(KEY_LAST_DELIVERY_OPTION, value?.let { TheApp.instance.gson.toJson(it) } ?: "")
        }
    }
}
