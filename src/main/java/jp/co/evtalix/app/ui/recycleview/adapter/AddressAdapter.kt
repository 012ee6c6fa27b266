package jp.co.evtalix.app.ui.recycleview.adapter

import android.util.SparseArray
import android.view.View

/**
 * The three texts and the click listeners that CouponAdapterFactory(5) gives an address row;
 * listeners are keyed 1 (primary) and 2 (secondary), and callback runs after either click.
 */
class AddressAdapter {
    var primaryText = ""
    var secondaryText = ""
    var tertiaryText = ""
    val listeners = SparseArray<View.OnClickListener>()
    var callback: (() -> Unit)? = null
}

class AddressPrimaryListener(val adapter: AddressAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callback?.invoke()
    }
}

class AddressSecondaryListener(val adapter: AddressAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callback?.invoke()
    }
}
