/*
 * Mutable slot screen state: two error flags and the list's scroll position.
 */
package jp.co.evtalix.app.model.order

data class SlotUiState(
    var unselectSlotErrorVisible: Boolean = false,
    var differentSlotErrorVisible: Boolean = false,
    var slotsRvScrollPosition: Int = 0,
    var slotsRvScrollOffset: Int = 0
)
