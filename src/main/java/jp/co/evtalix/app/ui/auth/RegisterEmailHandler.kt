/*
 * Handles three events of the register-email screen: a session response that leads to the
 * code-entry screen, a registration error shown on the form, and a click on the try-login link.
 * The error branch creates a new handler of type 2 as the link's click action, so the click ends
 * up in the last branch. Every branch reads the form through the fragment's binding, cast to
 * RegisterEmailBinding.
 */
package jp.co.evtalix.app.ui.auth

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.RegisterEmailBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ktx.setClickableSpan
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.model.auth.SessionResp
import jp.co.evtalix.app.model.local.LoggedUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.error.ApiException
import jp.co.evtalix.app.TheApp as AppContextProvider

// type 0: session response, type 1: register error, other: "try login" click
class RegisterEmailHandler(
    private val fragment: RegisterEmailFragment,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                val resp = obj as SessionResp
                // A response without a continueWith entry whose action is "show_verification_ui"
                // is ignored, and no navigation happens.
                resp.continueWith?.find {
                    it.action == "show_verification_ui"
                } ?: return
                // The same entry is found again to read its flow id. A missing flow or id gives an
                // empty string, which blocks navigation below.
                val flowId =
                    resp.continueWith?.find {
                        it.action == "show_verification_ui"
                    }?.flow?.id.orEmpty()
                val binding = fragment.binding as RegisterEmailBinding
                val email =
                    binding.emailAddress.text
                        .trim()
                // Navigation needs both values: with a flow id but a blank or whitespace-only
                // email, the handler does nothing.
                if (flowId.isNotEmpty() && email.isNotEmpty()) {
                    val loginVM =
                        fragment.emailViewModel
                    // A LoggedUser is built only when all five fields are present. If any one is
                    // null, the view model receives null, which replaces any earlier user.
                    val user =
                        if (resp.sessionToken != null && resp.session?.expiresAt != null &&
                            resp.session?.tokenized != null && resp.status != null &&
                            resp.session?.identity != null
                        ) {
                            LoggedUser(
                                sessionToken = resp.sessionToken!!,
                                expiresAt = resp.session?.expiresAt!!,
                                tokenized = resp.session?.tokenized!!,
                                status = resp.status!!,
                                identity = resp.session?.identity!!,
                            )
                        } else {
                            null
                        }
                    loginVM.loggedUser = user
                    // The flow id and the trimmed email are passed as navigation arguments to the
                    // code screen.
                    fragment.findNavController().navigate(RegisterEmailToCodeDirections(flowId, email))
                }
            }
            1 -> {
                // A null error returns at once, so the reset of registerResult below is skipped.
                val ex = obj as ApiException? ?: return
                val binding = fragment.binding as RegisterEmailBinding
                when (ex.code) {
                    // ex.code is a string, so the enum's numeric code is turned into text before
                    // the comparison.
                    RespCode.SAME_IDENTIFIER.code.toString() -> {
                        binding.emailAddress.setErrorMessage(
                            fragment.getString(R.string.error_email_has_been_registered),
                        )
                        binding.tryLogin.visibility = View.VISIBLE
                        // The span covers characters 0 to 3 of the link text. Its click handler is
                        // a new handler of type 2, which falls to the else branch of this when.
                        binding.tryLogin.setClickableSpan(
                            0,
                            4,
                            ContextCompat.getColor(
                                AppContextProvider.appContext(),
                                R.color.c_1e60b9,
                            ),
                            RegisterEmailHandler(fragment, 2),
                        )
                    }

                    else -> {
                        // The dialog is shown only when the error carries a message. The try-login
                        // link is hidden in every case, so it can't stay visible from an earlier
                        // duplicate-email error.
                        if (ex.errorMsg.isNotEmpty()) {
                            com.bumptech.glide.AppHelpers.showErrorDialog(fragment.childFragmentManager, ex.errorMsg, null, null, 12)
                        }
                        binding.tryLogin.visibility = View.GONE
                    }
                }
                // Posting null clears the stored result, so the LiveData no longer holds this
                // exception after it has been handled.
                fragment.registerViewModel.registerResult.postValue(null)
                fragment.requireContext().hideKeyboard(binding.root, null)
            }
            else -> {
                // The click argument must be a View, or the cast throws ClassCastException.
                obj as View
                // The handler stops unless the host activity is LoginRegisterActivity.
                val context = fragment.activity as? LoginRegisterActivity ?: return
                val binding = fragment.binding as RegisterEmailBinding
                // Unlike the session branch, this email text is not trimmed before it is passed
                // on.
                val email = binding.emailAddress.text
                // The coroutine runs on the main dispatcher in the activity's lifecycle scope, so
                // it is cancelled when the activity is destroyed.
                context.lifecycleScope.launch(Dispatchers.Main) {
                    passEmailToLoginLambda(context, email)
                }
            }
        }
    }
}
