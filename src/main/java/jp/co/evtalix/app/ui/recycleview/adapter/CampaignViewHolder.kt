/*
 * Keeps a ToastRoundedBinding, using its rootLayout as the row's item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToastRoundedBinding

class CampaignViewHolder(
    val binding: ToastRoundedBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
