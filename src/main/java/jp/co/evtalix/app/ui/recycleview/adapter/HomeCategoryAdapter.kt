/*
 * Shows categories as rows with an image and a name. onCreateViewHolder inflates
 * item_home_category and wraps its two required children in a SelectionItemBinding.
 * onBindViewHolder then loads the category's image and name into that binding.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import app.ui.binding.SelectionItemBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.proto.Cat

class HomeCategoryAdapter : BaseListAdapter() {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        layoutRes: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_category, viewGroup, false)
        // id of the child view that is reported when it cannot be found
        var missingId = R.id.categoryImage
        // If either child is missing, the exception names the first one not found.
        val categoryImage = ViewBindings.findChildViewById<ImageView>(view, R.id.categoryImage)
        if (categoryImage != null) {
            missingId = R.id.categoryName
            val categoryName = ViewBindings.findChildViewById<TextView>(view, R.id.categoryName)
            if (categoryName != null) {
                return SimpleViewHolder2(
                    SelectionItemBinding(view as LinearLayout, categoryImage, categoryName, 0)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, itemData: Any?) {
        val binding = (holder as SimpleViewHolder2).binding
        // A null item leaves the row exactly as it was.
        val item = itemData as Cat.Category?
        item?.let {
            binding.apply {
                // Glide shows the placeholder until the image at imageUrl loads. It also replaces
                // any earlier load into the same view when the row is reused, so a recycled row
                // does not end up showing another category's image.
                Glide.with(checkMark)
                    .load(it.imageUrl)
                    .placeholder(R.drawable.ic_product_image_place_holder)
                    .into(checkMark)

                textView.text = it.name
            }
        }

    }
}
