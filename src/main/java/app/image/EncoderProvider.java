package app.image;

public interface EncoderProvider extends FileEncoder {
    /**
     * Chooses the encoder to use for the given options.
     */
    CallbackCollector getEncoder(Options options);
}
