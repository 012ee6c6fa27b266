/*
 * Writes data to a file under the given Options and returns a boolean outcome.
 */
package app.image;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}
