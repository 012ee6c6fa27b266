/*
 * Shows discounted price options, one row per Pair of quantity and price. Rows are inflated from
 * item_yoridori_discount_price_list, and both the count and price TextViews must be present. Each
 * bind writes the quantity with the sku unit and builds a styled price line.
 */
package jp.co.evtalix.app.ui.yoridori

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DiscountPriceBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import java.text.NumberFormat
import java.util.Locale

/**
 * skuUnit is appended directly after the quantity number in each row's count text.
 */
class DiscountPriceAdapter(val skuUnit: String) : BaseListAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        with(holder as DiscountPriceViewHolder) {
            (item as Pair<*, *>?)?.let {
                binding.apply {
                    val countView = count as TextView
                    // Example: Pair(3, 1500) with skuUnit "pcs" puts "3pcs" into the x_if_so
                    // format string.
                    countView.text = countView.context.getString(R.string.x_if_so, "${(it.first as Number).toInt()}$skuUnit")
                    (price as TextView).apply {
                        val sb = SpannableStringBuilder()
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        val boldStart = sb.length
                        // NumberFormat for Locale.JAPAN groups thousands, so 1500 becomes "1,500".
                        sb.append(NumberFormat.getInstance(Locale.JAPAN)
                            .format((it.second as Number).toInt()) ?: "")
                        sb.append(" ")
                        val yenSpan = RelativeSizeSpan(0.6111111f)
                        val yenStart = sb.length
                        sb.append(context.getString(R.string.yan))
                        // The yen label is scaled to 0.6111111 of the text size, and the bold span
                        // set next covers the number, the space and the label.
                        sb.setSpan(yenSpan, yenStart, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        sb.setSpan(boldSpan, boldStart, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        sb.append(" ")
                        val taxSpan = RelativeSizeSpan(0.6111111f)
                        val taxStart = sb.length
                        // The tax label after the second space gets the same reduced size but no
                        // bold span, so only the price and its yen label read bold.
                        sb.append(context.getString(R.string.including_tax))
                        sb.setSpan(taxSpan, taxStart, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        text = SpannedString(sb)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int, context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_yoridori_discount_price_list, parent, false)
        // missingId follows the lookup in progress, so the exception names the first view that was
        // not found.
        var missingId = R.id.count
        val count = ViewBindings.findChildViewById<TextView>(view, R.id.count)
        if (count != null) {
            missingId = R.id.price
            val price = ViewBindings.findChildViewById<TextView>(view, R.id.price)
            if (price != null) {
                return DiscountPriceViewHolder(DiscountPriceBinding(view as LinearLayout, count, price, 5))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
