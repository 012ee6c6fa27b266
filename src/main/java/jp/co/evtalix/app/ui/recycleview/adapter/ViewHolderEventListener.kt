package jp.co.evtalix.app.ui.recycleview.adapter

/**
 * Receives an event raised inside a row: which event, the row's data index, the index of the
 * view that raised it within the row, and the event's data.
 */
fun interface ViewHolderEventListener {
    fun onViewHolderEvent(eventId: Int, dataIndex: Int, viewIndex: Int, data: Any?)
}
