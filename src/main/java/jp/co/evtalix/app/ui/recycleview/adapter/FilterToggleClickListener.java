package jp.co.evtalix.app.ui.recycleview.adapter;

import android.view.View;

import jp.co.evtalix.app.ui.filter.FilterViewModel;

/**
 * フィルタのトグルのタップで選択状態を反転し、条件を更新する。
 */
public final class FilterToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final FilterCommonViewHolder owner;

    public FilterToggleClickListener(FilterCommonViewHolder filterCommonViewHolder, int i) {
        this.mode = i;
        this.owner = filterCommonViewHolder;
    }

    /**
     * Flips the view's own selected state, then writes the new value into the search input before
     * restarting the count, so the count uses the updated filter. Mode 0 sets the discounted filter,
     * and any other mode sets the new-products one.
     */
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                boolean z = !view.isSelected();
                view.setSelected(z);
                FilterViewModel filterViewModel = this.owner.filterChangeListener.getViewModel();
                filterViewModel.getSearchInput().setIsDiscounted(z);
                filterViewModel.restartProductCount();
                return;
            default:
                boolean z2 = !view.isSelected();
                view.setSelected(z2);
                FilterViewModel filterViewModel2 = this.owner.filterChangeListener.getViewModel();
                filterViewModel2.getSearchInput().setIsNew(z2);
                filterViewModel2.restartProductCount();
                return;
        }
    }
}
