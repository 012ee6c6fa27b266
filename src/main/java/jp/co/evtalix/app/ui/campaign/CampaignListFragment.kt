/*
 * Shows the campaigns for the user's selected area. On binding, it fetches the list on an IO
 * coroutine and pushes three things into LiveData that initViews observes through
 * CampaignListObserver in modes 0, 1 and 2: a loading flag, any ApiException and the filtered
 * campaigns. The RecyclerView shows contentAdapter through a MergedAdapter, and the observer adds
 * loadingAdapter to it once a non-empty list arrives. CampaignItemListener reads contentAdapter's
 * items to log banner views.
 */
package jp.co.evtalix.app.ui.campaign

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.repo.AppConfigRepository
import jp.co.evtalix.app.ui.recycleview.adapter.CampaignAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.LinearListFourthBinding
import app.network.error.Failure
import app.network.error.Success

class CampaignListFragment : BaseBindingFragment<LinearListFourthBinding>() {

    val viewModel: CampaignViewModel by viewModels()
    val contentAdapter: CampaignAdapter by lazy {
        CampaignAdapter().apply { onItemClickListener = androidx.core.view.inputmethod.SharedCallback(this@CampaignListFragment, 27) }
    }
    val loadingAdapter: FooterAdapter by lazy { FooterAdapter() }
    /**
     * Assigned in onBindingCreated, and the list observer reads it, so it must be set before a
     * list is delivered.
     */
    lateinit var helper: MergedAdapter

    override val bindingInflater get() = CampaignListBindingInflater
    override fun initViews() {
        viewModel.items.observe(viewLifecycleOwner, FunctionObserver(CampaignListObserver(this, 0)))
        viewModel.selectedItem.observe(viewLifecycleOwner, FunctionObserver(CampaignListObserver(this, 1)))
        viewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserver(CampaignListObserver(this, 2)))
    }

    override fun onBindingCreated(view: View, binding: LinearListFourthBinding) {
        viewModel.apply {
            // postValue is used throughout because this runs off the main thread, and the loading
            // flag is posted false before the error or the list is posted.
            viewModelScope.launch(Dispatchers.IO) {
                items.postValue(true)
                when (val result = AppConfigRepository().fetchConfig()) {
                    is Failure -> {
                        items.postValue(false)
                        selectedItem.postValue(result.apiException)
                    }
                    is Success -> {
                        items.postValue(false)
                        val response: Mktg.CampaignList = result.value
                        // Only campaigns for the user's area are shown
                        response.campaignsList?.let { campaigns ->
                            val filteredCampaigns = campaigns.filter {
                                // A campaign with a null areasList is dropped, since null == true
                                // is false.
                                it.areasList?.contains(UserAddrProvider.selectedAreaCode) == true
                            }
                            errorMessage.postValue(filteredCampaigns)
                        }
                    }
                }
            }
        }

        helper = MergedAdapter(contentAdapter, null, ConcatAdapter.Config.DEFAULT)
        val layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = helper.adapter
        }
        contentAdapter.setListener(CampaignItemListener(this))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreenView("キャンペーン", "campaign")
    }
}
