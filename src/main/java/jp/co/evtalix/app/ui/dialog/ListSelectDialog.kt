package jp.co.evtalix.app.ui.dialog

import androidx.fragment.app.DialogFragment

/**
 * A dialog listing [ListDialogItem] rows; the text of the picked row goes to [onItemSelected].
 */
class ListSelectDialog : DialogFragment() {
    var onItemSelected: ((String) -> Unit)? = null
}
