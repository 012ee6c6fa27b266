/*
 * Serves as a view-model callback chosen by kind. Kinds 0 and 1 behave the same: a null ErrorStr
 * triggers load, then the error is posted, even when null, and storeReady is set to false. Any
 * other kind ignores its argument and launches announcement loading and carousel loading as two
 * separate coroutines in the view model's scope.
 */
package jp.co.evtalix.app;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import jp.co.evtalix.app.model.auth.ErrorStr;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ViewModelCallback implements Function1<Object, Unit> {
	@Override
	public final Unit invoke(Object err) {
		final HomeViewModel viewModel = this.viewModel;
		final ErrorStr askErr;
		switch (kind) {
			case 0:
				askErr = (ErrorStr) err;
				if (askErr == null) {
					viewModel.load();
				}
				viewModel.errorStr.postValue(askErr);
				// storeReady is set to false on success and failure alike.
				viewModel.storeReady.postValue(Boolean.FALSE);
				return Unit.INSTANCE;
			case 1:
				askErr = (ErrorStr) err;
				if (askErr == null) {
					viewModel.load();
				}
				viewModel.errorStr.postValue(askErr);
				viewModel.storeReady.postValue(Boolean.FALSE);
				return Unit.INSTANCE;
			default:
				Exception error = (Exception) err;
				// The two launches are independent, so the two loads may finish in either order.
				BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AnnouncementLoader(viewModel).load(continuation));
				BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
					HomeCarouselLoader.INSTANCE.load(viewModel);
					return Unit.INSTANCE;
				});
				return Unit.INSTANCE;
		}
	}

	public final int kind;
	public final HomeViewModel viewModel;

	public ViewModelCallback(HomeViewModel viewModel, int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}
}
