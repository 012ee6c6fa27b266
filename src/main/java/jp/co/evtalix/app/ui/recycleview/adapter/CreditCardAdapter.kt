/*
 * Shows saved credit cards as selectable rows, each with a brand icon, a masked number, an expiry
 * date or expired notice, a check state and a payment-plan picker. onCreateViewHolder builds a
 * CardLayoutBinding from the item_card children. onBindViewHolder fills it from a CreditCard and
 * compares the card against selectedCard to mark the chosen one. The picker options come from
 * comma-separated lists in AppConfigProvider, chosen by card brand, and a pick is passed to
 * OrderActionHandler with the row's binding and card.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardLayoutBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AppConfigProvider
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.ui.view.InputLayout
import jp.co.evtalix.app.ui.view.InputLayoutState
import org.joda.time.YearMonth

class CreditCardAdapter : BaseListAdapter() {
    /**
     * Card whose cardId marks a row as selected. It is only compared at bind time, so rows already
     * on screen change only after they are bound again.
     */
    var selectedCard: CreditCard? = null

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        layoutRes: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_card, viewGroup, false)
        // id of the child view that is reported when it cannot be found
        var missingId = R.id.cardBrand
        // Each child is required; the first one not found ends the lookups, and its id is named in
        // the exception.
        val cardBrand = ViewBindings.findChildViewById<ImageView>(view, R.id.cardBrand)
        if (cardBrand != null) {
            missingId = R.id.cardCheck
            val cardCheck = ViewBindings.findChildViewById<ImageView>(view, R.id.cardCheck)
            if (cardCheck != null) {
                missingId = R.id.cardExpiration
                val cardExpiration = ViewBindings.findChildViewById<TextView>(view, R.id.cardExpiration)
                if (cardExpiration != null) {
                    missingId = R.id.cardNumber
                    val cardNumber = ViewBindings.findChildViewById<TextView>(view, R.id.cardNumber)
                    if (cardNumber != null) {
                        missingId = R.id.expired
                        val expired = ViewBindings.findChildViewById<TextView>(view, R.id.expired)
                        if (expired != null) {
                            missingId = R.id.paymentOptions
                            val paymentOptions = ViewBindings.findChildViewById<InputLayout>(view, R.id.paymentOptions)
                            if (paymentOptions != null) {
                                return ConstraintViewHolder(
                                    CardLayoutBinding(
                                        view as ConstraintLayout,
                                        cardBrand,
                                        cardCheck,
                                        cardExpiration,
                                        cardNumber,
                                        expired,
                                        paymentOptions
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, itemData: Any?) {
        val item = itemData as CreditCard?
        val binding = (holder as ConstraintViewHolder).binding
        if (item != null) {
            val cardInfo = item.cardInfo
            // Brands with no drawable clear the image, so a recycled row doesn't keep the previous
            // card's brand.
            val res: Int? = when (cardInfo.brand) {
                Pay.Brand.VISA -> R.drawable.ic_visa
                Pay.Brand.MASTER_CARD -> R.drawable.ic_master_card
                Pay.Brand.AM_EX -> R.drawable.ic_am_ex
                Pay.Brand.JCB -> R.drawable.ic_jcb
                Pay.Brand.DCI -> R.drawable.ic_dci
                else -> null
            }
            if (res != null) (binding.iconView as ImageView).setImageResource(res) else (binding.iconView as ImageView).setImageDrawable(null)
            (binding.separatorView as TextView).text = if (cardInfo.cardNumber.length > 4) {
                "..." + cardInfo.cardNumber.substring(cardInfo.cardNumber.length - 4)
            } else {
                // Numbers of four characters or fewer are shown whole. Longer ones keep only the
                // last four, so "4111111111111111" shows as "...1111".
                cardInfo.cardNumber
            }

            val currentDateTime = AppDateTimes.currentDateTime()
            val yearMonth = YearMonth(currentDateTime.year, currentDateTime.monthOfYear)
            // A card stays valid through its expiry month and counts as expired only once the
            // current year-month is later. So a card with expiry month 12 is expired from January
            // of the next year.
            val expired = yearMonth.isAfter(
                YearMonth(cardInfo.expiryYear.toInt(), cardInfo.expiryMonth.toInt())
            )
            val expiredView = binding.footerView as TextView
            // Expired rows show the footer notice and hide the expiry text. Valid rows do the
            // reverse and show month/year exactly as stored, so month "3" and year "27" read
            // "3/27".
            if (expired) {
                UiHelpers.setTextVisibility(
                    expiredView,
                    "expired",
                    View.VISIBLE,
                    binding.titleText,
                    "cardExpiration"
                )
                binding.titleText.visibility = View.GONE
            } else {
                UiHelpers.setTextVisibility(
                    expiredView,
                    "expired",
                    View.GONE,
                    binding.titleText,
                    "cardExpiration"
                )
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = "${cardInfo.expiryMonth}/${cardInfo.expiryYear}"
            }
            (binding.contentView as ImageView).isSelected = cardInfo.cardId == selectedCard?.cardInfo?.cardId

            // An installment count of 1 or more shows that count, and 0 or below shows revolving.
            // The same rule sets currentSelection below.
            val paymentDisplay =
                if (item.installments >= 1) getFormattedString(
                    R.string.pay_in_x_installments,
                    item.installments
                ) else getResourceString(R.string.pay_in_revolving)
            (binding.actionView as InputLayout).apply {
                text = paymentDisplay
                // The picker state is created once per view and kept across rebinds. Its
                // selections, current selection and handler are replaced on every bind.
                if (builder == null) builder = InputLayoutState(String::class.java)
                builder?.apply {
                    // VISA, MASTER_CARD and JCB share the first config list, AM_EX uses the second
                    // and DCI the third. Any other brand gets no options.
                    val divisions = when (item.cardInfo.brand) {
                        Pay.Brand.VISA, Pay.Brand.MASTER_CARD ->
                            AppConfigProvider.payDivForCardTypeOne.split(",")
                        Pay.Brand.JCB -> {
                            AppConfigProvider.payDivForCardTypeOne.split(",")
                        }
                        Pay.Brand.AM_EX -> {
                            AppConfigProvider.payDivForCardTypeTwo.split(",")
                        }
                        Pay.Brand.DCI -> {
                            AppConfigProvider.payDivForCardTypeThree.split(",")
                        }
                        else -> {
                            emptyList()
                        }
                    }
                    val selectionList = ArrayList<String>()
                    // Revolving is held back rather than added at once, so repeated "1" codes add
                    // it only once.
                    var revolving: String? = null
                    // Config code "0" means one installment, "1" means revolving, and any other
                    // value is used as the installment count. So "0,1,3" gives one installment,
                    // three installments, then revolving.
                    for (division in divisions) {
                        when (division) {
                            "0" -> selectionList.add(getFormattedString(R.string.pay_in_x_installments, "1"))
                            "1" -> revolving = getResourceString(R.string.pay_in_revolving)
                            else -> selectionList.add(getFormattedString(R.string.pay_in_x_installments, division))
                        }
                    }
                    // revolving payment is listed after all installment options
                    if (revolving != null) selectionList.add(revolving)
                    // With no usable codes, such as for an unknown brand, the picker still offers
                    // a single one-installment choice.
                    if (selectionList.isEmpty()) selectionList.add(
                        getFormattedString(
                            R.string.pay_in_x_installments,
                            "1"
                        )
                    )
                    selections = selectionList

                    currentSelection =
                        if (item.installments >= 1) getFormattedString(R.string.pay_in_x_installments, item.installments) else getResourceString(
                            R.string.pay_in_revolving
                        )

                    // Choosing an option is handed to OrderActionHandler with code 7, the row
                    // binding and this card. validateConfig then runs on the completed state.
                    onSelected = OrderActionHandler(7, binding, item)
                }?.validateConfig()
            }
        }
    }
}
