/*
 * Runnable for post-layout work on the product detail binding. Kind 0 trims the product name and
 * reveals the read-more view. Any other kind smooth-scrolls the scroll view to the reviews
 * section.
 */
package jp.co.evtalix.app.ui.product

import android.view.View

import app.ui.binding.ProductDetailBinding

internal class ProductViewScroller(val binding: ProductDetailBinding,val kind : Int) : Runnable{
    override fun run() {
        when(kind){
            0 ->{
                binding.productName.apply {
                    // lineCount is only meaningful once the text has been laid out, so this must
                    // run after layout. Text of seven lines or fewer is left as it is.
                    if (lineCount > 7) {
                        maxLines = 7
                        binding.readMoreRecommendReason.visibility = View.VISIBLE
                    }
                }
                return
            }
            else ->{
                // top is relative to the direct parent, so the offsets are summed up the chain.
                // For example, reviews at top 40 inside a container at top 300 gives a scroll to
                // 340.
                var offset = 0
                var child: View = binding.reviews
                val parent = binding.scrollView
                // Sum the top offsets of each ancestor up to the scroll view.
                while (child != parent) {
                    offset += child.top
                    // reviews must be a descendant of scrollView; otherwise the walk reaches a
                    // non-View parent and the cast throws.
                    child = child.parent as View
                }
                parent.smoothScrollTo(0, offset)
                return
            }
        }
    }
}
