/*
 * Shows an image viewer: the same URL list from the intent feeds a horizontal thumbnail strip and
 * a ViewPager2, and a page-change listener that is given the binding and this activity reacts as
 * pages turn.
 */
package jp.co.evtalix.app.ui.product

import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.databinding.ActivityPreviewImageBinding

class PreviewImageActivity :
    BaseBindingActivity<ActivityPreviewImageBinding>(ActivityPreviewImageBinding::inflate) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private var imageUrls: ArrayList<String> = arrayListOf()
    /**
     * Exposed as a plain public field, so code outside this class reads the thumbnail adapter
     * directly.
     */
    @JvmField
    val thumbnailAdapter: PreviewGalleryAdapter = PreviewGalleryAdapter(this)
    private val pagerAdapter: PreviewImageAdapter = PreviewImageAdapter()

    override fun bindContent(binding: ActivityPreviewImageBinding) {
        val previewBinding = this.binding
        previewBinding.ivClose.setOnClickListener { finish() }

        // The "url" extra must be present; if the list is missing, the cast throws.
        imageUrls = intent.getStringArrayListExtra("url") as ArrayList<String>
        val initialPosition = intent.getIntExtra("position", 0)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        previewBinding.rvGallery.layoutManager = layoutManager
        previewBinding.rvGallery.adapter = thumbnailAdapter
        thumbnailAdapter.submitList(imageUrls)

        previewBinding.viewPager.adapter = pagerAdapter
        pagerAdapter.submitList(imageUrls)
        // Registered before the jump below, so the listener observes the move to the start
        // position.
        previewBinding.viewPager.registerOnPageChangeCallback(PreviewPageChangeListener(previewBinding, this))
        previewBinding.viewPager.setCurrentItem(initialPosition, false)
    }
}
