/*
 * Shows a maintenance page in a WebView, with a close button that finishes the activity. The page
 * comes from the intent's url extra, or from the bundled local asset when that extra is absent.
 */
package jp.co.evtalix.app.ui.web

import androidx.viewbinding.ViewBinding
import jp.co.evtalix.app.BaseBindingActivity
import app.ui.binding.ActivityMaintenanceBinding
import jp.co.evtalix.app.ktx.setOnClickCallback

/**
 * メンテナンスページを WebView で表示する Activity
 */
class MaintenanceActivity : BaseBindingActivity<ActivityMaintenanceBinding>(
    MaintenanceActivityInflater
) {
    
    // url 未指定時に表示するローカルページ
    val fallbackUrl = "file:///android_asset/local/503.html"
    
    override 
    fun bindContent(binding: ActivityMaintenanceBinding) {
        binding as ActivityMaintenanceBinding
        
        binding.close.setOnClickCallback {
            finish()
        }
        
        // [WebViewClient] を設定
        binding.webView.webViewClient = MultiWebViewClient(this, binding, 0)
        
        val url = intent.getStringExtra("url")
        // Only a missing extra triggers the fallback; an empty string is passed to loadUrl
        // unchanged.
        binding.webView.loadUrl(url ?: fallbackUrl)
    }

    companion object {
        const val defaultCode: Int = 0
    }

}
