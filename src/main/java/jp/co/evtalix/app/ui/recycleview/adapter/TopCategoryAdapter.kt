/*
 * Lists category names as a horizontal row of text items, as filled by HeadCategoriesAdapter's
 * strip. onCreateViewHolder inflates item_top_category and throws at once if category_name is
 * absent. onBindViewHolder sets the name, then sets margins by position, so the row has 16dp at
 * both outer edges and 8dp between items.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintTextBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.proto.Cat

class TopCategoryAdapter : BaseListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_top_category, parent, false)
        val categoryName = ViewBindings.findChildViewById<TextView>(view, R.id.category_name)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.category_name)
            )
        val binding = ConstraintTextBinding(view as ConstraintLayout, categoryName, 3)
        return CategoryViewHolder2(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        `object`: Any?
    ) {
        (holder as CategoryViewHolder2).apply {
            val category = `object` as Cat.Category?
            binding.textView.apply { 
                // A null category sets null text, which clears the view.
                text = category?.name
                // Margins are reset on every bind because a holder can move between first, middle
                // and last positions. With three items, the start/end margins are 16/0, 8/0 and
                // 8/16 dp. A single-item list matches position 0 first, so it gets a 16dp start
                // margin and no end margin.
                layoutParams = if (position == 0) {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = 16f.dpToPx().toInt()
                        marginEnd = 0
                    }
                } else if (position == itemCount - 1) {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = 8f.dpToPx().toInt()
                        marginEnd = 16f.dpToPx().toInt()
                    }
                } else {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = 8f.dpToPx().toInt()
                        marginEnd = 0
                    }
                }
            }
        }
    }

}
