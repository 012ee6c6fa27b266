/*
 * Handles list-row taps for several screens, and the kind chosen at construction selects both the
 * type that target is cast to and the action taken. A mismatched target or row type throws
 * ClassCastException at click time, while a position outside adapter.items yields null and the tap
 * does nothing. Depending on kind, a tap opens a deeplink or activity, shows a dialog, navigates,
 * or toggles a favourite whose result returns through LifecycleBooleanAction. Other kinds move a
 * selection or pass the row to an adapter handler.
 */
package jp.co.evtalix.app.ui.cart

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.cart.productCode
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.SlotOrder
import jp.co.evtalix.app.model.local.ensureNoshiOption
import jp.co.evtalix.app.model.local.isNoshiEnabled
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Nos
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.dialog.CreditCardListDialog
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.home.SubMenuActionHandler
import jp.co.evtalix.app.ui.home.SubMenuFragment
import jp.co.evtalix.app.ui.mine.MyAddressListFragment
import jp.co.evtalix.app.ui.order.CheckoutDetailFragment
import jp.co.evtalix.app.ui.order.CheckoutSlotsFragment
import jp.co.evtalix.app.ui.order.CreditCardActivity
import jp.co.evtalix.app.ui.order.NoshiCategoryActivity
import jp.co.evtalix.app.ui.recycleview.adapter.CartEmptyAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.OrderCheckoutAdapter
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener

class CartRowClickListener(private val target: Any, private val kind: Int): OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when (kind) {
            0 -> {
                DeeplinkManager.handleDeeplink(view.context,
                    "evtalix://search")
            }

            1 -> {
                (target as CreditCardListDialog).apply {
                    // parentRef may be null; then no card flow starts, but the dialog is still
                    // dismissed below.
                    val holder = parentRef
                    if (holder != null) {
                        // The holder's b value must be a CheckoutDetailFragment, otherwise this
                        // cast throws.
                        val ref = holder.b as CheckoutDetailFragment
                        // With 5 or more saved cards, only a notice dialog without cancel is
                        // shown; 4 cards would still open CreditCardActivity.
                        if (ref.checkoutViewModel.cards.size >= 5) {
                            ConfirmDialog().apply {
                                arguments = bundleOf("title" to ref.getString(R.string.credit_card_limit),
                                    "positive_text" to ref.getString(R.string.ok),
                                    "has_cancel" to false)
                                show(ref.childFragmentManager, ConfirmDialog::class.simpleName)
                            }

                        } else {
                            val intent = Intent(ref.activity, CreditCardActivity::class.java)
                            // launch returns Unit, so the elvis branch runs only when
                            // activityLauncher is null, falling back to a plain startActivity.
                            ref.activityLauncher?.launch(intent)?: ref.startActivity(intent)
                        }

                    }
                    // dismissAllowingStateLoss avoids the IllegalStateException a normal dismiss
                    // raises after state is saved; the checks skip a dialog that is not attached
                    // or is already leaving.
                    if (isAdded && !isRemoving) {
                        dismissAllowingStateLoss()
                    }
                }
            }

            2 -> {
                val fragment = target as SubMenuFragment
                val loginLauncher = fragment.loginLauncher
                if (LocalUser.isSessionValid()) {
                    (adapter.items.getOrNull(position) as Cat.Product?)?.let {
                        val childFragmentManager = fragment.childFragmentManager
                        ProductEditingDialog().apply {
                            // The product is passed as protobuf bytes; a null category gives empty
                            // screen and list names.
                            arguments = bundleOf("product" to it.toByteArray(),
                                "screen" to fragment.viewModel.category?.name.orEmpty(),
                                "content-group" to "product_list_page",
                                "itemListName" to fragment.viewModel.category?.name.orEmpty(),
                                "itemListId" to "product_list_page")
                            // onDismissCallback is assigned on this same instance after show and
                            // runs SubMenuActionHandler with 4 when the dialog closes.
                            show(childFragmentManager, ProductEditingDialog::class.simpleName)
                        }.onDismissCallback = { SubMenuActionHandler(fragment, 4)() }
                    }
                } else {
                    // Without a valid session, the login screen opens with do_register false,
                    // launched through the fragment's loginLauncher.
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)
                        loginLauncher.launch(this)
                    }
                }
            }

            3 -> (adapter.items.getOrNull(position) as Addr.IdAddressWithStoreCode?)?.let {
                (target as MyAddressListFragment).apply {
                    addressViewModel.selectedAddress = it
                    authViewModel.apply {
                        // homeAddress and userId are cleared before navigating, whichever
                        // destination is chosen.
                        homeAddress = null
                        userId = null
                    }
                    // Example: an address with id 0 opens the user profile screen, while id 12
                    // opens the add-address screen with that address selected.
                    UiHelpers.navigateToAction(if (0L == it.id) R.id.actionMyAddressListToUserProfile else R.id.actionMyAddressListToAddAddress,
                        findNavController())
                }
            }

            4 -> {
                (adapter.items.getOrNull(position) as SlotOrder?)?.let { order ->
                    val options = order.deliveryOptions
                    // Rows without delivery options, or with noshi disabled, ignore the tap.
                    if (options != null && options.isNoshiEnabled()) {
                        val current = order.deliveryOptions!!
                        // ensureNoshiOption runs before noshiOption is read, acting on the order's
                        // own delivery options.
                        current.ensureNoshiOption()
                        val noxhi = Nos.Noshi.newBuilder()
                        // Protobuf builder setters reject null, so code and name are set only when
                        // present and otherwise keep their proto defaults.
                        current.noshiOption?.noshiCode?.let { noxhi.setCode(it) }
                        current.noshiOption?.noshiName?.let { noxhi.setName(it) }
                        val noshi = noxhi.build()
                        (target as CheckoutDetailFragment).apply {
                            val intent = Intent(activity, NoshiCategoryActivity::class.java).apply {
                                putExtra("position", position)
                                // The row position and the serialized noshi both go with the
                                // intent; launch falls back to startActivity when
                                // activityLauncher2 is null.
                                putExtra("data", noshi.toByteArray())
                            }
                            activityLauncher2?.launch(intent)?: startActivity(intent)
                        }
                    }
                }
            }

            5 -> {
                // The favourite result returns through LifecycleBooleanAction kind 4, which
                // refreshes this row on CheckoutSlotsFragment.
                val item = adapter.items.getOrNull(position) as DecorItem? ?: return
                (target as CheckoutSlotsFragment).let {
                    (it.favoriteViewModelLazy.value as FavoriteViewModel).toggleFavorite(item.productCode,
                        LifecycleBooleanAction(it, item, adapter, position, 4))
                }
            }

            6 -> {
                (target as NoshiCategoryActivity).let {
                    val min = it.adapter
                    // Move the selection and refresh both the old and the new row
                    if (min.selectedPosition != position) {
                        // Both branches yield the current selectedPosition, so from is the
                        // previous selection.
                        val from = if (min.selectedPosition == RecyclerView.NO_POSITION) RecyclerView.NO_POSITION else min.selectedPosition
                        min.selectedPosition = position
                        // Example: with row 2 selected, tapping 5 refreshes rows 2 and 5; with
                        // nothing selected (NO_POSITION), tapping 3 refreshes only row 3.
                        if (from != RecyclerView.NO_POSITION) min.notifyItemChanged(from)
                        if (min.selectedPosition != RecyclerView.NO_POSITION) min.notifyItemChanged(min.selectedPosition)
                    }

                    // Runs on every tap, including a tap on the row that is already selected.
                    it.updateConfirmButton()
                }
            }

            else -> {
                (adapter.items.getOrNull(position) as Item?)?.let {
                    (target as OrderCheckoutAdapter).cartHandler?.invoke(it, adapter, position)
                }
            }
        }
    }
}
