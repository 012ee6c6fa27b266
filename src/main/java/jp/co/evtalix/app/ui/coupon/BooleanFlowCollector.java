/*
 * Forwards each Boolean a flow emits to the callback and returns Unit without suspending; both
 * branches of kind run identical code.
 */
package jp.co.evtalix.app.ui.coupon;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class BooleanFlowCollector implements FlowCollector {
	public final Function1 callback;
	public final int kind;

	public BooleanFlowCollector(Function1 callback, int kind) {
		this.kind = kind;
		this.callback = callback;
	}

	@Override public final Object emit(Object value, Continuation continuation) {
		switch (kind) {
			case 0:
				((Boolean) value).booleanValue();
				callback.invoke((Boolean) value);
				return Unit.INSTANCE;
			default:
				((Boolean) value).booleanValue();
				callback.invoke((Boolean) value);
				return Unit.INSTANCE;
		}
	}
}
