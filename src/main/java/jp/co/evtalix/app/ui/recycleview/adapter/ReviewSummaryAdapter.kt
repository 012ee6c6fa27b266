/*
 * Binds a review summary into one ProductRatingBinding header. The average rating string becomes a
 * star value on the RatingBar, and the total count is shown with a unit suffix. The data group is
 * hidden when there are no reviews.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ProductRatingBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.proto.Rev

class ReviewSummaryAdapter : BaseListAdapter() {
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
    val headHolder = holder as ReviewHeaderViewHolder
    // A null item skips binding, so the recycled views keep whatever they last showed.
    val summary = item as Rev.GetReviewSummaryResponse?
    if (summary != null) {
      with(headHolder.binding) {
        (productRating as RatingBar).rating = if (summary.averageRating.matches(Regex("^\\d+$"))) {
          // 20点で星1つ、余りがあれば半星を足す
          val displayRating = summary.averageRating.toInt()
          // Integer division gives whole stars. For example, "70" gives 3 with remainder 10, so
          // 3.5 stars, and "80" gives exactly 4.0. Any remainder from 1 to 19 adds the same half
          // star, and a value like "4.5" fails the digit check and shows 0.
          if (displayRating % 20 == 0) {
            (displayRating / 20).toFloat()
          } else {
            (displayRating / 20) + 0.5F
          }
        } else 0F
        ratingTip.text = summary.totalCount.toString()+getResourceString(R.string.common_unit)
        // With zero reviews the rating area is hidden, though the rating and count are still
        // written.
        dataGroup.isVisible = summary.totalCount != 0

      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, context: Context): RecyclerView.ViewHolder {
    val binding = ProductRatingBinding.inflate(LayoutInflater.from(context), parent, false)
    return ReviewHeaderViewHolder(binding)
  }
}
