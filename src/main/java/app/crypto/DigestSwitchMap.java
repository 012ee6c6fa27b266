/*
 * Maps each HashType constant's ordinal to a switch case number, 1 for SHA1 through 5 for SHA512;
 * any other constant keeps 0.
 */
package app.crypto;

import com.google.crypto.tink.proto.HashType;

public abstract class DigestSwitchMap {
  public static final int[] $SwitchMap$keyformat$HashType = new int[HashType.values().length];

  static {
    // Each entry has its own guard, so a constant absent from HashType at run time is skipped
    // instead of failing class loading.
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA1.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA224.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA256.ordinal()] = 3;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA384.ordinal()] = 4;
    } catch (NoSuchFieldError e1) {}
    try {
      $SwitchMap$keyformat$HashType[HashType.SHA512.ordinal()] = 5;
    } catch (NoSuchFieldError e1) {}
  }
}
