/*
 * Carries resume state for AuthRepository.register. invokeSuspend stores the resumed value, sets
 * the top bit of label, and calls register again with two nulls and this object.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for AuthRepository.register.
public final class RegisterContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;
    final AuthRepository authRepository;

    public RegisterContinuation(AuthRepository authRepository, Continuation<? super RegisterContinuation> continuation) {
        super((Continuation) continuation);
        this.authRepository = authRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 1 becomes 0x80000001. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = authRepository.register(null, null, this);

        return r;
    }
}
