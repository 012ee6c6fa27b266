package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds one ConcatAdapter out of a content adapter, the headers placed before it and the adapters
 * added after it. Give the RecyclerView concatAdapter (also readable as adapter), not this object.
 *
 * trailingAdapter follows the content. When it is an AdapterBase, setLoadState (also named
 * dispatch and onEvent) passes load states to it.
 */
class MergedAdapter(
    contentAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val trailingAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null,
    config: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT,
) {
    /**
     * Shows the adapters in the order given, with the default config.
     */
    constructor(
        first: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        second: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        third: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        vararg more: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    ) : this(first, second) {
        addAdapter(third)
        more.forEach { addAdapter(it) }
    }

    val concatAdapter = ConcatAdapter(config)

    val adapter: ConcatAdapter
        get() = concatAdapter

    // Headers go in front of the content, each after the headers added before it.
    private var headerCount = 0

    init {
        concatAdapter.addAdapter(contentAdapter)
        trailingAdapter?.let { concatAdapter.addAdapter(it) }
    }

    fun addHeader(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        if (concatAdapter.addAdapter(headerCount, adapter)) headerCount++
    }

    fun addHeaderAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) = addHeader(adapter)

    /**
     * Appends after everything added so far, the trailing adapter included. An adapter already
     * present is not added twice.
     */
    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        concatAdapter.addAdapter(adapter)
    }

    // index counts every adapter in the merged list, headers included.
    fun addAdapter(index: Int, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        if (concatAdapter.addAdapter(index, adapter) && index <= headerCount) headerCount++
    }

    fun addFooter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) = addAdapter(adapter)

    fun addFooterAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) = addAdapter(adapter)

    fun removeAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val index = concatAdapter.adapters.indexOf(adapter)
        if (index >= 0 && concatAdapter.removeAdapter(adapter) && index < headerCount) headerCount--
    }

    fun setLoadState(loadState: LoadState) {
        (trailingAdapter as? AdapterBase<*>)?.setLoadState(loadState)
    }

    fun dispatch(loadState: LoadState) = setLoadState(loadState)

    fun onEvent(loadState: LoadState) = setLoadState(loadState)
}
