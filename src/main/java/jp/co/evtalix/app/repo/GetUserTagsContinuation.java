/*
 * Carries resume state for UserTagRepository.getUserTags. invokeSuspend stores the resumed value,
 * sets the top bit of label, and calls getUserTags again with null and this object.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for UserTagRepository.getUserTags.
public final class GetUserTagsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final UserTagRepository userTagRepository;

    public GetUserTagsContinuation(UserTagRepository userTagRepository, Continuation<? super GetUserTagsContinuation> continuation) {
        super((Continuation) continuation);
        this.userTagRepository = userTagRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 1 becomes 0x80000001. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = userTagRepository.getUserTags(null, this);

        return r;
    }
}
