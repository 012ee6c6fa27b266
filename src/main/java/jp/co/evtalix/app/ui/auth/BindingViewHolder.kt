/*
 * RecyclerView holder that keeps a two-text binding and uses its root layout as the row view.
 */
package jp.co.evtalix.app.ui.auth

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTwoTextBinding

class BindingViewHolder(val binding: ConstraintTwoTextBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
