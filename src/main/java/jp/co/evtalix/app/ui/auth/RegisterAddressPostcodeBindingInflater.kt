/*
 * Builds the view binding for the postcode registration screen: the layout is inflated, then bind
 * looks up ten child views by id in a fixed order, throwing on the first one missing, and wraps
 * the root and six of them in the binding. Being an object of function type, it can be passed
 * wherever a (LayoutInflater, ViewGroup?, Boolean) -> binding factory is expected.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentRegisterAddressPostcodeBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.view.TitleBar

object RegisterAddressPostcodeBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterAddressPostcodeBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRegisterAddressPostcodeBinding {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which bind needs as the view to search and cast.
        val root = inflater.inflate(R.layout.fragment_register_address_postcode, parent, false)
        if (attachToParent) {
            // Attaching is done by hand here; a null parent with attachToParent true throws a
            // NullPointerException.
            parent!!.addView(root)
        }
        return bind(root)
    }

    /**
     * Can also be called on an already inflated view; the view must be a ConstraintLayout, or the
     * final cast throws ClassCastException.
     */
    fun bind(view: View): FragmentRegisterAddressPostcodeBinding {
        val id = R.id.clearSearch
        // Each lookup nests inside the previous one's also block, so a later view is only searched
        // once all earlier ones were found.
        ViewBindings.findChildViewById<ImageView>(view, id)?.also { clearSearch ->
            val id2 = R.id.editText
            ViewBindings.findChildViewById<EditText>(view, id2)?.also { editText ->
                val id3 = R.id.errorGroup
                ViewBindings.findChildViewById<Group>(view, id3)?.also { errorGroup ->
                    val id4 = R.id.grayBg
                    // grayBg, noAvailablePlaces, researchAfterChangingConditions and titleBarGroup
                    // are required to exist but are not handed to the binding.
                    ViewBindings.findChildViewById<View>(view, id4)?.also {
                        val id5 = R.id.noAvailablePlaces
                        ViewBindings.findChildViewById<TextView>(view, id5)?.also {
                            val id6 = R.id.recyclerView
                            // recyclerView is the sixth lookup; if it is absent, the error names
                            // recyclerView even when later views are also absent.
                            ViewBindings.findChildViewById<RecyclerView>(view, id6)?.also { recyclerView ->
                                val id7 = R.id.researchAfterChangingConditions
                                ViewBindings.findChildViewById<TextView>(view, id7)?.also {
                                    val id8 = R.id.searchFromPosition
                                    ViewBindings.findChildViewById<TextView>(view, id8)?.also { searchFromPosition ->
                                        val id9 = R.id.titleBar
                                        ViewBindings.findChildViewById<TitleBar>(view, id9)?.also { titleBar ->
                                            val id10 = R.id.titleBarGroup
                                            ViewBindings.findChildViewById<LinearLayout>(view, id10)?.also {
                                                // Returning from inside the innermost also leaves
                                                // bind directly, so none of the run branches below
                                                // execute on success.
                                                return FragmentRegisterAddressPostcodeBinding(
                                                    view as ConstraintLayout,
                                                    clearSearch,
                                                    editText,
                                                    errorGroup,
                                                    recyclerView,
                                                    searchFromPosition,
                                                    titleBar,
                                                )
                                            } ?: run {
                                                // Each run branch pairs with the also of the same
                                                // depth and reports that depth's id: this one fires
                                                // only when titleBarGroup is missing after the other
                                                // nine were found.
                                                throw NullPointerException("Missing required view with ID: ".plus(
                                                    view.resources.getResourceName(id10)
                                                ))
                                            }
                                        } ?: run {
                                            throw NullPointerException("Missing required view with ID: ".plus(
                                                view.resources.getResourceName(id9)
                                            ))
                                        }
                                    } ?: run {
                                        throw NullPointerException("Missing required view with ID: ".plus(
                                            view.resources.getResourceName(id8)
                                        ))
                                    }
                                } ?: run {
                                    throw NullPointerException("Missing required view with ID: ".plus(
                                        view.resources.getResourceName(id7)
                                    ))
                                }
                            } ?: run {
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    view.resources.getResourceName(id6)
                                ))
                            }
                        } ?: run {
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.resources.getResourceName(id5)
                            ))
                        }
                    } ?: run {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.resources.getResourceName(id4)
                        ))
                    }
                } ?: run {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.resources.getResourceName(id3)
                    ))
                }
            } ?: run {
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(id2)
                ))
            }
        } ?: run {
            // Outermost branch: clearSearch is checked first, so a layout missing both clearSearch
            // and editText reports only clearSearch.
            throw NullPointerException("Missing required view with ID: ".plus(
                view.resources.getResourceName(id)
            ))
        }
    }
}
