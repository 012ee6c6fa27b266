/*
 * Defers one notifyItemChanged call on a list adapter until invoke runs. Every kind, 0 through 7
 * and the default, makes the same call, so kind has no effect on behaviour. The position is fixed
 * when the object is built.
 */
package jp.co.evtalix.app.ui.favorite;

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotifyItemChangedAction implements Function0<Unit> {
	public final BaseListAdapter adapter;
	public final int kind;
	public final int position;

	/**
	 * Arguments arrive as adapter, position, kind; the order in which the fields are set makes no
	 * difference.
	 */
	public NotifyItemChangedAction(BaseListAdapter baseListAdapter, int i, int kind) {
		this.kind = kind;
		this.adapter = baseListAdapter;
		this.position = i;
	}

	@Override public final Unit invoke() {
		switch (kind) {
			case 0:
				// Refreshes whatever row sits at position when invoke runs, since the index is not
				// looked up again.
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			case 1:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			case 2:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			case 3:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			case 4:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			case 5:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			case 6:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			case 7:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
			default:
				adapter.notifyItemChanged(position);
				return Unit.INSTANCE;
		}
	}
}
