/*
 * Records which addresses are checked, keyed by address name; any name never recorded counts as
 * unchecked.
 */
package jp.co.evtalix.app.ui.auth

import androidx.lifecycle.ViewModel
import jp.co.evtalix.app.model.AddressItem

class AddressCheckViewModel : ViewModel() {
    val checkedAddresses = HashMap<String, Boolean>()

    fun isAddressChecked(addressItem:AddressItem) : Boolean {
        return checkedAddresses[addressItem.name] ?: false
    }
}
