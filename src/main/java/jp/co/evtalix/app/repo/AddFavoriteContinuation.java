/*
 * Paused state of FavoriteRepository.addFavorite; on resume it hands control straight back to that
 * method with itself as continuation.
 */
package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

public final class AddFavoriteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final FavoriteRepository this$0;
    int I$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public AddFavoriteContinuation(FavoriteRepository owner, kotlin.coroutines.Continuation<? super AddFavoriteContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Top bit set, low bits kept: label 2 becomes 0x80000002; the argument passed next is
        // null, so addFavorite has only this object's saved slots to go on.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.addFavorite(null, this);
    }
}
