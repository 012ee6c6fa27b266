/*
 * Footer for a paged review list that shows a spinner, a "next reviews" label, or nothing,
 * depending on the load state. Binding records the state, and attaching the footer reads it back.
 * If auto-loading is on and the last bound state is a ChangeEvent with more pages, attaching calls
 * retry. retry switches the footer to loading and asks retryListener for the next page. Taps on
 * the label go through a dispatcher created with this adapter.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ktx.getFormattedString
import jp.co.evtalix.app.ktx.setOnClickCallback
import app.ui.binding.FooterReviewListBinding

class ReviewLoadStateAdapter :
    AdapterBase<ReviewFooterViewHolder>() {

    /**
     * Read only while binding ChangeEvent and LoadEvent states, where it fills the "next x
     * reviews" text.
     */
    var reviewCount: Int = 0

    /**
     * Who loads the next page of reviews (see NavigationClickListener.loadNextPage).
     */
    var retryListener: com.bumptech.glide.MultiRoleHolder? = null

    /**
     * True loads the next page as soon as the footer comes into view while more pages remain;
     * false leaves it to a tap on the "next reviews" label.
     */
    var showFooter = true

    // The state the footer was last bound with.
    private var boundState: LoadState = IdleEvent

    // Shows the loading row and asks retryListener for the next page.
    fun retry() {
        // The loading state is set before the request, so the spinner replaces the label first.
        setLoadState(LoadingEvent)
        NavigationClickListener.loadNextPage(retryListener)
    }

    override fun onBindViewHolder(viewHolder: ReviewFooterViewHolder, loadState: LoadState) {
        // The state is stored before any branching, so onViewAttachedToWindow sees the state of
        // the latest bind.
        boundState = loadState
        val binding = viewHolder.binding
        when (loadState) {
            is ChangeEvent -> {
                binding.moreReviews.text = getFormattedString(R.string.next_x_reviews, reviewCount)
                // At the end of pagination both views are hidden, leaving the footer empty.
                if (loadState.endOfPaginationReached) {
                    binding.loadMoreLoadingView.isGone = true
                    binding.moreReviews.isGone = true
                } else {
                    showTextMessage(binding)
                }
            }
            is IdleEvent -> {
                // Idle shows neither the spinner nor the label.
                binding.loadMoreLoadingView.isGone = true
                binding.moreReviews.isGone = true
            }
            is LoadingEvent -> {
                // Loading shows only the spinner.
                binding.loadMoreLoadingView.isVisible = true
                binding.moreReviews.isGone = true
            }
            is LoadEvent -> {
                // Unlike ChangeEvent, LoadEvent always shows the label, with no end-of-pagination
                // check.
                binding.moreReviews.text = getFormattedString(R.string.next_x_reviews, reviewCount)
                showTextMessage(binding)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): ReviewFooterViewHolder {
        // Checks load_more_loading_view, loading_progress and moreReviews in that order.
        // loading_progress is only checked for presence and is not kept in the binding.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_review_list, parent, false)
        var missingId = R.id.load_more_loading_view
        val loadMoreLoadingView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.load_more_loading_view)
        if (loadMoreLoadingView != null) {
            missingId = R.id.loading_progress
            if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading_progress) != null) {
                missingId = R.id.moreReviews
                val moreReviews = ViewBindings.findChildViewById<TextView>(view, R.id.moreReviews)
                if (moreReviews != null) {
                    val binding = FooterReviewListBinding(view as ConstraintLayout, loadMoreLoadingView, moreReviews, 1)
                    val holder = ReviewFooterViewHolder(binding)
                    // The click callback is attached once, when the holder is created, rather than
                    // on each bind.
                    binding.moreReviews.setOnClickCallback { UiEventDispatcher(this, 25)(it) }
                    return holder
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * For example, with showFooter true and a last bound ChangeEvent where endOfPaginationReached
     * is false, attaching calls retry. A last bound IdleEvent, LoadingEvent or LoadEvent triggers
     * nothing, so attaching does not start a load while the footer shows loading.
     */
    override fun onViewAttachedToWindow(holder: ReviewFooterViewHolder) {
        super.onViewAttachedToWindow(holder)
        val state = boundState
        if (showFooter && state is ChangeEvent && !state.endOfPaginationReached) retry()
    }

    /**
     * Hides the spinner and shows the label.
     */
    private fun showTextMessage(binding: FooterReviewListBinding) {
        binding.loadMoreLoadingView.isGone = true
        binding.moreReviews.isVisible = true
    }
}
