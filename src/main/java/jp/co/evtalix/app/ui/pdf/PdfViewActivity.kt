/*
 * Shows a PDF whose URL and optional title arrive as intent extras, binding the view to this
 * activity's lifecycle and coroutine scope with an OrderActionHandler's invoke as the callback.
 */
package jp.co.evtalix.app.ui.pdf

import androidx.lifecycle.lifecycleScope
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.databinding.ActivityPdfViewBinding
import jp.co.evtalix.app.ktx.bindToLifecycle
import jp.co.evtalix.app.ui.order.OrderActionHandler

class PdfViewActivity : BaseBindingActivity<ActivityPdfViewBinding>(ActivityPdfViewBinding::inflate) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun bindContent(binding: ActivityPdfViewBinding) {
        intent.getStringExtra("title").apply {
            if(this != null){
                binding.titleBar.title = this
            }
        }
        // A missing extra becomes an empty URL rather than null.
        val url = intent.getStringExtra("url") ?: ""
        binding.pdfView.bindToLifecycle(url, lifecycleScope, lifecycle, OrderActionHandler(26, this, url)::invoke)
    }

}
