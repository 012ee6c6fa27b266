package jp.co.evtalix.app.model.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * コンフィグ（設定系）
 */
public final class Conf {
  /**
   * アプリ独自のコンフィグ
   */
  public  static final class AppConfig extends
      GeneratedMessageLite<
          AppConfig, AppConfig.Builder> implements
      AppConfigOrBuilder {
    private AppConfig() {
    }
    public static final int CONFIGS_FIELD_NUMBER = 1;
    public static final class ConfigsDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          String, String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<String, String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }
    private com.google.protobuf.MapFieldLite<
        String, String> configs_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetConfigs() {
      return configs_;
    }
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetMutableConfigs() {
      if (!configs_.isMutable()) {
        configs_ = configs_.mutableCopy();
      }
      return configs_;
    }

    private java.util.Map<String, String> getMutableConfigsMap() {
      return internalGetMutableConfigs();
    }

    public int getConfigsCount() {
      return internalGetConfigs().size();
    }
    /**
     * <pre>
     * コンフィグ名, コンフィグ値のペア
     * 注意: 数値型などのコンフィグ値はstringにして、
     *       クライアントアプリ内でパースする
     * </pre>
     *
     * <code>map&lt;string, string&gt; configs = 1;</code>
     */
    public boolean containsConfigs(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      return internalGetConfigs().containsKey(key);
    }
    /**
     * Use {@link #getConfigsMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<String, String> getConfigs() {
      return getConfigsMap();
    }
    /**
     * <pre>
     * コンフィグ名, コンフィグ値のペア
     * 注意: 数値型などのコンフィグ値はstringにして、
     *       クライアントアプリ内でパースする
     * </pre>
     *
     * <code>map&lt;string, string&gt; configs = 1;</code>
     */
    public java.util.Map<String, String> getConfigsMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetConfigs());
    }
    /**
     * <pre>
     * コンフィグ名, コンフィグ値のペア
     * 注意: 数値型などのコンフィグ値はstringにして、
     *       クライアントアプリ内でパースする
     * </pre>
     *
     * <code>map&lt;string, string&gt; configs = 1;</code>
     */
    public String getConfigsOrDefault(
        String key,
        String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, String> map =
          internalGetConfigs();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * コンフィグ名, コンフィグ値のペア
     * 注意: 数値型などのコンフィグ値はstringにして、
     *       クライアントアプリ内でパースする
     * </pre>
     *
     * <code>map&lt;string, string&gt; configs = 1;</code>
     */
    public String getConfigsOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, String> map =
          internalGetConfigs();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public static AppConfig parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppConfig parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppConfig parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppConfig parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppConfig parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AppConfig parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppConfig parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppConfig parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppConfig parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppConfig parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppConfig parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AppConfig parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AppConfig prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          AppConfig, Builder> implements
        AppConfigOrBuilder {
      public Builder(GeneratedMessageLite lite) {
        super((AppConfig) lite);
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AppConfig();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "configs_",
              ConfigsDefaultEntryHolder.defaultEntry,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AppConfig> parser = PARSER;
          if (parser == null) {
            synchronized (AppConfig.class) {
              parser = PARSER;
              if (parser == null) {
                parser = 
                    new DefaultInstanceBasedParser<AppConfig>(
                        DEFAULT_INSTANCE);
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


    private static final AppConfig DEFAULT_INSTANCE;
    static {
      AppConfig defaultInstance = new AppConfig();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        AppConfig.class, defaultInstance);
    }

    public static AppConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AppConfig> PARSER;

    public static com.google.protobuf.Parser<AppConfig> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  public interface AppConfigOrBuilder extends
      MessageLiteOrBuilder {

  }

}
