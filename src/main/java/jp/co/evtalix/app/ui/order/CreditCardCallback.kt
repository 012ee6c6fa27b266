/*
 * Handles the credit card screen's events, picking the behaviour by kind. Kind 0 shows or
 * dismisses one shared spinner dialog. Kind 1 finishes the screen, or first hides the keyboard
 * when it is up. Kind 2 encrypts the entered card data and asks the view model for a token, and
 * kinds 3 and 4 revalidate the holder name and CVV. Kind 5 handles the token reply and passes a
 * good token to OrderViewModel2.registerCard. Kind 6 takes a Boolean-and-Failure pair, the shape
 * saveCard posts to tdsResult, and every other kind opens the 3-D Secure page for a TDSInfo. The
 * spinner state lives in SpinnerDialog's static fields, so it is shared with any other code that
 * uses them.
 */
package jp.co.evtalix.app.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Base64
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import jp.co.evtalix.app.TheApp as AppContextProvider
import java.io.BufferedReader
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.model.CreditCardToken
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.ui.dialog.SpinnerDialog
import jp.co.evtalix.app.ui.web.PaymentWebActivity
import org.json.JSONObject
import app.ui.binding.ActivityCreditCardBinding
import app.network.error.Failure
import androidx.core.os.bundleOf
import jp.co.evtalix.app.ui.dialog.ConfirmDialog

/**
 * One class serves several callbacks chosen by kind, and p1's type depends on kind: Boolean,
 * CharSequence, Pair or Pay.TDSInfo. Passing the wrong type throws ClassCastException.
 */
class CreditCardCallback(private val activity: CreditCardActivity, private val kind: Int): (Any?) -> Unit {
    /**
     * Kinds 1 and 2 ignore p1 and read the activity's focus and bound fields instead.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val showing = p1 as Boolean
                if (showing) {
                    val manager = activity.supportFragmentManager
                    // Only one spinner dialog is shown at a time
                    if (SpinnerDialog.instance == null || !SpinnerDialog.isShowing) {
                        val dialog = SpinnerDialog()
                        SpinnerDialog.instance = dialog
                        dialog.show(manager, SpinnerDialog::class.simpleName)
                        SpinnerDialog.isShowing = true
                    }
                } else {
                    // A hide with no stored instance does nothing, so repeated hides have no
                    // effect.
                    val dialog = SpinnerDialog.instance
                    if (dialog != null) {
                        if (!dialog.isRemoving && dialog.fragmentManager != null) {
                            // dismissAllowingStateLoss does not throw after the state is saved.
                            // The isRemoving check prevents a second dismiss. A dialog whose show
                            // is still pending is dismissed too, so its removal runs after the add;
                            // one whose screen is gone has no manager and is left alone.
                            dialog.dismissAllowingStateLoss()
                        }
                        // The shared state is cleared even when the dismiss is skipped, so the
                        // next show creates a new dialog.
                        SpinnerDialog.isShowing = false
                        SpinnerDialog.instance = null
                    }
                }
                return
            }
            1 -> {
                val focus = activity.currentFocus
                if (focus != null) {
                    // Missing insets count as a hidden keyboard, so the screen finishes at once.
                    val insets = ViewCompat.getRootWindowInsets(activity.binding.root)
                    val hide = insets == null || !insets.isVisible(WindowInsetsCompat.Type.ime())

                    if (hide) {
                        activity.finish()
                    } else {
                        val handler = Handler(Looper.getMainLooper())
                        // The receiver gets a main-looper handler, so its result callback runs on
                        // the UI thread.
                        activity.hideKeyboard(focus, CreditCardResultReceiver(activity, handler))
                    }
                } else {
                    activity.finish()
                }
                return
            }
            2 -> {
                val binding = activity.binding
                // The public key is read again from the app's assets on every submit, on the
                // calling thread.
                val reader = BufferedReader(InputStreamReader(AppContextProvider.getContext().assets.open("token_pubkey.pub")))
                val publicKeyPEM = reader.readText()
                reader.close()
                val map = mutableMapOf<String, Any>()
                // Spaces from the formatted field are removed, e.g. "4111 1111 1111 1111" becomes
                // "4111111111111111".
                map["cardNo"] = binding.cardNumber.text.trim().toString().replace(" ", "")
                // Expiry is sent as YYMM: year "2027" and month "05" give "2705". The month is two
                // digits when it is set through ExpiryInputHandler, and a year shorter than two
                // characters makes substring throw.
                map["expire"] = binding.expirationYear.text.trim().toString().substring(2) + binding.expirationMonth.text.trim().toString()
                map["securityCode"] = binding.cvvCode.text.trim().toString()
                map["holderName"] = binding.holder.text.trim().toString()
                map["tokenNumber"] = 1
                val content = JSONObject(map).toString()
                // The asset text is decoded as Base64 straight into the X.509 SubjectPublicKeyInfo
                // bytes that X509EncodedKeySpec expects.
                val json = Base64.decode(publicKeyPEM.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                val spec = X509EncodedKeySpec(json)
                val publicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(spec)
                // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, e.g.
                // 245 bytes for a 2048-bit key. A longer JSON payload makes doFinal throw
                // IllegalBlockSizeException.
                val encryptCipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey)
                val secretMessageBytes: ByteArray = content.toByteArray(Charsets.UTF_8)
                val encryptedMessageBytes: ByteArray = encryptCipher.doFinal(secretMessageBytes)
                // Base64.DEFAULT breaks the output into lines, and cardToken receives that wrapped
                // text.
                val encodedMessage: String = Base64.encodeToString(encryptedMessageBytes, Base64.DEFAULT)
                val viewModel = activity.viewModel
                viewModel.cardToken(encodedMessage, "")
                return
            }
            3 -> {
                // Kinds 3 and 4 get the changed text of the holder and CVV fields and validate the
                // trimmed value.
                val s = p1 as CharSequence
                val holder = s.toString().trim()
                activity.validateHolderName(holder, true, true)
                return
            }
            4 -> {
                val s = p1 as CharSequence
                val cvv = s.toString().trim()
                activity.validateCvvCode(cvv, true, true)
                return
            }
            5 -> {
                val pair = p1 as Pair<*, *>
                val result = pair.first as CreditCardToken
                // Only "000" in the first result code counts as success. An empty token list or an
                // empty first token stops here with no further call.
                if (result.resultCode.isNotEmpty() && result.resultCode[0] == "000") {
                    val paymentToken = result.tokenObject.token
                    val token = if (paymentToken.isNotEmpty()) paymentToken[0] else ""
                    if (token.isNotEmpty()) {
                        // pair.second must be a String, and it goes to registerCard together with
                        // the token.
                        OrderViewModel2.registerCard(activity.viewModel, token, pair.second as String)
                    }
                } else {
                    if (result.resultCode.isNotEmpty()) {
                        // Loading is cleared only when a result code exists. Codes 100, 101 and
                        // 102 all mark the card number field, and any other code sets no field
                        // message.
                        activity.viewModel.loading.postValue(false)
                        when (result.resultCode[0]) {
                            "100" -> {
                                (activity.binding as ActivityCreditCardBinding).cardNumber.setErrorMessage(activity.getString(R.string.error_invalid_credit_card_number))
                            }
                            "101" -> {
                                (activity.binding as ActivityCreditCardBinding).cardNumber.setErrorMessage(activity.getString(R.string.error_invalid_credit_card_number))
                            }
                            "102" -> {
                                (activity.binding as ActivityCreditCardBinding).cardNumber.setErrorMessage(activity.getString(R.string.error_invalid_credit_card_number))
                            }
                        }
                    }
                }
                return
            }
            6 -> {
                val pair = p1 as Pair<*, *>
                // On success the caller gets RESULT_OK and the screen closes. On failure the
                // screen stays open and shows the API error message as a dialog title, or shows
                // nothing when no Failure is given.
                if (pair.first as Boolean) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    val error = pair.second as Failure?
                    if (error != null) {
                        ConfirmDialog().apply { arguments = bundleOf("title" to error.apiException.errorMsg) }.show(activity.supportFragmentManager, ConfirmDialog::class.simpleName)
                    }
                }
                return
            }
            else -> {
                // Every kind other than 0 to 6 ends up here, with p1 cast to Pay.TDSInfo.
                val tds = p1 as Pay.TDSInfo
                val launcher = activity.resultLauncher
                val intent = Intent(activity, PaymentWebActivity::class.java)
                intent.putExtra("title", activity.getString(R.string.title_3d_security))
                intent.putExtra("url", tds.redirectUrl)
                intent.putExtra("has_close_btn", true)
                // Launching through resultLauncher lets the activity receive the web page's
                // result. startActivity is used when the launcher is null and returns no result.
                if (launcher != null) {
                    launcher.launch(intent)
                } else {
                    activity.startActivity(intent)
                }
                return
            }
        }
    }
}
