/*
 * Supplies a footer row inflated from footer_note and, when a top margin was given, overrides that
 * margin at bind time. The view holder wraps the inflated LinearLayout in a SearchEmptyBinding,
 * and binding only touches FooterViewHolder holders.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchEmptyBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutViewHolder as AddAddressViewHolder

/**
 * topMargin is in pixels, because it goes straight to setMargins. Null keeps the layout's own top
 * margin. kind is the footer kind callers pass; every kind shows the footer_note layout.
 */
class FooterAdapter(val kind: Int = 0, val topMargin: Int? = null) : BaseHeaderAdapter() {
    val layoutRes = R.layout.footer_note

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
            context: Context
    ): RecyclerView.ViewHolder {
        return when (layoutRes) {
            R.layout.footer_note -> {
                val view = LayoutInflater.from(context).inflate(R.layout.footer_note, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The layout's root must be a LinearLayout; any other root makes this cast throw.
                val binding = SearchEmptyBinding(view as LinearLayout, 1)
                FooterViewHolder(binding)
            }
            else -> {
                AddAddressViewHolder(layoutRes, parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        if (holder is FooterViewHolder) {
            topMargin?.let {
                val root = holder.binding.rootLayout
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                // Only the top margin changes, because left, right and bottom are read back from
                // the view first. For example, a topMargin of 24 gives 24 px on top and keeps the
                // other three as they were.
                params.setMargins(root.marginLeft, it, root.marginRight, root.marginBottom)
            }
        }
    }
}
