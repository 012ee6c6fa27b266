package jp.co.evtalix.app.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import com.rajat.pdfviewer.HeaderData
import com.rajat.pdfviewer.PdfRendererView

/**
 * Loads the PDF at [url] and reports any failure to [onFailure] instead of throwing.
 */
fun PdfRendererView.bindToLifecycle(
    url: String,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    lifecycle: Lifecycle,
    onFailure: (Throwable) -> Unit
) {
    try {
        initWithUrl(
            url,
            HeaderData(emptyMap()),
            lifecycleCoroutineScope,
            lifecycle,
        )
    } catch (e: Exception) {
        onFailure(e)
    } catch (e: Throwable) {
        onFailure(e)
    }
}
