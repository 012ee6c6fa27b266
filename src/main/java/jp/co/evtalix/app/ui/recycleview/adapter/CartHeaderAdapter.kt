/*
 * Binds the cart's header row. With a HeadData item it shows the total quantity and the two
 * frozen-goods hint groups, and it reads UserAddrProvider.activeCorporateControlsByDate to build
 * one line per product-name prefix listing its dates, with consecutive days merged into periods.
 * With a null item it collapses the row to zero height. onCreateViewHolder inflates
 * item_cart_header, checks that each required child view exists and wraps the found views in an
 * AddressBinding held by a HeaderViewHolder, which onBindViewHolder casts back to reach them.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import java.util.Locale

import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.ktx.getFormattedString
import app.ui.binding.AddressBinding

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CartHeaderAdapter() : BaseHeaderAdapter() {

    /**
     * Expects a holder made by onCreateViewHolder below; any other holder type fails the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        val itemBinding = (holder as HeaderViewHolder).binding
        (item as HeadData?)?.let {
            // Restores WRAP_CONTENT on every non-null bind because a reused holder may still carry
            // the zero height set by the null branch at the end.
            val layoutParams = itemBinding.rootLayout.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemBinding.rootLayout.layoutParams = layoutParams

            (itemBinding.productQuantityInCart as TextView).text = getFormattedString(
                R.string.x_products_in_cart, it.totalQuantity
            )

            // When the map is null, the hint's visibility and text keep whatever the holder last
            // showed; an empty map hides the hint and sets the text to an empty join. Keys are
            // date strings parsed below as yyyy-MM-dd, and each value lists entries carrying a
            // productNamePrefix.
            UserAddrProvider.activeCorporateControlsByDate?.let { map ->
                itemBinding.corporateDatesHint.visibility =
                    if (map.isNotEmpty()) View.VISIBLE else View.GONE

                // Inverts the map so each prefix collects every date whose entries mention it;
                // distinct() keeps one date from being added twice to the same prefix when several
                // entries on that date share it.
                val prefixToDatesMap = mutableMapOf<String, MutableList<String>>()

                // build map of prefix to dates
                map.forEach { datePrefixes ->
                    datePrefixes.value.map { it.productNamePrefix }.distinct()
                        .forEach { prefix ->
                            prefixToDatesMap.getOrPut(prefix) {
                                mutableListOf()
                            }.add(datePrefixes.key)
                        }
                }

                // one hint line per prefix; runs of consecutive days are shown as a period
                val hintStrings = mutableListOf<String>()

                prefixToDatesMap.forEach { (prefix, dates) ->
                    val strings = dates.map {
                        val androidFormat = DateTimeFormat.forPattern("yyyy-MM-dd")
                        val parsedDate = androidFormat.parseDateTime(it)
                        parsedDate
                    }.sorted().fold(mutableListOf<MutableList<DateTime>>()) { acc, next ->
                        if (acc.isNotEmpty() && next.minusDays(1) == acc.last().last()) {
                            acc.last().add(next)
                        } else {
                            acc.add(mutableListOf(next))
                        }

                        acc
                    }.map {
                        // A run of two or more days becomes a period string from its first and
                        // last day, and a single day stands alone; both use M/d(E) in Japanese, so
                        // month 3 day 5 prints as 3/5 followed by the weekday in parentheses.
                        if (it.size > 1) getFormattedString(
                            R.string.cart_corporate_date_period, it.first()
                                .toString("M/d(E)", Locale.JAPAN)
                            , it.last()
                                .toString("M/d(E)", Locale.JAPAN)
                        ) else it.first().toString("M/d(E)", Locale.JAPAN)
                    }.joinToString(" ")

                    // Each line combines the space-joined dates with the prefix wrapped in its own
                    // format string.
                    hintStrings.add(
                        getFormattedString(
                            R.string.cart_corporate_dates_hint_text, strings, getFormattedString(
                                R.string.cart_corporate_prefix_text, prefix
                            )
                        )
                    )
                }

                // Lines follow the order in which prefixes were first inserted into
                // prefixToDatesMap.
                itemBinding.corporateDatesText.text = hintStrings.joinToString("\n")
            }

            itemBinding.noFrozenHintGroup.visibility =
                if (it.noFrozenHintGroupVisible) View.VISIBLE else View.GONE
            itemBinding.frozenAllGroup.visibility =
                if (it.frozenAllGroupVisible) View.VISIBLE else View.GONE
        } ?: run {
            // A null item hides the header through zero height while its views keep their last
            // content.
            val layoutParams = itemBinding.rootLayout.layoutParams
            layoutParams.height = 0
            itemBinding.rootLayout.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int, context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cart_header, parent, false)
        val rootLayout = view as ConstraintLayout
        // missingId always names the view being looked up, so the exception at the end reports the
        // first one the layout lacks.
        var missingId = R.id.cartIcon
        // cartIcon, deleteAll, fl and frozenAll are checked only for presence and are not passed
        // into the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.cartIcon) != null) {
            missingId = R.id.corporateDatesHint
            val corporateDatesHint = ViewBindings.findChildViewById<LinearLayout>(view, R.id.corporateDatesHint)
            if (corporateDatesHint != null) {
                missingId = R.id.corporateDatesText
                val corporateDatesText = ViewBindings.findChildViewById<TextView>(view, R.id.corporateDatesText)
                if (corporateDatesText != null) {
                    missingId = R.id.deleteAll
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.deleteAll) != null) {
                        missingId = R.id.fl
                        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl) != null) {
                            missingId = R.id.frozenAll
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.frozenAll) != null) {
                                missingId = R.id.frozenAllGroup
                                val frozenAllGroup =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.frozenAllGroup)
                                if (frozenAllGroup != null) {
                                    missingId = R.id.noFrozenHintGroup
                                    val noFrozenHintGroup =
                                        ViewBindings.findChildViewById<LinearLayout>(view, R.id.noFrozenHintGroup)
                                    if (noFrozenHintGroup != null) {
                                        missingId = R.id.productQuantityInCart
                                        val productQuantityInCart =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.productQuantityInCart)
                                        if (productQuantityInCart != null) {
                                            val binding = AddressBinding(
                                                rootLayout,
                                                corporateDatesHint,
                                                corporateDatesText,
                                                frozenAllGroup,
                                                noFrozenHintGroup,
                                                productQuantityInCart,
                                                2
                                            )
                                            return HeaderViewHolder(
                                                binding
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
