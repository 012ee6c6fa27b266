package app.disposable;

import common.GsonLogger;
import errors.MultipleErrorsException;
import exceptions.ExceptionUtil;

import io.reactivex.internal.util.j_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Kind 0 keeps members in a hashed array, and any other kind keeps them in a LinkedList. The items
 * field stays null until the first add and is set back to null on dispose.
 */
public final class DisposableSet implements Disposable, DisposableContainer {
	/**
	 * This is volatile so the unlocked checks see a dispose that another thread made under the
	 * lock.
	 */
	public volatile boolean disposed;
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
					final j_2 set;
					// This is checked again under the lock so only one caller takes the items.
					// Members are disposed after the lock is released.
					synchronized (this) {
						if (disposed) {
							return;
						}
						disposed = true;
						set = (j_2) items;
						items = null;
					}
					if (set != null) {
						// Every member is disposed even if some throw. A single error is rethrown
						// wrapped, and several are thrown together as MultipleErrorsException.
						List errors = null;
						for (Object key : set.e) {
							// Null slots and non-Disposable entries are skipped.
							if (key instanceof Disposable) {
								try {
									((Disposable) key).dispose();
								} catch (Throwable e) {
									GsonLogger.throwIfFatal(e);
									if (errors == null) {
										errors = new ArrayList();
									}
									errors.add(e);
								}
							}
						}
						if (errors != null) {
							if (errors.size() == 1) {
								throw ExceptionUtil.wrap((Throwable) errors.get(0));
							}
							throw new MultipleErrorsException(errors);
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
								GsonLogger.throwIfFatal(e);
								if (errors == null) {
									errors = new ArrayList();
								}
								errors.add(e);
							}
						}
						if (errors != null) {
							if (errors.size() == 1) {
								throw ExceptionUtil.wrap((Throwable) errors.get(0));
							}
							throw new MultipleErrorsException(errors);
						}
					}
				}
				break;
		}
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
							final j_2 set = (j_2) items;
							if (set != null) {
								final Object[] array = set.e;
								// Probing starts at the hash times -1640531527, with its high half
								// folded into the low, masked to the table size. It then steps by
								// one with wraparound until a match or a null slot.
								final int hash = d.hashCode() * -1640531527;
								final int mask = set.b;
								int pos = (hash ^ hash >>> 16) & mask;
								Object answer = array[pos];
								if (answer != null) {
									if (answer.equals(d)) {
										set.c(pos, mask, array);
										removed = true;
									} else {
										pos = (pos + 1) & mask;
										while ((answer = array[pos]) != null) {
											if (answer.equals(d)) {
												set.c(pos, mask, array);
												removed = true;
												break;
											}
											pos = (pos + 1) & mask;
										}
									}
								}
							}
						}
					}
					break;
				}
			}
			// Only case 0 reaches here, and only when already disposed.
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
							j_2 set = (j_2) items;
							if (set == null) {
								final int size = 15;
								// 1 << (32 - 28) gives 16 slots, so the mask is 15 and set.d is
								// 0.75 × 16 = 12.
								int capacity = 1 << 32 - Integer.numberOfLeadingZeros(size);
								final float loadFactor = 0.75f;
								set = new j_2(1);
								set.b = capacity - 1;
								set.d = (int) (loadFactor * (float) capacity);
								items = set;
								set.e = new Object[capacity];
							}
							set.b(d);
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
		// A disposable offered after dispose is disposed at once and not kept.
		d.dispose();
		return false;
	}

	@Override
	public final boolean delete(Disposable d) {
		switch (kind) {
			case 0:
				// Disposes only actual members, so a disposable that was never added is left
				// alone.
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
