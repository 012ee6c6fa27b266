package jp.co.evtalix.app;

import androidx.lifecycle.ViewModelKt;

import jp.co.evtalix.app.model.auth.ErrorStr;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewModelCallback implements Function1 {
	@Override
	public final Object invoke(Object err) {
		final HomeViewModel viewModel = this.viewModel;
		final ErrorStr askErr;
		// Kinds 0 and 1 act alike: they load only on a null error, then always post the error and
		// set storeReady to false. Other kinds ignore the error and launch the announcement and
		// carousel loaders as separate coroutines in the view model scope.
		switch (kind) {
			case 0:
				askErr = (ErrorStr) err;
				if (askErr == null) {
					viewModel.load();
				}
				viewModel.errorStr.postValue(askErr);
				viewModel.storeReady.postValue(Boolean.FALSE);
				return Unit.a;
			case 1:
				askErr = (ErrorStr) err;
				if (askErr == null) {
					viewModel.load();
				}
				viewModel.errorStr.postValue(askErr);
				viewModel.storeReady.postValue(Boolean.FALSE);
				return Unit.a;
			default:
				Exception error = (Exception) err;
				kotlinx.coroutines.d0_2.s(ViewModelKt.getViewModelScope(viewModel), null, null, new AnnouncementLoader(viewModel, null), 3);
				kotlinx.coroutines.d0_2.s(ViewModelKt.getViewModelScope(viewModel), null, null, new HomeCarouselLoader(viewModel, null), 3);
				return Unit.a;
		}
	}

	public final int kind;
	public final HomeViewModel viewModel;

	public ViewModelCallback(HomeViewModel viewModel, int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}
}
