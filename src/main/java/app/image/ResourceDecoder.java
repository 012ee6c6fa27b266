package app.image;

import resource.CheckoutViewModel;

import java.io.IOException;

public interface ResourceDecoder {
    /**
     * Reports whether decode supports this source under these options.
     */
    boolean handles(Object source, Options options) throws IOException;

    CheckoutViewModel decode(
            Object source, int width, int height, Options options)
            throws IOException;
}
