/*
 * An IOException that carries an HTTP status code and also appends it to the message; UNKNOWN (-1)
 * marks a missing code.
 */
package app.image;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
    public static final int UNKNOWN = -1;
    private static final long serialVersionUID = 1;

    private final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    @Deprecated
    public HttpException(String message) {
        this(message, UNKNOWN);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, @Nullable Throwable cause) {
        // For example, new HttpException(404) has the message "Http request failed, status code:
        // 404", and getStatusCode returns 404.
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
