/*
 * Holds a HeadCategoriesBinding for a product row, with the binding's root as the item view.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.HeadCategoriesBinding

class ProductViewHolder(val binding: HeadCategoriesBinding) : RecyclerView.ViewHolder(binding.root)
