/*
 * Activity bound to ActivityRegisterAddressMultiLevelBinding through
 * RegisterAddressMultilevelInflater; its empty bindContent adds nothing beyond what
 * BaseBindingActivity does with the binding.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.databinding.ActivityRegisterAddressMultiLevelBinding

class RegisterAddressMultilevelActivity : BaseBindingActivity<ActivityRegisterAddressMultiLevelBinding>(
    bindingFactory = RegisterAddressMultilevelInflater
) {
    override fun bindContent(binding: ActivityRegisterAddressMultiLevelBinding) {

    }

}
