/*
 * Shows a web page in a WebView, with the navigation argument's title on the toolbar. If a
 * serialized redirect is passed, it is parsed and either sent as a POST form body built from all
 * its typed parameter maps or loaded with a GET. Otherwise the plain url is loaded. A back-press
 * callback tied to the view lifecycle is registered, and onResume logs a screen view for some
 * arguments.
 */
package jp.co.evtalix.app.ui.web

import android.util.Log
import android.view.View
import androidx.navigation.fragment.navArgs
import app.network.error.ApiConfig
import app.ui.binding.FragmentWebBinding
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.QueryParamEncoder
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.utils.AnalyticsLogger

class WebFragment : BaseBindingFragment<FragmentWebBinding>() {

    val args: WebFragmentArgs by navArgs()

    override val bindingInflater get(): BindingInflater<FragmentWebBinding>
            = FragmentWebBinding::inflate

    override fun onBindingCreated(view: View, binding: FragmentWebBinding) {
        // set toolbar title
        binding.toolbar.title = args.title

        binding.web.apply {
            webViewClient = MultiWebViewClient(this@WebFragment, binding, 1)
            webChromeClient = ProgressChromeClient(binding, 1)
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                setSupportZoom(true)
                loadWithOverviewMode = true
                builtInZoomControls = true
                displayZoomControls = false
                setGeolocationEnabled(true)
                mediaPlaybackRequiresUserGesture = false
                loadsImagesAutomatically = true
                allowFileAccess = false
                domStorageEnabled = true
            }
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        }

        // The redirect bytes are optional, and they are parsed only when present.
        val responseRedirect = args.redirect?.let { bytes ->
            Ord.GetWaitingForAuthOrderOutput.Redirect.parseFrom(bytes)
        }
        val url = args.url

        if (responseRedirect != null) {
            val redirectUrl = responseRedirect.redirectUrl

            when {
                // The method is compared without case, so "post" also takes the form path. Any
                // other method, including an empty one, falls through to loadUrl.
                responseRedirect.httpMethod.equals("POST", ignoreCase = true) -> {
                    // all redirect parameters are sent as one form body
                    val postData = with(responseRedirect) {
                        // Maps are merged with +, so on a duplicate key the later map wins. For
                        // example, a key found in both the strings and bools maps ends up holding
                        // "true" or "false". Non-string values use toString, so 1.5f becomes
                        // "1.5".
                        val allParams = params.stringsMap + params.intsMap.mapValues { it.value.toString() } +
                                params.floatsMap.mapValues { it.value.toString() } +
                                params.boolsMap.mapValues { it.value.toString() }

                        // Each entry is formatted by QueryParamEncoder and joined with "&". Empty
                        // maps give an empty body.
                        allParams.entries.joinToString("&", transform = QueryParamEncoder)
                    }

                    val urlMessage = "url: $redirectUrl"
                    // Logging happens only when the build_type string resource equals "debug".
                    if (TheApp.instance.getString(R.string.build_type) == "debug") {
                        Log.d("TEST", "logDebug: $urlMessage")
                    }
                    val paramsMessage = "params: $postData"
                    if (TheApp.instance.getString(R.string.build_type) == "debug") {
                        Log.d("TEST", "logDebug: $paramsMessage")
                    }

                    binding.web.postUrl(redirectUrl, postData.toByteArray())
                }
                else ->
                    binding.web.loadUrl(redirectUrl)
            }
        } else {
            // With no redirect and an empty url, nothing is loaded.
            if (url.isNotEmpty())
                binding.web.loadUrl(url)
        }

        val backPressHandler = WebBackCallback(this@WebFragment)
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. It is
        // skipped when activity is null.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressHandler)
    }

    override fun onResume() {
        super.onResume()
        // The first matching branch wins, so the notice flag is checked before either url. When
        // nothing matches, nothing is logged.
        when {
            args.isFromMineNotice -> AnalyticsLogger.logScreenView("お知らせ詳細", "mypage")
            args.url == "${ApiConfig.baseUrl()}/legal/terms_and_conditions/index.html" ->
                AnalyticsLogger.logScreenView("ご利用規約", "mypage")
            args.url == "https://www.shop.example/store/app/faq/faq_index/" ->
                AnalyticsLogger.logScreenView("よくあるご質問", "mypage")
        }
    }

    override fun initViews() {
        // do nothing
    }

}
