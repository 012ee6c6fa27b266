/*
 * Lists products with a limited-sales banner inserted after each BANNER_INTERVAL products while
 * banners remain. getItemCount, getItemViewType and onBindViewHolder share one layout: rows at
 * positions 10, 21, 32 and so on are banners when a banner exists for that slot, and each other
 * row maps back to a product index by subtracting the banners before it. Banners use
 * item_limited_sales_banner in a BindingViewHolder2, and products use an ItemProductBinding in a
 * ProductViewHolder2 that receives the click, cart and image listeners.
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

import com.bumptech.glide.Glide

import jp.co.evtalix.app.R
import app.callbacks2.LambdaDispatcher
import app.ui.binding.ItemProductBinding
import app.ui.binding.ProductRatingBinding
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.rc.LimitedSalesScreenBanner
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.ui.search.DiscountedFragmentHandler

import kotlin.math.min

class ProductListAdapter : BaseListAdapter() {
    var bannerClickListener: OrderActionHandler? = null
    var productClickListener: DiscountedFragmentHandler? = null
    var imageLoader: LambdaDispatcher? = null
    var addToCartListener: DiscountedFragmentHandler? = null
    var banners = listOf<LimitedSalesScreenBanner>()

    // one banner after every BANNER_INTERVAL products, as long as banners remain
    override fun getItemCount(items: List<*>) = if (items.size > BANNER_INTERVAL && banners.isNotEmpty()) {
        // Only full groups of BANNER_INTERVAL products earn a banner; 25 products and 5 banners
        // give min(2, 5) = 2 banners and 27 rows, while exactly 10 products get none because the
        // check needs more than 10.
        val count: Int = min(items.size / BANNER_INTERVAL, banners.size)
        items.size + count
    } else {
        items.size
    }

    override fun getItemViewType(position: Int, list: List<*>): Int {
        val i = position / (BANNER_INTERVAL + 1)

        // Position p is a banner when p + 1 is a multiple of 11 and banner number p / 11 exists;
        // for p = 21 that is banner 1.
        return if ((position + 1) % (BANNER_INTERVAL + 1) == 0 && i < banners.size) {
            R.layout.item_limited_sales_banner
        } else {
            R.layout.item_product_list
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int, context: Context
    ): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_limited_sales_banner) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_limited_sales_banner, parent, false)
            var missingId = R.id.desc
            val desc = ViewBindings.findChildViewById<TextView>(view, R.id.desc)
            if (desc != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
                if (divider != null) {
                    missingId = R.id.image
                    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
                    if (image != null) {
                        val binding = ProductRatingBinding(view as ConstraintLayout, desc, divider, image)
                        return BindingViewHolder2(binding)
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Every view type other than the banner gets a product row.
        val binding = ItemProductBinding.inflate(LayoutInflater.from(context), parent)

        return ProductViewHolder2(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        var item = item as Cat.Product?

        if (holder is BindingViewHolder2) {
            val i = position / (BANNER_INTERVAL + 1)

            if ((position + 1) % (BANNER_INTERVAL + 1) == 0 && i < banners.size) {
                val banner = banners[i]
                val clickListener = this.bannerClickListener
                // dataGroup is shown on every row except the adapter's last.
                val showDivider = position != itemCount - 1
                val binding = holder.binding
                // productRating is cast to ImageView and receives the banner image, showing the
                // placeholder until Glide finishes loading.
                Glide.with(binding.productRating as ImageView).load(banner.imageUrl).centerCrop()
                    .placeholder(R.drawable.ic_banner_place_holder).into(binding.productRating as ImageView)
                binding.ratingTip.text = banner.title
                binding.dataGroup.visibility = if (showDivider) View.VISIBLE else View.GONE
                binding.root.setOnClickCallback { OrderActionHandler(10, clickListener, banner)(it) }
            }
        } else if (holder is ProductViewHolder2) {
            // Without banners, positions match the list directly and the item passed in is used as
            // is.
            if (banners.isNotEmpty()) {
                // skip the banner rows placed before this position
                var index = position / (BANNER_INTERVAL + 1)
                // Subtracts the banners shown before this row, capped at banners.size; position 11
                // gives 11 / 11 = 1 and so items[10], and every row past the last banner subtracts
                // banners.size.
                index = position - if (index >= banners.size) banners.size else index
                item = items[index] as Cat.Product
            }

            holder.bindProduct(
                position,
                item,
                0,
                position != itemCount - 1,
                productClickListener,
                addToCartListener,
                imageLoader
            )
        }
    }

    companion object {
        const val BANNER_INTERVAL = 10
    }
}
