/*
 * Handles a message sent from the terms web page. When the web view has a loaded URL, it flattens
 * the JSON event into a Bundle of strings. It then acts on the "message" field by submitting term
 * agreement, hiding the header, or showing the break-registration dialog. The binding, view models
 * and dialog all come from the fragment through with(fragment).
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.binding.RegisterTermBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

suspend fun HandleJsMessageCoroutine(fragment: RegisterTermFragment, event: String) {
    with(fragment) {
        val handleUrl = (binding as RegisterTermBinding?)?.webView?.url
        // Nothing happens while the web view has no URL, so messages that arrive before a page
        // loads are dropped.
        if (!handleUrl.isNullOrEmpty()) {
            val message = "handleMethodFromJs: $event"
            // Debug logging only for debug builds
            if (UiHelpers.matchesString(R.string.build_type, "debug")) {
                Log.d("TEST", "logDebug: $message")
            }
            val bundle = Bundle()
            if (event.isNotEmpty()) {
                // Malformed JSON makes the constructor throw before any key is put, which leaves
                // the bundle empty so that no branch below runs.
                try {
                    // If JSON is not valid this will throw
                    val json = JSONObject(event)
                    val keysItr = json.keys()
                    while (keysItr.hasNext()) {
                        val key = keysItr.next()
                        val value = json.get(key)
                        // Top-level values are stored as strings: nested objects and arrays as
                        // their JSON text, and numbers or booleans through toString, so
                        // {"force":false} becomes "false".
                        bundle.putString(key, when (value) {
                            is JSONObject -> value.toString()
                            is JSONArray -> value.toString()
                            is String -> value
                            else -> value.toString()
                        })
                    }
                } catch (ignore: Exception) {
                }
            }
            when (bundle.getString("message")) {
                "acceptTerm" -> {
                    // Agreement is submitted only when a session token exists, and it runs in the
                    // view model's scope rather than the fragment's.
                    val auth = registerViewModel.loggedUser?.sessionToken
                    if (auth != null) {
                        termViewModel.let { viewModel: LoginViewModel ->
                            viewModel.viewModelScope.launch {
                                viewModel.submitAgreement(auth)
                            }
                        }
                    }
                }
                "hideNavigationBar" -> {
                    binding?.let { viewBinding ->
                        (viewBinding as RegisterTermBinding).header.visibility = View.GONE
                    }
                }
                "close" -> {
                    if (bundle.containsKey("force")) {
                        // A present but null force counts as true. Any text other than "true"
                        // (ignoring case) gives false and skips the dialog, while an absent force
                        // always shows it.
                        if ((bundle.getString("force") ?: "true").toBoolean()) {
                            showBreakRegisterDialog()
                        }
                    } else {
                        showBreakRegisterDialog()
                    }
                }
                else -> {}
            }
        }
    }
}
