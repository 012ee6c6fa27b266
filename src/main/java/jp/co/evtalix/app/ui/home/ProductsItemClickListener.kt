/*
 * Handles clicks on product rows of a ProductsListFragment, choosing the action by caseId. Both
 * branches first check LocalUser.isSessionValid(). Without a session they launch
 * LoginRegisterActivity through the fragment's loginLauncher. With a session, case 0 toggles the
 * clicked product's favorite state through favoriteViewModel, and any other case opens
 * ProductEditingDialog with the product in its arguments. When that dialog is dismissed,
 * ProductsListDeferred case 0 runs. ProductsListDeferred creates these listeners, binding case 1
 * to the addToCart view and case 0 to addToFavorite.
 */
package jp.co.evtalix.app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.FragmentProductsListBinding
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.cart.LifecycleBooleanAction
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

class ProductsItemClickListener(
    val fragment: ProductsListFragment,
    val caseId: Int,
) : BaseListAdapter.OnItemClickListener {
    /**
     * position indexes adapter.items. An out-of-range index gives null, so nothing happens. A
     * non-null item that is not a Cat.Product makes the cast throw ClassCastException.
     */
    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when (caseId) {
            0 -> {
                fragment.run {
                    val lun = loginLauncher
                    if (LocalUser.isSessionValid()) {
                        (adapter.items.getOrNull(position) as Cat.Product?)?.also {
                            // The callback receives the fragment, the product, the adapter and the
                            // position, so the result can be applied to that same row. The
                            // trailing 2 is passed as it stands.
                            favoriteViewModel
                                .toggleFavorite(it.code, LifecycleBooleanAction(fragment, it, adapter, position, 2))
                        }
                    } else {
                        // The extras mark the launch as coming from a login check, with
                        // registration turned off.
                        val intent = Intent(requireContext(), LoginRegisterActivity::class.java)
                        intent.putExtra("from_login_checker", true)
                        intent.putExtra("do_register", false)
                        lun.launch(intent)
                    }
                }
            }

            else -> {
                fragment.run {
                    val lun = loginLauncher
                    if (LocalUser.isSessionValid()) {
                        (adapter.items.getOrNull(position) as Cat.Product?)?.also { product ->
                            ProductEditingDialog().also { dialog ->
                                val childFragmentManager = childFragmentManager
                                val bundle = Bundle()
                                val screenName = this.screenName
                                // The product is stored as its protobuf bytes, so the dialog has
                                // to parse them back.
                                bundle.putByteArray("product", product.toByteArray())
                                // _binding!! requires the fragment's view binding to still be set.
                                // The title bar text fills both "screen" and "itemListName", and
                                // screenName fills both "content-group" and "itemListId".
                                bundle.putString("screen", (_binding!! as FragmentProductsListBinding).titleBar.title)
                                bundle.putString("content-group", screenName)
                                bundle.putString("itemListName", (_binding!! as FragmentProductsListBinding).titleBar.title)
                                bundle.putString("itemListId", screenName)
                                dialog.arguments = bundle
                                dialog.show(childFragmentManager, ProductEditingDialog::class.simpleName)
                                // The callback is assigned after show(). On dismiss, a new
                                // ProductsListDeferred with case 0 shows the already-added-to-cart
                                // snackbar.
                                dialog.onDismissCallback = { ProductsListDeferred(fragment, caseId = 0)() }
                            }
                        }
                    } else {
                        val intent = Intent(requireContext(), LoginRegisterActivity::class.java)
                        intent.putExtra("from_login_checker", true)
                        intent.putExtra("do_register", false)
                        lun.launch(intent)
                    }
                }
            }
        }
    }
}
