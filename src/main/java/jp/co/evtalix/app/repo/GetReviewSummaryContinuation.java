/*
 * Carries resume state for ReviewRepository.getReviewSummary. invokeSuspend stores the resumed
 * value, sets the top bit of label, and calls getReviewSummary again with null and this object as
 * continuation.
 */
package jp.co.evtalix.app.repo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

// Continuation state for ReviewRepository.getReviewSummary.
public final class GetReviewSummaryContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;
    final ReviewRepository reviewRepository;

    public GetReviewSummaryContinuation(ReviewRepository reviewRepository, Continuation<? super GetReviewSummaryContinuation> continuation) {
        super((Continuation) continuation);
        this.reviewRepository = reviewRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR keeps the lower bits, so label 2 becomes 0x80000002. If the bit is already set,
        // nothing changes.
        this.label |= 0x8000_0000;

        Object r = reviewRepository.getReviewSummary(null, this);

        return r;
    }
}
