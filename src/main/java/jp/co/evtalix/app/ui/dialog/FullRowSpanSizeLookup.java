/*
 * Sets span sizes for the date picker's grid so that view type 1 fills a whole row.
 */
package jp.co.evtalix.app.ui.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FullRowSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final DatePickerDialogFragment owner;

	public FullRowSpanSizeLookup(DatePickerDialogFragment owner) {
		this.owner = owner;
	}

	@Override public final int getSpanSize(int position) {
		// A position of view type 1 returns 7; any other type, such as 0, returns 1.
		return owner.getAdapter().getItemViewType(position) == 1 ? 7 : 1;
	}
}
