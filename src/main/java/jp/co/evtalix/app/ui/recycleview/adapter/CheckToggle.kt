package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View

/**
 * Each click flips the view's selected state and hands the new state to the listener, as the
 * delivery option checks of the checkout card expect.
 */
fun View.setOnCheckToggle(listener: (View, Boolean) -> Unit) {
    setOnClickListener { view ->
        view.isSelected = !view.isSelected
        listener(view, view.isSelected)
    }
}
