/*
 * Holds the suspension state of StringPreferenceCollector.emit: the resume label, one saved value
 * and the last result. When resumed, it re-enters emit.
 */
package jp.co.evtalix.app.ktx;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    int label;
    Object L$0;
    Object result;

    final StringPreferenceCollector collector;

    @Override
    public final Object invokeSuspend(Object r) {
        result = r;
        // Setting the sign bit keeps the low bits of label intact. Since emit then receives null
        // as its value, its progress is carried only in these fields.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }

    public EmitContinuation(StringPreferenceCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }
}
