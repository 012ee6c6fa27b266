/*
 * Keeps FavoriteRepository.removeFavorite resumable with one int slot and two object slots
 * alongside the result and label.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class RemoveFavoriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final FavoriteRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public RemoveFavoriteContinuation(FavoriteRepository owner, kotlin.coroutines.Continuation<? super RemoveFavoriteContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // removeFavorite is re-entered with a null argument, so after a pause it has only this
        // object and its stored result.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeFavorite(null, this);
    }
}
