/*
 * Lists icon-and-label rows built from Pair items. The first element is a string resource id and
 * the second is a drawable resource id. onCreateViewHolder inflates a DeliveryFilterBinding into a
 * LinearRowViewHolder. onBindViewHolder gives the icon 12dp padding on each side over a circular
 * background and sets a one-line title.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.ktx.getResourceString

class PairIconAdapter : BaseListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        context: Context
    ): RecyclerView.ViewHolder {
        return DeliveryFilterBinding.inflate(LayoutInflater.from(context), parent)
            .let {
                LinearRowViewHolder(it)
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val linearRowViewHolder = holder as LinearRowViewHolder
        // A null item leaves the recycled row showing its earlier icon and text.
        val iconCouple = item as Pair<*, *>?
        iconCouple?.let { couple ->
            val binding = linearRowViewHolder.binding
            Pair((binding.icon), (binding.titleText))
                .let { pairView ->
                    (pairView.first as ImageView).apply {
                        12.dpToPx().toInt().let {
                            setPadding(it, it, it, it)
                        }
                        // Both pair elements are cast to Number and truncated to Int, so ids
                        // stored as Long also work; a value that is not a number throws
                        // ClassCastException.
                        setImageResource((couple.second as Number).toInt())
                        setBackgroundResource(R.drawable.bg_solid_circle_fceaec)
                    }
                    getResourceString((couple.first as Number).toInt())
                        .let { text ->
                            (pairView.second as TextView).apply {
                                this.text = text
                                // One line keeps every row the same height when a label is long.
                                maxLines = 1
                            }
                        }
                }
        }
    }
}
