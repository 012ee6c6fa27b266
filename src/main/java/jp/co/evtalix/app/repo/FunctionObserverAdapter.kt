/*
 * Adapts several kinds of callback to a LiveData Observer. Each public constructor stores its
 * callback with a fixed kind number, and onChanged uses that number to cast the callback back and
 * pass it the new value. Equality and hashing follow the wrapped function, not the adapter. A
 * fresh adapter built around the same callback therefore matches one already registered on a
 * LiveData.
 */
package jp.co.evtalix.app.repo

import androidx.lifecycle.Observer
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ui.auth.ForgetPwdHandler
import jp.co.evtalix.app.ui.auth.RegisterPostcodeHandler
import jp.co.evtalix.app.ui.coupon.CouponDetailCallback2
import jp.co.evtalix.app.ui.coupon.GotCouponsCallback
import jp.co.evtalix.app.ui.mine.ChangeEmailHandler
import jp.co.evtalix.app.ui.order.NoshiCategoryCallback
import jp.co.evtalix.app.ui.order.OrderActionHandler
import jp.co.evtalix.app.ui.order.OrderDetailUpdater
import jp.co.evtalix.app.ui.search.SearchCallbackLambda
import jp.co.evtalix.app.ui.yoridori.YoridoriDetailCallback
import kotlin.jvm.internal.FunctionAdapter

// kind records which callback type was wrapped, so onChanged can call it
internal class FunctionObserverAdapter private constructor(private val kind: Int, private val function: Function1<*, *>) :
    Observer<Any?>,
    FunctionAdapter {

    /**
     * Each constructor fixes one kind; the private primary constructor keeps kind within 0 to 13.
     */
    constructor(function: LiveDataListSetter<*>) : this(0, function)

    constructor(function: ForgetPwdHandler) : this(1, function)

    constructor(function: RegisterPostcodeHandler) : this(2, function)

    constructor(function: CouponDetailCallback2) : this(3, function)

    constructor(function: GotCouponsCallback) : this(4, function)

    constructor(function: UiEventDispatcher) : this(5, function)

    constructor(function: ChangeEmailHandler) : this(6, function)

    constructor(function: OrderDetailUpdater) : this(7, function)

    constructor(function: NoshiCategoryCallback) : this(8, function)

    /**
     * The extra byte is never read and only selects kind 9. Kind 9 dispatches exactly as kind 5
     * does.
     */
    constructor(function: UiEventDispatcher, variant: Byte) : this(9, function)

    constructor(function: YoridoriDetailCallback) : this(10, function)

    constructor(function: SearchCallbackLambda) : this(11, function)

    constructor(function: OrderActionHandler) : this(12, function)

    /**
     * As with kind 9, the byte only selects kind 13, which dispatches exactly as kind 0 does.
     */
    constructor(function: LiveDataListSetter<*>, variant: Byte) : this(13, function)

    /**
     * Only kinds 0 to 13 can exist, so the when always matches one branch. Each branch hands the
     * value to the callback without checking its type.
     */
    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> (function as LiveDataListSetter<*>).invoke(value)
            1 -> (function as ForgetPwdHandler).invoke(value)
            2 -> (function as RegisterPostcodeHandler).invoke(value)
            3 -> (function as CouponDetailCallback2).invoke(value)
            4 -> (function as GotCouponsCallback).invoke(value)
            5 -> (function as UiEventDispatcher).invoke(value)
            6 -> (function as ChangeEmailHandler).invoke(value)
            7 -> (function as OrderDetailUpdater).invoke(value)
            8 -> (function as NoshiCategoryCallback).invoke(value)
            9 -> (function as UiEventDispatcher).invoke(value)
            10 -> (function as YoridoriDetailCallback).invoke(value)
            11 -> (function as SearchCallbackLambda).invoke(value)
            12 -> (function as OrderActionHandler).invoke(value)
            13 -> (function as LiveDataListSetter<*>).invoke(value)
        }
    }

    /**
     * Exposes the wrapped callback so that equals can compare adapters by what they wrap.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The other object must be both an Observer and a FunctionAdapter. Two adapters around the
     * same callback are then equal even when their kinds differ, for example kinds 5 and 9.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the delegate so that hashCode agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
