/*
 * Resume state for JsonStringListCollector.emit, holding one object slot between a pause and its
 * continuation.
 */
package jp.co.evtalix.app.repo;

public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final JsonStringListCollector this$0;

    public CollectContinuation(JsonStringListCollector jsonStringListCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = jsonStringListCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The value argument is null on re-entry, so emit gets nothing but this object and the
        // stored result; the OR keeps the low step bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
