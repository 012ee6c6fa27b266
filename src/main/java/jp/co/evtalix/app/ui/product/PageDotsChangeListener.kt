/*
 * Keeps the page-dot indicator in step with the ViewPager2 page that gets selected.
 */
package jp.co.evtalix.app.ui.product

import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ProductDetailBinding

class PageDotsChangeListener(private val fragment: ProductDetailFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = fragment.binding as ProductDetailBinding

        val dots = binding.pageDots
        // Wrap the position into the dot range when the dots loop
        val normalized = if (dots.enabled) {
            val count = dots.pageCount
            (position + count) % count
        } else {
            position
        }

        // Indexes that are out of range or already selected skip the update and the redraw.
        if (normalized in 0 until dots.pageCount && dots.selectedIndex != normalized) {
            dots.selectedIndex = normalized
            dots.invalidate()
        }
    }
}
