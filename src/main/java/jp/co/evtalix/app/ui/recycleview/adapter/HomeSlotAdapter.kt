/*
 * Shows a home row with a horizontal list of slots and an "other available slots" link. The slot
 * list adapter is created lazily and reused by every bind, which also resets the list's layout
 * manager, spacing and click binding. Each time a row is attached while no slot is selected, the
 * slots shown are logged to analytics.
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
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.local.HomeSlot
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory
import jp.co.evtalix.app.ui.home.MainMenuCallback
import jp.co.evtalix.app.ui.home.MainMenuSectionFactory
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.utils.AnalyticsLogger
import app.ui.binding.ItemHomeSlotBinding

/**
 * All slot rows share one HomeSlotListAdapter instance.
 */
class HomeSlotAdapter : TypedListAdapter<HomeSlot, HomeSlotViewHolder>() {
    var navigator: MainMenuCallback? = null
    var clickListener: MainMenuSectionFactory? = null
    /**
     * The adapter is built on the first read of slotAdapter, whether that read comes from
     * onBindItem or from onViewAttachedToWindow. Kotlin's default lazy is synchronized. If the
     * factory returns another type, the cast throws ClassCastException.
     */
    private val slotAdapterLazy: Lazy<HomeSlotListAdapter> = lazy { CouponAdapterFactory(20)() as HomeSlotListAdapter }
    val slotAdapter: HomeSlotListAdapter get() = slotAdapterLazy.value

    override fun onBindItem(vh: HomeSlotViewHolder, position: Int, item: HomeSlot?) {
        with(vh.binding) {
            val rv = slotsRv
            val context = rv.context
            // All three spacings are 8 dp converted to pixels, with toInt truncating any fraction.
            val rightSpace = 8.dpToPx().toInt()
            val leftSpace = 8.dpToPx().toInt()
            val bottomSpace = 8.dpToPx().toInt()

            // A new horizontal layout manager replaces the old one on every bind.
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Removing index 0 itemDecorationCount times clears every decoration, because each
            // removal shifts the rest down. With a count of 2, two removals leave none. Without
            // this, a recycled row would stack spacing decorations.
            repeat(rv.itemDecorationCount) { rv.removeItemDecorationAt(0) }
            rv.addItemDecoration(SlotSpacingDecoration(rightSpace, leftSpace, bottomSpace, 8))

            val adapter = slotAdapter
            // The click binding is rebuilt on every bind, before the adapter is attached to the
            // list.
            AdapterClickBinder.bind(adapter, CartEventHandler(this@HomeSlotAdapter, 17))
            rv.adapter = adapter

            otherAvailableSlots.setOnClickCallback { UiEventDispatcher(this@HomeSlotAdapter, 23)(it) }
        }
    }

    /**
     * Checks otherAvailableSlots, slotsRv and todayAvailableSlots in that order, and missingId
     * names the first one that is missing. The root is cast to ConstraintLayout before slotsRv is
     * looked up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): HomeSlotViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_slot, parent, false)
        var missingId = R.id.otherAvailableSlots
        val otherAvailableSlots = ViewBindings.findChildViewById<TextView>(view, R.id.otherAvailableSlots)
        if (otherAvailableSlots != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.slotsRv
            val slotsRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.slotsRv)
            if (slotsRv != null) {
                missingId = R.id.todayAvailableSlots
                // todayAvailableSlots is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.todayAvailableSlots) != null) {
                    val binding = ItemHomeSlotBinding(layout, otherAvailableSlots, slotsRv, 2)
                    return HomeSlotViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Logging repeats on every attach, including each time the row scrolls back into view. Only
     * DeliveryTimePeriod items are reported; other slot types are filtered out.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (UserAddrProvider.selectedSlot == null) {
            AnalyticsLogger.logViewSlotList("top","top", slotAdapter.items.filterIsInstance<Slot.DeliveryTimePeriod>())
        }
    }
}
