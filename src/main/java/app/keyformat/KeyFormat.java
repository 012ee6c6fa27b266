/*
 * KeyFormat is a protobuf-lite message with an int key size as field 1 and AesCmacParams as field
 * 2. The runtime drives it through dynamicMethod, which hands out fresh instances, builders, field
 * layout info, the shared default instance and a parser. DEFAULT_INSTANCE is registered at class
 * load and is the shared starting point for newBuilder, parseFrom and the parser. Fields are
 * changed only by the static setters, which write into the instance passed in.
 */
package app.keyformat;

import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

/** Key format message holding a key size and key parameters. */
public final class KeyFormat extends GeneratedMessageLite<KeyFormat, KeyFormatBuilderBase>
    implements MessageLiteOrBuilder {
  /**
   * Created on the first GET_PARSER request and then reused; volatile so the double-checked
   * locking there publishes a fully built parser to other threads.
   */
  private static volatile Parser<KeyFormat> PARSER;
  /**
   * This is the template that newBuilder, parseFrom and the runtime start from, so writing to it
   * through the static setters would change what all of them see.
   */
  private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();

  /** Size of the key. */
  public static final int KEY_SIZE_FIELD_NUMBER = 1;
  private int keySize_;

  public final int getKeySize() {
    return keySize_;
  }

  /** Sets the key size to 32. */
  public static void setDefaultKeySize(KeyFormat keyFormat) {
    // Writes 32 straight into the field of the given instance, changing it in place rather than
    // going through a builder.
    keyFormat.keySize_ = 32;
  }

  public static final int PARAMS_FIELD_NUMBER = 2;
  private AesCmacParams params_;

  /** Returns the parameters, or the default parameters if none are set. */
  public final AesCmacParams getParams() {
    // A null field reads as the default params, so this never returns null; calling setParams with
    // null therefore reads the same as never setting it.
    return params_ == null ? AesCmacParams.getDefaultInstance() : params_;
  }

  public static void setParams(KeyFormat keyFormat, AesCmacParams value) {
    // Stores the reference as given, with no null check.
    keyFormat.params_ = value;
  }


  public static KeyFormatBuilderBase newBuilder() {
    // createBuilder reaches the NEW_BUILDER case below, so the builder starts from the default
    // instance.
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static KeyFormat parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Parsing starts from DEFAULT_INSTANCE; malformed bytes raise InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  @SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeyFormat();
      }
      case NEW_BUILDER: {
        return new KeyFormatBuilderBase(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
          // The field names must match the private fields exactly and are listed in field-number
          // order: keySize_ then params_.
          Object[] objects = new Object[] {
            "keySize_",
            "params_",
          };
          String info =
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The first read is done without the lock; re-reading inside the synchronized block means
        // that when two threads race on the first call, only one parser is built and stored.
        Parser<KeyFormat> parser = PARSER;
        if (parser == null) {
          synchronized (KeyFormat.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<KeyFormat>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Returns 1 on every call, so the message always counts as initialized.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      // Nothing is memoized, so a request to store the flag is ignored.
      return null;
    }
    }
    // Reached for any MethodToInvoke constant not handled by a case above.
    throw new UnsupportedOperationException();
  }


  static {
    // Registering at class load lets the runtime find the default instance by class before any
    // message is built or parsed.
    GeneratedMessageLite.registerDefaultInstance(KeyFormat.class, DEFAULT_INSTANCE);
  }
}
