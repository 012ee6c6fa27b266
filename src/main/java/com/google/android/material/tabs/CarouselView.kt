/*
 * Shows an auto-advancing, looping image carousel in a ViewPager2 and can keep a TabLayout in step
 * with it. With more than one item, the adapter adds a padding page at each end: page 0 shows the
 * last item and the final page shows the first. The view posts itself as a Runnable to move one
 * page forward per interval, pausing while touched or detached. InfiniteTabLayoutMediator maps
 * padded pages to real tab indexes. Once a scroll settles on a padding page, it jumps without
 * animation to the matching real page. Both write the adapter's currentPosition, which
 * getCurrentItem and the wrap logic read.
 */
package com.google.android.material.tabs

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import app.ui.binding.ItemSliderImageBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.setOnClickCallback
import jp.co.evtalix.app.model.rc.HomeScreenCarousel

class CarouselView @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.FrameLayout(context, attrs, defStyleAttr), Runnable {
    private val scrollInterval: Long = 3000
    private var viewPager2 = ViewPager2(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
    val items = mutableListOf<HomeScreenCarousel>()
    /**
     * The adapter keeps this same list object, so submitList's clear and addAll change what it
     * binds without handing it a new list.
     */
    private val slidePagerAdapter = SlidePagerAdapter(items)
    private var isAutoPlay: Boolean = false

    init {
        viewPager2.adapter = slidePagerAdapter
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        addView(viewPager2)
    }

    /**
     * Removing pending callbacks first keeps at most one scheduled run, so repeated calls from
     * attach and touch-up do not stack into faster advances.
     */
    private fun beginRun() {
        removeCallbacks(this)
        isAutoPlay = true
        postDelayed(this, scrollInterval)
    }

    private fun stopRun() {
        isAutoPlay = false
        removeCallbacks(this)
    }

    fun attachTabLayout(pageIndicator: TabLayout) {
        InfiniteTabLayoutMediator(pageIndicator, viewPager2, slidePagerAdapter) { _, _ ->
        }.attach()
    }

    /**
     * Pauses autoplay on ACTION_DOWN and restarts the full wait on up, cancel or outside. The
     * event is still passed on, so the pager can be swiped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                stopRun()
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_OUTSIDE -> {
                beginRun()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Converts the adapter's tracked padded position to a list index. With one item there is no
     * padding, so the position is used as is. Returns null when the list is empty.
     */
    fun getCurrentItem(): HomeScreenCarousel? {
        val position = slidePagerAdapter.currentPosition
        val index = if (items.size > 1) slidePagerAdapter.position2RealListIndex(position) else position
        return items.getOrNull(index)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        beginRun()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRun()
    }

    /**
     * Stops rescheduling itself when the list is empty or autoplay was turned off. Storing next in
     * currentPosition before scrolling keeps getCurrentItem in step even without a mediator.
     */
    override fun run() {
        if (items.size > 0 && isAutoPlay) {
            val next = viewPager2.currentItem + 1
            slidePagerAdapter.currentPosition = next
            viewPager2.setCurrentItem(next, true)
            postDelayed(this, scrollInterval)
        }
    }

    fun setOnSlideClick(onclick: ((HomeScreenCarousel) -> Unit)?) {
        slidePagerAdapter.setOnSlideClick(onclick)
    }

    fun submitList(list: List<HomeScreenCarousel>) {
        items.clear()
        items.addAll(list)
        slidePagerAdapter.notifyDataSetChanged()
        // Page 1 is the first real item once padding exists. With zero or one item the pager is
        // left where it is.
        if (list.size > 1) viewPager2.setCurrentItem(1, false)
    }

    /**
     * Links the TabLayout, with one tab per real item, to the padded pages in both directions.
     * attach registers the listeners and detach removes them.
     */
    class InfiniteTabLayoutMediator(
        private val tabLayout: com.google.android.material.tabs.TabLayout,
        private val viewPager2: androidx.viewpager2.widget.ViewPager2,
        private val adapter: InfinityAdapter<*>,
        private val tabConfigurationStrategy: com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    ) {
        private val onPageChangeCallback = object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE) {
                    val count = adapter.itemCount
                    // Acts only after scrolling settles. Padding page 0 jumps to count - 2, which
                    // is the real last item, and count - 1 jumps to page 1, the real first item.
                    // With three items count is 5, so 0 goes to 3 and 4 goes to 1.
                    when (adapter.currentPosition) {
                        0 -> viewPager2.setCurrentItem(count - 2, false)
                        count - 1 -> viewPager2.setCurrentItem(1, false)
                        else -> {
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val realIndex = getRealIndex(position)
                adapter.currentPosition = position
                // Skipping a tab that is already selected stops onTabSelected from being
                // re-entered.
                if (tabLayout.selectedTabPosition != realIndex) {
                    tabLayout.selectTab(tabLayout.getTabAt(realIndex))
                }
            }
        }

        private fun getRealIndex(position: Int): Int {
            return adapter.position2RealListIndex(position)
        }

        private val onTabSelectedListener = object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                // Tab i maps to padded page i + 1. The early return keeps a selection made by
                // onPageSelected from scrolling the pager again.
                if (tab.position == getRealIndex(viewPager2.currentItem)) return
                viewPager2.setCurrentItem(tab.position + 1, true)
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
            }
        }

        private fun populateTabsFromAdapter() {
            tabLayout.removeAllTabs()

            for (i in 0 until adapter.realCount()) {
                val tab = tabLayout.newTab()
                tabConfigurationStrategy.onConfigureTab(tab, i)
                tabLayout.addTab(tab, false)
            }

            // Make sure we reflect the currently set ViewPager item
            tabLayout.selectTab(tabLayout.getTabAt(getRealIndex(viewPager2.currentItem)))
        }

        /**
         * The tab listener is added before the tabs are built, so the selectTab in
         * populateTabsFromAdapter reaches onTabSelected, whose check returns early. Page 1 is then
         * shown as the first real item.
         */
        fun attach() {
            viewPager2.registerOnPageChangeCallback(onPageChangeCallback)
            tabLayout.addOnTabSelectedListener(onTabSelectedListener)
            // Now populate the tab layout with the same items from our adapter
            populateTabsFromAdapter()
            viewPager2.setCurrentItem(1, false)
        }

        fun detach() {
            viewPager2.unregisterOnPageChangeCallback(onPageChangeCallback)
            tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
        }
    }


    /**
     * Subclasses supply only realCount. getItemCount is final, so the two padding pages are always
     * added when there is more than one real item.
     */
    abstract class InfinityAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
        var currentPosition = 0
        abstract fun realCount(): Int
        final override fun getItemCount(): Int {
            return if (realCount() > 1) realCount() + 2 else realCount()
        }

        /**
         * With three items itemCount is 5, so 0 gives 2, 4 gives 0 and 2 gives 1.
         */
        fun position2RealListIndex(position: Int): Int {

            return if (position == 0) {
                realCount() - 1
            } else if (position == itemCount - 1) {
                0
            } else {
                position - 1
            }
        }

        fun index2RealPosition(index: Int): Int {
            return if (index == 0) {
                realCount() - 1
            } else if (index == itemCount - 1) {
                0
            } else {
                index + 1
            }
        }
    }

    class SlidePagerAdapter(val items: List<HomeScreenCarousel>) :
        InfinityAdapter<SlidePagerAdapter.VH>() {
        private var onclick: ((HomeScreenCarousel) -> Unit)? = null
        override fun onBindViewHolder(holder: VH, position: Int) {
            // With one item there is no padding, so the position is already the list index.
            val real = if (items.size > 1) position2RealListIndex(position) else position
            holder.bindData(items[real], onclick)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(ItemSliderImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun realCount(): Int {
            return items.size
        }

        fun setOnSlideClick(onclick: ((HomeScreenCarousel) -> Unit)?) {
            this.onclick = onclick
        }

        class VH(val binding: ItemSliderImageBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bindData(carousel: HomeScreenCarousel, onclick: ((HomeScreenCarousel) -> Unit)?) {
                // The callback is captured at bind time, so a later setOnSlideClick reaches only
                // holders bound afterwards.
                binding.sliderImage.setOnClickCallback {
                    onclick?.invoke(carousel)
                }
                Glide.with(binding.sliderImage).load(carousel.imageUrl).centerCrop()
                    .placeholder(R.drawable.ic_banner_place_holder).into(binding.sliderImage)
            }
        }
    }
}
