/*
 * KeyFormat.newBuilder and the NEW_BUILDER case create this builder from the shared default
 * instance. clone and getDefaultInstanceForType only delegate to the base builder and narrow the
 * return type to KeyFormat.
 */
package app.keyformat;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

/** Builder for a generated message. */
public final class KeyFormatBuilderBase extends
        GeneratedMessageLite.Builder<KeyFormat, KeyFormatBuilderBase> implements
        MessageLiteOrBuilder {
    @Override
    public final KeyFormatBuilderBase clone() {
        return super.clone();
    }

    @Override
    public final KeyFormat getDefaultInstanceForType() {
        return super.getDefaultInstanceForType();
    }

    public KeyFormatBuilderBase(KeyFormat message) {
        super(message);
    }
}
