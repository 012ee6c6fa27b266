/*
 * Opens a payment page in a WebView with JavaScript enabled. bindContent registers the back-press
 * handler and reads the url, the title and the optional close-button settings from the intent,
 * then decides what to load. A protobuf redirect from the redirect_obj extra takes priority and is
 * sent either as a form POST or as a plain load, depending on its method. Otherwise the url extra
 * is loaded if it is not empty. When requested, the close button appears only after ten seconds
 * and leaves through TransitionActivity.
 */
package jp.co.evtalix.app.ui.web

import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import app.ui.binding.ActivityWebviewBinding
import jp.co.evtalix.app.ktx.QueryParamEncoder
import jp.co.evtalix.app.model.proto.Ord

class PaymentWebActivity : BaseBindingActivity<ActivityWebviewBinding>(PaymentWebActivityInflater) {

  override fun bindContent(binding: ActivityWebviewBinding) {
    binding as ActivityWebviewBinding

    // Registered with this activity as its lifecycle owner, so the callback is removed when the
    // activity is destroyed.
    onBackPressedDispatcher.addCallback(this, BackPressCallback(true))

    val url = intent?.getStringExtra("url")?:""
    val title = intent?.getStringExtra("title")?:""
    if (intent?.getBooleanExtra("has_close_btn", false) == true) {
      val from: String = intent?.getStringExtra("from") ?: ""
      binding.titleBar.setRightIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_x))
      // The close icon starts hidden and is shown 10000 ms later through postDelayed on the title
      // bar.
      binding.titleBar.setRightIconVisible(false)
      binding.titleBar.postDelayed({ binding.titleBar.setRightIconVisible(true) }, 10000L)
      binding.titleBar.setOnRightIconClickListener {
        // Reorder-to-front brings an existing TransitionActivity forward instead of stacking a new
        // one, and passes along the EXIT destination and the original from value.
        startActivity(Intent(this, TransitionActivity::class.java).apply {
          putExtra("destination", Dest.EXIT)
          putExtra("from", from)
          addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        })
        finish()
      }
    }

    val redirectObj = intent?.getByteArrayExtra("redirect_obj")
    val redirect = if (intent != null && redirectObj != null) {
      // parseFrom throws InvalidProtocolBufferException for bytes that are not a valid Redirect
      // message.
      Ord.GetWaitingForAuthOrderOutput.Redirect.parseFrom(redirectObj)
    } else null

    binding.titleBar.title = title

    // [WebViewClient] を設定
    binding.webview.webViewClient = PaymentWebClient(this, binding, title)
    binding.webview.webChromeClient = ProgressChromeClient(binding, 0)
    binding.webview.settings.javaScriptEnabled = true

    if (redirect != null) {
      val redirectUrl = redirect.redirectUrl
      // The comparison ignores case, so "post" also takes the POST path.
      if (redirect.httpMethod.equals("POST", true)) {
        // With map plus map, later maps win on duplicate keys. For example, strings {a:"x"} and
        // ints {a:3, n:4} give {a:"3", n:"4"}.
        val params = redirect.params.stringsMap +
            redirect.params.intsMap.entries.associate { Pair(it.key, it.value.toString()) } +
            redirect.params.floatsMap.entries.associate { Pair(it.key, it.value.toString()) } +
            redirect.params.boolsMap.entries.associate { Pair(it.key, it.value.toString()) }
        // Each entry is converted by QueryParamEncoder, and the results are joined with & into the
        // form body.
        val paramsStr = params.entries.joinToString(separator = "&", transform = QueryParamEncoder)
        // デバッグビルドのみログ出力
        val urlMessage = "url: $redirectUrl"
        // Logging runs only when the build_type string resource equals "debug".
        if (TheApp.instance.getString(R.string.build_type) == "debug") {
          Log.d("TEST", "logDebug: $urlMessage")
        }
        val paramsMessage = "params: $paramsStr"
        if (TheApp.instance.getString(R.string.build_type) == "debug") {
          Log.d("TEST", "logDebug: $paramsMessage")
        }
        // Kotlin's toByteArray without arguments encodes the body as UTF-8.
        binding.webview.postUrl(redirectUrl, paramsStr.toByteArray())
      } else {
        binding.webview.loadUrl(redirectUrl)
      }
    } else {
      // With neither a redirect nor a url, nothing is loaded.
      if (url.isNotEmpty()) {
        binding.webview.loadUrl(url)
      }
    }
  }

  companion object {
    const val defaultCode: Int = 0
  }

}
