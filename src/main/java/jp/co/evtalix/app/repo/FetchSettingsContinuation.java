package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

/**
 * Resume state for ApiRepository.fetchSettings.
 */
public final class FetchSettingsContinuation extends f4.c {

    final ApiRepository this$0;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchSettingsContinuation(ApiRepository owner, e4.c<? super FetchSettingsContinuation> continuation) {
        super((e4.c) continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The result must be stored before re-entry, since fetchSettings receives only this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSettings(this);
    }
}
