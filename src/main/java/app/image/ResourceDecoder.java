/*
 * Decodes a source into a Glide Resource of a target width and height; handles reports whether a
 * source is accepted under the given Options.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(
            Object source, int width, int height, Options options)
            throws IOException;
}
