/*
 * Holds an AddressBinding, using its root as the row view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddressBinding

class AddressViewHolder(val binding: AddressBinding) : RecyclerView.ViewHolder(binding.root)
