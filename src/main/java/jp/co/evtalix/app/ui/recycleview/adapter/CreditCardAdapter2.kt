/*
 * Shows saved credit cards, one row per CreditCard: a brand icon, a masked number, and either the
 * expiry date or an expired label. onCreateViewHolder inflates the row and checks eight children
 * in a fixed order. Five of those views go into an AddressBinding held by a HeaderViewHolder.
 * onBindViewHolder fills them from the card's cardInfo and compares the expiry year and month with
 * AppDateTimes.currentDateTime(). The divider depends on the row's position within items, so it is
 * hidden only under the last row.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AddressBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.model.proto.Pay
import org.joda.time.YearMonth

class CreditCardAdapter2 : BaseListAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_credit_card_list, parent, false)
        // id of the first required child that could not be found
        var missingId = R.id.cardBrand
        // edit, expiredGroup and remove are only checked for presence and are not kept in the
        // binding. missingId names the first child missing in the order cardBrand, cardExpiration,
        // cardNumber, divider, edit, expired, expiredGroup, remove.
        val cardBrand = ViewBindings.findChildViewById<ImageView>(view, R.id.cardBrand)
        if (cardBrand != null) {
            missingId = R.id.cardExpiration
            val cardExpiration = ViewBindings.findChildViewById<TextView>(view, R.id.cardExpiration)
            if (cardExpiration != null) {
                missingId = R.id.cardNumber
                val cardNumber = ViewBindings.findChildViewById<TextView>(view, R.id.cardNumber)
                if (cardNumber != null) {
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                    if (divider != null) {
                        missingId = R.id.edit
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.edit) != null) {
                            missingId = R.id.expired
                            val expired = ViewBindings.findChildViewById<TextView>(view, R.id.expired)
                            if (expired != null) {
                                missingId = R.id.expiredGroup
                                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.expiredGroup) != null) {
                                    missingId = R.id.remove
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.remove) != null) {
                                        return AddressBinding(
                                            view as ConstraintLayout,
                                            cardBrand,
                                            cardExpiration,
                                            cardNumber,
                                            divider,
                                            expired,
                                            3
                                        ).let {
                                            HeaderViewHolder(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null item skips the icon, number and expiry updates, but the divider below is still
        // set.
        val viewHolder = holder as HeaderViewHolder
        (item as CreditCard?)?.let { creditCard ->
            creditCard.cardInfo.let { info ->
                when (info.brand) {
                    // Other brands give null, so the ImageView is cleared instead of keeping the
                    // image it already had.
                    Pay.Brand.VISA -> R.drawable.ic_visa
                    Pay.Brand.MASTER_CARD -> R.drawable.ic_master_card
                    Pay.Brand.AM_EX -> R.drawable.ic_am_ex
                    Pay.Brand.DCI -> R.drawable.ic_dci
                    Pay.Brand.JCB -> R.drawable.ic_jcb
                    else -> null
                }.let { brandRsId ->
                    (viewHolder.binding.cardBrand as ImageView).let { v ->
                        if (brandRsId != null) v.setImageResource(brandRsId) else v.setImageDrawable(null)
                    }
                }
                (viewHolder.binding.cardNumber as TextView).text = info.cardNumber.let { num ->
                    if (num.length > 4) {
                        "..." + num.substring(num.length - 4)
                    } else {
                        // Only the last four characters are kept, with "..." in front: a 16-digit
                        // number ending in 4242 shows as "...4242". A value of four characters or
                        // fewer, such as "123", is shown whole.
                        num
                    }
                }
                // show card date
                val current = AppDateTimes.currentDateTime()
                // Building a YearMonth drops the day and time, so the expiry check compares whole
                // months.
                val now = YearMonth(current.year, current.monthOfYear)
                val date = YearMonth(info.expiryYear.toInt(), info.expiryMonth.toInt())
                // When the current month equals the expiry month, isAfter is false, so the card
                // counts as valid through its whole expiry month. From the next month on, it shows
                // as expired.
                when (now.isAfter(date)) {
                    true -> {
                        viewHolder.binding.expired.visibility = View.VISIBLE
                        viewHolder.binding.cardExpiration.visibility = View.GONE
                    }
                    false -> {
                        viewHolder.binding.expired.visibility = View.GONE
                        viewHolder.binding.cardExpiration.visibility = View.VISIBLE
                        // Month and year are printed as stored, with "/" between them and no extra
                        // formatting.
                        viewHolder.binding.cardExpiration.text = "${info.expiryMonth}/${info.expiryYear}"
                    }
                }
            }
        }

        // lastIndex is -1 for an empty list. position equals lastIndex only for the final row, so
        // only that row hides its divider.
        viewHolder.binding.divider.visibility = when (position == items.lastIndex) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }
}
