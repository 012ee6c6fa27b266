/*
 * Drives a card-entry form with four validators for card number, expiry, holder name and CVV, each
 * of which can show its own error and refresh the submit button. updateSubmitButton combines the
 * four checks, using the result the caller just computed for the changed field and silently
 * re-validating the others. setupViews ties four view-model LiveData streams to callbacks.
 * bindContent attaches listeners, fills the month and year pickers, and shares two mutable refs
 * between the card number filter and its text listener. onLayoutChanged pads the scroll view while
 * the given visibility flag is set.
 */
package jp.co.evtalix.app.ui.order

import android.text.InputFilter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import app.ui.binding.ActivityCreditCardBinding
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.auth.ActionHandler
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.mine.FunctionAdapterObserver
import jp.co.evtalix.app.ui.view.InputLayoutState
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.InputValidator
import androidx.core.view.updatePadding
import org.joda.time.YearMonth
import kotlin.jvm.internal.Ref
import kotlin.math.max

class CreditCardActivity : BaseBindingActivity<ActivityCreditCardBinding>(ActivityCreditCardBinding::inflate) {
    /**
     * Obtained lazily through the activity-scoped ViewModel provider, so it survives configuration
     * changes and is shared with anything else that requests it from this activity.
     */
    val viewModel: OrderViewModel2 by viewModels()

    /**
     * Each stream is observed with this activity as lifecycle owner, so callbacks fire only while
     * it is at least started and are removed when it is destroyed.
     */
    override fun setupViews() {
        viewModel.tokenResult.observe(
            this,
            FunctionAdapterObserver(CreditCardCallback(this, 5), 4)
        )

        viewModel.tdsResult.observe(
            this,
            FunctionAdapterObserver(CreditCardCallback(this, 6), 4)
        )

        viewModel.tdsInfo.observe(
            this,
            FunctionAdapterObserver(CreditCardCallback(this, 7), 4)
        )

        viewModel.loading.observe(
            this,
            FunctionAdapterObserver(CreditCardCallback(this, 0), 4)
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Each nullable flag is a result the caller already has. Null fields are re-validated with
         * showError and updateSubmit both false, so no error UI changes and the validators do not
         * call back here recursively. For example, when validateCvvCode passes isValidCvv = false,
         * the other fields are checked in order and the button ends up disabled either way.
         */
        fun updateSubmitButton(
            activity: CreditCardActivity,
            isValidSelection: Boolean? = null,
            isValidExpiry: Boolean? = null,
            isValidHolder: Boolean? = null,
            isValidCvv: Boolean? = null,
        ) {
            with(activity.binding) {
                // Fields are checked in order and stop at the first invalid one
                addNewCreditCard.isEnabled = (isValidSelection ?: activity.validateCardNumber(
                    cardNumber.text.toString().trim().replace(" ", ""),
                    showError = false,
                    updateSubmit = false
                )) && (isValidExpiry ?: activity.validateExpiration(
                    expirationMonth.text,
                    expirationYear.text,
                    showError = false,
                    updateSubmit = false,
                )) && (isValidHolder ?: activity.validateHolderName(
                    holder.text,
                    showError = false,
                    updateSubmit = false
                )) && (isValidCvv ?: activity.validateCvvCode(
                    cvvCode.text,
                    showError = false,
                    updateSubmit = false
                ))
            }
        }
    }

    override fun bindContent(binding: ActivityCreditCardBinding) = with(binding) {
        setSecureScreen(true)

        binding.titleBar.setOnRightIconClickListener(CreditCardCallback(this@CreditCardActivity, 1))

        addNewCreditCard.setOnClickCallback(CreditCardCallback(this@CreditCardActivity, 2))

        binding.holder.setTextChangedListener(CreditCardCallback(this@CreditCardActivity, 3))

        // The builder is created only when absent, so a state already attached to the view is
        // reused and only reconfigured below.
        if (expirationMonth.builder == null) {
            expirationMonth.builder = InputLayoutState(String::class.java)
        }
        expirationMonth.builder?.apply {
            // Months are offered as the strings 1 to 12 to match this builder's String type, and
            // validateExpiration parses them back with toInt.
            selections = (1..12).map { it.toString() }

            onSelected = ExpiryInputHandler(binding, this@CreditCardActivity, 0)
            // Called after selections and onSelected are assigned, so the configuration it checks
            // is complete.
            validateConfig()
        }

        val currentYear = AppDateTimes.currentDateTime().year

        if (expirationYear.builder == null) {
            expirationYear.builder = InputLayoutState(Int::class.javaObjectType)
        }
        expirationYear.builder?.apply {
            // Offers eleven years, from the current year Y through Y+10, as Int values to match
            // the builder's boxed Int type.
            selections = (currentYear..(currentYear + 10)).toList()

            onSelected = ExpiryInputHandler(binding, this@CreditCardActivity, 1)
            validateConfig()
        }

        binding.cvvCode.setTextChangedListener(CreditCardCallback(this@CreditCardActivity, 4))

        // State shared between the card number input filter and its text listener
        val cardNumberIndexRef = Ref.IntRef()
        // Starts true before any text change. The filter and the listener both read and write
        // these same holders, so they must keep sharing one instance rather than separate copies.
        val isAddingRef = Ref.BooleanRef().apply { element = true }

        // Assigning this array replaces any filters already on the edit text, leaving only the
        // card number filter.
        this@CreditCardActivity.binding.cardNumber.getEditText()?.filters =
            arrayOf<InputFilter>(CardNumberFilter(isAddingRef, cardNumberIndexRef))

        // A new handler is built for each change but reuses the same refs, which carry state from
        // one call to the next.
        this@CreditCardActivity.binding.cardNumber.setTextChangedListener {
            ActionHandler(
                this@CreditCardActivity,
                5,
                isAddingRef,
                cardNumberIndexRef
            )(it)
        }
    }

    /**
     * Pads the scroll view's bottom by how far the given height reaches past the space below it.
     * diff is the scroll view's bottom edge in window coordinates, rootView.height - diff is the
     * room under it, and the result is clamped at zero. Example: a root 2000 tall with the scroll
     * view at y 200 and 1600 tall gives diff 1800 and 200 below, so a screenHeight of 700 gives
     * padding 500. When not visible, the padding returns to 0.
     */
    override fun onLayoutChanged(viewHeight: Int, screenHeight: Int, visible: Boolean) {
        with(binding.nestedScrollView) {
            val translateY = if (visible) {
                val locationOnScreen = IntArray(2)
                getLocationInWindow(locationOnScreen)
                val diff = locationOnScreen[1] + height

                val rootView = rootView

                max(screenHeight - (rootView.height - diff), 0)
            } else {
                0
            }

            updatePadding(bottom = translateY)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from another screen records another view.
        AnalyticsLogger.logScreenView("クレジットカード情報を入力", "mypage")
    }

    /**
     * An empty month or year fails before any parsing. Otherwise the expiry fails only if the
     * current month is strictly later, so a card expiring this month passes: if now is month 5 of
     * year Y, 4/Y is rejected and 5/Y is accepted.
     */
    fun validateExpiration(expiryMonth: String, expiryYear: String, showError: Boolean, updateSubmit: Boolean): Boolean {
        val (pass, message) = if (expiryYear.isEmpty() || expiryMonth.isEmpty()) {
            false to getResourceString(R.string.error_empty_expiration)
        } else {
            val dateTimeNow = AppDateTimes.currentDateTime()

            val yearMonth = YearMonth(expiryYear.toInt(), expiryMonth.toInt())
            val yearMonthNow = YearMonth(dateTimeNow.year, dateTimeNow.monthOfYear)

            if (yearMonthNow.isAfter(yearMonth)) {
                false to getResourceString(R.string.error_add_credit_card_expired)
            } else {
                InputValidator.VALID_RESULT
            }
        }

        // Both pickers share one error group and message, which are cleared on success so an old
        // message does not linger.
        if (showError) {
            with(binding) {
                expirationMonth.setErrorLayout(!pass)
                expirationYear.setErrorLayout(!pass)
                expirationErrorGroup.visibility = if (!pass) View.VISIBLE else View.GONE

                if (!pass) {
                    expirationErrorMessage.text = message
                } else {
                    expirationErrorMessage.text = ""
                }
            }
        }

        // The fresh result is passed in so updateSubmitButton skips re-validating the expiry.
        if (updateSubmit) {
            updateSubmitButton(this, isValidExpiry = pass)
        }

        return pass
    }

    /**
     * Expects spaces already removed, as updateSubmitButton does before calling. Between 12 and 16
     * digits pass, so 123456789012 passes while an 11-digit or 17-digit string fails.
     */
    fun validateCardNumber(cardNumber: String, showError: Boolean, updateSubmit: Boolean): Boolean {
        val (pass, message) = when {
            cardNumber.isBlank() -> {
                false to getResourceString(R.string.error_empty_credit_card_number)
            }
            !cardNumber.matches("^[0-9]{12,16}\$".toRegex()) -> {
                false to getResourceString(R.string.error_invalid_credit_card_number)
            }
            else -> {
                InputValidator.VALID_RESULT
            }
        }

        if (showError) {
            with(binding) {
                this.cardNumber.setErrorMessage(message, !pass)
            }
        }

        if (updateSubmit) {
            updateSubmitButton(this, isValidSelection = pass)
        }

        return pass
    }

    /**
     * Blank input is caught by the first branch, so only a non-blank code reaches the pattern,
     * which then requires 3 or 4 digits: 123 and 1234 pass, while 12 fails.
     */
    fun validateCvvCode(code: String, showError: Boolean, updateSubmit: Boolean): Boolean {
        val (pass, message) = when {
            code.isBlank() -> {
                false to getResourceString(R.string.error_empty_cvv_code)
            }
            !code.matches("^(|[0-9]{3,4})\$".toRegex()) -> {
                false to getResourceString(R.string.error_invalid_cvv_code)
            }
            else -> {
                InputValidator.VALID_RESULT
            }
        }

        if (showError) {
            with(binding) {
                cvvCode.setErrorMessage(message, !pass)
            }
        }

        if (updateSubmit) {
            updateSubmitButton(this, isValidCvv = pass)
        }

        return pass
    }

    /**
     * Blank names fail first. Otherwise up to 50 characters of digits, ASCII letters, whitespace
     * and the \x2c-\x2f range are accepted, so a 51-character name fails with the
     * invalid-characters message.
     */
    fun validateHolderName(name: String, showError: Boolean, updateSubmit: Boolean): Boolean {
        val (pass, message) = when {
            name.isBlank() -> {
                false to getResourceString(R.string.error_empty_holder)
            }
            !name.matches("^[0-9a-zA-Z\\s\\x2c-\\x2f]{0,50}\$".toRegex()) -> {
                false to getResourceString(R.string.error_invalid_chars)
            }
            else -> {
                InputValidator.VALID_RESULT
            }
        }

        if (showError) {
            with(binding) {
                holder.setErrorMessage(message, !pass)
            }
        }

        if (updateSubmit) {
            updateSubmitButton(this, isValidHolder = pass)
        }

        return pass
    }

    /**
     * Registered during construction, which meets the AndroidX rule that launchers be registered
     * before the activity reaches STARTED. Results are handed to CartEventHandler.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CartEventHandler(this, 9)
    )
}
