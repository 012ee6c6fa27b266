package jp.co.evtalix.app.ui.recycleview.adapter

/**
 * State of the next page of a paged list, shown by an AdapterBase footer.
 */
sealed class LoadState

/**
 * Not loading. endOfPaginationReached tells that no further page exists.
 */
data class ChangeEvent(val endOfPaginationReached: Boolean) : LoadState()

// A page is being loaded.
object LoadingEvent : LoadState()

/**
 * The last page request failed with error.
 */
data class LoadEvent(val error: Throwable) : LoadState()

// Nothing has been requested yet.
object IdleEvent : LoadState()
