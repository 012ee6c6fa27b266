/*
 * Gives SHA1, SHA256 and SHA512 the case numbers 1, 2 and 3 by HashType ordinal. Every other
 * constant, SHA224 and SHA384 included, stays 0, and a constant missing at run time is skipped.
 */
package app.crypto;

import com.google.crypto.tink.proto.HashType;

public abstract class HashSwitchMap {
  public static final int[] $SwitchMap$keyformat$HashType = new int[HashType.values().length];

  static {
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA1.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA256.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA512.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
