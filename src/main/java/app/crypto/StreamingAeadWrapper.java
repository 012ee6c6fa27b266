/*
 * Implements StreamingAead over a PrimitiveSet that StreamingWrapperFactory.wrap assigns.
 * Encryption uses the set's primary entry. Decryption returns an ActionCallback stream holding the
 * whole set, a mark-capable ciphertext stream and a copy of the associated data.
 */
package app.crypto;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import keyset.PrimitiveSet;

import primitives.PrimitiveEntry;
import primitives.StreamingAead;

/**
 * Implementation of the {@link StreamingAead} primitive.
 *
 */
public final class StreamingAeadWrapper implements StreamingAead {
  public PrimitiveSet keyset;

  @Override
  public OutputStream newEncryptingStream(FileOutputStream stream, byte[] associatedData)
      throws IOException, GeneralSecurityException {
    return ((StreamingAead) ((PrimitiveEntry) keyset.primary).primitive).newEncryptingStream(stream, associatedData);
  }

  @Override
  public InputStream newDecryptingStream(InputStream ciphertextStream, byte[] associatedData) {
    ActionCallback dfpPrimitive = new ActionCallback();
    dfpPrimitive.attemptedMatching = false;
    dfpPrimitive.matchingStream = null;
    dfpPrimitive.primitives = keyset;
    // A stream without mark support is wrapped in a BufferedInputStream so that the mark below
    // works.
    if (ciphertextStream.markSupported()) {
      dfpPrimitive.ciphertextStream = ciphertextStream;
    } else {
      dfpPrimitive.ciphertextStream = new BufferedInputStream(ciphertextStream);
    }
    // A limit of Integer.MAX_VALUE keeps the mark valid however many bytes are read, so a reset
    // can return to the start.
    dfpPrimitive.ciphertextStream.mark(Integer.MAX_VALUE);
    // Cloned so later changes to the caller's array don't reach the stream; a null array throws
    // NullPointerException here.
    dfpPrimitive.associatedData = associatedData.clone();
    return dfpPrimitive;
  }

  public StreamingAeadWrapper() {}

}
