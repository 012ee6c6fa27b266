package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

/**
 * Resume state for AuthRetryClient.callAltWithAuthRetry.
 */
public final class CallAltWithAuthRetryContinuation extends f4.c {

    final AuthRetryClient this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public CallAltWithAuthRetryContinuation(AuthRetryClient owner, e4.c<? super CallAltWithAuthRetryContinuation> continuation) {
        super((e4.c) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The argument is null; callAltWithAuthRetry resumes from this object's label and result.
        return this.this$0.callAltWithAuthRetry(null, this);
    }
}
