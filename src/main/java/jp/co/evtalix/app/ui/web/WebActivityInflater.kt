/*
 * Inflates ActivityWebBinding and is handed to WebActivity's BaseBindingActivity constructor as
 * its layout factory.
 */
package jp.co.evtalix.app.ui.web

import android.view.LayoutInflater
import jp.co.evtalix.app.databinding.ActivityWebBinding

object WebActivityInflater : (LayoutInflater) -> ActivityWebBinding {
    override fun invoke(inflater: LayoutInflater): ActivityWebBinding =
        ActivityWebBinding.inflate(inflater)
}
