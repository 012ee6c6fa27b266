/*
 * Carries resume state for AuthRepository.logout. invokeSuspend stores the resumed value, sets the
 * top bit of label, and calls logout again with null and this object.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for AuthRepository.logout.
public final class LogoutContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final AuthRepository authRepository;

    public LogoutContinuation(AuthRepository authRepository, Continuation<? super LogoutContinuation> continuation) {
        super((Continuation) continuation);
        this.authRepository = authRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 1 becomes 0x80000001. Repeating it changes nothing.
        this.label |= 0x8000_0000;

        Object r = authRepository.logout(null, this);

        return r;
    }
}
