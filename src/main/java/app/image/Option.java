package app.image;

import android.text.TextUtils;

import com.bumptech.glide.load.Option.CacheKeyUpdater;

public final class Option {

    /**
     * Encoder shared by every option built through of(). Like Glide's own empty updater, it adds
     * nothing to the digest.
     */
    public static final CacheKeyUpdater<Object> EMPTY_ENCODER = (keyBytes, value, messageDigest) -> {
    };

    public final String key;
    public final CacheKeyUpdater encoder;
    public final Object value;
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so other threads see the bytes. Two threads
     * may both compute them, with the same result.
     */
    public volatile byte[] cachedKeyBytes;

    public Option(String key, Object value, CacheKeyUpdater encoder) {
        // TextUtils.isEmpty is also true for null, so both null and "" are rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.encoder = encoder;
    }

    public static Option of(Object value, String key) {
        return new Option(key, value, EMPTY_ENCODER);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hash use only the key, so options with the same key match regardless of
        // value or encoder.
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Option{key='").append(key).append("'}").toString();
    }
}
