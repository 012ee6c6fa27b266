/*
 * Runs one of three favorite-screen reactions chosen by mode, casting obj to Boolean for mode 0,
 * to a nullable Boolean for mode 1 and to Int otherwise.
 */
package jp.co.evtalix.app.ui.favorite

import jp.co.evtalix.app.ui.view.SortPopupHolder

class FavoriteFragmentCallback(val fragment: FavoriteFragment, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?): Unit {
        when (mode) {
            0 -> {
                if (!(obj as Boolean)) {
                    com.bumptech.glide.AppHelpers.showErrorDialog(fragment.activity, null, null, 14)
                } else {
                    fragment.updateContent()
                }
            }
            1 -> {
                // Only an explicit false shows the error and resets favoriteState to null; null or
                // true is ignored.
                if ((obj as Boolean?) == false) {
                    com.bumptech.glide.AppHelpers.showErrorDialog(fragment.activity, null, null, 14)
                    fragment.viewModel.favoriteState.postValue(null)
                }
            }
            else -> {
                val i = obj as Int
                if (i == 0 || i == 1) {
                    // A fresh copy of the items is submitted.
                    fragment.contentAdapterProvider.submitList(fragment.contentAdapterProvider.items.toList())
                } else {
                    SortPopupHolder.popupWindow?.dismiss()
                }
            }

        }
    }

}
