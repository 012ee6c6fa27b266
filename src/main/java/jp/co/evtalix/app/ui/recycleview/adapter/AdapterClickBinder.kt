package jp.co.evtalix.app.ui.recycleview.adapter

/**
 * Attaches item and child-view click listeners to a BaseListAdapter. The names differ by caller but
 * each is one of two things: a click on the whole row, or a click on the child view with the given
 * id. Set them before the list is shown, as only holders created afterwards get them.
 */
object AdapterClickBinder {

    @JvmStatic
    fun bind(adapter: BaseListAdapter, listener: BaseListAdapter.OnItemClickListener) {
        adapter.onItemClickListener = listener
    }

    @JvmStatic
    fun bind(adapter: BaseListAdapter, id: Int, listener: BaseListAdapter.OnItemClickListener) {
        adapter.addOnItemChildClickListener(id, listener)
    }

    @JvmStatic
    fun bindClick(adapter: BaseListAdapter, listener: BaseListAdapter.OnItemClickListener) = bind(adapter, listener)

    @JvmStatic
    fun bindItemClick(adapter: BaseListAdapter, listener: BaseListAdapter.OnItemClickListener) = bind(adapter, listener)

    @JvmStatic
    fun bindOnClickEventHandler(adapter: BaseListAdapter, listener: BaseListAdapter.OnItemClickListener) =
        bind(adapter, listener)

    @JvmStatic
    fun setItemClickListener(adapter: BaseListAdapter, listener: BaseListAdapter.OnItemClickListener) =
        bind(adapter, listener)

    @JvmStatic
    fun bindChildClick(adapter: BaseListAdapter, id: Int, listener: BaseListAdapter.OnItemClickListener) =
        bind(adapter, id, listener)

    @JvmStatic
    fun bindOnItemClick(adapter: BaseListAdapter, id: Int, listener: BaseListAdapter.OnItemClickListener) =
        bind(adapter, id, listener)

    @JvmStatic
    fun setChildClickListener(adapter: BaseListAdapter, id: Int, listener: BaseListAdapter.OnItemClickListener) =
        bind(adapter, id, listener)
}
