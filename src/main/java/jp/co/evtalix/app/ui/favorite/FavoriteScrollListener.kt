/*
 * Scroll listener for a RecyclerView whose onScrolled only calls the base implementation.
 */
package jp.co.evtalix.app.ui.favorite

import androidx.recyclerview.widget.RecyclerView

class FavoriteScrollListener :  RecyclerView.OnScrollListener(){


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

    }
}
