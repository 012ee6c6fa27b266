/*
 * Focuses the fragment's first code field and opens the keyboard on it; codeFields must not be
 * empty, because index 0 is read.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.ktx.showKeyboard

/**
 * フォーカス処理用のカスタムクラス（code フィールド）
 */
class FocusCodeFieldAction(private val fragment: RegisterCodeFragment) : () -> Unit {
  override fun invoke() {
    val fields = fragment.codeFields

    fields[0].let {
      it.requestFocus()
      fragment.requireContext().showKeyboard(it)
    }
  }
}
