/*
 * A Glide Key whose option values sit in a map keyed by Option. Equality and hashing come from
 * that map alone, so Options with equal entries form the same cache key. updateDiskCacheKey passes
 * each entry to its Option's encoder.
 */
package app.image;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {

    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            CacheKeyUpdater callback = option.encoder;
            // The key's bytes in Key.CHARSET are computed once per Option and then kept on it for
            // later digests.
            byte[] keyBytes = option.cachedKeyBytes;
            if (keyBytes == null) {
                keyBytes = option.key.getBytes(Key.CHARSET);
                option.cachedKeyBytes = keyBytes;
            }
            callback.update(keyBytes, value, messageDigest);
        }
    }

    public final Object get(Option option) {
        CachedHashCodeArrayMap map = values;
        // Uses containsKey rather than a null check, so an entry stored as null returns null and
        // not the Option's default.
        return map.containsKey(option) ? map.get(option) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + values + '}';
    }
}
