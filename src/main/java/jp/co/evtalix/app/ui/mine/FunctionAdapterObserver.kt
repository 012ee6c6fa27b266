/*
 * Wraps a plain function as a LiveData observer whose equality and hash come from the wrapped
 * function, so two wrappers of one function count as the same observer; the index takes no part in
 * either.
 */
package jp.co.evtalix.app.ui.mine

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 関数を LiveData の Observer として渡すためのアダプター。
 */
class FunctionAdapterObserver(
    private val function: (t: Any?) -> Unit,
    val index: Int
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
