/*
 * Shows the terms-and-conditions page in a WebView during registration and reacts to the user's
 * answers. initViews wires LoginViewModel: login results go to RegisterTermCallback, errors open a
 * ConfirmDialog, and loading is observed with no action. onBindingCreated turns on JavaScript,
 * zoom and geolocation for the WebView and installs TermWebViewClient. It also adds a JsBridge
 * named KAKHandler whose handler is RegisterTermCallback type 2, then loads a page under
 * ApiConfig.baseUrl(). Scrolling to the end selects the header's right icon, and tapping that icon
 * asks whether to break off registration.
 */
package jp.co.evtalix.app.ui.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.network.error.ApiConfig
import app.ui.binding.RegisterTermBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.web.JsBridge

class RegisterTermFragment : BaseBindingFragment<RegisterTermBinding>() {

  /**
   * The activity scope shares this instance with other screens of the same activity, while
   * termViewModel belongs to this fragment alone.
   */
  val registerViewModel: RegisterViewModel by activityViewModels()
  val termViewModel: LoginViewModel by viewModels()

  override val bindingInflater get(): BindingInflater<RegisterTermBinding> {
    return RegisterTermInflater
  }

  override fun initViews() {
    // The agreement's settings flow leads to the completion screen (RegisterTermCallback 1).
    termViewModel.loginResult.observe(viewLifecycleOwner, FunctionObserver(RegisterTermCallback(this, 1)))
    termViewModel.errorResult.observe(
      viewLifecycleOwner,
      { status ->
        showErrorMessage(status)
      }
    )

    termViewModel.isLoading.observe(viewLifecycleOwner, { })
  }

  override fun onBindingCreated(
    view: View,
    binding: RegisterTermBinding
  ) {
    applyWindowInsets(binding.root)
    binding.header.setOnRightIconClickListener { showBreakRegisterDialog() }

    binding.webView.apply {
      settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        setSupportZoom(true)
        loadWithOverviewMode = true
        builtInZoomControls = true
        setGeolocationEnabled(true)
        displayZoomControls = false
      }

      webViewClient = TermWebViewClient(this@RegisterTermFragment)

      binding.webView.apply {
        addJavascriptInterface(
          JsBridge().apply {
            // Each message from the page goes to HandleJsMessageCoroutine (RegisterTermCallback 2).
            handler = RegisterTermCallback(this@RegisterTermFragment, 2)
          }, "KAKHandler"
        )
      }

      // The host comes from ApiConfig.baseUrl(); the two query flags are passed to the page as
      // they are written here.
      val url = ApiConfig.baseUrl() +
          "/legal/terms_and_conditions/index.html" +
          "?agreement_required=true" +
          "&show_close=true"
      loadUrl(url)

      setOnScrollToEndListener {
        binding.header.setRightIconSelected(true)
      }
    }
  }

  private fun showErrorMessage(message: String) {
    val dialog = ConfirmDialog()
    dialog.arguments =
      Bundle().apply {
        putString("message", message)
        putString("positive_text", getString(R.string.ok))
      }
    dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
  }

  fun showBreakRegisterDialog() {
    val dialog = ConfirmDialog()
    dialog.arguments =
      Bundle().apply {
        putString("title", getString(R.string.break_register_title))
        putString("message", getString(R.string.break_register_message))
        putString("positive_text", getString(R.string.ok))
        putBoolean("has_cancel", true)
      }
    dialog.show(childFragmentManager, ConfirmDialog::class.simpleName)
    // When the user confirms, popBackStack with inclusive true removes registerTermFragment
    // together with every destination above it.
    dialog.onConfirm = {
      findNavController().popBackStack(R.id.registerTermFragment,true)
    }
  }
}
