/*
 * Carries resume state for AuthRepository.confirmCode. invokeSuspend stores the resumed value,
 * sets the top bit of label, and calls confirmCode again with two nulls and this object.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for AuthRepository.confirmCode.
public final class ConfirmCodeContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;
    final AuthRepository authRepository;

    public ConfirmCodeContinuation(AuthRepository authRepository, Continuation<? super ConfirmCodeContinuation> continuation) {
        super((Continuation) continuation);
        this.authRepository = authRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 2 becomes 0x80000002. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = authRepository.confirmCode(null, null, this);

        return r;
    }
}
