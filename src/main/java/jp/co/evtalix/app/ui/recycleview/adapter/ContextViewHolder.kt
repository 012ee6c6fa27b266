/*
 * Holds a HeadCategoriesBinding for a list row, with the binding's root as the row's view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.HeadCategoriesBinding

class ContextViewHolder(val binding: HeadCategoriesBinding, context: Context) : RecyclerView.ViewHolder(binding.root)
