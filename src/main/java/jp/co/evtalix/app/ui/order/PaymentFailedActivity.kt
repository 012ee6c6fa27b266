/*
 * Shows a payment failure screen whose title bar, status title and status message come from string
 * extras on the launching intent. Missing extras show as empty text rather than failing. The
 * to-cart button passes its click to UiEventDispatcher with kind 20, which decides what happens
 * next.
 */
package jp.co.evtalix.app.ui.order

import app.ui.binding.ActivityPaymentFailedBinding
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ktx.setOnClickCallback

class PaymentFailedActivity : BaseBindingActivity<ActivityPaymentFailedBinding>(ActivityPaymentFailedBinding::inflate) {

    override fun bindContent(binding: ActivityPaymentFailedBinding) {
        val title = intent.getStringExtra("key_top_title").orEmpty()
        val errorTitle = intent.getStringExtra("key_error_title").orEmpty()
        val errorMessage = intent.getStringExtra("key_error_msg").orEmpty()
        binding.titleBar.title = title
        binding.statusTitle.text = errorTitle
        binding.statusMessage.text = errorMessage
        binding.toCart.setOnClickCallback { UiEventDispatcher(this, 20).invoke(it) }
    }
}
