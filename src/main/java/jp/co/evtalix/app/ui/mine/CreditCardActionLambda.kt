/*
 * Wraps one of two deferred actions in a no-argument callable, chosen by the constructor used. The
 * adapter form deletes the credit card at a list position through the fragment's order view model.
 * The regex form finds the next match in an input from a start index. The `mode` field picks the
 * branch, and `receiver` and `argument` are cast back to what that constructor stored.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import androidx.lifecycle.viewModelScope
import jp.co.evtalix.app.model.local.CreditCard
import jp.co.evtalix.app.ui.order.deleteCard
import kotlinx.coroutines.launch

class CreditCardActionLambda private constructor(private val mode : Int,  private val position : Int, private val receiver: Any?, private val argument: Any?) : ()->Any? {
    constructor(adapter: BaseListAdapter, position: Int, fragment: CreditCardListFragment) : this(0, position, adapter, fragment)
    constructor(regex: Regex, input: CharSequence, startIndex : Int) : this(1, startIndex, regex, input)

    override fun invoke(): Any?{
        when(mode){
            0->{
                // The item is read when invoke runs, not when the object is built. An out-of-range
                // position, or a card without cardInfo or cardId, does nothing.
                val item = (receiver as BaseListAdapter).items.getOrNull(position) as CreditCard?
                item?.cardInfo?.cardId?.let { id ->
                    val viewModel = (argument as CreditCardListFragment).orderViewModel
                    viewModel.viewModelScope.launch { deleteCard(viewModel, id) }
                }
            }
            else->{
                // Returns the MatchResult or null, so this mode never reaches the Unit return.
                return (receiver as Regex).find(argument as CharSequence, position)
            }
        }
        return Unit
    }


}
