package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows come from items. Subclasses create a holder per view type and bind one
 * item at a time; submitList replaces the whole list and redraws every row.
 */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with this adapter, the clicked view and the row's position within this adapter, even
     * when the adapter sits inside a ConcatAdapter.
     */
    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseListAdapter, view: View, position: Int)
    }

    /**
     * The rows shown. Reading it never returns null; a null list submitted reads as empty.
     */
    var items: List<Any?> = emptyList()
        private set

    val currentList: List<Any?>
        get() = items

    private var attachedRecyclerView: RecyclerView? = null

    /**
     * Context of the RecyclerView this adapter is attached to. Reading it before the adapter is
     * attached throws.
     */
    val context: Context
        get() = checkNotNull(attachedRecyclerView) { "adapter is not attached to a RecyclerView" }.context

    val adapterContext: Context
        get() = context

    fun hostContext(): Context = context

    /**
     * Rows created while it is null stay unclickable, so set it before the list is shown. A later
     * replacement reaches every clickable row.
     */
    var onItemClickListener: OnItemClickListener? = null

    // Child view id to its listener, applied to holders created after the listener was added.
    private val childClickListeners = LinkedHashMap<Int, OnItemClickListener>()

    // While enabled and items is empty, emptyView is the only row shown.
    private var emptyView: View? = null
    private var emptyStateEnabled = false

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder

    /**
     * item is null when position is past the end of items, which happens when a subclass reports
     * more rows than items holds.
     */
    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?)

    open fun getItemCount(items: List<*>): Int = items.size

    open fun getItemViewType(position: Int, list: List<*>): Int = 0

    fun submitList(list: List<Any?>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Adds list after the current rows.
     */
    open fun appendItems(list: List<Any?>) {
        val wasShowingEmptyView = showsEmptyView()
        val start = items.size
        items = items + list
        if (wasShowingEmptyView) notifyDataSetChanged() else notifyItemRangeInserted(start, list.size)
    }

    /**
     * The view shown in place of the rows while the empty state is enabled and items is empty.
     */
    open fun setEmptyView(view: View) {
        emptyView = view
        notifyDataSetChanged()
    }

    open fun setEmptyState(enabled: Boolean) {
        emptyStateEnabled = enabled
        notifyDataSetChanged()
    }

    private fun showsEmptyView(): Boolean = emptyStateEnabled && emptyView != null && items.isEmpty()

    /**
     * Clicks on the child view with this id go to listener instead of the row's item click.
     */
    fun addOnItemChildClickListener(id: Int, listener: OnItemClickListener) {
        childClickListeners[id] = listener
    }

    final override fun getItemCount(): Int = if (showsEmptyView()) 1 else getItemCount(items)

    final override fun getItemViewType(position: Int): Int =
        if (showsEmptyView()) EMPTY_VIEW_TYPE else getItemViewType(position, items)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EMPTY_VIEW_TYPE) {
            val container = FrameLayout(parent.context)
            container.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return EmptyViewHolder(container)
        }
        val holder = onCreateViewHolder(parent, viewType, parent.context)
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener { view ->
                onItemClickListener?.let { dispatchClick(it, holder, view) }
            }
        }
        for ((id, listener) in childClickListeners) {
            holder.itemView.findViewById<View>(id)
                ?.setOnClickListener { view -> dispatchClick(listener, holder, view) }
        }
        return holder
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            // The empty view may have been replaced, or still sit in an older container.
            val view = emptyView ?: return
            if (view.parent !== holder.container) {
                (view.parent as? ViewGroup)?.removeView(view)
                holder.container.removeAllViews()
                holder.container.addView(view)
            }
            return
        }
        onBindViewHolder(holder, position, items.getOrNull(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    // A click that lands while the row is being removed has no position and is dropped.
    private fun dispatchClick(listener: OnItemClickListener, holder: RecyclerView.ViewHolder, view: View) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(this, view, position)
        }
    }

    private class EmptyViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    companion object {
        // View type of the empty view's row; subclasses' own view types must differ from it.
        const val EMPTY_VIEW_TYPE = 0x10000555
    }
}
