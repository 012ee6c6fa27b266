/*
 * Inflates ActivityWebviewBinding and is handed to PaymentWebActivity's BaseBindingActivity
 * constructor as its layout factory.
 */
package jp.co.evtalix.app.ui.web

import android.view.LayoutInflater
import app.ui.binding.ActivityWebviewBinding

object PaymentWebActivityInflater : (LayoutInflater) -> ActivityWebviewBinding {
    override fun invoke(inflater: LayoutInflater): ActivityWebviewBinding =
        ActivityWebviewBinding.inflate(inflater)
}
