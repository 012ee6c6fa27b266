/*
 * Paused state of AuthRepository.syncData, one int and one object slot plus the awaited result and
 * step label.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class SyncDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    int label;
    Object result;

    public SyncDataContinuation(AuthRepository owner, kotlin.coroutines.Continuation<? super SyncDataContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // syncData takes only this object, so the value delivered on resume must already sit in
        // result when it is called.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncData(this);
    }
}
