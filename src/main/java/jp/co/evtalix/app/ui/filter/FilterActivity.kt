/*
 * Hosts the filter navigation graph and keeps text fields from holding focus. bindContent reads
 * the launch extras as FilterFragmentArgs, copies them into a new bundle and sets the graph with
 * it, so the graph's start destination gets those arguments. Without extras, no graph is set here.
 * dispatchTouchEvent sees every touch before the views do. On a press outside the focused
 * EditText, it clears that field's focus and hides the keyboard.
 */
package jp.co.evtalix.app.ui.filter

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.ActivityFilterBinding

class FilterActivity: BaseBindingActivity<ActivityFilterBinding>(ActivityFilterBinding::inflate) {
    override fun bindContent(binding: ActivityFilterBinding) {
        val navController = (supportFragmentManager.findFragmentById(R.id.filter_container) as NavHostFragment).navController
        intent.extras?.let { extras ->
            val args = FilterFragmentArgs.fromBundle(extras)
            // These keys must match the argument names of the graph's start destination, because
            // setGraph passes this bundle to it.
            val bundle = Bundle().apply {
                putSerializable("search_input", args.searchInput)
                putStringArray("categories", args.categories)
                putBoolean("fromSearch", args.fromSearch)
                putBoolean("isForceDiscount", args.isForceDiscount)
                putInt("recentlyCount", args.recentlyCount)
            }
            navController.setGraph(R.navigation.filter_navigation, bundle)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { view ->
                if (view is EditText && ev.action == MotionEvent.ACTION_DOWN) {
                    val clearFocus = Rect()
                    view.getGlobalVisibleRect(clearFocus)
                    // Compares the press's raw screen position with the field's global visible
                    // rect, so a tap inside the field keeps focus and the keyboard.
                    if(!clearFocus.contains((ev.rawX).toInt(), (ev.rawY).toInt())){
                        view.clearFocus()
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev)
    }
}
