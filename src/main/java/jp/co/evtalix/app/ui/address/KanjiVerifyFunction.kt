/*
 * Passes a field and its submit flag straight to the user name fragment's kanji validation and
 * returns the result.
 */
package jp.co.evtalix.app.ui.address

import jp.co.evtalix.app.ui.view.TitleErrorEdit

class KanjiVerifyFunction(
    private val fragment: UserNameFragment
) : ((TitleErrorEdit, Boolean) -> Boolean) {
    override fun invoke(edit: TitleErrorEdit, isSubmit: Boolean): Boolean =
        fragment.validateKanji(edit, isSubmit)
}
