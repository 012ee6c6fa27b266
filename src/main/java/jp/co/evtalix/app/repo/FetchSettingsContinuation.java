package jp.co.evtalix.app.repo;

import org.jetbrains.annotations.NotNull;

/**
 * Resume state for ApiRepository.fetchSettings and for AuthRepository.fetchSettings. Each
 * constructor sets the owner it resumes; the other stays null.
 */
public final class FetchSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final ApiRepository this$0;
    final AuthRepository authRepository;
    int I$0;
    Object L$0;
    Object result;
    int label;

    public FetchSettingsContinuation(ApiRepository owner, kotlin.coroutines.Continuation<? super FetchSettingsContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = owner;
        this.authRepository = null;
    }

    public FetchSettingsContinuation(AuthRepository authRepository, kotlin.coroutines.Continuation<? super FetchSettingsContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = null;
        this.authRepository = authRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The result must be stored before re-entry, since fetchSettings receives only this
        // object.
        // OR sets only the top bit and leaves the low bits as they were. For example, 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        if (this.authRepository != null) {
            return this.authRepository.fetchSettings(this);
        }
        return this.this$0.fetchSettings(this);
    }
}
