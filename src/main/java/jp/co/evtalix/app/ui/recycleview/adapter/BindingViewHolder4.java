/*
 * Row holder for a text-pair layout. The constructor leaves binding null, so it has to be assigned
 * before rows read views through it.
 */
package jp.co.evtalix.app.ui.recycleview.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TextPairBinding;

public final class BindingViewHolder4 extends RecyclerView.ViewHolder {
    public TextPairBinding binding;

    public BindingViewHolder4(View view) {
        super(view);
    }
}
