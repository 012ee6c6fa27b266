/*
 * Shows a row of up to ten product thumbnails plus an eleventh view, suspensionPoints, and loads
 * each thumbnail with Glide from either drawable resource IDs or URL strings. The constructor
 * inflates the layout, binds the children and collects all eleven views in display order, hiding
 * them all. Callers then pass a list to setImageResources or setImageUrls, which set visibility
 * from the list size and load the first ten entries. In the layout editor, sample drawables are
 * loaded so the preview shows a full row.
 */
package jp.co.evtalix.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import jp.co.evtalix.app.R
import app.ui.binding.ProductIconsBinding

class ProductIons(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    /**
     * Holds views in display order: image0 to image9 at indices 0–9 and suspensionPoints at index
     * 10. It is filled only by setup.
     */
    private val imageViews = ArrayList<ImageView>()

    init {
        // The inflated children are attached directly to this layout, so the lookups below search
        // this view.
        LayoutInflater.from(context).inflate(R.layout.product_icons, this)
        ProductIconsBinding(
            this,
            requireChildView(R.id.image0),
            requireChildView(R.id.image1),
            requireChildView(R.id.image2),
            requireChildView(R.id.image3),
            requireChildView(R.id.image4),
            requireChildView(R.id.image5),
            requireChildView(R.id.image6),
            requireChildView(R.id.image7),
            requireChildView(R.id.image8),
            requireChildView(R.id.image9),
            requireChildView(R.id.suspensionPoints),
        ).setup()
    }

    // 必須の子ビューを取得する。見つからない場合は例外を投げる
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun setImageViewVisible(visibleViewCount: Int) {
        // More than ten entries shows all eleven views, suspensionPoints included. Otherwise the
        // first visibleViewCount views are shown and the rest are hidden, index 10 among them. For
        // example, 3 makes indices 0–2 visible, and 12 makes all visible.
        if (visibleViewCount > 10) {
            imageViews.forEach { it.visibility = VISIBLE }
        } else {
            imageViews.forEachIndexed { index, imageView ->
                imageView.visibility = if (index < visibleViewCount) VISIBLE else GONE
            }
        }
    }

    private fun ProductIconsBinding.setup() {
        with(imageViews) {
            // Clearing first keeps the list from holding the same views twice if setup runs again.
            clear()
            add(image0)
            add(image1)
            add(image2)
            add(image3)
            add(image4)
            add(image5)
            add(image6)
            add(image7)
            add(image8)
            add(image9)
            add(suspensionPoints)
        }
        imageViews.forEach {
            it.visibility = GONE
        }
        // Preview only: 13 entries exceed ten, so every view is shown and ten samples are loaded.
        if(isInEditMode) {
            setImageResources(listOf(R.drawable.ic_product_image_place_holder,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
                R.drawable.image_sample_2,
            ))
        }
    }

    fun setImageResources(images: List<Int>) {
        setImageViewVisible(images.size)
        // Only indices 0–9 receive loads, so suspensionPoints is never loaded into. An empty list
        // loads nothing and hides every view.
        val minLoads = minOf(10, images.size)
        repeat(minLoads) {
            Glide.with(this).load(images[it]).placeholder(R.drawable.ic_product_image_place_holder)
                .centerCrop().into(imageViews[it])
        }
    }

    fun setImageUrls(images: List<String>) {
        setImageViewVisible(images.size)
        // Uses the same rule as setImageResources, with each string passed to Glide's load.
        val minLoads = minOf(10, images.size)
        repeat(minLoads) {
            Glide.with(this).load(images[it]).placeholder(R.drawable.ic_product_image_place_holder)
                .centerCrop().into(imageViews[it])
        }
    }
}
