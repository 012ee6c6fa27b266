/*
 * Builds a ConfirmDialogBinding by inflating the dialog_title_msg layout, attaching the root to
 * the parent if asked, then looking up four required TextViews in a fixed order and throwing for
 * the first one that is absent.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConfirmDialogBinding
import jp.co.evtalix.app.R

object DialogTitleMsgBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ConfirmDialogBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ConfirmDialogBinding {
    // The layout is inflated with false so that the root itself is returned, and attaching is done
    // by hand below. The !! makes a null parent throw when attachToParent is true.
    val root = inflater.inflate(R.layout.dialog_title_msg, parent, false)
    if (attachToParent) {
      parent!!.addView(root)
    }
    // id of the child view being looked up, reported if it is missing
    var viewId = R.id.cancelButton
    val cancelButton = ViewBindings.findChildViewById<TextView>(root, R.id.cancelButton)
    if (cancelButton != null) {
      viewId = R.id.confirmButton
      val confirmButton = ViewBindings.findChildViewById<TextView>(root, R.id.confirmButton)
      if (confirmButton != null) {
        viewId = R.id.message
        val message = ViewBindings.findChildViewById<TextView>(root, R.id.message)
        if (message != null) {
          viewId = R.id.title
          val title = ViewBindings.findChildViewById<TextView>(root, R.id.title)
          if (title != null) {
            return ConfirmDialogBinding(root as LinearLayout, title, message, confirmButton, cancelButton)
          }
        }
      }
    }
    // This is reached only when a lookup returned null, and viewId still holds that lookup's id.
    // For example, a missing message view reports R.id.message.
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
  }

}
