/*
 * Holds the zipcode passed in by the intent that started this activity.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.databinding.ActivityRegisterAddressPostcodeBinding

class RegisterAddressPostcodeActivity :
    BaseBindingActivity<ActivityRegisterAddressPostcodeBinding>(ActivityRegisterAddressPostcodeBinding::inflate) {
    var zipcode = ""

    override fun bindContent(binding: ActivityRegisterAddressPostcodeBinding) {
        // Falls back to an empty string when there is no intent or no zipcode extra.
        zipcode = intent?.getStringExtra("zipcode") ?: ""
    }
}
