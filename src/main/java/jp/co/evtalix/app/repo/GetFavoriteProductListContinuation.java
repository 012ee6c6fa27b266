/*
 * Lets FavoriteRepository.getFavoriteProductList pause and resume, holding one int, two object
 * slots, the last result and the step label.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class GetFavoriteProductListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final FavoriteRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public GetFavoriteProductListContinuation(FavoriteRepository owner, kotlin.coroutines.Continuation<? super GetFavoriteProductListContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The null argument on re-entry leaves getFavoriteProductList with nothing but this
        // object, which is why result is stored first.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getFavoriteProductList(null, this);
    }
}
