/*
 * Row holder that only wraps its view and adds no fields or behavior.
 */
package jp.co.evtalix.app.ui.recycleview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 空の ViewHolder。
 */
public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public ItemViewHolder2(View view) {
        super(view);
    }
}
