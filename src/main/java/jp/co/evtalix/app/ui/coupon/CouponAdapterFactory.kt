/*
 * Builds one of many preset list objects on request, chosen by an integer fixed at construction.
 * Most are RecyclerView adapters with fields already set; others are a view pool and a live
 * search-history list. Each instance is a no-argument function, so it can be passed where a lazy
 * producer is expected and called later. Every call that yields an object constructs a new one.
 */
package jp.co.evtalix.app.ui.coupon

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ui.recycleview.adapter.AddressAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.AddressPrimaryListener
import jp.co.evtalix.app.ui.recycleview.adapter.AddressSecondaryListener
import jp.co.evtalix.app.ui.recycleview.adapter.CheckoutCouponAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CouponAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CreditCardAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.LayoutResAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.NoshiCategoryAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.OrderAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.PaymentAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCountTitleAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.HomeSlotListAdapter
import jp.co.evtalix.app.ui.view.ErrorMessageAdapter
import jp.co.evtalix.app.ui.view.SelectableItemAdapter
import jp.co.evtalix.app.utils.KindedTriple
import jp.co.evtalix.app.utils.SearchHistoryObserver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Creates the object belonging to the given index; indices without an object yield Unit.
class CouponAdapterFactory(val caseIndex: Int) : () -> Any? {
    /**
     * Several indices build the same thing; for example, 0, 8, 9 and 12 each build
     * FooterAdapter(3, null). Index 1 sets onFindCouponsClick to the factory for index 2, which
     * returns Unit when called. Index 27 returns the LiveData at once, and the observer that fills
     * it runs later in a coroutine launched on the main dispatcher, so the LiveData starts with no
     * value set.
     */
    override fun invoke(): Any? = when(caseIndex){0 ->FooterAdapter(3, null); 1 ->RedeemedCouponFooterAdapter().apply{onFindCouponsClick=CouponAdapterFactory(2)}; 2 ->Unit; 3 ->CreditCardAdapter(); 4 ->LayoutResAdapter(R.layout.foot_credit_card_list); 5 ->AddressAdapter().apply{primaryText = ""; secondaryText = ""; tertiaryText = ""; listeners.put(1, AddressPrimaryListener(this)); listeners.put(2, AddressSecondaryListener(this)); callback = {}}; 6 ->Unit; 7 ->ProductCountTitleAdapter(); 8 ->FooterAdapter(3, null); 9 ->FooterAdapter(3, null); 10 ->RecyclerView.RecycledViewPool().apply{setMaxRecycledViews(R.layout.item_filter_category_item, 20)}; 11 ->ProductCountTitleAdapter(); 12 ->FooterAdapter(3, null); 13 ->PaymentAdapter().apply{onPreCheckedListener = { true };selectedPosition=-1}; 14 ->CheckoutCouponAdapter(); 15 ->NoshiCategoryAdapter().apply{selectedPosition=-1}; 16 ->OrderAdapter(); 17 ->OrderAdapter(); 18 ->ReviewAdapter().apply{hideBottomLine=false}; 19 ->CouponAdapter(); 20 ->HomeSlotListAdapter(); 21 ->ProductCountTitleAdapter(); 22 ->SelectableItemAdapter(); 23 ->ErrorMessageAdapter(); 24 ->Unit; 25 ->Unit; 26 ->ProductCountTitleAdapter(); 27 ->MutableLiveData<List<KindedTriple>>().also {MainScope().launch(Dispatchers.Main){SearchHistoryObserver(it)()}}; else->Unit}
}
