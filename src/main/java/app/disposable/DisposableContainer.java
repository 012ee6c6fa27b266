package app.disposable;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Represents a container for {@link Disposable} that can delete them
 */
public interface DisposableContainer {
	/**
	 * Adds a disposable to this container if the container isn't disposed.
	 *
	 * @return true if added to the container
	 */
	boolean add(Disposable disposable);

	/**
	 * Removes (but not dispose) the disposable from this container if it was a member.
	 *
	 * @return true if removed from the container
	 */
	boolean remove(Disposable disposable);

	/**
	 * Removes (and disposes) the disposable from this container if it was a member.
	 *
	 * @return true if removed from the container
	 */
	boolean delete(Disposable disposable);
}
