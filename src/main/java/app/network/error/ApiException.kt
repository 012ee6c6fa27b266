/*
 * Turns any throwable from a network call into one exception that carries a user-facing message,
 * an error code and the HTTP status. The constructor picks a branch by the runtime type of the
 * cause. HTTP errors have their error body parsed in several formats in turn. Payment failures
 * have their proto error code mapped to a string resource, and every other cause falls back to a
 * generic message. The fields are written only during construction, and the private setters keep
 * them fixed afterwards.
 */
package app.network.error

import android.net.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import jp.co.evtalix.app.R
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.auth.FlowResp
import jp.co.evtalix.app.model.auth.KratosError
import jp.co.evtalix.app.model.auth.Node
import jp.co.evtalix.app.model.auth.RespCode
import jp.co.evtalix.app.model.auth.toErrorMessage
import jp.co.evtalix.app.model.auth.toErrorSourceMessage
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.model.proto.Spec
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONException
import retrofit2.HttpException
import com.google.gson.JsonParseException

/**
 * The cause is read only in init and is not handed to Exception as its cause, so whatever is
 * needed from it is copied into the fields below.
 */
class ApiException(e: Throwable) : Exception() {
    /**
     * Localized text for display; every branch of init assigns it, with the
     * undefined_network_error string as the fallback.
     */
    var errorMsg: String = ""
        private set
    /**
     * Server or payment error code as text; it stays empty for parse, connection, timeout and
     * unlisted causes.
     */
    var code: String = ""
        private set
    /**
     * Status of an HttpException; it stays 0 for every other cause.
     */
    var httpCode: Int = 0
        private set
    /**
     * The cause's own message, or empty when it has none.
     */
    var originalEmsg: String = ""
        private set
    /**
     * Fully qualified class name of the cause, or empty for classes whose qualifiedName is null,
     * such as anonymous ones.
     */
    var errorName: String = ""
        private set

    /**
     * Overrides Throwable.message with the localized text, so anything printing this exception
     * shows what the user sees; the cause's text is kept in originalEmsg.
     */
    override val message: String
        get() = errorMsg


    init {
        // Each cause takes the first branch whose type it matches, and any type not listed reaches
        // else.
        when (e) {
            is HttpException -> {
                httpCode = e.code()

                // Holds the status code as text (for example "500"), not the body; it becomes the
                // code whenever no body format yields one.
                val rawErrorBody: String = e.code().toString()
                val responseBody = e.response()?.errorBody()
                // The body stream can be consumed only once, so it is read into this array here,
                // and every parse attempt below works from the array; it is null when there is no
                // error body.
                val body: ByteArray? = responseBody?.bytes()
                val mediaType: MediaType? = responseBody?.contentType()
                // Each parse attempt returns from run as soon as it yields a pair. The order is
                // the protobuf validation error (422 only), FlowResp ui messages, KratosError,
                // then ErrorStr, and the last attempt's catch supplies the generic pair.
                val (errCode: String, errMsg: String) = run {
                    if (e.code() == 422) {
                        // Only a 422 carrying this protobuf media type is parsed as
                        // Spec.ValidationError; a 422 of any other type goes on to the JSON
                        // attempts.
                        if (mediaType == "application/x.prottp".toMediaType()) {
                            return@run try {
                                val response = Spec.ValidationError.parseFrom(body)

                                // The message comes from the top-level defaultViewMsg if it is
                                // non-empty, else from the first field violation with a non-empty
                                // one, else from the generic string. For example, an empty top
                                // message with violations ["", "Too long"] gives "Too long".
                                Pair(response.code ?: "",  response.defaultViewMsg
                                    .takeIf { it.isNotEmpty() } ?: response
                                    .fieldViolationsList
                                    .firstOrNull { it.defaultViewMsg.isNotEmpty() }
                                    ?.defaultViewMsg ?: getResourceString(R.string.undefined_network_error))
                            } catch (e: Exception) {
                                // A body that fails protobuf parsing ends the whole lookup with
                                // the status code and the generic message; the JSON attempts are
                                // not tried for it.
                                Pair(rawErrorBody, getResourceString(R.string.undefined_network_error))
                            }
                        }
                    }

                    // Decoded once as UTF-8 and shared by the three JSON attempts below.
                    val rawJson: String? = body?.toString(Charsets.UTF_8)
                    try {
                        // The !! turns a null parse result, as Gson gives for a missing or empty
                        // body, into an exception, so control drops to the catch and on to the
                        // next format.
                        TheApp.instance.gson.fromJson(
                            rawJson,
                            FlowResp::class.java
                        )!!.let {


                            //ui.messages
                            var errorMessage  =  it.ui?.messages?.find {
                                // A top-level ui message of type "error" wins over any message in
                                // the nodes; only its id is used below, and the text is dropped.
                                msg -> msg.type == "error"
                            }?.let { msg -> msg.id to msg.text }

                            //Error inside ui.nodes[].messages
                            if (errorMessage == null ){
                                // The fallback search walks the nodes in order and keeps the first
                                // error message found in any of them.
                                val nodes = it.ui?.nodes
                                if (nodes != null) {
                                    for (node: Node in nodes) {
                                        val messages = node.messages
                                        if (!messages.isNullOrEmpty()) {
                                            // find messages of error
                                            val message = messages.find { msg -> msg.type == "error" }
                                            // set the error message and stop at the first node that has one
                                            if (message != null) {
                                                errorMessage = (message.id to message.text)
                                                break
                                            }
                                        }
                                    }
                                }
                            }

                            // If no error-type message exists anywhere, for instance when there
                            // are only info messages, control leaves this block and the
                            // KratosError attempt runs.
                            if (errorMessage != null){

                                // The id is compared as text with the RespCode codes. Known
                                // credential and lock codes use RespCode's own text, and the
                                // listed expired or invalid code and flow ids share one string
                                // resource. Any other id gets the generic message but is still
                                // kept as the code.
                                return@run Pair (errorMessage.first.toString(), when(errorMessage.first?.toString() ?: ""){
                                      RespCode.WRONG_PASSWORD_OR_IDENTIFIER.code.toString() -> RespCode.WRONG_PASSWORD_OR_IDENTIFIER.text
                                      RespCode.SAME_IDENTIFIER.code.toString() -> RespCode.SAME_IDENTIFIER.text
                                      RespCode.TEMPORARY_LOCKED.code.toString() -> RespCode.TEMPORARY_LOCKED.text
                                      RespCode.PERMANENT_LOCKED.code.toString() -> RespCode.PERMANENT_LOCKED.text
                                      RespCode.OLD_PASSWORD_INCORRECT.code.toString() -> RespCode.OLD_PASSWORD_INCORRECT.text
                                      // oth Error Autehntication Code
                                      in listOf(
                                          RespCode.VERIFICATION_CODE_EXPIRED.code.toString(),
                                          RespCode.VERIFICATION_CODE_INVALID_OR_ALREADY_USED.code.toString(),
                                          RespCode.RECOVERY_CODE_INVALID_OR_ALREADY_USED.code.toString(),
                                          RespCode.REGISTRATION_CODE_INVALID_OR_ALREADY_USED.code.toString(),
                                          RespCode.REGISTRATION_FLOW_EXPIRED.code.toString(),
                                          RespCode.RECOVERY_FLOW_EXPIRED.code.toString(),
                                          RespCode.VERIFICATION_FLOW_EXPIRED.code.toString()
                                      )-> getResourceString(R.string.auth_code_is_incorrect)

                                      else -> getResourceString(R.string.undefined_network_error)

                                  }
                                )

                            }


                        }

                    } catch (e: Exception) {
                        // A failed FlowResp parse is only logged, and the next format is tried.
                        println("ApiException FlowResp: ${e.message}")
                    }

                    try {
                        TheApp.instance.gson.fromJson(
                            rawJson,
                            KratosError::class.java
                        )
                            ?.error?.let {
                                // Used only when the body has a non-null error object; its id, or
                                // empty, becomes the code.
                                return@run Pair ( it.id?: "", it.toErrorMessage())
                            }

                    }catch (e: Exception) {
                        println("ApiException ErrorData: ${e.message}")
                    }

                    // The value of this last attempt is the result of run, so it has to produce a
                    // pair, either from ErrorStr or from the catch.
                    try {
                        TheApp.instance.gson.fromJson(
                            rawJson,
                            ErrorStr::class.java
                        )
                            ?.let {
                                // A null ErrorStr reaches the !! below and throws, which sends
                                // control to the catch.
                                Pair ( it.error_code?: "", it.toErrorSourceMessage())
                            }!!

                    } catch (e: Exception) {
                        println("ApiException ErrorStr: ${e.message}")
                        // Generic fallback with the status code as the code: a 500 whose body none
                        // of the formats can parse ends as ("500", undefined_network_error).
                        Pair(rawErrorBody, getResourceString(R.string.undefined_network_error))
                    }

                }
                // Assigned after run, so every early return and the final fallback set the fields
                // in the same way.
                code = errCode
                errorMsg = errMsg
            }
            is PaymentFailure.OrderPaymentFailure -> {
                // The proto enum name becomes the code (for example "CC_BAL_SHORT"), and only some
                // codes get a specific card message.
                val (errCode, errMsg) =  when(e.paymentErr.code){
                    Ord.PaymentError.ErrorCode.Exec_FAILED -> e.paymentErr.code.name to getResourceString(
                        R.string.undefined_network_error)
                    Ord.PaymentError.ErrorCode.COVEN_FAILED -> e.paymentErr.code.name to getResourceString(
                        R.string.undefined_network_error)
                    Ord.PaymentError.ErrorCode.CC_BAL_SHORT -> e.paymentErr.code.name to
                            getResourceString(R.string.error_credit_card_insufficient_balance)
                    Ord.PaymentError.ErrorCode.CC_EXPIRED -> e.paymentErr.code.name to getResourceString(R.string.error_credit_card_unregistered)
                    // Here the 3-D Secure message is shown only when the cart is paying by credit
                    // card; otherwise the generic message is shown. The Pay branch below has no
                    // such check.
                    Ord.PaymentError.ErrorCode.CC_3D_SECURE -> e.paymentErr.code.name to
                            if(Cart.isCreditCard) getResourceString(R.string.error_credit_card_3d_secure_failed)
                            else getResourceString(R.string.undefined_network_error)

                    // These three codes share the 3-D Secure failure string.
                    Ord.PaymentError.ErrorCode.CREDIT_FAILED,
                    Ord.PaymentError.ErrorCode.CC_NEED_CVV2,
                    Ord.PaymentError.ErrorCode.CC_NG_NOTSAVE_CC -> e.paymentErr.code.name to
                            getResourceString(R.string.error_credit_card_3d_secure_failed)

                    else -> {
                        // 他の支払い失敗
                        e.paymentErr.code.name to getResourceString(R.string.undefined_network_error)
                    }
                }

                code = errCode
                errorMsg = errMsg
            }
            is PaymentFailure.PaymentProcessFailure -> {
                // Same mapping as the order case, except that CC_3D_SECURE is grouped with the
                // card failures regardless of the cart.
                val (errCode, errMsg) =  when(e.paymentErr.code){
                    Pay.PaymentError.ErrorCode.Exec_FAILED -> e.paymentErr.code.name to getResourceString(
                        R.string.undefined_network_error)
                    Pay.PaymentError.ErrorCode.COVEN_FAILED -> e.paymentErr.code.name to getResourceString(
                        R.string.undefined_network_error)
                    Pay.PaymentError.ErrorCode.CC_BAL_SHORT -> e.paymentErr.code.name to getResourceString(
                            R.string.error_credit_card_insufficient_balance)
                    Pay.PaymentError.ErrorCode.CC_EXPIRED -> e.paymentErr.code.name to getResourceString(
                            R.string.error_credit_card_unregistered)

                    Pay.PaymentError.ErrorCode.CC_3D_SECURE,
                    Pay.PaymentError.ErrorCode.CREDIT_FAILED,
                    Pay.PaymentError.ErrorCode.CC_NEED_CVV2,
                    Pay.PaymentError.ErrorCode.CC_NG_NOTSAVE_CC -> e.paymentErr.code.name to
                            getResourceString(R.string.error_credit_card_3d_secure_failed)

                    else -> {
                        // 他の支払い失敗
                        e.paymentErr.code.name to getResourceString(R.string.undefined_network_error)
                    }
                }

                code = errCode
                errorMsg = errMsg
            }
            is JsonParseException -> {
                // Parse, connection and timeout causes set only the generic message, so code stays
                // empty and httpCode stays 0.
                errorMsg = getResourceString(R.string.undefined_network_error)
            }
            is ParseException -> {
                errorMsg = getResourceString(R.string.undefined_network_error)
            }
            is JSONException -> {
                errorMsg = getResourceString(R.string.undefined_network_error)
            }
            is ConnectException -> {
                errorMsg = getResourceString(R.string.undefined_network_error)
            }
            is SocketTimeoutException -> {
                errorMsg = getResourceString(R.string.undefined_network_error)
            }
            is ErrorCodeException-> {
                // A missing code becomes "-1" and a missing message becomes the generic string, so
                // neither field is left unset.
                code = e.code ?: "-1"
                errorMsg = e.message ?: getResourceString(R.string.undefined_network_error)
            }

            else -> {
                errorMsg = getResourceString(R.string.undefined_network_error)
            }

        }
        // Recorded for every cause after the branch runs, so these two fields do not depend on
        // which branch was taken.
        originalEmsg = e.message ?: ""
        errorName = e::class.qualifiedName ?: ""
    }

}
