/*
 * Caches three checkout protobuf messages in memory and mirrors each into one preferences store as
 * a Base64 string of its bytes. Each getter loads lazily. While its field is null, it reads and
 * parses the stored string; after that it returns the cached object without touching storage. Each
 * save replaces the memory copy and writes the encoded form. All three messages share the same
 * preferences name, each under its own key.
 */
package jp.co.evtalix.app.model.order

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.utils.PrefsHelper
import java.util.Base64

/**
 * Keeps checkout data in memory and persists it Base64 encoded in shared preferences.
 */
object OrderCache {

    private const val KEY_CHECKOUT_ORDER = "checkout_order"
    private const val KEY_DISPLAY_ORDER = "display_order"
    private const val KEY_ORDER_INPUT = "checkout_order_input"

    /**
     * Null means either not loaded yet or nothing saved; once non-null, later reads never go back
     * to the preferences.
     */
    private var _checkoutOrder: Ord.CheckoutOrderOutput.Order? = null
    private var _displayOrder: Ord.CheckoutDisplayOrder? = null
    private var _orderInput: Ord.CheckoutOrderInput? = null

    fun getCheckoutOrder(): Ord.CheckoutOrderOutput.Order? {
        if (_checkoutOrder == null) {
            (PrefsHelper.getPrefsOrDefault(
                "kak_checkout_order"))?.let { prefs ->
                val orderStr = prefs.getString(KEY_CHECKOUT_ORDER, "") ?: ""
                // An absent key falls back to an empty string and leaves the cache null; a
                // malformed string makes the Base64 decoder or parseFrom throw out of this getter.
                if (orderStr.isNotEmpty()) {
                    _checkoutOrder = Ord.CheckoutOrderOutput.Order.parseFrom(
                        Base64.getDecoder().decode(orderStr))
                }
            }
        }
        return _checkoutOrder
    }

    fun saveCheckoutOrder(order: Ord.CheckoutOrderOutput.Order?) {
        // Saving null empties the memory copy, so the next get reads the preferences again.
        _checkoutOrder = order
        PrefsHelper.editPrefs(
            "kak_checkout_order"
        ) {
            putString(
                KEY_CHECKOUT_ORDER, order?.let { Base64.getEncoder().encodeToString(it.toByteArray()) })
        }
    }

    fun getDisplayOrder(): Ord.CheckoutDisplayOrder? {
        if (_displayOrder == null) {
            (PrefsHelper.getPrefsOrDefault(
                "kak_checkout_order"))?.let { prefs ->
                val orderStr = prefs.getString(KEY_DISPLAY_ORDER, "") ?: ""
                if (orderStr.isNotEmpty()) {
                    _displayOrder = Ord.CheckoutDisplayOrder.parseFrom(
                        Base64.getDecoder().decode(orderStr))
                }
            }
        }
        return _displayOrder
    }

    fun saveDisplayOrder(order: Ord.CheckoutDisplayOrder?) {
        _displayOrder = order
        PrefsHelper.editPrefs(
            "kak_checkout_order"
        ) {
            putString(
                KEY_DISPLAY_ORDER, order?.let { Base64.getEncoder().encodeToString(it.toByteArray()) })
        }
    }

    /**
     * Same lazy load as the other getters, applied to the order input.
     */
    fun getOrderInput(): Ord.CheckoutOrderInput? {
        if (_orderInput == null) {
            (PrefsHelper.getPrefsOrDefault(
                "kak_checkout_order"))?.let { prefs ->
                val orderStr = prefs.getString(KEY_ORDER_INPUT, "") ?: ""
                if (orderStr.isNotEmpty()) {
                    _orderInput = Ord.CheckoutOrderInput.parseFrom(
                        Base64.getDecoder().decode(orderStr))
                }
            }
        }
        return _orderInput
    }

    fun saveOrderInput(input: Ord.CheckoutOrderInput?) {
        _orderInput = input
        PrefsHelper.editPrefs(
            "kak_checkout_order"
        ) {
            putString(
                KEY_ORDER_INPUT, input?.let { Base64.getEncoder().encodeToString(it.toByteArray()) })
        }
    }

}
