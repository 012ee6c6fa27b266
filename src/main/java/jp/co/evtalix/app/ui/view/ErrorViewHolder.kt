/*
 * Holds an error row's LinearTextBinding; its root layout is the holder's item view.
 */
package jp.co.evtalix.app.ui.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearTextBinding

class ErrorViewHolder(val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.rootLayout)
