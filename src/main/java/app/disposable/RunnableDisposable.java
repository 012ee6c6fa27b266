/*
 * Disposing this object runs the wrapped Runnable: onDisposed receives the value held by
 * ReferenceDisposable and calls run on it.
 */
package app.disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
	@Override
	public void onDisposed(Runnable value) {
		value.run();
	}

	public RunnableDisposable(Runnable action) {
		super(action);
	}

	@Override
	public String toString() {
		return "RunnableDisposable(disposed=" + this.isDisposed() + ", " + this.get() + ")";
	}

	private static final long serialVersionUID = -8219729196779211169L;
}
