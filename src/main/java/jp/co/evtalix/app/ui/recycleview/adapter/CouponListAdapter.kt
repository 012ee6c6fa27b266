/*
 * Shows coupons as item_coupon_list rows. onCreateViewHolder looks up every required child view by
 * ID, throws if one is absent, and packs the views into a VhBinding. onBindViewHolder fills a row
 * from a Coup.Coupon: the image, the title, the click handlers, a product link, an end date and
 * the obtain button. The button's state depends on acquiredCoupons, which callers keep current,
 * and an acquired coupon gets a dimmed, disabled button. onCouponSelect and onCouponClick do
 * nothing until a caller assigns them.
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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.VhBinding
import com.bumptech.glide.Glide
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getFirstProductCode
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.ui.cart.CartDispatchLambda
import jp.co.evtalix.app.utils.CouponManager
import org.joda.time.DateTime

@Suppress("CheckResult")
class CouponListAdapter : BaseListAdapter() {
    var onCouponSelect: (Any) -> Unit = {
    }
    var onCouponClick: (Any, Any) -> Unit = { _, _ ->
    }
    /**
     * Rows are matched here with contains, so the equality of Coup.Coupon decides whether a row
     * counts as acquired.
     */
    var acquiredCoupons = arrayListOf<Coup.Coupon>()

    /**
     * A status of true means the coupon can be obtained: the button is enabled, fully opaque and
     * shows the obtain label. A status of false disables the button, halves its alpha and shows
     * the acquired label.
     */
    fun updateUseButton(holder: BindingViewHolder, status: Boolean) {
        holder.binding.tvUseCoupon.run {
            if (!status) {
                isEnabled = false
                alpha = 0.5f
                text = this@CouponListAdapter.context.getString(R.string.acquired)
            } else {
                isEnabled = true
                alpha = 1f
                text = this@CouponListAdapter.context.getString(R.string.obtain)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val couponHolder = holder as BindingViewHolder
        // A null item still binds, with an empty image URL, an empty title and an empty product
        // code.
        val couponItem = item as Coup.Coupon?
        couponHolder.binding.apply {
            Glide.with(ivCouponImage)
                .load(couponItem?.imageUrl ?: "")
                .placeholder(R.drawable.ic_product_image_place_holder)
                .into(ivCouponImage)
            val title = couponItem?.name ?: ""
            tvCouponTitle.text = title
            // The detail link, the title and the image each get a CouponClickListener with a
            // different index (0, 1, 2), while the product link uses the other constructor.
            tvCouponDetailLink.setOnClickCallback(CouponClickListener(this@CouponListAdapter, couponItem, 0))
            tvCouponTitle.setOnClickCallback(CouponClickListener(this@CouponListAdapter, couponItem, 1))
            ivCouponImage.setOnClickCallback(CouponClickListener(this@CouponListAdapter, couponItem, 2))
            tvCouponProductLink.setOnClickCallback(CouponClickListener(couponItem, this@CouponListAdapter))
            val productCode = couponItem?.getFirstProductCode() ?: ""
            // The product link and its divider show only when the coupon's first product code, or
            // an empty code, resolves to an available product.
            val showCouponProductLink = CategoryProvider.getAvailableProduct(productCode) != null
            linkDivider.isVisible = showCouponProductLink
            tvCouponProductLink.isVisible = showCouponProductLink
            // The end date comes from the redeemable entry's validity end when CouponManager finds
            // one for this id, and from the coupon's own endTime otherwise. Seconds and nanos are
            // turned into milliseconds: 12 s and 345000000 ns give 12345 ms, which is formatted as
            // yyyy/MM/dd in the default zone. With no code or no timestamp the text is null, and
            // any exception shows a dash.
            val endTime = try {
                couponItem?.code?.let {
                    val redeemable = CouponManager.findRedeemableCoupon(couponItem?.id ?: "")

                    if (redeemable == null) {
                        couponItem?.endTime?.let { timestamp ->
                            val time = timestamp.seconds * 1000 + timestamp.nanos / 1000_000L
                            DateTime(time, AppDateTimes.defaultZone())
                        }
                    } else {
                        redeemable.validTime?.end?.let { timestamp ->
                            val time = timestamp.seconds * 1000 + timestamp.nanos / 1000_000L
                            DateTime(time, AppDateTimes.defaultZone())
                        }
                    }?.toString("yyyy/MM/dd")
                }
            } catch (ex: Exception) {
                "-"
            }
            tvValidityPeriod.text = endTime
            // The use button dispatches through CartDispatchLambda, passing 3 first, then this
            // adapter, the coupon, the holder and its binding.
            tvUseCoupon.setOnClickCallback(
                CartDispatchLambda(
                    3,
                    this@CouponListAdapter,
                    couponItem,
                    couponHolder,
                    couponHolder.binding
                )
            )
            // Only the row at position itemCount - 1 hides its bottom divider.
            val shouldHideDivider = position == itemCount - 1
            itemDivider.visibility = if (shouldHideDivider) View.GONE else View.VISIBLE
            updateUseButton(couponHolder, !acquiredCoupons.contains(couponItem))
        }
    }

    /**
     * Each lookup that finds nothing throws a NullPointerException naming the resource of the
     * missing ID. llLinks and tvValidityPeriodLabel are checked for presence but are not kept in
     * the binding. The inflated root must be a FrameLayout, or the cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int, context: Context): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val itemDivider = ViewBindings.findChildViewById<View>(view, R.id.itemDivider)
            ?: missingView(R.id.itemDivider)
        val ivCouponImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCouponImage)
            ?: missingView(R.id.ivCouponImage)
        val linkDivider = ViewBindings.findChildViewById<View>(view, R.id.linkDivider)
            ?: missingView(R.id.linkDivider)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.llLinks)
            ?: missingView(R.id.llLinks)
        val tvCouponDetailLink = ViewBindings.findChildViewById<TextView>(view, R.id.tvCouponDetailLink)
            ?: missingView(R.id.tvCouponDetailLink)
        val tvCouponProductLink = ViewBindings.findChildViewById<TextView>(view, R.id.tvCouponProductLink)
            ?: missingView(R.id.tvCouponProductLink)
        val tvCouponTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvCouponTitle)
            ?: missingView(R.id.tvCouponTitle)
        val tvUseCoupon = ViewBindings.findChildViewById<TextView>(view, R.id.tvUseCoupon)
            ?: missingView(R.id.tvUseCoupon)
        val tvValidityPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.tvValidityPeriod)
            ?: missingView(R.id.tvValidityPeriod)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvValidityPeriodLabel)
            ?: missingView(R.id.tvValidityPeriodLabel)

        val binding = VhBinding(
            view as FrameLayout,
            itemDivider,
            ivCouponImage,
            linkDivider,
            tvCouponDetailLink,
            tvCouponProductLink,
            tvCouponTitle,
            tvUseCoupon,
            tvValidityPeriod
        )
        return BindingViewHolder(binding)
    }
}
