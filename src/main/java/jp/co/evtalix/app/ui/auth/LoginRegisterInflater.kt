/*
 * Supplies the binding factory for LoginRegisterActivity: a function object that inflates
 * ActivityLoginRegisterBinding from the given LayoutInflater.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import jp.co.evtalix.app.databinding.ActivityLoginRegisterBinding

object LoginRegisterInflater : (LayoutInflater) -> ActivityLoginRegisterBinding {
    override fun invoke(inflater: LayoutInflater): ActivityLoginRegisterBinding {
        return ActivityLoginRegisterBinding.inflate(inflater)
    }
}
