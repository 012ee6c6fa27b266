/*
 * Relays results to the given activity on the supplied handler's thread, finishing the activity
 * when the code is 1 or 3 and ignoring every other code.
 */
package jp.co.evtalix.app.ui.order

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class CreditCardResultReceiver(
    val activity: CreditCardActivity,
    handler: Handler
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        when (resultCode) {
            1, 3 -> {
                activity.finish()
            }
        }
    }
}
