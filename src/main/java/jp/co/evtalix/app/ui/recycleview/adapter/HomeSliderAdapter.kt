/*
 * Shows the home screen carousel as a row whose item is a list of HomeScreenCarousel slides.
 * Binding hands the slides to the CarouselView, routes slide clicks to slideClickListener and
 * links the TabLayout as its page indicator. When the row at DEFAULT_TRACK_POSITION is attached,
 * the adapter logs a promotion view for the slide currently shown, throttled through
 * lastTrackTime.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DiscountPriceBinding
import app.callbacks.SwitchLambda
import com.google.android.material.tabs.CarouselView
import com.google.android.material.tabs.TabLayout
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.rc.HomeScreenCarousel
import jp.co.evtalix.app.utils.AnalyticsLogger

class HomeSliderAdapter : BaseListAdapter() {

    /**
     * Read at bind time, so changing it only affects rows bound afterwards.
     */
    var slideClickListener: SwitchLambda? = null

    /**
     * Holds wall-clock milliseconds, and -1 means nothing has been tracked yet.
     */
    var lastTrackTime: Long = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val castHolder = holder as BindingViewHolder5
        @Suppress("UNCHECKED_CAST")
        val castItem = item as List<HomeScreenCarousel>?
        if (castItem != null) {
            with(castItem) {
                val listener = slideClickListener
                with(castHolder.binding) {
                    carousel.submitList(castItem)
                    // The listener is adapted to a function that calls it with the clicked slide
                    // and returns Unit. A null listener passes null to the carousel.
                    carousel.setOnSlideClick(listener?.let { onSlide -> { slide: HomeScreenCarousel -> onSlide(slide); Unit } })
                    // The indicator is attached to the carousel again on every bind, after the new
                    // slides are submitted.
                    carousel.attachTabLayout(pageIndicator)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_slider, parent, false)
        var missingId = R.id.carousel
        val carousel = ViewBindings.findChildViewById<CarouselView>(view, R.id.carousel)
        if (carousel != null) {
            missingId = R.id.pageIndicator
            val pageIndicator = ViewBindings.findChildViewById<TabLayout>(view, R.id.pageIndicator)
            if (pageIndicator != null) {
                // Wraps the root layout, the carousel and the indicator for BindingViewHolder5.
                val binding = DiscountPriceBinding(view as ConstraintLayout, carousel, pageIndicator, 4)
                return BindingViewHolder5(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Logs a promotion view for the slider's current item when the slider row is attached,
     * skipping attaches that follow the previous one within 1.5 seconds.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Attaches at any other absolute adapter position are ignored.
        if (holder.absoluteAdapterPosition == DEFAULT_TRACK_POSITION) {
            val currentTime = System.currentTimeMillis()
            // A skipped attach still moves lastTrackTime forward. For example, after a log at
            // 10,000 ms, an attach at 11,200 ms is skipped and resets the mark to 11,200 ms, so a
            // later attach at 12,000 ms is skipped too.
            if (currentTime - lastTrackTime < 1500 && lastTrackTime != -1L) {
                lastTrackTime = System.currentTimeMillis()
                return
            }
            val currentItem = (holder as BindingViewHolder5).binding.carousel.getCurrentItem()
            // If the carousel has no current item, nothing is logged and lastTrackTime is left
            // unchanged.
            if (currentItem != null) {
                // Null image URLs and deep links are sent as empty strings, and the deep link
                // fills two of the arguments.
                AnalyticsLogger.logViewPromotion(
                        "top",
                        "\u30c8\u30c3\u30d7\u30da\u30fc\u30b8",
                        "home_screen_carousel",
                        currentItem.imageUrl.orEmpty(),
                        currentItem.deepLink.orEmpty(),
                        currentItem.deepLink.orEmpty()
                )
                lastTrackTime = System.currentTimeMillis()
            }
        }
    }

    companion object {
        /**
         * This is compared with absoluteAdapterPosition, not with the bind position.
         */
        const val DEFAULT_TRACK_POSITION = 5
    }
}
