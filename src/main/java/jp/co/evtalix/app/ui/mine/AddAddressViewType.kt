package jp.co.evtalix.app.ui.mine

import android.content.Context
import android.view.ViewGroup
import jp.co.evtalix.app.R

/**
 * Row for the add-address button; it binds no data.
 */
class AddAddressViewType : f0.h_2<Nothing, l0.a_2>() {
    override fun m(parent: ViewGroup, viewType: Int, context: Context): l0.a_2 =
        l0.a_2(R.layout.btn_add_address, parent)

    override fun p(holder: l0.a_2, data: Nothing?) {}
}
