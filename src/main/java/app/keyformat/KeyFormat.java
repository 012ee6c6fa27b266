package app.keyformat;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.Parser;
import com.google.crypto.tink.shaded.protobuf.h1_2;
import com.google.crypto.tink.shaded.protobuf.i0_2;
import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.u1_2;

/** Key format message holding a key size and key parameters. */
public final class KeyFormat extends GeneratedMessageLite<KeyFormat, KeyFormatBuilder>
    implements h1_2 {
  private static volatile Parser<KeyFormat> PARSER;
  private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();

  /** Size of the key. */
  public static final int KEY_SIZE_FIELD_NUMBER = 1;
  private int keySize_;

  public final int getKeySize() {
    return keySize_;
  }

  /** Sets the key size to 32. */
  public static void setDefaultKeySize(KeyFormat keyFormat) {
    keyFormat.keySize_ = 32;
  }

  public static final int PARAMS_FIELD_NUMBER = 2;
  private KeyParams params_;

  /** Returns the parameters, or the default parameters if none are set. */
  public final KeyParams getParams() {
    return params_ == null ? KeyParams.getDefaultInstance() : params_;
  }

  public static void setParams(KeyFormat keyFormat, KeyParams value) {
    keyFormat.params_ = value;
  }


  public static KeyFormatBuilder newBuilder() {
    return (KeyFormatBuilder) DEFAULT_INSTANCE.e();
  }

  public static KeyFormat parseFrom(
      l_2 data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public final Object f(GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeyFormat();
      }
      case NEW_BUILDER: {
        return new KeyFormatBuilder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "keySize_",
            "params_",
          };
          String info =
              "";
          return new u1_2(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<KeyFormat> parser = PARSER;
        if (parser == null) {
          synchronized (KeyFormat.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new i0_2();
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static {
    GeneratedMessageLite.registerDefaultInstance(KeyFormat.class, DEFAULT_INSTANCE);
  }
}
