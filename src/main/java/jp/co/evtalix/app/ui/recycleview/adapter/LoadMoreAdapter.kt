/*
 * Draws the footer row of a paged list, showing at most one of four child views according to the
 * LoadState it is bound with. onCreateViewHolder inflates view_load_more, checks six children in a
 * fixed order and attaches click listeners to the fail and complete views. onBindViewHolder then
 * sets every visibility for the given state. showRetry is copied into the holder on every bind and
 * only decides whether the end view appears once pagination has ended. The fail-view click and
 * onActionClick both go through NavigationClickListener with mode 0, so both take the same path.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding.DeliveryFilterBinding
import app.ui.binding.SearchEmptyBinding
import jp.co.evtalix.app.R

/**
 * showRetry can change at any time, but a new value only reaches the screen when the row is next
 * bound.
 */
class LoadMoreAdapter(var showRetry: Boolean) :
  AdapterBase<RecyclerView.ViewHolder>() {

  /**
   * Who loads the next page: its kind (a) names the screen and b is that screen, as
   * NavigationClickListener reads them. Null leaves a retry tap showing only the loading row.
   */
  var retryAction: com.bumptech.glide.MultiRoleHolder? = null

  // Asked for the next page as well, when the loading row is shown.
  var loadMoreListener: (() -> Unit)? = null

  // A tap on the load-more row asks for the next page as a retry does.
  fun onActionClick() = NavigationClickListener(this, 0).onClick(null)

  override fun onBindViewHolder(
    viewHolder: RecyclerView.ViewHolder,
    loadState: LoadState
  ) {
    val holder = viewHolder as LoadMoreViewHolder
    holder.expanded = showRetry
    val binding = holder.binding
    // Each branch sets all four visibilities, so a rebind never leaves a view from the previous
    // state showing.
    when (loadState) {
      is ChangeEvent -> {
        // With pagination ended, only the SearchEmptyBinding root can show, and only if showRetry
        // was true. With showRetry false the row shows none of its four views.
        if (loadState.endOfPaginationReached) {
          binding.run {
            (thirdView as FrameLayout).visibility = View.GONE
            (secondView as LinearLayout).visibility = View.GONE
            (firstView as FrameLayout).visibility = View.GONE
            (fourthView as SearchEmptyBinding).root.visibility =
              if (holder.expanded) View.VISIBLE else View.GONE
          }
        } else {
          binding.run {
            (thirdView as FrameLayout).visibility = View.VISIBLE
            (secondView as LinearLayout).visibility = View.GONE
            (firstView as FrameLayout).visibility = View.GONE
            (fourthView as SearchEmptyBinding).root.visibility = View.GONE
          }

        }
      }
      is LoadingEvent -> {
        binding.run {
          (thirdView as FrameLayout).visibility = View.GONE
          (secondView as LinearLayout).visibility = View.VISIBLE
          (firstView as FrameLayout).visibility = View.GONE
          (fourthView as SearchEmptyBinding).root.visibility = View.GONE
        }
      }
      is LoadEvent -> {
        binding.run {
          (thirdView as FrameLayout).visibility = View.GONE
          (secondView as LinearLayout).visibility = View.GONE
          (firstView as FrameLayout).visibility = View.VISIBLE
          (fourthView as SearchEmptyBinding).root.visibility = View.GONE
        }
      }
      is IdleEvent -> {
        // Idle hides everything, the same result as an ended list with showRetry false.
        binding.run {
          (thirdView as FrameLayout).visibility = View.GONE
          (secondView as LinearLayout).visibility = View.GONE
          (firstView as FrameLayout).visibility = View.GONE
          (fourthView as SearchEmptyBinding).root.visibility = View.GONE
        }
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    loadState: LoadState
  ): RecyclerView.ViewHolder {
    val root =
      LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)
    // Id of the child view checked last, reported when it is missing
    var missingId = R.id.load_more_load_complete_view
    val loadCompleteView =
      ViewBindings.findChildViewById<FrameLayout>(root, R.id.load_more_load_complete_view)
    if (loadCompleteView != null) {
      missingId = R.id.loadMoreLoadEndView
      val loadEndRoot = ViewBindings.findChildViewById<View>(root, R.id.loadMoreLoadEndView)
      if (loadEndRoot != null) {
        // The end view is found as a plain View and must be a LinearLayout, or this cast throws
        // ClassCastException before the remaining lookups run.
        val loadEndView = SearchEmptyBinding(loadEndRoot as LinearLayout, 1)
        missingId = R.id.load_more_load_fail_view
        val loadFailView =
          ViewBindings.findChildViewById<FrameLayout>(root, R.id.load_more_load_fail_view)
        if (loadFailView != null) {
          missingId = R.id.load_more_loading_view
          val loadingView =
            ViewBindings.findChildViewById<LinearLayout>(root, R.id.load_more_loading_view)
          if (loadingView != null) {
            missingId = R.id.loading_progress
            // The progress bar and the prompt text are only checked for presence; neither is
            // passed into the binding.
            if (ViewBindings.findChildViewById<ProgressBar>(root, R.id.loading_progress) != null) {
              missingId = R.id.tv_prompt
              if (ViewBindings.findChildViewById<TextView>(root, R.id.tv_prompt) != null) {
                val binding = DeliveryFilterBinding(
                  root as FrameLayout,
                  loadCompleteView,
                  loadEndView,
                  loadFailView,
                  loadingView
                )
                val holder = LoadMoreViewHolder(binding)
                // Listeners are attached once per holder here rather than on each bind, so
                // rebinding never replaces them. Mode 0 serves the fail view and mode 1 the
                // complete view.
                loadFailView.setOnClickListener(NavigationClickListener(this, 0))
                loadCompleteView.setOnClickListener(NavigationClickListener(this, 1))
                return holder
              }
            }
          }
        }
      }
    }
    // missingId names the id tried last, e.g. load_more_load_fail_view when the first two lookups
    // succeeded.
    throw NullPointerException(
      "Missing required view with ID: " + root.resources.getResourceName(missingId)
    )
  }
}
