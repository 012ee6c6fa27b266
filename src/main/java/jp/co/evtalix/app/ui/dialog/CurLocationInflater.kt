/*
 * Stateless singleton matching the inflater function type that the binding base fragments'
 * getBindingInflater returns, delegating to DialogCurLocationBinding.inflate.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.evtalix.app.databinding.DialogCurLocationBinding

object CurLocationInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogCurLocationBinding {
    override
    operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogCurLocationBinding =
        DialogCurLocationBinding.inflate(p1, p2, p3)
}
