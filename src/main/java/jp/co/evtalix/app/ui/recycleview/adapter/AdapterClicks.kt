package jp.co.evtalix.app.ui.recycleview.adapter

// Call-site names for the two AdapterClickBinder operations: a click on the whole row, or on the
// child view with the given id.

fun BaseListAdapter.bindEvent(listener: BaseListAdapter.OnItemClickListener) =
    AdapterClickBinder.bind(this, listener)

fun BaseListAdapter.clickListener(listener: BaseListAdapter.OnItemClickListener) =
    AdapterClickBinder.bind(this, listener)

fun BaseListAdapter.attachClickHandler(listener: BaseListAdapter.OnItemClickListener) =
    AdapterClickBinder.bind(this, listener)

fun BaseListAdapter.addClickCallback(listener: BaseListAdapter.OnItemClickListener) =
    AdapterClickBinder.bind(this, listener)

fun BaseListAdapter.clicks(id: Int, listener: BaseListAdapter.OnItemClickListener) =
    AdapterClickBinder.bind(this, id, listener)
