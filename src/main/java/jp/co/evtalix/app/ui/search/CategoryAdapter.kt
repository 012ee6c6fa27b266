/*
 * Shows catalogue categories as rows built from the DeliveryFilterBinding layout, with an optional
 * leading "all categories" row when showAllOption is set. CategoryViewHolder fills the category
 * rows. onBindItem picks, per position, between drawing the fixed all-row and shifting the
 * position back by one into items. With an empty list the all-row is left out too, so nothing is
 * shown.
 */
package jp.co.evtalix.app.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.co.evtalix.app.ui.recycleview.adapter.TypedListAdapter
import jp.co.evtalix.app.R
import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.proto.Cat

class CategoryAdapter(private val showAllOption: Boolean) : TypedListAdapter<Cat.Category, CategoryViewHolder>() {
    // One extra leading row for the "all categories" entry
    override fun getItemCount(items: List<*>): Int =
        if (showAllOption && items.isNotEmpty()) items.size + 1 else super.getItemCount(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): CategoryViewHolder {
        val binding = DeliveryFilterBinding.inflate(LayoutInflater.from(context), parent)
        return CategoryViewHolder(binding)
    }

    /**
     * When the all-row is on, the item argument goes unused and positions map to items[position -
     * 1]. For example, three categories give a count of 4, and position 2 binds items[1].
     */
    override fun onBindItem(holder: CategoryViewHolder, position: Int, item: Cat.Category?) {
        if (!showAllOption) {
            item?.let { holder.bindCategory(it) }
            return
        }

        if (position == 0) {
            holder.binding.run {
                // Padding is cleared the same way bindCategory clears it, so a reused holder looks
                // alike in either role.
                icon.setPadding(0, 0, 0, 0)
                icon.setImageResource(R.drawable.ic_product_image_place_holder_round)
                titleText.run {
                    text = getResourceString(R.string.all_categories)
                    maxLines = 1
                }
            }
        } else {
            (items[position - 1] as Cat.Category).let { holder.bindCategory(it) }
        }
    }
}
