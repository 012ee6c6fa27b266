/*
 * Keeps a ConstraintTextBinding for TopCategoryAdapter to bind into, with the binding's root as
 * the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTextBinding

class CategoryViewHolder2(val binding: ConstraintTextBinding) : RecyclerView.ViewHolder(binding.root) {
}
