package jp.co.evtalix.app.ui.yoridori

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.AddressBinding
import com.bumptech.glide.Glide
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.ui.recycleview.adapter.TypedListAdapter
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.proto.MMT.HomeDeliveryMMT

/**
 * Header row for a yoridori detail screen: title, discount tier list, banner image and a
 * description built from up to two required-quantity tiers. skuUnit is appended to quantities in
 * the title and passed to the tier list.
 */
class YoridoriDetailHeadAdapter(private val skuUnit: String, private val discountLayoutMode: Int) :
    TypedListAdapter<HomeDeliveryMMT, DiscountTierViewHolder>() {

    /**
     * Inflates without attaching to parent. Each required child is looked up in turn, and
     * missingId is moved forward before each lookup so the exception names the first view that is
     * absent.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): DiscountTierViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_yoridori_detail_head, parent, false)
        // id of the first view that is missing from the layout
        var missingId = R.id.desc
        val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
        if (desc != null) {
            missingId = R.id.discountPrice
            val discountPrice = ViewBindings.findChildViewById<LinearLayout>(view, R.id.discountPrice)
            if (discountPrice != null) {
                missingId = R.id.discountTitle
                val discountTitle = ViewBindings.findChildViewById<TextView>(view, R.id.discountTitle)
                if (discountTitle != null) {
                    missingId = R.id.image
                    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
                    if (image != null) {
                        missingId = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                        if (recyclerView != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return DiscountTierViewHolder(
                                AddressBinding(
                                    view as ConstraintLayout,
                                    desc,
                                    discountPrice,
                                    discountTitle,
                                    image,
                                    recyclerView,
                                    4
                                )
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindItem(holder: DiscountTierViewHolder, position: Int, item: HomeDeliveryMMT?) {
        // A null item returns early, so the holder keeps whatever was last bound to it.
        if (item == null) return
        holder.binding.apply {
            val tier1 = item.discountSetting1.requiredQuantity
            val tier2 = item.discountSetting2.requiredQuantity

            (discountTitle as TextView).text =
                discountTitle.context.getString(R.string.save_when_buy_x_or_more_at_once, "$tier1$skuUnit")

            // The tier list is shown only when tier1 is positive. Tier2 is added only when
            // strictly larger, so an equal or smaller second tier is not listed. LinkedHashMap
            // keeps insertion order, so tier1 entries come before tier2 entries.
            discountPrice.isVisible = if (tier1 > 0) {
                val map = LinkedHashMap<Int, Long>()
                fillDiscountTiers(item.type, map, item.discountSetting1, discountLayoutMode)
                if (tier2 > tier1) {
                    fillDiscountTiers(item.type, map, item.discountSetting2, discountLayoutMode)
                }
                (recyclerView as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(context)
                    // Holders are recycled, so without this guard every rebind would add one more
                    // spacing decoration.
                    if (itemDecorationCount < 1) {
                        addItemDecoration(
                            ItemSpacingDecoration(
                                8.dpToPx().toInt(),
                            )
                        )
                    }
                }
                // A new adapter is made on each bind; map.toList() yields (key, value) pairs in
                // insertion order.
                val discountAdapter = DiscountPriceAdapter(skuUnit)
                discountAdapter.submitList(map.toList())
                (recyclerView as RecyclerView).adapter = discountAdapter
                true
            } else {
                false
            }

            val imageView = image as ImageView
            Glide.with(imageView).load(item.imageUrl).b()
                .m(R.drawable.ic_banner_place_holder)
                .into(imageView)

            // Example with tier1 = 3 and tier2 = 6: start text, then the count sentence for 3, the
            // "or" text, the count sentence for 6, then the end text. With tier2 <= tier1 only the
            // sentence for 3 appears. productsCount > 1 picks the optional wording; otherwise the
            // fixed wording is used.
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(
                getFormattedString(
                    R.string.yoridori_tip_start,
                    if (item.productsCount > 1) getResourceString(R.string.yoridori_selection_optional) else getResourceString(
                        R.string.yoridori_selection_fixed
                    )
                )
            )
            spannableStringBuilder.append(
                desc.context.getString(
                    R.string.yoridori_tip_product_count,
                    tier1
                )
            )
            if (tier1 < tier2) {
                spannableStringBuilder.append(getResourceString(R.string.yoridori_tip_or))
                spannableStringBuilder.append(
                    desc.context.getString(
                        R.string.yoridori_tip_product_count,
                        tier2
                    )
                )
            }
            spannableStringBuilder.append(getResourceString(R.string.yoridori_tip_end))

            // SpannedString takes an immutable copy, so the builder's contents are fixed once
            // assigned.
            desc.text = SpannedString(spannableStringBuilder)
        }
    }
}
