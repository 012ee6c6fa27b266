/*
 * Calls an optional Boolean callback with a fixed value: kind 0 passes false and any other kind
 * passes true.
 */
package jp.co.evtalix.app.ui.favorite;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallbackAction implements Function0 {
	public final Function1 callback;
	public final int kind;

	public ToggleCallbackAction(Function1 callback, int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override public final Object invoke() {
		switch (kind) {
			case 0:
				Function1 function1 = callback;
				// A null callback makes invoke do nothing, though it still returns Unit.
				if (function1 != null) {
					function1.invoke(Boolean.FALSE);
				}
				return Unit.INSTANCE;
			default:
				Function1 function12 = callback;
				if (function12 != null) {
					function12.invoke(Boolean.TRUE);
				}
				return Unit.INSTANCE;
		}
	}
}
