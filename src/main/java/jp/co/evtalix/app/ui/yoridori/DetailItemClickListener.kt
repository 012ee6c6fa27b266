package jp.co.evtalix.app.ui.yoridori

import android.content.Intent
import android.view.View
import app.ui.binding.FragmentYoridoriDetailBinding
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.cart.LifecycleBooleanAction
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import kotlin.collections.i0_2
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener

/**
 * Kind 0 opens the product editing dialog for the tapped item, and any other kind toggles its
 * favorite. Both require a valid session. Otherwise the login screen opens with do_register false,
 * and the tap is not repeated afterwards.
 */
class DetailItemClickListener(
    val fragment: YoridoriDetailFragment, val kind: Int
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseListAdapter, view: View, adapterPosition: Int
    ) {
        with(fragment) {
            when (kind) {
                0 -> {
                    if (LocalUser.isSessionValid()) {
                        (i0_2.I(adapterPosition, adapter.items) as Cat.Product?)?.let { product ->
                            // Open product dialog; fill up bundle args
                            val dialog = ProductEditingDialog()
                            val bundle = UiHelpers.emptyBundle(childFragmentManager, "getChildFragmentManager(...)")
                            // The product travels as its serialized bytes.
                            bundle.putByteArray("product", product.toByteArray())
                            // The toolbar title serves as both screen and itemListName, and
                            // "yoridori" as both content group and list id.
                            bundle.putString("screen", (binding!! as FragmentYoridoriDetailBinding).header.title)
                            bundle.putString("content-group", "yoridori")
                            bundle.putString("itemListName", (binding!! as FragmentYoridoriDetailBinding).header.title)
                            bundle.putString("itemListId", "yoridori")
                            dialog.arguments = bundle
                            dialog.show(childFragmentManager, ProductEditingDialog::class.simpleName)
                            // Kind 3 shows the "already added to cart" snackbar whenever the
                            // dialog is dismissed.
                            dialog.onDismissCallback = DetailActionFunction(fragment, 3)
                        }
                    } else {
                        activityLauncher.launch(
                            Intent(
                                requireContext(),
                                LoginRegisterActivity::class.java
                            ).apply {
                                putExtra("from_login_checker", true)
                                putExtra("do_register", false)
                            }
                        )
                    }
                }

                else -> {
                    if (LocalUser.isSessionValid()) {
                        (i0_2.I(adapterPosition, adapter.items) as Cat.Product?)?.let { product ->
                            favoriteViewModel.value.toggleFavorite(
                                product.code,
                                LifecycleBooleanAction(fragment, product, adapter, adapterPosition, 8)
                            )
                        }
                    } else {
                        activityLauncher.launch(
                            Intent(
                                requireContext(),
                                LoginRegisterActivity::class.java
                            ).apply {
                                putExtra("from_login_checker", true)
                                putExtra("do_register", false)
                            }
                        )
                    }
                }
            }
        }
    }
}
