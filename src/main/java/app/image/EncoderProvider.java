/*
 * Extends FileEncoder with a Glide EncodeStrategy chosen per Options.
 */
package app.image;

import com.bumptech.glide.load.EncodeStrategy;

public interface EncoderProvider extends FileEncoder {
    EncodeStrategy getEncoder(Options options);
}
