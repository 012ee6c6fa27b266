/*
 * Keeps a group of Disposables that are disposed together, held in an OpenHashSet when kind is 0
 * and in a LinkedList for any other kind. Each mutator reads the volatile disposed flag, then
 * checks it again inside synchronized(this) before touching items. After dispose nulls items, the
 * set stays disposed: add disposes its argument at once and returns false, while remove and delete
 * return false.
 */
package app.disposable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class DisposableSet implements Disposable, DisposableContainer {
	public volatile boolean disposed;
	/**
	 * Null until the first add; kind fixes its runtime type, and every cast below depends on that.
	 */
	public Object items;
	public final int kind;

	public DisposableSet(int kind) {
		this.kind = kind;
	}

	@Override
	public final void dispose() {
		switch (kind) {
			case 0:
				if (!disposed) {
					final OpenHashSet set;
					// Taking the collection and nulling items under the lock lets only one caller
					// dispose the members, and their dispose calls then run without holding this
					// monitor.
					synchronized (this) {
						if (disposed) {
							return;
						}
						disposed = true;
						set = (OpenHashSet) items;
						items = null;
					}
					if (set != null) {
						List errors = null;
						// The instanceof test also passes over any null entries in the key array.
						for (Object key : set.keys()) {
							if (key instanceof Disposable) {
								try {
									((Disposable) key).dispose();
								} catch (Throwable e) {
									// Fatal errors are rethrown at once; other errors are gathered
									// so the remaining members still get disposed.
									Exceptions.throwIfFatal(e);
									if (errors == null) {
										errors = new ArrayList();
									}
									errors.add(e);
								}
							}
						}
						if (errors != null) {
							// A single failure is rethrown on its own, wrapped if checked; two or
							// more are thrown together as a CompositeException.
							if (errors.size() == 1) {
								throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
							}
							throw new CompositeException(errors);
						}
					}
				}
				break;
			default:
				if (!disposed) {
					final List<Disposable> list;
					synchronized (this) {
						if (disposed) {
							return;
						}
						disposed = true;
						list = (LinkedList<Disposable>) items;
						items = null;
					}
					if (list != null) {
						List errors = null;
						for (Disposable d : list) {
							try {
								d.dispose();
							} catch (Throwable e) {
								Exceptions.throwIfFatal(e);
								if (errors == null) {
									errors = new ArrayList();
								}
								errors.add(e);
							}
						}
						if (errors != null) {
							if (errors.size() == 1) {
								throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
							}
							throw new CompositeException(errors);
						}
					}
				}
				break;
		}
	}

	@Override
	public final boolean isDisposed() {
		return disposed;
	}

	@Override
	public final boolean remove(Disposable d) {
		boolean removed;
		switch (kind) {
			case 0: {
				if (!disposed) {
					synchronized (this) {
						removed = false;
						if (!disposed) {
							final OpenHashSet set = (OpenHashSet) items;
							if (set != null) {
								removed = set.remove(d);
							}
						}
					}
					break;
				}
			}
			// Reached only when the set was already disposed, falling out of the case 0 block.
			removed = false;
			break;
			default: {
				if (!disposed) {
					synchronized (this) {
						removed = false;
						if (!disposed) {
							final List<Disposable> list = (LinkedList<Disposable>) items;
							removed = list != null && list.remove(d);
						}
					}
				} else {
					removed = false;
				}
				break;
			}
		}
		return removed;
	}

	@Override
	public final boolean add(Disposable d) {
		switch (kind) {
			case 0:
				if (!disposed) {
					synchronized (this) {
						if (!disposed) {
							OpenHashSet set = (OpenHashSet) items;
							if (set == null) {
								final int size = 15;
								// Rounds up to a power of two above size: numberOfLeadingZeros(15)
								// is 28, so capacity is 1 << 4, which is 16.
								int capacity = 1 << 32 - Integer.numberOfLeadingZeros(size);
								final float loadFactor = 0.75f;
								set = new OpenHashSet(capacity, loadFactor);
								items = set;
							}
							set.add(d);
							return true;
						}
					}
				}
				break;
			default:
				if (!disposed) {
					synchronized (this) {
						if (!disposed) {
							List<Disposable> lst = (LinkedList<Disposable>) items;
							if (lst == null) {
								lst = new LinkedList<Disposable>();
								items = lst;
							}
							lst.add(d);
							return true;
						}
					}
				}
				break;
		}
		// Reached only once disposed, so a Disposable offered to a dead set is still released.
		d.dispose();
		return false;
	}

	@Override
	public final boolean delete(Disposable d) {
		switch (kind) {
			case 0:
				// d is disposed only if this call removed it, so a non-member, or any d after the
				// set is disposed, is left untouched.
				if (remove(d)) {
					d.dispose();
					return true;
				} else {
					return false;
				}
			default:
				if (remove(d)) {
					d.dispose();
					return true;
				}
				return false;
		}
	}
}
