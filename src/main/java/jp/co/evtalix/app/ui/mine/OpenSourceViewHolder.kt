/*
 * Wraps a PriceRowBinding as a RecyclerView row whose item view is its root, cast to LinearLayout.
 */
package jp.co.evtalix.app.ui.mine

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PriceRowBinding

class OpenSourceViewHolder(vhBinding: PriceRowBinding) : RecyclerView.ViewHolder(vhBinding.rootView as LinearLayout) {
	val binding = vhBinding
}
