/*
 * Shows the user's saved delivery addresses in a vertical list, followed by an add-address row,
 * using view models shared with the host activity. Three LiveData streams from the address view
 * model are observed for the view's lifetime, and each value goes to an AddressListObserver with
 * its own index. Every time the view is built, the addresses are refreshed and the merged adapter
 * is rebuilt.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LinearListBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.ui.address.AddAddressViewModel
import jp.co.evtalix.app.ui.auth.RegisterViewModel
import jp.co.evtalix.app.ui.recycleview.adapter.AddressListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.AdapterClickBinder
import jp.co.evtalix.app.ui.cart.CartEventHandler
import jp.co.evtalix.app.utils.AnalyticsLogger

/**
 * 配送先住所一覧画面。
 */
class MyAddressListFragment :
    BaseBindingFragment<LinearListBinding>() {

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * state.
     */
    val addressViewModel: AddAddressViewModel by activityViewModels()
    val authViewModel: RegisterViewModel by activityViewModels()

    /**
     * Lazy and held by the fragment rather than its view, so the same adapter is reused if the
     * view is recreated.
     */
    val contentAdapter by lazy {
        AddressListAdapter()
    }

    override val bindingInflater get(): BindingInflater<LinearListBinding> =
        LinearListBinding::inflate

    override fun initViews() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // recreating the view does not stack duplicates.
        addressViewModel.addressSelected.observe(viewLifecycleOwner) {
            AddressListObserver(this, 0).invoke(it)
        }
        addressViewModel.apiError.observe(viewLifecycleOwner) { error ->
            AddressListObserver(this, 1).invoke(error)
        }
        addressViewModel.addressList.observe(viewLifecycleOwner) { list ->
            AddressListObserver(this, 2).invoke(list)
        }
    }

    override fun onBindingCreated(
        view: View,
        binding: LinearListBinding
    ) {
        // Requests fresh data on each view creation; the results arrive through the addressList
        // observer.
        addressViewModel.refreshAddresses()
        // The add-address item is added after the content adapter, so it appears below the
        // addresses.
        val adapter = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT).apply {
            addAdapter(AddAddressViewType().apply {
                AdapterClickBinder.bind(this, CartEventHandler(this@MyAddressListFragment, 8))
            })
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context)
        // The list is given MergedAdapter's inner combined adapter, not the MergedAdapter itself.
        binding.recyclerView.adapter = adapter.adapter
    }
    
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("お届け先住所", "mypage")
    }
}
