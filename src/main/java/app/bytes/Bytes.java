package app.bytes;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

/**
 * Holds a copy of a byte array and compares by content.
 */
public final class Bytes
{
	/**
	 * Construct a new Bytes instance by taking the first 'length' elements from 'src'.
	 */
	public Bytes(byte[] src, int length) {
		// The copy keeps later writes to src out of this instance. A negative length, or one past
		// src.length, throws.
		final byte[] copy = new byte[length];
		System.arraycopy(src, 0, copy, 0, length);
		data = copy;
	}

	public static Bytes of(byte[] src) {
		if (src == null) {
			throw new NullPointerException("data must be non-null");
		}
		return new Bytes(src, src.length);
	}

	public final byte[] data;

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof Bytes)) {
			return false;
		}
		return Arrays.equals(((Bytes) obj).data, data);
	}

	@Override
	public final int hashCode() {
		// Hashes by content, matching equals.
		return Arrays.hashCode(data);
	}

	@Override
	public final String toString() {
		return "Bytes(" + Hex.encode(data) + ")";
	}
}
