package jp.co.evtalix.app.repo;

/**
 * Resume state for JsonStringListCollector.emit.
 */
public final class CollectContinuation extends f4.c {
    Object L$0;
    int label;
    Object result;
    final JsonStringListCollector this$0;

    public CollectContinuation(JsonStringListCollector jsonStringListCollector, e4.c continuation) {
        super(continuation);
        this.this$0 = jsonStringListCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null; emit continues from this object's result and label.
        return this.this$0.emit(null, this);
    }
}
