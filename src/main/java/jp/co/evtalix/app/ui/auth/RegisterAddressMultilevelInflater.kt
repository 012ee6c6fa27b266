/*
 * Binding factory for RegisterAddressMultilevelActivity: a singleton function object that inflates
 * ActivityRegisterAddressMultiLevelBinding from the LayoutInflater passed to invoke.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import jp.co.evtalix.app.databinding.ActivityRegisterAddressMultiLevelBinding

object RegisterAddressMultilevelInflater : (LayoutInflater) -> ActivityRegisterAddressMultiLevelBinding {
    override fun invoke(inflater: LayoutInflater): ActivityRegisterAddressMultiLevelBinding {
        return ActivityRegisterAddressMultiLevelBinding.inflate(inflater)
    }
}
