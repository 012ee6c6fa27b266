package jp.co.evtalix.app.ui.dialog

/**
 * A row of a [ListSelectDialog].
 */
interface ListDialogItem

/**
 * A row that shows [text]; picking it hands the text to the dialog's onItemSelected.
 */
class TextItem(val text: String) : ListDialogItem
