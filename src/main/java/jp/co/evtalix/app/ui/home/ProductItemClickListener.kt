package jp.co.evtalix.app.ui.home

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.dialog.ProductEditingDialog

/**
 * OnItemClickListener implementation for the product lists of the main menu
 *
 * Depending on the mode, a click either opens the product dialog or toggles the
 * favorite state of the clicked product. Some modes require a logged-in user and
 * open the login screen otherwise.
 *
 */
class ProductItemClickListener(
    private val fragment: MainMenuFragment,
    private val mode: Int
) : OnItemClickListener {

    /**
     * Handles item click events
     *
     * Determines behavior based on the mode and, for some modes, the user's login state.
     *
     * @param adapter The source adapter containing the clicked item
     * @param view   The view that was clicked
     * @param position The position of the clicked item
     */
    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        // Each mode fixes the list name, the MainMenuSectionFactory number and the
        // FavoriteToggleAction2 last argument. These must stay paired when modes are added or
        // renumbered. Any unlisted value, including negatives, falls to the else branch.
        when (mode) {
            0 -> {
                // New products: show product dialog, login required
                val launcher = fragment.loginLauncher

                // The session is checked at click time, so a session that ended while the list was
                // on screen sends this click to the login screen.
                if (LocalUser.isSessionValid()) {
                    (adapter.items.getOrNull(position) as Cat.Product?)?.let {
                        // Reached only when getOrNull found an item at position. An out-of-range
                        // position gives null, and the click does nothing.
                        val popup = ProductEditingDialog()
                        val fragmentManager = fragment.childFragmentManager

                        with(popup) {
                            arguments = Bundle().apply {
                                // The product is passed as its serialized bytes in the arguments
                                // Bundle, which the fragment keeps across recreation.
                                putByteArray("product", it.toByteArray())
                                putString("screen", "トップページ")
                                putString("content-group", "top")
                                // itemListName is the only value that differs between modes. The
                                // other three values are shared by every list on this page.
                                putString("itemListName", "新商品")
                                putString("itemListId", "top")
                            }

                            // The dialog goes to the child fragment manager, so it belongs to this
                            // fragment rather than to the activity.
                            show(fragmentManager, ProductEditingDialog::class.simpleName)

                            // This is set after show(), which only commits a transaction, so the
                            // callback is in place before the dialog can be dismissed. Modes 0, 2,
                            // 6 and 4 pass 8, 9, 10 and 11.
                            onDismissCallback = { MainMenuSectionFactory(fragment, 8)() }
                        }
                    }
                } else {
                    // Redirect to login if not authenticated
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        // Every login redirect in this listener sends the same pair:
                        // from_login_checker true and do_register false.
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)

                        // The fragment's launcher receives the login result, not this listener.
                        launcher.launch(this)
                    }
                }
            }
            1 -> {
                // Toggle favorite status, login required
                val launcher = fragment.loginLauncher

                // The toggle result is applied through runWhenResumed on the fragment lifecycle.
                // The position captured at click time is passed along with it. Modes 1, 5, 3 and
                // else pass 0, 1, 3 and 2.
                if (LocalUser.isSessionValid()) {
                    (adapter.items.getOrNull(position) as Cat.Product?)?.let { product ->
                        fragment.favoriteViewModel.toggleFavorite(product.code) { isFavorite: Boolean ->
                            fragment.lifecycle.runWhenResumed(
                                FavoriteToggleAction2(isFavorite, product, fragment, adapter, position, 0)
                            )
                        }
                    }
                } else {
                    // Redirect to login if not authenticated
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)

                        launcher.launch(this)
                    }
                }
            }
            // Unlike modes 0 and 4, this dialog opens without a session check.
            2 -> {
                // Buy again: show product dialog
                (adapter.items.getOrNull(position) as Cat.Product?)?.let {
                    val popup = ProductEditingDialog()
                    val fragmentManager = fragment.childFragmentManager

                    with(popup) {
                        arguments = Bundle().apply {
                            putByteArray("product", it.toByteArray())
                            putString("screen", "トップページ")
                            putString("content-group", "top")
                            putString("itemListName", "再び購入")
                            putString("itemListId", "top")
                        }

                        show(fragmentManager, ProductEditingDialog::class.simpleName)

                        onDismissCallback = { MainMenuSectionFactory(fragment, 9)() }
                    }
                }
            }
            // Modes 3 and else toggle without a session check, while modes 1 and 5 require one.
            3 -> {
                // Toggle favorite status
                (adapter.items.getOrNull(position) as Cat.Product?)?.let { product ->
                    fragment.favoriteViewModel.toggleFavorite(product.code) { isFavorite: Boolean ->
                        fragment.lifecycle.runWhenResumed(
                            FavoriteToggleAction2(isFavorite, product, fragment, adapter, position, 3)
                        )
                    }
                }
            }
            4 -> {
                // Growth ranking: show product dialog, login required
                val launcher = fragment.loginLauncher

                if (LocalUser.isSessionValid()) {
                    (adapter.items.getOrNull(position) as Cat.Product?)?.let {
                        val popup = ProductEditingDialog()
                        val fragmentManager = fragment.childFragmentManager

                        with(popup) {
                            arguments = Bundle().apply {
                                putByteArray("product", it.toByteArray())
                                putString("screen", "トップページ")
                                putString("content-group", "top")
                                putString("itemListName", "伸び率ランキング")
                                putString("itemListId", "top")
                            }

                            show(fragmentManager, ProductEditingDialog::class.simpleName)

                            onDismissCallback = { MainMenuSectionFactory(fragment, 11)() }
                        }
                    }
                } else {
                    // Redirect to login if not authenticated
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)

                        launcher.launch(this)
                    }
                }
            }
            5 -> {
                // Toggle favorite status, login required
                val launcher = fragment.loginLauncher

                if (LocalUser.isSessionValid()) {
                    (adapter.items.getOrNull(position) as Cat.Product?)?.let { product ->
                        fragment.favoriteViewModel.toggleFavorite(product.code) { isFavorite: Boolean ->
                            fragment.lifecycle.runWhenResumed(
                                FavoriteToggleAction2(isFavorite, product, fragment, adapter, position, 1)
                            )
                        }
                    }
                } else {
                    // Redirect to login if not authenticated
                    Intent(fragment.requireContext(), LoginRegisterActivity::class.java).apply {
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)

                        launcher.launch(this)
                    }
                }
            }
            6 -> {
                // Favorites: show product dialog
                (adapter.items.getOrNull(position) as Cat.Product?)?.let {
                    val popup = ProductEditingDialog()
                    val fragmentManager = fragment.childFragmentManager

                    with(popup) {
                        arguments = Bundle().apply {
                            putByteArray("product", it.toByteArray())
                            putString("screen", "トップページ")
                            putString("content-group", "top")
                            putString("itemListName", "お気に入り")
                            putString("itemListId", "top")
                        }

                        show(fragmentManager, ProductEditingDialog::class.simpleName)

                        onDismissCallback = { MainMenuSectionFactory(fragment, 10)() }
                    }
                }
            }
            else -> {
                // Toggle favorite status
                (adapter.items.getOrNull(position) as Cat.Product?)?.let { product ->
                    fragment.favoriteViewModel.toggleFavorite(product.code) { isFavorite: Boolean ->
                        fragment.lifecycle.runWhenResumed(
                            FavoriteToggleAction2(isFavorite, product, fragment, adapter, position, 2)
                        )
                    }
                }
            }
        }
    }
}
