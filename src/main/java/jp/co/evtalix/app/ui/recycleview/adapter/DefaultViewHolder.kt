/*
 * Wraps an address row binding and hands its root to RecyclerView.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddressBinding

class DefaultViewHolder(internal val binding: AddressBinding) :
    RecyclerView.ViewHolder(binding.root)
