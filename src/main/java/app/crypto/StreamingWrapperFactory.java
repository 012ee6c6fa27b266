/*
 * Turns a PrimitiveSet into a StreamingAeadWrapper, and PrimitiveRegistration registers its shared
 * INSTANCE with the Registry. Both reported classes are StreamingAead, so wrapping leaves the
 * primitive type unchanged.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import keyset.PrimitiveSet;

import primitives.PrimitiveWrapper;
import primitives.StreamingAead;

/**
 * A {@link PrimitiveWrapper} that produces instances of {@link StreamingAeadWrapper} from a {@link
 * PrimitiveSet}.
 *
 */
public final class StreamingWrapperFactory implements PrimitiveWrapper {
    public static final StreamingWrapperFactory INSTANCE = new StreamingWrapperFactory();

    @Override
    public Object wrap(PrimitiveSet primitiveSet) throws GeneralSecurityException {
        StreamingAeadWrapper wrapper = new StreamingAeadWrapper();
        // A set without a primary entry is refused, because the wrapper's newEncryptingStream
        // always calls the primary entry.
        if (primitiveSet.primary == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        } else {
            wrapper.keyset = primitiveSet;
            return wrapper;
        }
    }

    public StreamingWrapperFactory() {
    }

    @Override
    public Class getPrimitiveClass() {
        return StreamingAead.class;
    }

    @Override
    public Class getInputPrimitiveClass() {
        return StreamingAead.class;
    }
}
