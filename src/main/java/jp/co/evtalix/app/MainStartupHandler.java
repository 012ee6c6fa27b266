/*
 * Handles two startup callbacks for MainActivity, chosen by kind. The default kind takes an
 * ApiException result. When that result is null and a store is selected, it starts category setup
 * with a kind 0 handler for the same activity and intent. That kind 0 handler posts the ErrorStr
 * it gets to the view model and, when it is null, handles the intent's deep link.
 */
package jp.co.evtalix.app;

import android.content.Intent;

import jp.co.evtalix.app.model.CategoryProvider;
import jp.co.evtalix.app.model.UserAddrProvider;
import jp.co.evtalix.app.model.auth.ErrorStr;

import app.network.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainStartupHandler implements Function1<Object, Unit> {
	@Override
	public final Unit invoke(Object err) {
		final Intent intent = this.intent;
		final MainActivity activity = this.activity;
		switch (kind) {
			case 0: {
				ErrorStr error = (ErrorStr) err;
				int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
				// Posting before the check means a null error is also posted, which happens on
				// every success.
				activity.getViewModel().errorStr.postValue(error);
				if (error == null) {
					activity.handleIntentDeepLink(intent);
				}
				return Unit.INSTANCE;
			}
			default: {
				final ApiException error = (ApiException) err;
				int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
				// Any non-null ApiException stops the chain here, so neither categories nor the
				// deep link are handled.
				if (error == null) {
					UserAddrProvider addrPrv = UserAddrProvider.INSTANCE;
					addrPrv.getClass();
					if (UserAddrProvider.isSelectedStoreCodeEmpty()) {
						return Unit.INSTANCE;
					}
					CategoryProvider catProv = CategoryProvider.INSTANCE;
					catProv.getClass();
					CategoryProvider.setup(new MainStartupHandler(activity, intent, 0));
				}
				return Unit.INSTANCE;
			}
		}
	}

	public final int kind;
	public final MainActivity activity;
	public final Intent intent;

	public MainStartupHandler(MainActivity activity, Intent intent, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.intent = intent;
	}
}
