/*
 * Shows one row with a horizontal product carousel under the recent-view title. Each bound item is
 * a whole list of products. onBindViewHolder builds a fresh ProductCarouselAdapter for it, whose
 * callback goes to an OrderActionHandler tied to this holder, and routes item clicks through
 * CartEventHandler to listener. Each time a holder attaches, an analytics list-view event is
 * logged using the first entry of the adapter's items.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.HeadCategoriesBinding
import jp.co.evtalix.app.ui.recycleview.adapter.SlotSpacingDecoration as SpaceItemDecoration
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.home.MainMenuCallback
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlin.jvm.internal.Ref

class RecentViewSectionAdapter : BaseListAdapter() {
    var listener: MainMenuCallback? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        positionType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_title_menu, parent, false)
        // Holds the id being checked, so the throw at the end names the first view that is
        // missing.
        var missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            if (title != null) {
                val binding = HeadCategoriesBinding(view as ConstraintLayout, recyclerView, title, 3)
                return ProductViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        `object`: Any?
    ) {
        (holder as ProductViewHolder).apply {
            (`object` as List<Cat.Product>?)?.let { products ->
                val cartEventHandler = listener
                binding.label.text = getResourceString(R.string.recent_view)
                // A new IntRef is made on each bind, so the handler's counter starts at zero for
                // each new carousel.
                val heightHandler = OrderActionHandler(8, Ref.IntRef(), this)
                val productAdapter = ProductCarouselAdapter { heightHandler(it) }
                val recyclerView = binding.recyclerView
                recyclerView.adapter = productAdapter
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                // Add the spacing only once, since holders are reused
                if (recyclerView.itemDecorationCount < 1) {
                    // The spacing is 16dp converted to pixels for the current screen density.
                    recyclerView.addItemDecoration(
                        SpaceItemDecoration(16.dpToPx().toInt(), 0, 0, 6)
                    )
                }
                productAdapter.submitList(products)
                // Uses the listener read at the start of this bind, so setting listener later
                // affects only later binds.
                productAdapter.onItemClickListener = CartEventHandler(cartEventHandler,
                    16)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs on every attach, including when the row scrolls back into view. The first entry of
        // items is cast to the product list and passed to the logger; it is null when items is
        // empty.
        AnalyticsLogger.logViewItemList("top", "\u30c8\u30c3\u30d7\u30da\u30fc\u30b8",
            items.firstOrNull() as List<Cat.Product>?, "top", "\u95b2\u89a7\u5c65\u6b74")
    }
}
