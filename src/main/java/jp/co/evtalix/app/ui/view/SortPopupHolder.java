/*
 * Static holder for the favorites sort popup: two localized sort labels, a lazily built
 * SelectableItemAdapter, and slots for the popup window, its binding and a callback.
 */
package jp.co.evtalix.app.ui.view;

import android.widget.PopupWindow;

import java.util.List;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ktx.ResourceUtilsKt;
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory;
import jp.co.evtalix.app.ui.favorite.FavoriteFragmentCallback;

import app.ui.binding.PopupInputlayoutSelectorBinding;

public abstract class SortPopupHolder {
    /**
     * The factory builds the adapter on the first getSorter call, and that same instance is
     * returned afterwards.
     */
    public static final Lazy sorterLazy = LazyKt.lazy(new CouponAdapterFactory(22));
    public static final List sortOptions;
    public static FavoriteFragmentCallback favoriteSorter;
    public static PopupWindow popupWindow;
    public static PopupInputlayoutSelectorBinding sortListBinding;

    public static SelectableItemAdapter getSorter() {
        return (SelectableItemAdapter) sorterLazy.getValue();
    }

    static {
        // Index 0 is the descending label and index 1 the ascending one. Both are resolved when
        // the class is first loaded.
        sortOptions = Arrays.asList(ResourceUtilsKt.getResourceString(R.string.fav_sort_desc), ResourceUtilsKt.getResourceString(R.string.fav_sort_asc));
    }
}
