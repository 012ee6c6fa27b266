/*
 * Handles taps on a paging footer owned by LoadMoreAdapter. Kind 0 is a retry: it puts the adapter
 * in the loading state, asks the screen held in the adapter's retry action for its next page, then
 * calls the optional load-more listener. Any other kind hands the tap to the adapter's
 * onActionClick.
 */
package jp.co.evtalix.app.ui.recycleview.adapter;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import jp.co.evtalix.app.ui.home.SubMenuFragment;
import jp.co.evtalix.app.ui.product.ProductDetailFragment;
import jp.co.evtalix.app.ui.product.ProductDetailViewModel;
import jp.co.evtalix.app.ui.product.ReviewLoadCoroutineKt;
import jp.co.evtalix.app.ui.search.DiscountedFragment;
import jp.co.evtalix.app.ui.search.SearchFragment;

/**
 * 読み込み状態を更新し、画面ごとの再読み込みを呼び出す。
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final LoadMoreAdapter owner;

    public NavigationClickListener(LoadMoreAdapter loadMoreAdapter, int i) {
        this.kind = i;
        this.owner = loadMoreAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoadingEvent loadingState = LoadingEvent.INSTANCE;
                LoadMoreAdapter loadMoreAdapter = this.owner;
                // The loading state is set before any reload starts, so the adapter already
                // reports loading when loadNextPage or the listener runs.
                loadMoreAdapter.setLoadState(loadingState);
                loadNextPage(loadMoreAdapter.getRetryAction());
                // The listener is optional. When it is null, only the retry action's reload
                // happens.
                if (loadMoreAdapter.getLoadMoreListener() != null) {
                    loadMoreAdapter.getLoadMoreListener().invoke();
                }
                return;
            default:
                this.owner.onActionClick();
                return;
        }
    }

    /**
     * Loads the next page of the screen holder names: holder.a picks the screen and holder.b is
     * that screen. A null holder loads nothing.
     */
    public static void loadNextPage(com.bumptech.glide.MultiRoleHolder holder) {
        if (holder != null) {
            switch (holder.a) {
                // Case 20 treats the stored screen as a SubMenuFragment and asks its view model to
                // load more.
                case 20:
                    ((SubMenuFragment) holder.b).getViewModel().loadMore(true);
                    break;
                case 21:
                    // Case 21 loads nothing.
                    break;
                case 23:
                    ProductDetailViewModel productDetailViewModel = ((ProductDetailFragment) holder.b).getProductViewModel();
                    // Case 23 launches the review load in the product view model's scope. The load
                    // runs outside the click and is tied to that view model's lifetime.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(productDetailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> ReviewLoadCoroutineKt.reviewLoadCoroutine(productDetailViewModel, continuation));
                    break;
                case 24:
                    ((DiscountedFragment) holder.b).getViewModel().loadMore(true);
                    break;
                default:
                    ((SearchFragment) holder.b).getSearchViewModel().loadMore(true);
                    break;
            }
        }
    }
}
