/*
 * Adapts the user name fragment's kana check to the two-argument validator function type used for
 * form fields.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.ui.view.TitleErrorEdit

class KanaValidator(
    private val fragment: UserNameFragment
) : ((TitleErrorEdit, Boolean) -> Boolean) {
    override fun invoke(edit: TitleErrorEdit, isSubmit: Boolean): Boolean =
        fragment.validateKana(edit, isSubmit)
}
