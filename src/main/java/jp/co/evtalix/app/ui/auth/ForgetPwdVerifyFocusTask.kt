package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.databinding.FragmentForgetPwdVerifyBinding as ForgetPwdVerifyBinding
import jp.co.evtalix.app.ktx.showKeyboard

class ForgetPwdVerifyFocusTask(
    private val fragment: ForgetPwdVerifyFragment,
    private val type: Int,
) : Runnable {
    /**
     * Both types focus code1; once the fragment is detached, context is null and nothing happens,
     * and once its view is gone (the verified code moved on to the next step) neither does it.
     */
    override fun run() {
        if (fragment._binding == null) return
        when (type) {
            0 -> {
                fragment.context?.showKeyboard(
                    (fragment.binding as ForgetPwdVerifyBinding).code1,
                )
            }
            else -> {
                fragment.context?.showKeyboard(
                    (fragment.binding as ForgetPwdVerifyBinding).code1,
                )
            }
        }
    }
}
