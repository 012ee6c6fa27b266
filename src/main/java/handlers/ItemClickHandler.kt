package handlers

/**
 * A list row's click as CartEventHandler (kind 18) passes it on: the adapter clicked in, the row's
 * view and its position. The same callback is named SlotCallback and TriConsumer by its callers.
 */
fun interface ItemClickHandler {
    fun invoke(adapter: Any?, view: Any?, position: Any?)
}
