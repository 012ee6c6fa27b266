package jp.co.evtalix.app.model.proto;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.Map;

public final class ZipCode {
  public interface PrefsByAreaOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Areaに対応するprefs
   */
  public static final class PrefsByArea extends
      com.google.protobuf.GeneratedMessageLite<
          PrefsByArea, PrefsByArea.Builder> implements
      PrefsByAreaOrBuilder {
    private PrefsByArea() {
    }
    public interface prefsInAreaOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    }
    public static final class prefsInArea extends
        com.google.protobuf.GeneratedMessageLite<
            prefsInArea, prefsInArea.Builder> implements
        prefsInAreaOrBuilder {
      private prefsInArea() {
      }
      public static final int PREFS_FIELD_NUMBER = 1;
      private com.google.protobuf.Internal.ProtobufList<java.lang.String> prefs_ =
          emptyProtobufList();
      public java.util.List<java.lang.String>
          getPrefsList() {
        return prefs_;
      }
      public int getPrefsCount() {
        return prefs_.size();
      }
      public java.lang.String getPrefs(int index) {
        return prefs_.get(index);
      }
      public ByteString
          getPrefsBytes(int index) {
        return ByteString.copyFromUtf8(prefs_.get(index));
      }
      private void ensurePrefsIsMutable() {
        com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = prefs_;
        if (!tmp.isModifiable()) {
          prefs_ =
              com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
         }
      }
      private void setPrefs(
          int index, java.lang.String value) {
        value.getClass();
        ensurePrefsIsMutable();
        prefs_.set(index, value);
      }
      private void addPrefs(
          java.lang.String value) {
        value.getClass();
        ensurePrefsIsMutable();
        prefs_.add(value);
      }
      private void addAllPrefs(
          Iterable<java.lang.String> values) {
        ensurePrefsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
            values, prefs_);
      }
      private void clearPrefs() {
        prefs_ = emptyProtobufList();
      }
      private void addPrefsBytes(
          ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        ensurePrefsIsMutable();
        prefs_.add(value.toStringUtf8());
      }

      public static prefsInArea parseFrom(
          ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static prefsInArea parseFrom(
          ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static prefsInArea parseFrom(
          ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static prefsInArea parseFrom(
          ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static prefsInArea parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static prefsInArea parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static prefsInArea parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static prefsInArea parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static prefsInArea parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static prefsInArea parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static prefsInArea parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static prefsInArea parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(prefsInArea prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            prefsInArea, Builder> implements
          prefsInAreaOrBuilder {
        public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
          super((prefsInArea) defaultInstance);
        }
      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new prefsInArea();
          }
          case NEW_BUILDER: {
            return new Builder(DEFAULT_INSTANCE);
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "prefs_",
              };
              String info =
                  "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<prefsInArea> parser = PARSER;
            if (parser == null) {
              synchronized (prefsInArea.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<prefsInArea>(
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


      private static final prefsInArea DEFAULT_INSTANCE;
      static {
        prefsInArea defaultInstance = new prefsInArea();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          prefsInArea.class, defaultInstance);
      }

      public static prefsInArea getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<prefsInArea> PARSER;

      public static com.google.protobuf.Parser<prefsInArea> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public static final int AREAS_FIELD_NUMBER = 1;
    public static final class AreasDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          java.lang.String, prefsInArea> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<java.lang.String, prefsInArea>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  prefsInArea.getDefaultInstance());
    }
    private com.google.protobuf.MapFieldLite<
        java.lang.String, prefsInArea> areas_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<java.lang.String, prefsInArea>
    internalGetAreas() {
      return areas_;
    }
    private com.google.protobuf.MapFieldLite<java.lang.String, prefsInArea>
    internalGetMutableAreas() {
      if (!areas_.isMutable()) {
        areas_ = areas_.mutableCopy();
      }
      return areas_;
    }
    public int getAreasCount() {
      return internalGetAreas().size();
    }
    public boolean containsAreas(
        java.lang.String key) {
      key.getClass();
      return internalGetAreas().containsKey(key);
    }
    /**
     * Use {@link #getAreasMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, prefsInArea> getAreas() {
      return getAreasMap();
    }
    public java.util.Map<java.lang.String, prefsInArea> getAreasMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetAreas());
    }
    public /* nullable */
prefsInArea getAreasOrDefault(
        java.lang.String key,
        /* nullable */
prefsInArea defaultValue) {
      key.getClass();
      com.google.protobuf.MapFieldLite<java.lang.String, prefsInArea> map =
          internalGetAreas();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    public prefsInArea getAreasOrThrow(
        java.lang.String key) {
      key.getClass();
      com.google.protobuf.MapFieldLite<java.lang.String, prefsInArea> map =
          internalGetAreas();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private Map<java.lang.String, prefsInArea>
    getMutableAreasMap() {
      return internalGetMutableAreas();
    }

    public static PrefsByArea parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PrefsByArea parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PrefsByArea parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PrefsByArea parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PrefsByArea parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PrefsByArea parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PrefsByArea parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PrefsByArea parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PrefsByArea parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PrefsByArea parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PrefsByArea parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PrefsByArea parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PrefsByArea prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PrefsByArea, Builder> implements
        PrefsByAreaOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super((PrefsByArea) defaultInstance);
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PrefsByArea();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "areas_",
              AreasDefaultEntryHolder.defaultEntry,
            };
            String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<PrefsByArea> parser = PARSER;
          if (parser == null) {
            synchronized (PrefsByArea.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PrefsByArea>(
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


    private static final PrefsByArea DEFAULT_INSTANCE;
    static {
      PrefsByArea defaultInstance = new PrefsByArea();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PrefsByArea.class, defaultInstance);
    }

    public static PrefsByArea getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PrefsByArea> PARSER;

    public static com.google.protobuf.Parser<PrefsByArea> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface PrefAddressesOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * 都道府県に絞った郵便番号情報
   */
  public static final class PrefAddresses extends
      com.google.protobuf.GeneratedMessageLite<
          PrefAddresses, PrefAddresses.Builder> implements
      PrefAddressesOrBuilder {
    private PrefAddresses() {
      area_ = "";
      pref_ = "";
    }
    public interface CityOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    }
    public static final class City extends
        com.google.protobuf.GeneratedMessageLite<
            City, City.Builder> implements
        CityOrBuilder {
      private City() {
        city_ = "";
      }
      public interface TownOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {
      }
      public static final class Town extends
          com.google.protobuf.GeneratedMessageLite<
              Town, Town.Builder> implements
          TownOrBuilder {
        private Town() {
          town_ = "";
        }
        public interface ChomeOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
        }
        public static final class Chome extends
            com.google.protobuf.GeneratedMessageLite<
                Chome, Chome.Builder> implements
            ChomeOrBuilder {
          private Chome() {
            chome_ = "";
            storeCode_ = "";
            zipcode_ = "";
          }
          public static final int CHOME_FIELD_NUMBER = 1;
          private java.lang.String chome_;
          public java.lang.String getChome() {
            return chome_;
          }
          public ByteString
              getChomeBytes() {
            return ByteString.copyFromUtf8(chome_);
          }
          private void setChome(
              java.lang.String value) {
            value.getClass();
            chome_ = value;
          }
          private void clearChome() {
            chome_ = getDefaultInstance().getChome();
          }
          private void setChomeBytes(
              ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            chome_ = value.toStringUtf8();
          }

          public static final int STORE_CODE_FIELD_NUMBER = 2;
          private java.lang.String storeCode_;
          public java.lang.String getStoreCode() {
            return storeCode_;
          }
          public ByteString
              getStoreCodeBytes() {
            return ByteString.copyFromUtf8(storeCode_);
          }
          private void setStoreCode(
              java.lang.String value) {
            value.getClass();
            storeCode_ = value;
          }
          private void clearStoreCode() {
            storeCode_ = getDefaultInstance().getStoreCode();
          }
          private void setStoreCodeBytes(
              ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            storeCode_ = value.toStringUtf8();
          }

          public static final int ZIPCODE_FIELD_NUMBER = 3;
          private java.lang.String zipcode_;
          public java.lang.String getZipcode() {
            return zipcode_;
          }
          public ByteString
              getZipcodeBytes() {
            return ByteString.copyFromUtf8(zipcode_);
          }
          private void setZipcode(
              java.lang.String value) {
            value.getClass();
            zipcode_ = value;
          }
          private void clearZipcode() {
            zipcode_ = getDefaultInstance().getZipcode();
          }
          private void setZipcodeBytes(
              ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            zipcode_ = value.toStringUtf8();
          }

          public static Chome parseFrom(
              ByteBuffer data)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
          }
          public static Chome parseFrom(
              ByteBuffer data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
          }
          public static Chome parseFrom(
              ByteString data)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
          }
          public static Chome parseFrom(
              ByteString data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
          }
          public static Chome parseFrom(byte[] data)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
          }
          public static Chome parseFrom(
              byte[] data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
          }
          public static Chome parseFrom(java.io.InputStream input)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
          }
          public static Chome parseFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
          }
          public static Chome parseDelimitedFrom(java.io.InputStream input)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
          }
          public static Chome parseDelimitedFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }
          public static Chome parseFrom(
              com.google.protobuf.CodedInputStream input)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
          }
          public static Chome parseFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
          }
          public static Builder newBuilder(Chome prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
          }

          public static final class Builder extends
              com.google.protobuf.GeneratedMessageLite.Builder<
                Chome, Builder> implements
              ChomeOrBuilder {
            public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
              super((Chome) defaultInstance);
            }
          }
          @java.lang.Override
          @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
          public final Object dynamicMethod(
              com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
            switch (method) {
              case NEW_MUTABLE_INSTANCE: {
                return new Chome();
              }
              case NEW_BUILDER: {
                return new Builder(DEFAULT_INSTANCE);
              }
              case BUILD_MESSAGE_INFO: {
                  Object[] objects = new Object[] {
                    "chome_",
                    "storeCode_",
                    "zipcode_",
                  };
                  String info =
                      "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208" +
                      "\u0002\u0208\u0003\u0208";
                  return newMessageInfo(DEFAULT_INSTANCE, info, objects);
              }
              case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
              }
              case GET_PARSER: {
                com.google.protobuf.Parser<Chome> parser = PARSER;
                if (parser == null) {
                  synchronized (Chome.class) {
                    parser = PARSER;
                    if (parser == null) {
                      parser =
                          new DefaultInstanceBasedParser<Chome>(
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


          private static final Chome DEFAULT_INSTANCE;
          static {
            Chome defaultInstance = new Chome();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
              Chome.class, defaultInstance);
          }

          public static Chome getDefaultInstance() {
            return DEFAULT_INSTANCE;
          }

          private static volatile com.google.protobuf.Parser<Chome> PARSER;

          public static com.google.protobuf.Parser<Chome> parser() {
            return DEFAULT_INSTANCE.getParserForType();
          }
        }

        public static final int TOWN_FIELD_NUMBER = 1;
        private java.lang.String town_;
        public java.lang.String getTown() {
          return town_;
        }
        public ByteString
            getTownBytes() {
          return ByteString.copyFromUtf8(town_);
        }
        private void setTown(
            java.lang.String value) {
          value.getClass();
          town_ = value;
        }
        private void clearTown() {
          town_ = getDefaultInstance().getTown();
        }
        private void setTownBytes(
            ByteString value) {
          com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
          town_ = value.toStringUtf8();
        }

        public static final int CHOMES_FIELD_NUMBER = 2;
        public static final class ChomesDefaultEntryHolder {
          static final com.google.protobuf.MapEntryLite<
              java.lang.String, Chome> defaultEntry =
                  com.google.protobuf.MapEntryLite
                  .<java.lang.String, Chome>newDefaultInstance(
                      com.google.protobuf.WireFormat.FieldType.STRING,
                      "",
                      com.google.protobuf.WireFormat.FieldType.MESSAGE,
                      Chome.getDefaultInstance());
        }
        private com.google.protobuf.MapFieldLite<
            java.lang.String, Chome> chomes_ =
                com.google.protobuf.MapFieldLite.emptyMapField();
        private com.google.protobuf.MapFieldLite<java.lang.String, Chome>
        internalGetChomes() {
          return chomes_;
        }
        private com.google.protobuf.MapFieldLite<java.lang.String, Chome>
        internalGetMutableChomes() {
          if (!chomes_.isMutable()) {
            chomes_ = chomes_.mutableCopy();
          }
          return chomes_;
        }
        public int getChomesCount() {
          return internalGetChomes().size();
        }
        public boolean containsChomes(
            java.lang.String key) {
          key.getClass();
          return internalGetChomes().containsKey(key);
        }
        /**
         * Use {@link #getChomesMap()} instead.
         */
        @java.lang.Deprecated
        public java.util.Map<java.lang.String, Chome> getChomes() {
          return getChomesMap();
        }
        public java.util.Map<java.lang.String, Chome> getChomesMap() {
          return java.util.Collections.unmodifiableMap(
              internalGetChomes());
        }
        public /* nullable */
Chome getChomesOrDefault(
            java.lang.String key,
            /* nullable */
Chome defaultValue) {
          key.getClass();
          com.google.protobuf.MapFieldLite<java.lang.String, Chome> map =
              internalGetChomes();
          return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        public Chome getChomesOrThrow(
            java.lang.String key) {
          key.getClass();
          com.google.protobuf.MapFieldLite<java.lang.String, Chome> map =
              internalGetChomes();
          if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
          }
          return map.get(key);
        }
        private Map<java.lang.String, Chome>
        getMutableChomesMap() {
          return internalGetMutableChomes();
        }

        public static Town parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static Town parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Town parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static Town parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Town parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static Town parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Town parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Town parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Town parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Town parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Town parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static Town parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
          return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Town prototype) {
          return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              Town, Builder> implements
            TownOrBuilder {
          public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
            super((Town) defaultInstance);
          }
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new Town();
            }
            case NEW_BUILDER: {
              return new Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                  "town_",
                  "chomes_",
                  ChomesDefaultEntryHolder.defaultEntry,
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208" +
                    "\u00022";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              com.google.protobuf.Parser<Town> parser = PARSER;
              if (parser == null) {
                synchronized (Town.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new DefaultInstanceBasedParser<Town>(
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


        private static final Town DEFAULT_INSTANCE;
        static {
          Town defaultInstance = new Town();
          DEFAULT_INSTANCE = defaultInstance;
          com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            Town.class, defaultInstance);
        }

        public static Town getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Town> PARSER;

        public static com.google.protobuf.Parser<Town> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }

      public static final int CITY_FIELD_NUMBER = 1;
      private java.lang.String city_;
      public java.lang.String getCity() {
        return city_;
      }
      public ByteString
          getCityBytes() {
        return ByteString.copyFromUtf8(city_);
      }
      private void setCity(
          java.lang.String value) {
        value.getClass();
        city_ = value;
      }
      private void clearCity() {
        city_ = getDefaultInstance().getCity();
      }
      private void setCityBytes(
          ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        city_ = value.toStringUtf8();
      }

      public static final int TOWNS_FIELD_NUMBER = 2;
      public static final class TownsDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<
            java.lang.String, Town> defaultEntry =
                com.google.protobuf.MapEntryLite
                .<java.lang.String, Town>newDefaultInstance(
                    com.google.protobuf.WireFormat.FieldType.STRING,
                    "",
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    Town.getDefaultInstance());
      }
      private com.google.protobuf.MapFieldLite<
          java.lang.String, Town> towns_ =
              com.google.protobuf.MapFieldLite.emptyMapField();
      private com.google.protobuf.MapFieldLite<java.lang.String, Town>
      internalGetTowns() {
        return towns_;
      }
      private com.google.protobuf.MapFieldLite<java.lang.String, Town>
      internalGetMutableTowns() {
        if (!towns_.isMutable()) {
          towns_ = towns_.mutableCopy();
        }
        return towns_;
      }
      public int getTownsCount() {
        return internalGetTowns().size();
      }
      public boolean containsTowns(
          java.lang.String key) {
        key.getClass();
        return internalGetTowns().containsKey(key);
      }
      /**
       * Use {@link #getTownsMap()} instead.
       */
      @java.lang.Deprecated
      public java.util.Map<java.lang.String, Town> getTowns() {
        return getTownsMap();
      }
      public java.util.Map<java.lang.String, Town> getTownsMap() {
        return java.util.Collections.unmodifiableMap(
            internalGetTowns());
      }
      public /* nullable */
Town getTownsOrDefault(
          java.lang.String key,
          /* nullable */
Town defaultValue) {
        key.getClass();
        com.google.protobuf.MapFieldLite<java.lang.String, Town> map =
            internalGetTowns();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      public Town getTownsOrThrow(
          java.lang.String key) {
        key.getClass();
        com.google.protobuf.MapFieldLite<java.lang.String, Town> map =
            internalGetTowns();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }
      private Map<java.lang.String, Town>
      getMutableTownsMap() {
        return internalGetMutableTowns();
      }

      public static City parseFrom(
          ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static City parseFrom(
          ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static City parseFrom(
          ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static City parseFrom(
          ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static City parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static City parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static City parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static City parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static City parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static City parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static City parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static City parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(City prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            City, Builder> implements
          CityOrBuilder {
        public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
          super((City) defaultInstance);
        }
      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new City();
          }
          case NEW_BUILDER: {
            return new Builder(DEFAULT_INSTANCE);
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "city_",
                "towns_",
                TownsDefaultEntryHolder.defaultEntry,
              };
              String info =
                  "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208" +
                  "\u00022";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<City> parser = PARSER;
            if (parser == null) {
              synchronized (City.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<City>(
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


      private static final City DEFAULT_INSTANCE;
      static {
        City defaultInstance = new City();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          City.class, defaultInstance);
      }

      public static City getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<City> PARSER;

      public static com.google.protobuf.Parser<City> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public static final int AREA_FIELD_NUMBER = 1;
    private java.lang.String area_;
    public java.lang.String getArea() {
      return area_;
    }
    public ByteString
        getAreaBytes() {
      return ByteString.copyFromUtf8(area_);
    }
    private void setArea(
        java.lang.String value) {
      value.getClass();
      area_ = value;
    }
    private void clearArea() {
      area_ = getDefaultInstance().getArea();
    }
    private void setAreaBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      area_ = value.toStringUtf8();
    }

    public static final int PREF_FIELD_NUMBER = 2;
    private java.lang.String pref_;
    public java.lang.String getPref() {
      return pref_;
    }
    public ByteString
        getPrefBytes() {
      return ByteString.copyFromUtf8(pref_);
    }
    private void setPref(
        java.lang.String value) {
      value.getClass();
      pref_ = value;
    }
    private void clearPref() {
      pref_ = getDefaultInstance().getPref();
    }
    private void setPrefBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      pref_ = value.toStringUtf8();
    }

    public static final int CITIES_FIELD_NUMBER = 3;
    public static final class CitiesDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          java.lang.String, City> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<java.lang.String, City>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  City.getDefaultInstance());
    }
    private com.google.protobuf.MapFieldLite<
        java.lang.String, City> cities_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<java.lang.String, City>
    internalGetCities() {
      return cities_;
    }
    private com.google.protobuf.MapFieldLite<java.lang.String, City>
    internalGetMutableCities() {
      if (!cities_.isMutable()) {
        cities_ = cities_.mutableCopy();
      }
      return cities_;
    }
    public int getCitiesCount() {
      return internalGetCities().size();
    }
    public boolean containsCities(
        java.lang.String key) {
      key.getClass();
      return internalGetCities().containsKey(key);
    }
    /**
     * Use {@link #getCitiesMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, City> getCities() {
      return getCitiesMap();
    }
    public java.util.Map<java.lang.String, City> getCitiesMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetCities());
    }
    public /* nullable */
City getCitiesOrDefault(
        java.lang.String key,
        /* nullable */
City defaultValue) {
      key.getClass();
      com.google.protobuf.MapFieldLite<java.lang.String, City> map =
          internalGetCities();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    public City getCitiesOrThrow(
        java.lang.String key) {
      key.getClass();
      com.google.protobuf.MapFieldLite<java.lang.String, City> map =
          internalGetCities();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private Map<java.lang.String, City>
    getMutableCitiesMap() {
      return internalGetMutableCities();
    }

    public static PrefAddresses parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PrefAddresses parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PrefAddresses parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PrefAddresses parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PrefAddresses parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PrefAddresses parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PrefAddresses parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PrefAddresses parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PrefAddresses parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PrefAddresses parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PrefAddresses parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PrefAddresses parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PrefAddresses prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PrefAddresses, Builder> implements
        PrefAddressesOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super((PrefAddresses) defaultInstance);
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PrefAddresses();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "area_",
              "pref_",
              "cities_",
              CitiesDefaultEntryHolder.defaultEntry,
            };
            String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0001\u0000\u0000\u0001\u0208" +
                "\u0002\u0208\u00032";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<PrefAddresses> parser = PARSER;
          if (parser == null) {
            synchronized (PrefAddresses.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<PrefAddresses>(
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


    private static final PrefAddresses DEFAULT_INSTANCE;
    static {
      PrefAddresses defaultInstance = new PrefAddresses();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PrefAddresses.class, defaultInstance);
    }

    public static PrefAddresses getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PrefAddresses> PARSER;

    public static com.google.protobuf.Parser<PrefAddresses> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ZipcodeAddressesOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * 郵便番号に絞った住所情報
   */
  public static final class ZipcodeAddresses extends
      com.google.protobuf.GeneratedMessageLite<
          ZipcodeAddresses, ZipcodeAddresses.Builder> implements
      ZipcodeAddressesOrBuilder {
    private ZipcodeAddresses() {
      zipcode_ = "";
    }
    public interface PrefOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
    }
    public static final class Pref extends
        com.google.protobuf.GeneratedMessageLite<
            Pref, Pref.Builder> implements
        PrefOrBuilder {
      private Pref() {
        pref_ = "";
      }
      public interface CityOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {
      }
      public static final class City extends
          com.google.protobuf.GeneratedMessageLite<
              City, City.Builder> implements
          CityOrBuilder {
        private City() {
          city_ = "";
        }
        public interface TownOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {
        }
        public static final class Town extends
            com.google.protobuf.GeneratedMessageLite<
                Town, Town.Builder> implements
            TownOrBuilder {
          private Town() {
            town_ = "";
          }
          public interface ChomeOrBuilder extends
              com.google.protobuf.MessageLiteOrBuilder {
          }
          public static final class Chome extends
              com.google.protobuf.GeneratedMessageLite<
                  Chome, Chome.Builder> implements
              ChomeOrBuilder {
            private Chome() {
              chome_ = "";
              storeCode_ = "";
            }
            public static final int CHOME_FIELD_NUMBER = 1;
            private java.lang.String chome_;
            public java.lang.String getChome() {
              return chome_;
            }
            public ByteString
                getChomeBytes() {
              return ByteString.copyFromUtf8(chome_);
            }
            private void setChome(
                java.lang.String value) {
              value.getClass();
              chome_ = value;
            }
            private void clearChome() {
              chome_ = getDefaultInstance().getChome();
            }
            private void setChomeBytes(
                ByteString value) {
              com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
              chome_ = value.toStringUtf8();
            }

            public static final int STORE_CODE_FIELD_NUMBER = 2;
            private java.lang.String storeCode_;
            public java.lang.String getStoreCode() {
              return storeCode_;
            }
            public ByteString
                getStoreCodeBytes() {
              return ByteString.copyFromUtf8(storeCode_);
            }
            private void setStoreCode(
                java.lang.String value) {
              value.getClass();
              storeCode_ = value;
            }
            private void clearStoreCode() {
              storeCode_ = getDefaultInstance().getStoreCode();
            }
            private void setStoreCodeBytes(
                ByteString value) {
              com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
              storeCode_ = value.toStringUtf8();
            }

            public static Chome parseFrom(
                ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static Chome parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Chome parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static Chome parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Chome parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data);
            }
            public static Chome parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Chome parseFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
            }
            public static Chome parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Chome parseDelimitedFrom(java.io.InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static Chome parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Chome parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input);
            }
            public static Chome parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
              return com.google.protobuf.GeneratedMessageLite.parseFrom(
                  DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
              return (Builder) DEFAULT_INSTANCE.createBuilder();
            }
            public static Builder newBuilder(Chome prototype) {
              return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                  Chome, Builder> implements
                ChomeOrBuilder {
              public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
                super((Chome) defaultInstance);
              }
            }
            @java.lang.Override
            @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
            public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
              switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                  return new Chome();
                }
                case NEW_BUILDER: {
                  return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                      "chome_",
                      "storeCode_",
                    };
                    String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208" +
                        "\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                  return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                  com.google.protobuf.Parser<Chome> parser = PARSER;
                  if (parser == null) {
                    synchronized (Chome.class) {
                      parser = PARSER;
                      if (parser == null) {
                        parser =
                            new DefaultInstanceBasedParser<Chome>(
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


            private static final Chome DEFAULT_INSTANCE;
            static {
              Chome defaultInstance = new Chome();
              DEFAULT_INSTANCE = defaultInstance;
              com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                Chome.class, defaultInstance);
            }

            public static Chome getDefaultInstance() {
              return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<Chome> PARSER;

            public static com.google.protobuf.Parser<Chome> parser() {
              return DEFAULT_INSTANCE.getParserForType();
            }
          }

          public static final int TOWN_FIELD_NUMBER = 1;
          private java.lang.String town_;
          public java.lang.String getTown() {
            return town_;
          }
          public ByteString
              getTownBytes() {
            return ByteString.copyFromUtf8(town_);
          }
          private void setTown(
              java.lang.String value) {
            value.getClass();
            town_ = value;
          }
          private void clearTown() {
            town_ = getDefaultInstance().getTown();
          }
          private void setTownBytes(
              ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            town_ = value.toStringUtf8();
          }

          public static final int CHOMES_FIELD_NUMBER = 2;
          public static final class ChomesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<
                java.lang.String, Chome> defaultEntry =
                    com.google.protobuf.MapEntryLite
                    .<java.lang.String, Chome>newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING,
                        "",
                        com.google.protobuf.WireFormat.FieldType.MESSAGE,
                        Chome.getDefaultInstance());
          }
          private com.google.protobuf.MapFieldLite<
              java.lang.String, Chome> chomes_ =
                  com.google.protobuf.MapFieldLite.emptyMapField();
          private com.google.protobuf.MapFieldLite<java.lang.String, Chome>
          internalGetChomes() {
            return chomes_;
          }
          private com.google.protobuf.MapFieldLite<java.lang.String, Chome>
          internalGetMutableChomes() {
            if (!chomes_.isMutable()) {
              chomes_ = chomes_.mutableCopy();
            }
            return chomes_;
          }
          public int getChomesCount() {
            return internalGetChomes().size();
          }
          public boolean containsChomes(
              java.lang.String key) {
            key.getClass();
            return internalGetChomes().containsKey(key);
          }
          /**
           * Use {@link #getChomesMap()} instead.
           */
          @java.lang.Deprecated
          public java.util.Map<java.lang.String, Chome> getChomes() {
            return getChomesMap();
          }
          public java.util.Map<java.lang.String, Chome> getChomesMap() {
            return java.util.Collections.unmodifiableMap(
                internalGetChomes());
          }
          public /* nullable */
Chome getChomesOrDefault(
              java.lang.String key,
              /* nullable */
Chome defaultValue) {
            key.getClass();
            com.google.protobuf.MapFieldLite<java.lang.String, Chome> map =
                internalGetChomes();
            return map.containsKey(key) ? map.get(key) : defaultValue;
          }
          public Chome getChomesOrThrow(
              java.lang.String key) {
            key.getClass();
            com.google.protobuf.MapFieldLite<java.lang.String, Chome> map =
                internalGetChomes();
            if (!map.containsKey(key)) {
              throw new IllegalArgumentException();
            }
            return map.get(key);
          }
          private Map<java.lang.String, Chome>
          getMutableChomesMap() {
            return internalGetMutableChomes();
          }

          public static Town parseFrom(
              ByteBuffer data)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
          }
          public static Town parseFrom(
              ByteBuffer data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
          }
          public static Town parseFrom(
              ByteString data)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
          }
          public static Town parseFrom(
              ByteString data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
          }
          public static Town parseFrom(byte[] data)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
          }
          public static Town parseFrom(
              byte[] data,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
          }
          public static Town parseFrom(java.io.InputStream input)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
          }
          public static Town parseFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
          }
          public static Town parseDelimitedFrom(java.io.InputStream input)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
          }
          public static Town parseDelimitedFrom(
              java.io.InputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
          }
          public static Town parseFrom(
              com.google.protobuf.CodedInputStream input)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
          }
          public static Town parseFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
          }

          public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
          }
          public static Builder newBuilder(Town prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
          }

          public static final class Builder extends
              com.google.protobuf.GeneratedMessageLite.Builder<
                Town, Builder> implements
              TownOrBuilder {
            public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
              super((Town) defaultInstance);
            }
          }
          @java.lang.Override
          @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
          public final Object dynamicMethod(
              com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
              Object arg0, Object arg1) {
            switch (method) {
              case NEW_MUTABLE_INSTANCE: {
                return new Town();
              }
              case NEW_BUILDER: {
                return new Builder(DEFAULT_INSTANCE);
              }
              case BUILD_MESSAGE_INFO: {
                  Object[] objects = new Object[] {
                    "town_",
                    "chomes_",
                    ChomesDefaultEntryHolder.defaultEntry,
                  };
                  String info =
                      "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208" +
                      "\u00022";
                  return newMessageInfo(DEFAULT_INSTANCE, info, objects);
              }
              case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
              }
              case GET_PARSER: {
                com.google.protobuf.Parser<Town> parser = PARSER;
                if (parser == null) {
                  synchronized (Town.class) {
                    parser = PARSER;
                    if (parser == null) {
                      parser =
                          new DefaultInstanceBasedParser<Town>(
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


          private static final Town DEFAULT_INSTANCE;
          static {
            Town defaultInstance = new Town();
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
              Town.class, defaultInstance);
          }

          public static Town getDefaultInstance() {
            return DEFAULT_INSTANCE;
          }

          private static volatile com.google.protobuf.Parser<Town> PARSER;

          public static com.google.protobuf.Parser<Town> parser() {
            return DEFAULT_INSTANCE.getParserForType();
          }
        }

        public static final int CITY_FIELD_NUMBER = 1;
        private java.lang.String city_;
        public java.lang.String getCity() {
          return city_;
        }
        public ByteString
            getCityBytes() {
          return ByteString.copyFromUtf8(city_);
        }
        private void setCity(
            java.lang.String value) {
          value.getClass();
          city_ = value;
        }
        private void clearCity() {
          city_ = getDefaultInstance().getCity();
        }
        private void setCityBytes(
            ByteString value) {
          com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
          city_ = value.toStringUtf8();
        }

        public static final int TOWNS_FIELD_NUMBER = 2;
        public static final class TownsDefaultEntryHolder {
          static final com.google.protobuf.MapEntryLite<
              java.lang.String, Town> defaultEntry =
                  com.google.protobuf.MapEntryLite
                  .<java.lang.String, Town>newDefaultInstance(
                      com.google.protobuf.WireFormat.FieldType.STRING,
                      "",
                      com.google.protobuf.WireFormat.FieldType.MESSAGE,
                      Town.getDefaultInstance());
        }
        private com.google.protobuf.MapFieldLite<
            java.lang.String, Town> towns_ =
                com.google.protobuf.MapFieldLite.emptyMapField();
        private com.google.protobuf.MapFieldLite<java.lang.String, Town>
        internalGetTowns() {
          return towns_;
        }
        private com.google.protobuf.MapFieldLite<java.lang.String, Town>
        internalGetMutableTowns() {
          if (!towns_.isMutable()) {
            towns_ = towns_.mutableCopy();
          }
          return towns_;
        }
        public int getTownsCount() {
          return internalGetTowns().size();
        }
        public boolean containsTowns(
            java.lang.String key) {
          key.getClass();
          return internalGetTowns().containsKey(key);
        }
        /**
         * Use {@link #getTownsMap()} instead.
         */
        @java.lang.Deprecated
        public java.util.Map<java.lang.String, Town> getTowns() {
          return getTownsMap();
        }
        public java.util.Map<java.lang.String, Town> getTownsMap() {
          return java.util.Collections.unmodifiableMap(
              internalGetTowns());
        }
        public /* nullable */
Town getTownsOrDefault(
            java.lang.String key,
            /* nullable */
Town defaultValue) {
          key.getClass();
          com.google.protobuf.MapFieldLite<java.lang.String, Town> map =
              internalGetTowns();
          return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        public Town getTownsOrThrow(
            java.lang.String key) {
          key.getClass();
          com.google.protobuf.MapFieldLite<java.lang.String, Town> map =
              internalGetTowns();
          if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
          }
          return map.get(key);
        }
        private Map<java.lang.String, Town>
        getMutableTownsMap() {
          return internalGetMutableTowns();
        }

        public static City parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static City parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static City parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static City parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static City parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static City parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static City parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static City parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static City parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static City parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static City parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static City parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
          return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(City prototype) {
          return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              City, Builder> implements
            CityOrBuilder {
          public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
            super((City) defaultInstance);
          }
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new City();
            }
            case NEW_BUILDER: {
              return new Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                  "city_",
                  "towns_",
                  TownsDefaultEntryHolder.defaultEntry,
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208" +
                    "\u00022";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              com.google.protobuf.Parser<City> parser = PARSER;
              if (parser == null) {
                synchronized (City.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new DefaultInstanceBasedParser<City>(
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


        private static final City DEFAULT_INSTANCE;
        static {
          City defaultInstance = new City();
          DEFAULT_INSTANCE = defaultInstance;
          com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            City.class, defaultInstance);
        }

        public static City getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<City> PARSER;

        public static com.google.protobuf.Parser<City> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }

      public static final int PREF_FIELD_NUMBER = 1;
      private java.lang.String pref_;
      public java.lang.String getPref() {
        return pref_;
      }
      public ByteString
          getPrefBytes() {
        return ByteString.copyFromUtf8(pref_);
      }
      private void setPref(
          java.lang.String value) {
        value.getClass();
        pref_ = value;
      }
      private void clearPref() {
        pref_ = getDefaultInstance().getPref();
      }
      private void setPrefBytes(
          ByteString value) {
        com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
        pref_ = value.toStringUtf8();
      }

      public static final int CITIES_FIELD_NUMBER = 2;
      public static final class CitiesDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<
            java.lang.String, City> defaultEntry =
                com.google.protobuf.MapEntryLite
                .<java.lang.String, City>newDefaultInstance(
                    com.google.protobuf.WireFormat.FieldType.STRING,
                    "",
                    com.google.protobuf.WireFormat.FieldType.MESSAGE,
                    City.getDefaultInstance());
      }
      private com.google.protobuf.MapFieldLite<
          java.lang.String, City> cities_ =
              com.google.protobuf.MapFieldLite.emptyMapField();
      private com.google.protobuf.MapFieldLite<java.lang.String, City>
      internalGetCities() {
        return cities_;
      }
      private com.google.protobuf.MapFieldLite<java.lang.String, City>
      internalGetMutableCities() {
        if (!cities_.isMutable()) {
          cities_ = cities_.mutableCopy();
        }
        return cities_;
      }
      public int getCitiesCount() {
        return internalGetCities().size();
      }
      public boolean containsCities(
          java.lang.String key) {
        key.getClass();
        return internalGetCities().containsKey(key);
      }
      /**
       * Use {@link #getCitiesMap()} instead.
       */
      @java.lang.Deprecated
      public java.util.Map<java.lang.String, City> getCities() {
        return getCitiesMap();
      }
      public java.util.Map<java.lang.String, City> getCitiesMap() {
        return java.util.Collections.unmodifiableMap(
            internalGetCities());
      }
      public /* nullable */
City getCitiesOrDefault(
          java.lang.String key,
          /* nullable */
City defaultValue) {
        key.getClass();
        com.google.protobuf.MapFieldLite<java.lang.String, City> map =
            internalGetCities();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      public City getCitiesOrThrow(
          java.lang.String key) {
        key.getClass();
        com.google.protobuf.MapFieldLite<java.lang.String, City> map =
            internalGetCities();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }
      private Map<java.lang.String, City>
      getMutableCitiesMap() {
        return internalGetMutableCities();
      }

      public static Pref parseFrom(
          ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static Pref parseFrom(
          ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Pref parseFrom(
          ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static Pref parseFrom(
          ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Pref parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static Pref parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static Pref parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static Pref parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Pref parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Pref parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static Pref parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static Pref parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(Pref prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            Pref, Builder> implements
          PrefOrBuilder {
        public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
          super((Pref) defaultInstance);
        }
      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new Pref();
          }
          case NEW_BUILDER: {
            return new Builder(DEFAULT_INSTANCE);
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "pref_",
                "cities_",
                CitiesDefaultEntryHolder.defaultEntry,
              };
              String info =
                  "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208" +
                  "\u00022";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<Pref> parser = PARSER;
            if (parser == null) {
              synchronized (Pref.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<Pref>(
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


      private static final Pref DEFAULT_INSTANCE;
      static {
        Pref defaultInstance = new Pref();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          Pref.class, defaultInstance);
      }

      public static Pref getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<Pref> PARSER;

      public static com.google.protobuf.Parser<Pref> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public static final int ZIPCODE_FIELD_NUMBER = 1;
    private java.lang.String zipcode_;
    public java.lang.String getZipcode() {
      return zipcode_;
    }
    public ByteString
        getZipcodeBytes() {
      return ByteString.copyFromUtf8(zipcode_);
    }
    private void setZipcode(
        java.lang.String value) {
      value.getClass();
      zipcode_ = value;
    }
    private void clearZipcode() {
      zipcode_ = getDefaultInstance().getZipcode();
    }
    private void setZipcodeBytes(
        ByteString value) {
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      zipcode_ = value.toStringUtf8();
    }

    public static final int PREFS_FIELD_NUMBER = 2;
    public static final class PrefsDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          java.lang.String, Pref> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<java.lang.String, Pref>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  Pref.getDefaultInstance());
    }
    private com.google.protobuf.MapFieldLite<
        java.lang.String, Pref> prefs_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<java.lang.String, Pref>
    internalGetPrefs() {
      return prefs_;
    }
    private com.google.protobuf.MapFieldLite<java.lang.String, Pref>
    internalGetMutablePrefs() {
      if (!prefs_.isMutable()) {
        prefs_ = prefs_.mutableCopy();
      }
      return prefs_;
    }
    public int getPrefsCount() {
      return internalGetPrefs().size();
    }
    public boolean containsPrefs(
        java.lang.String key) {
      key.getClass();
      return internalGetPrefs().containsKey(key);
    }
    /**
     * Use {@link #getPrefsMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, Pref> getPrefs() {
      return getPrefsMap();
    }
    public java.util.Map<java.lang.String, Pref> getPrefsMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetPrefs());
    }
    public /* nullable */
Pref getPrefsOrDefault(
        java.lang.String key,
        /* nullable */
Pref defaultValue) {
      key.getClass();
      com.google.protobuf.MapFieldLite<java.lang.String, Pref> map =
          internalGetPrefs();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    public Pref getPrefsOrThrow(
        java.lang.String key) {
      key.getClass();
      com.google.protobuf.MapFieldLite<java.lang.String, Pref> map =
          internalGetPrefs();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private Map<java.lang.String, Pref>
    getMutablePrefsMap() {
      return internalGetMutablePrefs();
    }

    public static ZipcodeAddresses parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ZipcodeAddresses parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ZipcodeAddresses parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ZipcodeAddresses parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ZipcodeAddresses parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ZipcodeAddresses parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ZipcodeAddresses parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ZipcodeAddresses parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ZipcodeAddresses parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ZipcodeAddresses parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ZipcodeAddresses parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ZipcodeAddresses parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ZipcodeAddresses prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ZipcodeAddresses, Builder> implements
        ZipcodeAddressesOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite defaultInstance) {
        super((ZipcodeAddresses) defaultInstance);
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ZipcodeAddresses();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "zipcode_",
              "prefs_",
              PrefsDefaultEntryHolder.defaultEntry,
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208" +
                "\u00022";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ZipcodeAddresses> parser = PARSER;
          if (parser == null) {
            synchronized (ZipcodeAddresses.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ZipcodeAddresses>(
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


    private static final ZipcodeAddresses DEFAULT_INSTANCE;
    static {
      ZipcodeAddresses defaultInstance = new ZipcodeAddresses();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ZipcodeAddresses.class, defaultInstance);
    }

    public static ZipcodeAddresses getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ZipcodeAddresses> PARSER;

    public static com.google.protobuf.Parser<ZipcodeAddresses> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
