package app.disposable;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a value until disposed. The first dispose takes the value out and hands it to onDisposed,
 * so onDisposed runs at most once.
 */
abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
	ReferenceDisposable(T value) {
		super(Objects.requireNonNull(value, "value is null"));
	}

	protected abstract void onDisposed(T value);

	@Override
	public final void dispose() {
		T value = get();
		if (value != null) {
			value = getAndSet(null);
			if (value != null) {
				onDisposed(value);
			}
		}
	}

	@Override
	public final boolean isDisposed() {
		return get() == null;
	}

	private static final long serialVersionUID = 6537757548749041217L;
}
