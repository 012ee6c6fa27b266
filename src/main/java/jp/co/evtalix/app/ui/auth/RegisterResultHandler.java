/*
 * Function1 that reports a failed verification step to VerifyCodeViewModel by posting (false,
 * message) to navigateEvent and false to emailResult.
 */
package jp.co.evtalix.app.ui.auth;

import androidx.lifecycle.MutableLiveData;

import app.network.error.ApiException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RegisterResultHandler implements Function1<ApiException, Unit> {
    public final int branch;
    public final VerifyCodeViewModel viewModel;

    public RegisterResultHandler(VerifyCodeViewModel verifyCodeViewModel, int branch) {
        this.branch = branch;
        this.viewModel = verifyCodeViewModel;
    }

    @Override
    public final Unit invoke(ApiException p0) {
        int branch = this.branch;
        ApiException exp = p0;
        // Both branches post the same two values and differ only in which is posted first: branch
        // 0 posts navigateEvent first, and any other branch posts emailResult first.
        switch (branch) {
            case 0: {
                VerifyCodeViewModel viewModel = this.viewModel;
                MutableLiveData navigateEvent = viewModel.navigateEvent;
                // A null exception or a null message becomes an empty string, so the Pair never
                // holds null; for example, a null p0 posts (false, "").
                String errorMsg = exp != null ? exp.getErrorMsg() : null;
                if (errorMsg == null) {
                    errorMsg = "";
                }
                navigateEvent.postValue(new Pair(Boolean.FALSE, errorMsg));
                viewModel.emailResult.postValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                VerifyCodeViewModel viewModel = this.viewModel;
                viewModel.emailResult.postValue(Boolean.FALSE);
                MutableLiveData navigateEvent = viewModel.navigateEvent;
                String errorMsg = exp != null ? exp.getErrorMsg() : null;
                if (errorMsg == null) {
                    errorMsg = "";
                }
                navigateEvent.postValue(new Pair(Boolean.FALSE, errorMsg));
                return Unit.INSTANCE;
            }
        }
    }
}
