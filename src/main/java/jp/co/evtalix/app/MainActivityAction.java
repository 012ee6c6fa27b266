/*
 * Runs one of four MainActivity actions, chosen by kind, each time invoke is called, and always
 * returns Unit. Kind 0 registers a setup-completed handler, 1 refreshes the home view model for
 * the selected store, 2 switches to the home tab, and any other kind calls observeUserAddr(null).
 */
package jp.co.evtalix.app;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.co.evtalix.app.model.UserAddrProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0 {
	@Override
	public final Object invoke() {
		final MainActivity activity = this.activity;
		switch (kind) {
			case 0: {
				int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
				LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
				// The handler is bound to the activity's lifecycle scope, so it is tied to this
				// activity's lifecycle.
				UserAddrProvider.onSetupCompleted(lifecycleScope, new MainActivityHandler(activity, 6));
				return Unit.INSTANCE;
			}
			case 1: {
				int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
				UserAddrProvider.INSTANCE.getClass();
				// With no store selected there is nothing to refresh, so the view model is left
				// alone.
				if (UserAddrProvider.isSelectedStoreCodeEmpty()) {
					return Unit.INSTANCE;
				}
				HomeViewModel viewModel = activity.getViewModel();
				HomeViewModel.refreshForStore(viewModel);
				return Unit.INSTANCE;
			}
			case 2: {
				int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
				try {
					NavController navCtr = ActivityKt.findNavController(activity, R.id.nav_host_fragment_activity_main);
					NavDestination dest = navCtr.getCurrentDestination();
					// selectTab runs only when there is no current destination or it is not
					// already home, so invoking this on the home tab does nothing.
					if (dest == null || dest.getId() != R.id.navigation_home) {
						activity.getClass();
						activity.selectTab(R.id.navigation_home, navCtr);
					}
				} catch (Exception e) {
					// A navigation failure is reported to Crashlytics and swallowed, so invoke
					// still returns normally.
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				return Unit.INSTANCE;
			}
			default:
				int tabIndex = MainActivity.DEFAULT_TAB_INDEX;
				HomeViewModel viewModel = activity.getViewModel();
				viewModel.observeUserAddr(null);
				return Unit.INSTANCE;
		}
	}

	public final int kind;
	public final MainActivity activity;

	public MainActivityAction(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}
