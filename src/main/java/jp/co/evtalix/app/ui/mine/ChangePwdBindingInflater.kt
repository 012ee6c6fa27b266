/*
 * Builds a FragmentChangePwdBinding by inflating fragment_change_pwd, optionally adding it to the
 * container, and looking up each required child by ID. A missing child throws NullPointerException
 * naming the resource, so a layout change fails at inflation rather than later.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentChangePwdBinding
import jp.co.evtalix.app.ui.view.PwdInputEdit
import jp.co.evtalix.app.ui.view.TitleBar

object ChangePwdBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentChangePwdBinding {
	override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToContainer: Boolean): FragmentChangePwdBinding {
		// Inflating with attachToRoot false returns the layout root itself; attaching is then done
		// by hand, which requires a non-null container when attachToContainer is true.
		val view = inflater.inflate(R.layout.fragment_change_pwd, container, false)
		if (attachToContainer) {
			container!!.addView(view)
		}
		
		val confirm = ViewBindings.findChildViewById<TextView>(view, R.id.confirm)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.confirm))
		}
		
		val confirmPwd = ViewBindings.findChildViewById<PwdInputEdit>(view, R.id.confirmPwd)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.confirmPwd))
		}
		
		val currentPwd = ViewBindings.findChildViewById<PwdInputEdit>(view, R.id.currentPwd)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.currentPwd))
		}
		
		val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollView)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nestedScrollView))
		}
		
		val newPwd = ViewBindings.findChildViewById<PwdInputEdit>(view, R.id.newPwd)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.newPwd))
		}
		
		// titleBar must exist but is only checked, not passed into the binding.
		ViewBindings.findChildViewById<TitleBar>(view, R.id.titleBar)
		?: run {
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.titleBar))
		}
		
		// The layout root must be a LinearLayout, or this cast throws ClassCastException.
		return FragmentChangePwdBinding(
			view as LinearLayout,
			confirm,
			confirmPwd,
			currentPwd,
			nestedScrollView,
			newPwd,
		)
	}
}
