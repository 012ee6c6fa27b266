/*
 * Inflates the multilevel address registration layout and builds its binding by hand. It takes the
 * same (inflater, parent, attachToParent) arguments as a generated binding's inflate, so it fits
 * wherever that function type is expected. A missing required child stops inflation with an
 * exception naming its view ID.
 */
package jp.co.evtalix.app.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentRegisterAddressMultilevelBinding
import jp.co.evtalix.app.ui.view.TitleBar

class AddressMultilevelInflater  : (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterAddressMultilevelBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRegisterAddressMultilevelBinding {
        // 将布局资源转换成 View 对象
        val view = inflater.inflate(R.layout.fragment_register_address_multilevel, parent, false)
        // 如果 attachToParent 为 true，则将 view 添加到父容器中
        if (attachToParent) {
            // Inflation itself never attaches the view; attaching happens here, so attachToParent
            // true with a null parent throws.
            parent!!.addView(view)
        }

        // Each required view fails fast with a NullPointerException carrying the resource name
        // instead of yielding a partial binding.
        val addressListRecycler: RecyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) ?: run {
            val resourceName = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val titleBar: TitleBar = ViewBindings.findChildViewById(view, R.id.titleBar) ?: run {
            val resourceName = view.resources.getResourceName(R.id.titleBar)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val tvCurrentAddress: TextView = ViewBindings.findChildViewById(view, R.id.tvCurrentAddress) ?: run {
            val resourceName = view.resources.getResourceName(R.id.tvCurrentAddress)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The root must be a ConstraintLayout or the cast throws, and the argument order must
        // match the binding's constructor.
        return FragmentRegisterAddressMultilevelBinding(
            tvCurrentAddress,
            view as ConstraintLayout,
            addressListRecycler,
            titleBar
        )
    }
}
