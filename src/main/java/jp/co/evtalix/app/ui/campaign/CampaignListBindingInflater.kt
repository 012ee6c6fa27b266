/*
 * Inflates the campaign list layout into a LinearListFourthBinding, which holds a root
 * LinearLayout and its required RecyclerView, and serves as the fragment's binding factory.
 */
package jp.co.evtalix.app.ui.campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import app.ui.binding.LinearListFourthBinding

object CampaignListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LinearListFourthBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LinearListFourthBinding {
        // The layout is inflated unattached so its root can be returned, and with attachToParent
        // true it is added by hand, which needs a non-null parent.
        val view = inflater.inflate(R.layout.fragment_campaign_list, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        val recyclerView: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.recyclerView
            )))
        // The layout's root must be a LinearLayout, or this cast throws.
        return LinearListFourthBinding(view as LinearLayout, recyclerView)
    }
}
