/*
 * Wraps a binding whose root is cast to ImageView, so a non-image root fails when the holder is
 * built.
 */
package jp.co.evtalix.app.ui.product

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.EmptyViewBinding

internal class ImageViewHolder(val binding: EmptyViewBinding) : RecyclerView.ViewHolder(binding.root as ImageView)
