/*
 * Continuation through which fetchAnnouncements is resumed on the given HomeViewModel.
 */
package jp.co.evtalix.app;

import continuation.ContinuationHandle;
import coroutine.Continuation2;

import org.jetbrains.annotations.NotNull;

public final class ViewModelSuspendContinuation extends Continuation2 {
	Object result;
	int label;

	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		// Stores the delivered result and sets label's high bit, then calls fetchAnnouncements
		// again with this continuation as its resume point.
		this.result = result;
		this.label |= 0x80000000;
		return viewModel.fetchAnnouncements(this);
	}

	final HomeViewModel viewModel;

	public ViewModelSuspendContinuation(HomeViewModel viewModel, ContinuationHandle<? super ViewModelSuspendContinuation> continuation) {
		super((ContinuationHandle) continuation);
		this.viewModel = viewModel;
	}
}
