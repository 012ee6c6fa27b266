/*
 * Binds reviews into rows from item_review_rating: title, a star rating derived from a numeric
 * score string, nickname, date, description, and a bottom line that can be hidden on the last row.
 * onCreateViewHolder checks each required child before wrapping them in a PriceRowBinding, and
 * onBindViewHolder fills that binding for each item.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PriceRowBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.proto.Rev
import org.joda.time.DateTime

class ReviewAdapter : BaseListAdapter() {
    /**
     * Read only during binding, so setting it affects the last row the next time that row is
     * bound.
     */
    var hideBottomLine = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val constraintItemViewHolder = holder as ConstraintItemViewHolder
        // A null item returns at once and leaves the row's views as they were. Holders other than
        // ConstraintItemViewHolder make the cast throw.
        val item = item as Rev.Review? ?: return

        val binding: PriceRowBinding = constraintItemViewHolder.binding
        val titleTextView: TextView = binding.trailingView as TextView
        titleTextView.text = item.reviewTitle

        // レビュー評価の処理
        val reviewScore = item.reviewScore
        // Only all-digit scores count, at 20 points per star, with any remainder adding half a
        // star: 70 gives 3.5, 60 gives 3.0 and 15 gives 0.5. Anything else, such as an empty
        // string or 4.5, gives 0. Digit strings beyond Int range make toInt throw
        // NumberFormatException.
        val rating = if (reviewScore.matches(Regex("^\\d+$"))) {
            val numericScore = reviewScore.toInt()
            val fullStars = numericScore / 20
            val hasHalfStar = numericScore % 20 != 0
            if (hasHalfStar) fullStars + 0.5f else fullStars.toFloat()
        } else {
            0.0f
        }

        (binding.accessoryView as RatingBar).rating = rating
        (binding.listView as TextView).text = item.nickname

        // 日付のフォーマット
        val reviewDate = item.reviewDate.run {
            // Epoch milliseconds are built from the seconds plus the whole milliseconds in nanos,
            // then formatted in the app's default zone with the device's default locale.
            DateTime(this.seconds * 1000 + this.nanos / 1000000, AppDateTimes.defaultZone())
        }.toString("yyyy/MM/dd")

        val reviewDateView = binding.actionView as TextView
        reviewDateView.text = reviewDate
        binding.labelText.text = item.reviewDescription

        val lastIndex = itemCount - 1
        // Rows other than the last always reset the line to visible, because a recycled holder may
        // carry a hidden line from an earlier last row.
        if (position == lastIndex) {
            binding.iconView.visibility = if (hideBottomLine) View.GONE else View.VISIBLE
        } else {
            binding.iconView.visibility = View.VISIBLE
        }

        // Queued on the view's message queue, so the date view is asked to lay out again after
        // this bind has returned. reviewDateView and actionView are the same view.
        reviewDateView.post {
            binding.actionView.run {
                requestLayout()
            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
            context: Context
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_review_rating, parent, false)
        // id follows the lookup in progress so that the exception names the missing child.
        // reviewInfo and reviewerSan must be present but are not kept in the binding, and the root
        // must be a ConstraintLayout.
        var id = R.id.bottomLine
        val bottomLine = ViewBindings.findChildViewById<View>(view, R.id.bottomLine)
        if (bottomLine != null) {
            id = R.id.productReviewStars
            val stars = ViewBindings.findChildViewById<RatingBar>(view, R.id.productReviewStars)
            if (stars != null) {
                id = R.id.reviewContent
                val reviewContent = ViewBindings.findChildViewById<TextView>(view, R.id.reviewContent)
                if (reviewContent != null) {
                    id = R.id.reviewContentAll
                    val reviewContentAll = ViewBindings.findChildViewById<TextView>(view, R.id.reviewContentAll)
                    if (reviewContentAll != null) {
                        id = R.id.reviewDate
                        val reviewDate = ViewBindings.findChildViewById<TextView>(view, R.id.reviewDate)
                        if (reviewDate != null) {
                            id = R.id.reviewInfo
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.reviewInfo) != null) {
                                id = R.id.reviewTitle
                                val reviewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.reviewTitle)
                                if (reviewTitle != null) {
                                    id = R.id.reviewer
                                    val reviewer = ViewBindings.findChildViewById<TextView>(view, R.id.reviewer)
                                    if (reviewer != null) {
                                        id = R.id.reviewerSan
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.reviewerSan) != null) {
                                            val binding = PriceRowBinding(
                                                    view as ConstraintLayout, bottomLine, stars, reviewContent,
                                                    reviewContentAll, reviewTitle, reviewDate, reviewer
                                            )
                                            return ConstraintItemViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
