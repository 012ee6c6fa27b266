/*
 * Handles one message from the page's JavaScript, passed in as a JSON object string. handle()
 * first checks that the WebView's current URL passes isAllowedUrl. It then copies each top-level
 * JSON field into a Bundle as a string, and chooses an action from the "message" field. Actions
 * cover favourites, cart, the title bar, accepting terms, in-page navigation, closing and product
 * lookups, all through the fragment's view models and views. Failures go back to the page through
 * fragment.sendErrorToWeb. Cart and add-to-favourites need a valid LocalUser session; without one
 * they open LoginRegisterActivity through fragment.loginLauncher.
 */
package jp.co.evtalix.app.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.gson.Gson
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.ui.auth.submitAgreement
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class JsBridgeHandler(
    private val fragment: CampaignFragment,
    private val value: String,
) {
    fun handle() {
        val currentUrl = fragment.binding?.webView?.url
        // With no page loaded there is no origin to check, so the message is dropped.
        if (currentUrl.isNullOrEmpty()) return

        val handleLog = "handleMethodFromJs: $value"
        if (TheApp.instance.getString(R.string.build_type) == "debug") {
            Log.d("TEST", "logDebug: $handleLog")
        }

        // Only pages served over https from one of the allowed domains may call the bridge.
        val isValidUrl = isAllowedUrl(currentUrl)
        if (!isValidUrl) {
            val invalidLog = "unValidUrl: $currentUrl"
            if (TheApp.instance.getString(R.string.build_type) == "debug") {
                Log.d("TEST", "logDebug: $invalidLog")
            }
            return
        }

        val args = Bundle()
        if (value.isNotEmpty()) {
            try {
                // If value is not valid JSON, the constructor throws and args stays empty. handle
                // then returns at the "message" lookup.
                val jsonObject = JSONObject(value)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Nested objects and arrays are stored as their JSON text. Numbers and
                    // booleans become plain text, so {"force":false} stores "false", which the
                    // close branch reads with toBoolean.
                    when (val ov = jsonObject.get(key)) {
                        is JSONObject -> args.putString(key, ov.toString())
                        is JSONArray -> args.putString(key, ov.toString())
                        is String -> args.putString(key, ov)
                        else -> args.putString(key, ov.toString())
                    }
                }
            } catch (e: Exception) {
            }
        }

        // A message without a "message" field is ignored.
        val message = args.getString("message") ?: return
        val loginLauncher = fragment.loginLauncher

        when (message) {
            "getFavorites" -> {
                fragment.favoriteViewModel.ensureFavoritesLoaded()
            }

            "addToFavorites" -> {
                if (LocalUser.isSessionValid()) {
                    val code = args.getString("productCode").orEmpty()
                    val product = CategoryProvider.getAvailableProduct(code)
                    // An empty or unknown product code is reported to the page as onAddFavFailed
                    // with "-1".
                    if (code.isNullOrEmpty() || product == null) {
                        fragment.sendErrorToWeb("onAddFavFailed", "-1")
                    } else {
                        fragment.favoriteViewModel.addFavorite(code, null)
                    }
                } else {
                    // Without a session, the action is not queued; the user is only sent to log
                    // in.
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)
                    }.also { launchIntent ->
                        loginLauncher.launch(launchIntent)
                    }
                }
            }

            "hideNavigationBar" -> {
                fragment.binding!!.titleBar.visibility = View.GONE
            }

            "acceptTerm" -> {
                fragment.webViewModel.viewModelScope.launch {
                    // If no user is logged in, an empty session token is sent.
                    fragment.webViewModel.submitAgreement(LocalUser.getLoggedUser()?.sessionToken ?: "")
                }
            }

            "navigateToUrl" -> {
                val url = args.getString("url").orEmpty()
                // The target must pass the same https and domain check as the calling page.
                if (url.isNotEmpty() && isAllowedUrl(url)) {
                    // The current campaignUrl is pushed before the new one loads, so back
                    // navigation can return to it. After the push the list is never empty, so
                    // hasBack is always true here.
                    fragment.pendingCalls.add(Pair(message, fragment.campaignUrl))
                    fragment.binding!!.titleBar.hasBack = fragment.pendingCalls.size > 0
                    fragment.binding!!.webView.loadUrl(url)
                    fragment.campaignUrl = url
                }
            }

            "addToCart" -> {
                if (LocalUser.isSessionValid()) {
                    val code = args.getString("productCode").orEmpty()
                    val product = CategoryProvider.getAvailableProduct(code)
                    // Unlike addToFavorites, the code is not checked for emptiness; an empty code
                    // simply finds no product.
                    if (product == null) {
                        fragment.sendErrorToWeb("didAddToCartError", "this product not exist")
                    } else {
                        val dialog = ProductEditingDialog()
                        dialog.arguments = Bundle().apply {
                            // The product is passed as bytes, and campaignTitle is used for both
                            // the screen name and the item list name.
                            putByteArray("product", product.toByteArray())
                            putString("screen", fragment.campaignTitle)
                            putString("content-group", "campaign")
                            putString("itemListName", fragment.campaignTitle)
                            putString("itemListId", "campaign")
                        }
                        dialog.show(fragment.childFragmentManager, ProductEditingDialog::class.simpleName)
                        dialog.onDismissCallback = {}
                    }
                } else {
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)
                    }.also { launchIntent ->
                        loginLauncher.launch(launchIntent)
                    }
                }
            }

            "close" -> {
                // If "force" is missing, the view closes. If it is present, it closes only when
                // the text is "true" in any letter case, so "false" or "1" keep it open.
                if (args.containsKey("force")) {
                    val force = (args.getString("force") ?: "true").toBoolean()
                    if (force) {
                        fragment.closeWebView()
                    }
                } else {
                    fragment.closeWebView()
                }
            }

            "removeFromFavorites" -> {
                // Unlike addToFavorites, removal does not check the session.
                val code = args.getString("productCode").orEmpty()
                val product = CategoryProvider.getAvailableProduct(code)
                if (code.isNullOrEmpty() || product == null) {
                    fragment.sendErrorToWeb("onRemoveFavFailed", "-1")
                } else {
                    fragment.favoriteViewModel.removeFavorite(code, null)
                }
            }

            "setNavigationBar" -> {
                val title = args.getString("title").orEmpty()
                // A missing flag defaults to "false", so the title bar is shown unless the page
                // asks to hide it.
                val hide = (args.getString("hide") ?: "false").toBoolean()
                val closeWithPrompts = (args.getString("closeWithPrompts") ?: "false").toBoolean()

                // A missing title clears the bar's title to an empty string.
                fragment.binding!!.titleBar.title = title
                val visibility = if (hide) View.GONE else View.VISIBLE
                fragment.binding!!.titleBar.visibility = visibility
            }

            "getProducts" -> {
                val productsJson = args.getString("productCodes")
                var codes: List<String>? = null
                try {
                    // productCodes is expected as JSON array text, such as ["A1","B2"]. If parsing
                    // fails, codes stays null and nothing is sent.
                    codes = Gson().fromJson(productsJson, StringListTypeToken().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Copying the var into a val lets the callback capture a value Kotlin can
                // smart-cast to non-null.
                val productCodes = codes
                if (!productCodes.isNullOrEmpty()) {
                    CategoryProvider.setup {
                        fragment.sendProductsToWeb(productCodes)
                    }
                }
            }
        }
    }

    private fun isAllowedUrl(url: String): Boolean {
        val validDomains = fragment.validDomains
        return try {
            val uri = Uri.parse(url)
            uri.scheme == "https" && validDomains.isNotEmpty() && validDomains.contains(uri.host)
        } catch (e: Exception) {
            false
        }
    }
}
