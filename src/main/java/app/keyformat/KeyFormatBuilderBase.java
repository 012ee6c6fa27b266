package app.keyformat;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.h0_2;
import com.google.crypto.tink.shaded.protobuf.h1_2;

/** Builder for a generated message. */
public final class KeyFormatBuilderBase extends
        h0_2 implements
        h1_2 {
    @Override
    public final Object clone() {
        return d_3();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return a;
    }

    public KeyFormatBuilderBase(GeneratedMessageLite message) {
        super(message);
    }
}
