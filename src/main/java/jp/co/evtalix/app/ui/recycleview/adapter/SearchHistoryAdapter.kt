/*
 * Renders SearchHistoryResult rows in DeliveryFilterBinding views, each held by a
 * SearchHistoryViewHolder. The row's kind picks the layout: kind 0 shows a local icon resource and
 * the keyword, kind 1 a category image and name, and kind 2 a product image and name. Titles pass
 * through the holder's highlight, which reads keyword and highlightEnabled from this adapter, so
 * keyword must be set before rows bind for the marking to follow it.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding
import com.bumptech.glide.Glide
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.local.SearchHistoryResult

class SearchHistoryAdapter(val showDescription: Boolean, val highlightEnabled: Boolean) : BaseListAdapter() {
    // keyword to highlight
    var keyword: String? = ""
    val boldSpan = StyleSpan(Typeface.BOLD)
    
    override fun onCreateViewHolder(parent: ViewGroup, type: Int, context: Context): RecyclerView.ViewHolder {
        val vhRes = DeliveryFilterBinding.inflate(LayoutInflater.from(context), parent)
        return SearchHistoryViewHolder(this, vhRes)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val itemContext = item as SearchHistoryResult?
        if (holder !is SearchHistoryViewHolder || itemContext == null) return

        holder.binding.apply {
            // The description is hidden on every bind and shown again only for a category row when
            // showDescription is set, because recycled holders keep their old visibility.
            desc.isVisible = false
            when (itemContext.kind) {
                0 -> {
                    // Kind 0 pads the icon by 12 dp on each side, converted to pixels. Glide is
                    // cleared first so that a pending load from a recycled row cannot replace the
                    // resource image.
                    val horizontalPadding = 12.dpToPx().toInt()
                    icon.setPadding(
                        horizontalPadding,
                        horizontalPadding,
                        horizontalPadding,
                        horizontalPadding
                    )
                    Glide.with(rootLayout.context).clear(icon)
                    icon.setImageResource(itemContext.icon)
                    titleText.text = holder.highlight(itemContext.keyword)
                    titleText.maxLines = 1
                    icArrow.isVisible = false
                }
                1 -> {
                    val category = itemContext.category
                    // When the category is null, the icon and title keep whatever the recycled row
                    // held, and only the arrow is updated.
                    if (category != null) {
                        icon.setPadding(0, 0, 0, 0)
                        Glide.with(rootLayout.context)
                            .load(category.imageUrl)
                            .placeholder(R.drawable.ic_product_image_place_holder_round)
                            .into(icon)

                        titleText.text = holder.highlight(category.name)
                        titleText.maxLines = 1
                        desc.isVisible = holder.adapter.showDescription
                    }
                    icArrow.isVisible = true
                }
                2 -> {
                    val product = itemContext.product
                    if (product != null) {
                        icon.setPadding(0, 0, 0, 0)
                        Glide.with(rootLayout.context)
                            .load(product.imageUrl)
                            .placeholder(R.drawable.ic_product_image_place_holder_round)
                            .listener(GlideImageListener(this))
                            .into(icon)

                        titleText.text = holder.highlight(product.name)
                        // Product names may wrap to two lines, while keywords and categories are
                        // cut to one line.
                        titleText.maxLines = 2
                    }
                    icArrow.isVisible = true
                }
            }
        }
    }
}
