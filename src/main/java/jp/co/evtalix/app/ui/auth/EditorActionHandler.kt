/*
 * Handles keyboard editor actions for three screens, with `kind` choosing the branch: 0 is the
 * postcode field, 1 is the search field, and any other value is the price input. `target` and
 * `payload` are untyped and are cast differently in each branch, so the caller must pass the pair
 * that matches `kind` or the cast throws `ClassCastException`. Kind 0 returns whether the action
 * was Done or an Enter key-down. Kind 1 consumes every action. Other kinds consume only Done.
 */
package jp.co.evtalix.app.ui.auth

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.binding.FragmentRegisterAddressPostcodeBinding
import app.ui.binding.PriceInputBinding
import jp.co.evtalix.app.databinding.FragmentSearchBinding
import jp.co.evtalix.app.ktx.hideKeyboard
import jp.co.evtalix.app.ui.search.saveKeywordActionAlt
import jp.co.evtalix.app.ui.search.SearchFragment
import jp.co.evtalix.app.ui.search.SearchViewModel3
import jp.co.evtalix.app.ui.view.PriceDecoratedEditText
import jp.co.evtalix.app.utils.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 1. Keyboard done/enter action in postcode field
 * 2. Keyboard done action in search field
 * 3. Keyboard done action in edit field
 **/
class EditorActionHandler(
    val kind: Int,
    val target: Any,
    val payload: Any
)
    : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
       return when (kind){
           // An Enter press counts only on key-down, where action 0 is `ACTION_DOWN`. The boolean
           // itself is returned, so for any other action the default handling still runs.
           0 ->{
               (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.action == 0 && event.keyCode == KeyEvent.KEYCODE_ENTER)).also {
                   if (it){
                       // For kind 0, `target` must be a `RegisterAddressPostcodeFragment` and
                       // `payload` its postcode binding.
                       val ctx = (target as RegisterAddressPostcodeFragment).requireContext()
                       val editText = (payload as FragmentRegisterAddressPostcodeBinding).editText
                       ctx.hideKeyboard(editText, null)
                   }
               }
           }
           1 ->{
               if(actionId == EditorInfo.IME_ACTION_DONE) {
                   val searchKeyword =
                       (target as FragmentSearchBinding).searchEditText.text.toString()
                   // For kind 1 the roles swap: `target` is the search binding and `payload` is
                   // the `SearchFragment`.
                   with(payload as SearchFragment) {
                       with(binding!! as FragmentSearchBinding) {
                           searchEditText.setText(searchKeyword)
                       }
                       hideKeyboard()
                       // Saving the keyword runs in a coroutine tied to the fragment's lifecycle,
                       // so the query, refresh flag and view state below are set without waiting
                       // for it.
                       lifecycleScope.launch {
                           saveKeywordActionAlt(searchKeyword)
                       }
                       searchViewModel.setQuery(searchKeyword)
                       searchViewModel.setRefreshing(false)
                       (binding!! as FragmentSearchBinding).searchResult.scrollToPosition(0)
                       AnalyticsLogger.logSearch(searchKeyword)
                       // A blank keyword still sets the query and is logged, but it leaves the
                       // view state unchanged.
                       if (searchKeyword.isNotBlank()) {
                           searchViewModel.viewState.value = SearchViewModel3.VIEW_RESULTS
                       }
                   }
               }
               // This returns true even when the action is not Done, so every editor action on the
               // search field is consumed.
               return true
           }
           else ->{
               var ret = false
               when (actionId) {
                   EditorInfo.IME_ACTION_DONE -> {
                       // `target` is the `PriceInputBinding`, and `payload` is the
                       // `PriceDecoratedEditText` that owns the listener.
                       val text = (target as PriceInputBinding).editText.text
                       with(payload as PriceDecoratedEditText){
                           // Null or empty text is reported to the listener as an empty string,
                           // never as null. Nothing is called if no listener is set.
                           if (text.isNullOrEmpty()) {
                               onInputDoneListener?.invoke("")
                           } else {
                               onInputDoneListener?.invoke(text.toString())
                           }
                       }
                       ret = true
                   }
               }
               // Actions other than Done return false, so the system's default handling runs.
               return ret
           }
       }
    }
}
