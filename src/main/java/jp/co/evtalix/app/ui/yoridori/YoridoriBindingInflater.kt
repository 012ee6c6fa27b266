/*
 * Builds a FragmentYoridoriBinding by hand from fragment_yoridori. The layout root must be a
 * LinearLayout that contains a RecyclerView with id recyclerView.
 */
package jp.co.evtalix.app.ui.yoridori

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentYoridoriBinding
import jp.co.evtalix.app.R

object YoridoriBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentYoridoriBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentYoridoriBinding {
        // The view is inflated without attaching so that v is always the layout's own root rather
        // than the parent. It is then added manually when requested.
        val v = layoutInflater.inflate(
            R.layout.fragment_yoridori, parent, false
        )
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this throws.
            parent!!.addView(v)
        }
        val id_recyclerView = R.id.recyclerView
        val recyclerView : RecyclerView?
        recyclerView = ViewBindings.findChildViewById(v, id_recyclerView)
        return if (recyclerView == null) {
            val resName = v.resources.getResourceName(id_recyclerView)
            // The message names the missing view by its resource name, for example a name ending
            // in id/recyclerView.
            throw NullPointerException("Missing required view with ID: $resName")
        } else {
            FragmentYoridoriBinding(v as LinearLayout, recyclerView)
        }
    }
}
