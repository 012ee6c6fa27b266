/*
 * Holds the receipt checkbox and recipient name, prefilled at construction from the logged-in user
 * and the last saved delivery options.
 */
package jp.co.evtalix.app.model.local

data class ReceiptOption(
    var checked: Boolean = false,
    var recipientName: String = ""
) {
    init {
        // Any recipientName passed to the constructor is replaced here, and it becomes empty when
        // there is no user or display name.
        this.recipientName = LocalUser.getLoggedUser()?.identity?.traits?.displayName ?: ""
        // Saved values override the display name and the constructor's checked flag only when the
        // saved options report a recipient name.
        if (LocalUserPref.getLastDeliveryOptions()?.isRecipientNameSet() == true) {
            this.checked = LocalUserPref.getLastDeliveryOptions()?.recipientChecked ?: false
            this.recipientName = LocalUserPref.getLastDeliveryOptions()?.recipientName ?: ""
        }
    }
}
