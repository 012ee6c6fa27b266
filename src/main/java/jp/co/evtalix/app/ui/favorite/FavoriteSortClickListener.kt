package jp.co.evtalix.app.ui.favorite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentFavoriteBinding
import app.ui.binding.PopupInputlayoutSelectorBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.view.SortPopupHolder

/**
 * Opens the favourites sort popup under the title bar. The chosen row becomes the sorter's
 * selection and its position goes to the fragment's sort callback.
 */
class FavoriteSortClickListener(
    private val fragment: FavoriteFragment,
    private val binding: FragmentFavoriteBinding,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val sorter = SortPopupHolder.getSorter()
        val callback = FavoriteFragmentCallback(fragment, 2)
        SortPopupHolder.favoriteSorter = callback
        // The click listener is set before the list is attached, so every row gets it.
        sorter.onItemClickListener = BaseListAdapter.OnItemClickListener { adapter, _, position ->
            sorter.selectedPosition = position
            adapter.notifyDataSetChanged()
            callback.invoke(position)
            SortPopupHolder.popupWindow?.dismiss()
        }
        val list = LayoutInflater.from(view.context)
            .inflate(R.layout.popupwindow_inputlayout_selector, null, false) as RecyclerView
        SortPopupHolder.sortListBinding = PopupInputlayoutSelectorBinding(list, list, 2)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = sorter
        sorter.submitList(SortPopupHolder.sortOptions)
        SortPopupHolder.popupWindow = PopupWindow(
            list,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            showAsDropDown(binding.titleBar)
        }
    }
}
