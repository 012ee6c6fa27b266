package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

/**
 * Resume state for AuthRepository.requestAuthCode, with object slots L$0 to L$2.
 */
public final class RequestAuthCodeContinuation extends f4.c {

    final AuthRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;

    public RequestAuthCodeContinuation(AuthRepository owner, e4.c<? super RequestAuthCodeContinuation> continuation) {
        super((e4.c) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null; this object carries everything needed to continue.
        return this.this$0.requestAuthCode(null, null, this);
    }
}
