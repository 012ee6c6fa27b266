package jp.co.evtalix.app.ui.address

import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentSlotBinding as BindingSlot
import jp.co.evtalix.app.BaseBindingActivity

class UserAddressActivity : BaseBindingActivity<BindingSlot>(BindingSlot::inflate) {

    private val viewModel: AddAddressViewModel by viewModels()

    override fun bindContent(b: ViewBinding) {
        // Addresses are refreshed every time the content is bound.
        viewModel.refreshAddresses()
    }
}
