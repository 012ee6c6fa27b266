/*
 * Inflates the credit card list layout and wraps it in a ListContainerBinding that holds the root
 * LinearLayout and its recycler view. If the layout has no view with the recyclerView ID, it
 * throws NullPointerException naming that resource.
 */
package jp.co.evtalix.app.ui.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ListContainerBinding
import jp.co.evtalix.app.R

/**
 * ViewBinding inflater for fragment_credit_card_list.xml.
 */
object CreditCardListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListContainerBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListContainerBinding {
        // Passing false here makes inflate return the layout's own root, which the binding needs;
        // any attaching is done by hand below.
        val root = inflater.inflate(R.layout.fragment_credit_card_list, parent, false)
        if (attachToParent) {
            // Callers that pass attachToParent as true must also pass a non-null parent, or this
            // throws.
            parent!!.addView(root)
        }
        return ListContainerBinding(
            root as LinearLayout,
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recyclerView)}"),
        )
    }
}
