/*
 * Builds the address picker list from Prefectures. It adds one flat item for each selected pref,
 * then one expandable item whose children are the districts, and each district holds its pref
 * names as child items. Among the selected prefs and among the districts, every row except the
 * last gets a divider.
 */
@file:JvmName("DistrictKt")

package jp.co.evtalix.app.model

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString

fun Prefectures.toAddressItems(): ArrayList<AddressItem> {

    val items: MutableList<AddressItem> = this.selectedPrefs.mapIndexed{ index, s ->
        AddressItem(
            name = s,
            hasDivider = index != this.selectedPrefs.size - 1
        )
    }.toMutableList()

    val children: MutableList<AddressItem> = ArrayList()
    // A district whose prefs is null gets an empty mutable child list, not null.
    this.districts.forEachIndexed { index, district ->
        children.add(
            AddressItem(name = district.district,
                children = district.prefs?.map { prefName ->
                    AddressItem(name = prefName)
                }?.toMutableList() ?: mutableListOf(),
                hasDivider = index != this.districts.size - 1)
        )
    }

    // Always appended last and the only item flagged isExpandable.
    val allRegions = AddressItem(
        name = getResourceString(R.string.all_regions),
        children = children,
        isExpandable = true,
        hasDivider = false
    )

    val addressItems: ArrayList<AddressItem> = ArrayList()
    addressItems.addAll(items)
    addressItems.add(allRegions)

    return addressItems
}
