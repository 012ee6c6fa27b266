/*
 * An Observer that passes each value to a wrapped function and exposes that function as its
 * delegate, so equality and hashing follow the function.
 */
package jp.co.evtalix.app

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 受け取った値を関数に渡すObserver。
 * 同じ関数を包むObserverのアダプター同士は等しいとみなす。
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        // Matches any Observer that is also a FunctionAdapter with an equal delegate, which is
        // consistent with hashCode.
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
