/*
 * Handles the address picker's LiveData observers and list-item callbacks in one Function1, where
 * branch picks the action. The list branches (0, 9, 10, 11 and else) take a posted
 * List<AddressItem> and bind it to one of the fragment's label adapters, using callbacks built
 * from other branches. Each then shows that adapter and posts null back to AddressDataHolder. The
 * item branches write names and a zip code into fragment.addressViewModel and answer a Boolean or
 * an Int. Branches 1, 5 and 6 call returnSelectedAddress and answer false once the address is
 * complete.
 */
package jp.co.evtalix.app.ui.auth

import jp.co.evtalix.app.model.AddressItem
import jp.co.evtalix.app.utils.AddressDataHolder

/** List observers and item callbacks of [RegisterAddressMultilevelFragment], chosen by [branch]. */
class AddressPickerCallback(
    val fragment: RegisterAddressMultilevelFragment,
    val branch: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (branch) {

        0 -> {  // chome list received
            // A null p1 returns Unit at once, so a cleared LiveData value leaves the adapter and
            // the recycler view untouched.
            val data = p1 as List<AddressItem>? ?: return Unit
            val adapter = fragment.chomeLabels
            // A chome choice returns the address (branch 5 answers false), so no next level is asked.
            fragment.bindAddressList(adapter, data, AddressPickerCallback(fragment, 5)) { 4 }
            fragment.binding.recyclerView.adapter = adapter
            // Clearing the held list stops LiveData from handing the same list again to an
            // observer that starts later.
            AddressDataHolder.chomeItemsLiveData.postValue(null)
        }

        1 -> {  // city selected: finish at once when the city has no real towns
            val item = p1 as AddressItem
            val city = item.name.let { AddressDataHolder.cityData?.cities?.get(it) }
            val towns = city?.towns
            // all() is true both for a map whose only key is "-" and for an empty map. {"-": t}
            // skips with t's first chome, while {"-", "A"} does not skip. An empty map skips with
            // a null chome, so the zip code becomes empty.
            val (skip, chome) = if (towns != null && towns.keys.all { it == "-" }) {
                true to towns.values.firstOrNull()?.chomes?.firstOrNull()
            } else false to null
            if (skip) {
                fragment.addressViewModel.cityName = item.name ?: ""
                fragment.addressViewModel.townName = "-"
                fragment.addressViewModel.zipcode = chome?.zipcode ?: ""
                fragment.returnSelectedAddress()
            }
            // true lets the choice go on to branch 2; false, as in branch 5, means no next level
            // is asked.
            !skip
        }

        2 -> {  // city chosen, go on to towns
            val item = p1 as AddressItem
            fragment.addressViewModel.cityName = item.name ?: ""
            3
        }

        3 -> {  // district selected: a district with at most one prefecture counts as the prefecture itself
            val item = p1 as AddressItem
            fragment.addressViewModel.districtName = item.name ?: ""
            // It is cleared first so that an earlier prefecture does not remain when this district
            // has several and 1 is returned.
            fragment.addressViewModel.prefectureName = ""
            // This is true when the name is in selectedPrefs or its district lists at most one
            // prefecture. A name with no matching district counts as size 0, so it is single too.
            // prefs ["A"] gives true, and ["A", "B"] gives false unless the name is in
            // selectedPrefs.
            val singlePrefecture = item.name.let { name ->
                AddressDataHolder.prefectures?.selectedPrefs?.contains(name) == true ||
                    (AddressDataHolder.prefectures?.districts?.find { d -> d.district == name }?.prefs?.size ?: 0) <= 1
            }
            if (singlePrefecture) {
                // Here the name is treated as a prefecture: districtName becomes the district
                // whose prefs contain it, or empty when none does.
                fragment.addressViewModel.districtName = (item.name ?: "").let { prefName ->
                    AddressDataHolder.prefectures?.districts
                        ?.find { d -> d.prefs?.contains(prefName) == true }
                        ?.district ?: ""
                }
                fragment.addressViewModel.prefectureName = item.name ?: ""
                2
            } else {
                1
            }
        }

        4 -> {  // prefecture chosen
            val item = p1 as AddressItem
            fragment.addressViewModel.prefectureName = item.name ?: ""
            2
        }

        5 -> {  // chome chosen
            val item = p1 as AddressItem
            // An isSameParent item leaves chomeName empty, so the lookup below can match only a
            // chome whose chome is "". With no match, the zip code is empty.
            fragment.addressViewModel.chomeName = if (item.isSameParent) "" else item.name
            fragment.addressViewModel.zipcode = AddressDataHolder.selectedTown?.chomes
                ?.find { it.chome == fragment.addressViewModel.chomeName }?.zipcode ?: ""
            fragment.returnSelectedAddress()
            false
        }

        6 -> {  // town selected: finish at once when the town has a single unnamed chome
            val item = p1 as AddressItem
            // The town is skipped only when it has exactly one chome whose chome is null or empty.
            // A missing town, missing chomes or any other count gives false to null.
            val (skip, chome) = item.name.let { name ->
                AddressDataHolder.selectedCity?.towns?.get(name)?.chomes
                    ?.takeIf { it.size == 1 && it.first().chome.isNullOrEmpty() }
                    ?.let { it.first() }?.let { true to it } ?: false to null
            }
            if (skip) {
                fragment.addressViewModel.townName = item.name ?: ""
                fragment.addressViewModel.zipcode = chome?.zipcode ?: ""
                fragment.returnSelectedAddress()
            }
            !skip
        }

        7 -> {  // town chosen, go on to chomes
            val item = p1 as AddressItem
            fragment.addressViewModel.townName = item.name ?: ""
            4
        }

        8 -> {  // close button
            // activity is null once the fragment is detached, and then the button does nothing.
            fragment.activity?.finish()
            Unit
        }

        9 -> {  // district list received
            val data = p1 as List<AddressItem>? ?: return Unit
            val adapter = fragment.districtLabels
            // { true } lets every district go on to branch 3. The city and town lists instead pass
            // checks that may finish the address early.
            fragment.bindAddressList(adapter, data, { true }, AddressPickerCallback(fragment, 3))
            fragment.binding.recyclerView.adapter = adapter
            AddressDataHolder.districtItemsLiveData.postValue(null)
        }

        10 -> { // prefecture list received
            val data = p1 as List<AddressItem>? ?: return Unit
            val adapter = fragment.prefectureLabels
            fragment.bindAddressList(adapter, data, { true }, AddressPickerCallback(fragment, 4))
            fragment.binding.recyclerView.adapter = adapter
            AddressDataHolder.districtsLiveData.postValue(null)
        }

        11 -> { // city list received
            val data = p1 as List<AddressItem>? ?: return Unit
            val adapter = fragment.cityLabels
            fragment.bindAddressList(adapter, data,
                AddressPickerCallback(fragment, 1),
                AddressPickerCallback(fragment, 2))
            fragment.binding.recyclerView.adapter = adapter
            AddressDataHolder.cityListLiveData.postValue(null)
        }

        else -> { // town list received
            // Every branch value other than 0 to 11 lands here.
            val data = p1 as List<AddressItem>? ?: return Unit
            val adapter = fragment.townLabels
            fragment.bindAddressList(adapter, data,
                AddressPickerCallback(fragment, 6),
                AddressPickerCallback(fragment, 7))
            fragment.binding.recyclerView.adapter = adapter
            AddressDataHolder.cityItemsLiveData.postValue(null)
        }
    }
}
