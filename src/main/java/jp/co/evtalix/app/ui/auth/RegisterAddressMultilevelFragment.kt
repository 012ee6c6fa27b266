/*
 * Lets the user pick an address one level at a time, with the nav argument level choosing which
 * list this instance shows. onBindingCreated clears some stored names in the activity-scoped state
 * and asks AddressDataHolder to load this level's list, keyed by a name picked earlier. initViews
 * observes the matching LiveData and hands each list to AddressPickerCallback. Lists are bound
 * through bindAddressList, whose click handler decides the next level. The title bar's right icon
 * returns the chosen names to the calling activity and finishes it.
 */
package jp.co.evtalix.app.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.evtalix.app.ui.recycleview.adapter.ItemSpacingDecoration
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.R
import jp.co.evtalix.app.databinding.FragmentRegisterAddressMultilevelBinding as AddressListBinding
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.model.local.Address
import jp.co.evtalix.app.ui.recycleview.adapter.MultilevelAddressAdapter
import jp.co.evtalix.app.utils.AddressDataHolder
import jp.co.evtalix.app.utils.AnalyticsLogger

class RegisterAddressMultilevelFragment : BaseBindingFragment<AddressListBinding>() {
    /**
     * Supplies level and enterPageId; only levels 0 to 4 are handled, so any other value loads and
     * observes nothing and keeps the prefecture title.
     */
    private val navArgs: RegisterAddressMultilevelFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so each level gets its own instance, shared by all five adapters
     * below.
     */
    val multilevelViewModel: AddressCheckViewModel by viewModels()
    /**
     * Scoped to the activity, so names chosen on one level are still there when the next level's
     * fragment reads them and when returnSelectedAddress builds the result.
     */
    val addressViewModel: RegisterAddressState by activityViewModels()

    /**
     * The five adapters are built the same way, and each is created only on first access.
     */
    val prefectureLabels by lazy { MultilevelAddressAdapter(multilevelViewModel) }
    val cityLabels by lazy { MultilevelAddressAdapter(multilevelViewModel) }
    val districtLabels by lazy { MultilevelAddressAdapter(multilevelViewModel) }
    val townLabels by lazy { MultilevelAddressAdapter(multilevelViewModel) }
    val chomeLabels by lazy { MultilevelAddressAdapter(multilevelViewModel) }

    /**
     * The getter builds a new inflater on every read.
     */
    override val bindingInflater get() = AddressMultilevelInflater()

    override fun initViews() {
        // One source is observed per instance, matching the list that onBindingCreated loads for
        // the same level.
        when (navArgs.level) {
            // Observing with viewLifecycleOwner ties updates to this view's lifetime, so nothing
            // binds once the view is destroyed.
            // Each list is bound by its AddressPickerCallback, which also picks the item handlers.
            0 -> AddressDataHolder.districtsLiveData.observe(viewLifecycleOwner) {
                AddressPickerCallback(this, 10)(it)
            }
            1 -> AddressDataHolder.districtItemsLiveData.observe(viewLifecycleOwner) {
                AddressPickerCallback(this, 9)(it)
            }
            2 -> AddressDataHolder.cityListLiveData.observe(viewLifecycleOwner) {
                AddressPickerCallback(this, 11)(it)
            }
            3 -> AddressDataHolder.cityItemsLiveData.observe(viewLifecycleOwner) {
                AddressPickerCallback(this, 12)(it)
            }
            4 -> AddressDataHolder.chomeItemsLiveData.observe(viewLifecycleOwner) {
                AddressPickerCallback(this, 0)(it)
            }
        }
    }

    override fun onBindingCreated(view: View, binding: AddressListBinding) {
        var pageTitle = getResourceString(R.string.please_choose_prefecture)
        // Clear the selections below the current level and load the list for this level
        when (navArgs.level) {
            0 -> {
                // Only a first entry at level 0, while level is zero or negative, records
                // enterPageId; later visits keep the stored value.
                if (addressViewModel.level <= 0) addressViewModel.level = navArgs.enterPageId
                addressViewModel.prefectureName = ""
                addressViewModel.districtName = ""
                addressViewModel.cityName = ""
                addressViewModel.townName = ""
                addressViewModel.chomeName = ""
                AddressDataHolder.loadPrefectures(lifecycleScope)
            }
            1 -> {
                // districtName is the one name left intact here, since it keys the district load
                // below.
                addressViewModel.prefectureName = ""
                addressViewModel.cityName = ""
                addressViewModel.townName = ""
                addressViewModel.chomeName = ""
                val districtName = addressViewModel.districtName
                AddressDataHolder.loadDistricts(lifecycleScope, districtName)
            }
            2 -> {
                pageTitle = getResourceString(R.string.please_choose_city)
                addressViewModel.cityName = ""
                addressViewModel.townName = ""
                addressViewModel.chomeName = ""
                // From level 2 on, each list loads by the name picked one level up: cities by
                // prefecture, towns by city, chomes by town.
                val prefectureName = addressViewModel.prefectureName
                AddressDataHolder.loadCities(lifecycleScope, prefectureName)
            }
            3 -> {
                pageTitle = getResourceString(R.string.please_choose_town_chome)
                addressViewModel.townName = ""
                addressViewModel.chomeName = ""
                val cityName = addressViewModel.cityName
                AddressDataHolder.loadTowns(lifecycleScope, cityName)
            }
            4 -> {
                pageTitle = getResourceString(R.string.please_choose_town_chome)
                addressViewModel.chomeName = ""
                val townName = addressViewModel.townName
                AddressDataHolder.loadChomes(lifecycleScope, townName)
            }
        }
        binding.titleBar.setOnRightIconClickListener { returnSelectedAddress() }
        binding.titleBar.apply {
            title = pageTitle
            // Level 0 starts the flow, so it has no back control.
            hasBack = navArgs.level != 0
        }
        binding.tvCurrentAddress.apply {
            val isLevelPrefecture = navArgs.level != 0
            visibility = if (isLevelPrefecture) View.VISIBLE else View.GONE
            // Level 1 shows the district name alone; other levels join names with no separator,
            // and since lower names were just cleared, level 2 shows only the prefecture and level
            // 4 shows prefecture, city and town.
            text = if (navArgs.level != 1) {
                "${addressViewModel.prefectureName}${addressViewModel.cityName}${addressViewModel.townName}${addressViewModel.chomeName}"
            } else {
                addressViewModel.districtName
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            repeat(itemDecorationCount) { pos -> removeItemDecorationAt(pos) }
            addItemDecoration(ItemSpacingDecoration(0))
        }
    }

    /**
     * isSelectable answers whether a clicked item opens the next level, and destinationOf gives that
     * level (ActionHandler 0).
     */
    @Suppress("UNCHECKED_CAST")
    fun bindAddressList(
        selectAdapter: MultilevelAddressAdapter,
        listData: List<AddressItem>,
        isSelectable: (AddressItem) -> Any?,
        destinationOf: (AddressItem) -> Any?
    ) {
        // The listener set next builds a fresh ActionHandler on every click from the two functions
        // given here.
        selectAdapter.submitList(listData)
        selectAdapter.setChildClickListener {
            // These casts are unchecked, so isSelectable must return a Boolean and destinationOf
            // an Int; another type fails only when the handler calls them.
            ActionHandler(isSelectable as (AddressItem) -> Boolean, this@RegisterAddressMultilevelFragment, destinationOf as (AddressItem) -> Int)(it)
        }
    }

    fun returnSelectedAddress() {
        // districtName is not part of the result; only the store code, zipcode and four names go
        // back.
        val selectedAddress =
            Address(
                storeCode = addressViewModel.storeCode,
                zipcode = addressViewModel.zipcode,
                prefs = addressViewModel.prefectureName,
                city = addressViewModel.cityName,
                town = addressViewModel.townName,
                chome = addressViewModel.chomeName
            )
        // With no attached activity, no result is set and the finish call below does not run
        // either.
        activity?.let {
            val intent = Intent().putExtra("address", selectedAddress)
            it.setResult(Activity.RESULT_OK, intent)
        }
        this@RegisterAddressMultilevelFragment.activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to any level logs the same screen name again.
        AnalyticsLogger.logScreenView("都道府県を選択", "login_signup")
    }
}
