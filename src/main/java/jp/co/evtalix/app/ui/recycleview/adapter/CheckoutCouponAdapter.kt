/*
 * Renders the checkout coupon choices, one row per CheckoutCoup, and reports which row is checked.
 * Each bind picks one of five layouts from the item's flags, then marks the row at
 * selectedPosition as checked; only a checked product-coupon row shows the nested coupon list.
 * onCreateViewHolder inflates item_checkout_coupon, looks up its required children and wraps them
 * in a CardLayoutBinding held by an AddressViewHolder2. getSelectedCoupon reads the item at
 * selectedPosition, and addItem grows the list by submitting a new one.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.TheApp as AppContextProvider
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.local.CheckoutCoup
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory
import app.ui.binding.CardLayoutBinding
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

class CheckoutCouponAdapter : BaseListAdapter() {

    /**
     * One nested adapter is created on first use and shared by every product-coupon row, so it
     * holds whatever coupon list was submitted by the most recent bind.
     */
    private val productCouponAdapter by lazy { CouponAdapterFactory(19)() as CouponAdapter }

    /**
     * The first row starts out checked. Assigning this value doesn't rebind anything, so check
     * marks and the nested list only follow it when rows are bound again.
     */
    var selectedPosition = 0

    // Takes the newly selected position.
    var selectionListener: ((Int) -> Unit)? = null

    /**
     * The branches are tested in order, so the first matching flag decides the layout. For
     * example, an item that is both a product-coupon row and an offline coupon is drawn as product
     * coupons. A null item leaves the row exactly as a previous bind left it, including its
     * listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val castHolder = holder as AddressViewHolder2
        val castItem = item as CheckoutCoup?
        with(castHolder.binding) {
            // item_checkout_coupon builds the card binding's variant 1, whose generic fields hold
            // these TextViews and the nested RecyclerView.
            val footerView = footerView as TextView
            val separatorView = separatorView as TextView
            val contentView = contentView as TextView
            val actionView = actionView as RecyclerView
            if (castItem != null) {
                when {
                    // The row for paying without a coupon shows only the footer, with the
                    // do_not_use text.
                    castItem.noUseCouponItem -> {
                        iconView.isEnabled = true
                        footerView.visibility = View.VISIBLE
                        titleText.visibility = View.GONE
                        separatorView.apply {
                            visibility = View.GONE
                            isEnabled = true
                        }
                        contentView.visibility = View.GONE
                        footerView.setText(R.string.do_not_use)
                    }

                    // Product-coupon rows show the total discount in the footer and the
                    // use-together text in the title, and they load their coupons into the nested
                    // list.
                    castItem.isProductCoupons -> {
                        iconView.isEnabled = true
                        footerView.visibility = View.VISIBLE
                        titleText.visibility = View.VISIBLE
                        separatorView.visibility = View.GONE
                        contentView.visibility = View.GONE
                        separatorView.isEnabled = true

                        footerView.setTextColor(ContextCompat.getColor(footerView.context, R.color.dark_text))
                        footerView.text = castItem.totalProductDiscountText
                        titleText.text = castItem.useTogetherText

                        actionView.apply {
                            // Each bind installs a fresh layout manager. The existing decorations
                            // are cleared before one spacing decoration is added, so rebinding a
                            // recycled row doesn't stack spacing.
                            layoutManager = LinearLayoutManager(context)
                            // clear all item decoration
                            for (i in 0 until itemDecorationCount) {
                                removeItemDecorationAt(i)
                            }
                            addItemDecoration(
                                ItemSpacingDecoration(0)
                            )

                            // The nested adapter is attached once; each bind submits the row's
                            // coupons.
                            if (adapter == null) {
                                adapter = productCouponAdapter
                            }
                            productCouponAdapter.submitList(castItem.coupons)
                        }
                    }

                    // Offline coupons show only the first coupon name, with the check enabled.
                    castItem.isOfflineCoupon -> {
                        iconView.isEnabled = true
                        footerView.visibility = View.GONE
                        titleText.visibility = View.GONE
                        separatorView.apply {
                            visibility = View.VISIBLE
                            isEnabled = true
                        }
                        contentView.visibility = View.GONE
                        separatorView.text = castItem.firstCouponName
                    }

                    // When the price gap is negative the coupon can't be chosen yet, so the check
                    // and the name are disabled and the gap is shown. For example, a priceGap of
                    // -1500 becomes 1500, is grouped by the Japanese number format as "1,500", and
                    // is inserted into available_with_price_gap_x.
                    !castItem.isPriceGapNonNegative -> {
                        iconView.isEnabled = false
                        footerView.visibility = View.GONE
                        titleText.visibility = View.GONE
                        with(separatorView) {
                            visibility = View.VISIBLE
                            isEnabled = false
                        }
                        contentView.visibility = View.VISIBLE
                        // The text is resolved with the application context, not the row's
                        // context.
                        contentView.text = AppContextProvider.appContext().getString(
                            R.string.available_with_price_gap_x, NumberFormat.getInstance(
                                Locale.JAPAN
                            ).format(abs(castItem.priceGap)) ?: ""
                        )
                        separatorView.text = castItem.firstCouponName
                    }

                    else -> {
                        iconView.isEnabled = true
                        footerView.visibility = View.GONE
                        titleText.visibility = View.GONE
                        separatorView.apply {
                            visibility = View.VISIBLE
                            isEnabled = true
                        }
                        contentView.visibility = View.GONE
                        separatorView.text = castItem.firstCouponName
                    }
                }

                // Only the row whose bind position equals selectedPosition is checked. For
                // example, with selectedPosition 2, row 2 is checked and shows its nested list if
                // it holds product coupons; every other row is unchecked and its list is hidden.
                if (position == selectedPosition) {
                    iconView.isSelected = true
                    if (castItem.isProductCoupons) {
                        actionView.visibility = View.VISIBLE
                    } else {
                        actionView.visibility = View.GONE
                    }
                } else {
                    iconView.isSelected = false
                    actionView.visibility = View.GONE
                }

                // The listener is rebuilt on every bind from this binding, this adapter, the
                // current holder and 0, so it always refers to the row's latest binding.
                iconView.setOnClickListener(
                    ToggleClickListener(
                        this,
                        this@CheckoutCouponAdapter,
                        castHolder,
                        0
                    )
                )
                // A tap anywhere on the row selects it like a tap on its check; a disabled check
                // (a coupon the cart doesn't qualify for) can't be chosen.
                rootLayout.setOnClickListener { if (iconView.isEnabled) iconView.performClick() }
            }
        }
    }

    /**
     * Each required child is looked up in turn, and missingId is moved to the next ID before each
     * lookup. A failure therefore names the first absent view: if the checkbox is found but
     * couponDesc is not, the message names couponDesc.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_checkout_coupon, parent, false)
        var missingId = R.id.checkbox
        val checkbox = ViewBindings.findChildViewById<ImageView>(view, R.id.checkbox)
        if (checkbox != null) {
            missingId = R.id.couponDesc
            val couponDesc = ViewBindings.findChildViewById<TextView>(view, R.id.couponDesc)
            if (couponDesc != null) {
                missingId = R.id.couponName
                val couponName = ViewBindings.findChildViewById<TextView>(view, R.id.couponName)
                if (couponName != null) {
                    missingId = R.id.couponTitle
                    val couponTitle = ViewBindings.findChildViewById<TextView>(view, R.id.couponTitle)
                    if (couponTitle != null) {
                        missingId = R.id.priceGapHint
                        val priceGapHint = ViewBindings.findChildViewById<TextView>(view, R.id.priceGapHint)
                        if (priceGapHint != null) {
                            missingId = R.id.productCouponRv
                            val productCouponRv =
                                ViewBindings.findChildViewById<RecyclerView>(view, R.id.productCouponRv)
                            if (productCouponRv != null) {
                                val binding = CardLayoutBinding(
                                    view as ConstraintLayout,
                                    checkbox,
                                    couponDesc,
                                    couponName,
                                    couponTitle,
                                    priceGapHint,
                                    productCouponRv
                                )
                                return AddressViewHolder2(binding)
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the six lookups returns null, and the message carries
        // that view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Appends one coupon row at the end of the list.
     */
    fun addItem(item: CheckoutCoup) {
        // The `+` builds a new list with the coupon last, so the list that is currently shown is
        // not mutated before it is submitted.
        submitList(items + item)
    }

    fun getSelectedCoupon(): CheckoutCoup? {
        // Returns null for an empty list and, through getOrNull, for a selectedPosition past the
        // end of the list.
        return if (itemCount > 0) currentList.getOrNull(selectedPosition) as CheckoutCoup? else null
    }
}
