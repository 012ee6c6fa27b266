/*
 * Hosts address screens in a single container and refreshes the view model's addresses once
 * content is bound. showFragment swaps a fragment into that container and pushes the transaction
 * onto the back stack under the fragment's simple class name.
 */
package jp.co.evtalix.app.ui.address

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentSlotBinding as BindingSlot
import jp.co.evtalix.app.BaseBindingActivity
import jp.co.evtalix.app.R

class UserAddressActivity : BaseBindingActivity<BindingSlot>(BindingSlot::inflate) {

    private val viewModel: AddAddressViewModel by viewModels()

    override fun bindContent(viewBinding: BindingSlot) {
        viewModel.refreshAddresses()
    }

    /**
     * Shows fragment in place of the current screen; back returns to it.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.user_address_container, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }
}
