/*
 * Carries resume state for AuthRepository.fetchNotices. invokeSuspend stores the resumed value,
 * sets the top bit of label, and calls fetchNotices again with only this object.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for AuthRepository.fetchNotices.
public final class FetchNoticesContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object result;
    int label;
    final AuthRepository authRepository;

    public FetchNoticesContinuation(AuthRepository authRepository, Continuation<? super FetchNoticesContinuation> continuation) {
        super((Continuation) continuation);
        this.authRepository = authRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 1 becomes 0x80000001. Repeating it changes nothing.
        this.label |= 0x8000_0000;

        Object r = authRepository.fetchNotices(this);

        return r;
    }
}
