/*
 * Builds the open source list binding by inflating fragment_open_source_list, optionally adding it
 * to the container, and checking that its recyclerView and titleBar exist. A missing view throws
 * NullPointerException naming the resource; only the root, which must be a LinearLayout, and the
 * RecyclerView go into the binding.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.LinearListThirdBinding as FragmentOpenSourceListBinding
import jp.co.evtalix.app.ui.view.TitleBar

object OpenSourceListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOpenSourceListBinding {
	override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToContainer: Boolean): FragmentOpenSourceListBinding {
		val view = inflater.inflate(R.layout.fragment_open_source_list, container, false)
		if (attachToContainer) {
			container!!.addView(view)
		}
		
		val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
		}
		
		// The title bar is checked for presence only; the binding does not keep it.
		ViewBindings.findChildViewById<TitleBar>(view, R.id.titleBar)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.titleBar))
		}
		
		return FragmentOpenSourceListBinding(
			view as LinearLayout,
			recyclerView,
		)
	}
}
