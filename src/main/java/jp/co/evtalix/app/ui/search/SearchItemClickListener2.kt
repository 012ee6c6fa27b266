/*
 * Handles the cart and favourite buttons on search-result rows, with kind choosing which. Both
 * paths first need a valid session. Without one, they start LoginRegisterActivity through the
 * fragment's loginLauncher with do_register set to false. With a session, kind 0 opens
 * ProductEditingDialog for the tapped product, and any other kind toggles that product's favourite
 * state through favoriteViewModel.
 */
package jp.co.evtalix.app.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.cart.LifecycleBooleanAction
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog

class SearchItemClickListener2(
    private val fragment: SearchFragment,
    private val kind: Int
) : BaseListAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {

        when (kind) {
            //カートボタンを押し
            0 -> {
                val launcher = fragment.loginLauncher
                if (LocalUser.isSessionValid()) {
                    // getOrNull returns null for a position past the end of the list, so a stale
                    // position returns early instead of throwing. An item that is present but of
                    // another type fails the cast.
                    val product = adapter.items.getOrNull(position) as Cat.Product? ?: return

                    val dialog = ProductEditingDialog()
                    val childFragmentManager = fragment.childFragmentManager
                    val bundle = Bundle().apply {
                        // The product is passed as its protobuf byte array, not as an object. The
                        // other four keys carry analytics labels for the search screen.
                        putByteArray("product", product.toByteArray())
                        // Analytics
                        putString("screen", "検索結果")
                        putString("content-group", "search")
                        putString("itemListName", "検索結果")
                        putString("itemListId", "search")
                    }

                    dialog.arguments = bundle

                    // The fragment's childFragmentManager hosts the dialog, so the dialog is tied
                    // to this fragment.
                    dialog.show(
                        childFragmentManager,
                        ProductEditingDialog::class.simpleName
                    )
                    // The dismiss callback is set right after show(). When the dialog closes, it
                    // runs SearchSupplier built with kind 2.
                    dialog.onDismissCallback = { SearchSupplier(fragment, 2).invoke() }
                } else {
                    val context = fragment.requireContext()
                    val intent = Intent(context, LoginRegisterActivity::class.java)
                    intent.putExtra("from_login_checker", true)
                    intent.putExtra("do_register", false)
                    // The login result goes to the callback that loginLauncher was registered
                    // with, not to this listener. The tap itself is not retried.
                    launcher.launch(intent)
                }
            }

            //お気入り
            else -> {
                val launcher = fragment.loginLauncher
                if (LocalUser.isSessionValid()) {
                    val product = adapter.items.getOrNull(position) as Cat.Product? ?: return
                    // The product code is toggled, and the outcome goes to a
                    // LifecycleBooleanAction built with the fragment, product, adapter, row
                    // position and 7.
                    fragment.favoriteViewModel.toggleFavorite(
                        product.code,
                        callback = LifecycleBooleanAction(fragment, product, adapter, position, 7)
                    )
                } else {
                    val context = fragment.requireContext()
                    val intent = Intent(context, LoginRegisterActivity::class.java)
                    intent.putExtra("from_login_checker", true)
                    intent.putExtra("do_register", false)
                    // The favourite path starts login with the same extras as the cart path.
                    launcher.launch(intent)
                }
            }
        }
    }
}
