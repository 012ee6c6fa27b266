package jp.co.evtalix.app.model.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * のし商品
 */
public final class Nos {

    /**
     * のし商品の税区分
     */
    public enum NoshiTaxType
            implements Internal.EnumLite {
        /**
         * <pre>
         * 設定されていない値
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_UNSPECIFIED = 0;</code>
         */
        NOSHI_TAX_TYPE_UNSPECIFIED(0),
        /**
         * <pre>
         * 非課税
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_NON_TAXABLE = 1;</code>
         */
        NOSHI_TAX_TYPE_NON_TAXABLE(1),
        /**
         * <pre>
         * 外税
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_EXCLUSIVE_TAX = 2;</code>
         */
        NOSHI_TAX_TYPE_EXCLUSIVE_TAX(2),
        /**
         * <pre>
         * 内税
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_INCLUSIVE_TAX = 3;</code>
         */
        NOSHI_TAX_TYPE_INCLUSIVE_TAX(3),
        /**
         * <pre>
         * セット商品
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_SET_PRODUCT = 4;</code>
         */
        NOSHI_TAX_TYPE_SET_PRODUCT(4),
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         * 設定されていない値
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_UNSPECIFIED = 0;</code>
         */
        public static final int NOSHI_TAX_TYPE_UNSPECIFIED_VALUE = 0;
        /**
         * <pre>
         * 非課税
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_NON_TAXABLE = 1;</code>
         */
        public static final int NOSHI_TAX_TYPE_NON_TAXABLE_VALUE = 1;
        /**
         * <pre>
         * 外税
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_EXCLUSIVE_TAX = 2;</code>
         */
        public static final int NOSHI_TAX_TYPE_EXCLUSIVE_TAX_VALUE = 2;
        /**
         * <pre>
         * 内税
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_INCLUSIVE_TAX = 3;</code>
         */
        public static final int NOSHI_TAX_TYPE_INCLUSIVE_TAX_VALUE = 3;
        /**
         * <pre>
         * セット商品
         * </pre>
         *
         * <code>NOSHI_TAX_TYPE_SET_PRODUCT = 4;</code>
         */
        public static final int NOSHI_TAX_TYPE_SET_PRODUCT_VALUE = 4;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static NoshiTaxType valueOf(int value) {
            return forNumber(value);
        }

        public static NoshiTaxType forNumber(int value) {
            switch (value) {
                case 0: return NOSHI_TAX_TYPE_UNSPECIFIED;
                case 1: return NOSHI_TAX_TYPE_NON_TAXABLE;
                case 2: return NOSHI_TAX_TYPE_EXCLUSIVE_TAX;
                case 3: return NOSHI_TAX_TYPE_INCLUSIVE_TAX;
                case 4: return NOSHI_TAX_TYPE_SET_PRODUCT;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<NoshiTaxType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                NoshiTaxType> internalValueMap =
                new Internal.EnumLiteMap<NoshiTaxType>() {
                    @Override
                    public NoshiTaxType findValueByNumber(int number) {
                        return NoshiTaxType.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return NoshiTaxTypeVerifier.INSTANCE;
        }

        public static final class NoshiTaxTypeVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier
                    INSTANCE = new NoshiTaxTypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return NoshiTaxType.forNumber(number) != null;
            }
        }


        private final int value;

        private NoshiTaxType(int value) {
            this.value = value;
        }
    }

    /**
     * <pre>
     * のし商品
     * </pre>
     */
    public  static final class Noshi extends
            GeneratedMessageLite<Noshi,
                    Noshi.Builder> implements
            NoshiOrBuilder {
        private Noshi() {
            code_ = "";
            name_ = "";
            description_ = "";
            taxType_ = 0;
        }
        public static final int CODE_FIELD_NUMBER = 1;
        private String code_;
        /**
         * <pre>
         * のし区分コード
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        public String getCode() {
            return code_;
        }
        /**
         * <pre>
         * のし区分コード
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        public ByteString
        getCodeBytes() {
            return ByteString.copyFromUtf8(code_);
        }
        /**
         * <pre>
         * のし区分コード
         * </pre>
         *
         * <code>string code = 1;</code>
         * @param value The code to set.
         */
        private void setCode(
                String value) {
            value.getClass();

            code_ = value;
        }
        /**
         * <pre>
         * のし区分コード
         * </pre>
         *
         * <code>string code = 1;</code>
         */
        private void clearCode() {

            code_ = getDefaultInstance().getCode();
        }
        /**
         * <pre>
         * のし区分コード
         * </pre>
         *
         * <code>string code = 1;</code>
         * @param value The bytes for code to set.
         */
        private void setCodeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            code_ = value.toStringUtf8();
        }

        public static final int NAME_FIELD_NUMBER = 2;
        private String name_;
        /**
         * <pre>
         * のし区分名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        public String getName() {
            return name_;
        }
        /**
         * <pre>
         * のし区分名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * <pre>
         * のし区分名称
         * </pre>
         *
         * <code>string name = 2;</code>
         * @param value The name to set.
         */
        private void setName(
                String value) {
            value.getClass();

            name_ = value;
        }
        /**
         * <pre>
         * のし区分名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        private void clearName() {

            name_ = getDefaultInstance().getName();
        }
        /**
         * <pre>
         * のし区分名称
         * </pre>
         *
         * <code>string name = 2;</code>
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 3;
        private String description_;
        /**
         * <pre>
         * のし区分説明文
         * </pre>
         *
         * <code>string description = 3;</code>
         */
        public String getDescription() {
            return description_;
        }
        /**
         * <pre>
         * のし区分説明文
         * </pre>
         *
         * <code>string description = 3;</code>
         */
        public ByteString
        getDescriptionBytes() {
            return ByteString.copyFromUtf8(description_);
        }
        /**
         * <pre>
         * のし区分説明文
         * </pre>
         *
         * <code>string description = 3;</code>
         * @param value The description to set.
         */
        private void setDescription(
                String value) {
            value.getClass();

            description_ = value;
        }
        /**
         * <pre>
         * のし区分説明文
         * </pre>
         *
         * <code>string description = 3;</code>
         */
        private void clearDescription() {

            description_ = getDefaultInstance().getDescription();
        }
        /**
         * <pre>
         * のし区分説明文
         * </pre>
         *
         * <code>string description = 3;</code>
         * @param value The bytes for description to set.
         */
        private void setDescriptionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            description_ = value.toStringUtf8();
        }

        public static final int PRICE_FIELD_NUMBER = 4;
        private int price_;
        /**
         * <pre>
         * 単価
         * </pre>
         *
         * <code>int32 price = 4;</code>
         */
        public int getPrice() {
            return price_;
        }
        /**
         * <pre>
         * 単価
         * </pre>
         *
         * <code>int32 price = 4;</code>
         * @param value The price to set.
         */
        private void setPrice(int value) {

            price_ = value;
        }
        /**
         * <pre>
         * 単価
         * </pre>
         *
         * <code>int32 price = 4;</code>
         */
        private void clearPrice() {

            price_ = 0;
        }

        public static final int TAX_TYPE_FIELD_NUMBER = 5;
        private int taxType_;
        /**
         * <pre>
         * 税区分
         * </pre>
         *
         * <code>NoshiTaxType tax_type = 5;</code>
         */
        public int getTaxTypeValue() {
            return taxType_;
        }
        /**
         * <pre>
         * 税区分
         * </pre>
         *
         * <code>NoshiTaxType tax_type = 5;</code>
         */
        public NoshiTaxType getTaxType() {
            NoshiTaxType result = NoshiTaxType.forNumber(taxType_);
            return result == null ? NoshiTaxType.UNRECOGNIZED : result;
        }
        /**
         * <pre>
         * 税区分
         * </pre>
         *
         * <code>NoshiTaxType tax_type = 5;</code>
         * @param value The enum numeric value on the wire for taxType to set.
         */
        private void setTaxTypeValue(int value) {
            taxType_ = value;
        }
        /**
         * <pre>
         * 税区分
         * </pre>
         *
         * <code>NoshiTaxType tax_type = 5;</code>
         * @param value The taxType to set.
         */
        private void setTaxType(NoshiTaxType value) {
            taxType_ = value.getNumber();
        }
        /**
         * <pre>
         * 税区分
         * </pre>
         *
         * <code>NoshiTaxType tax_type = 5;</code>
         */
        private void clearTaxType() {

            taxType_ = 0;
        }

        public static Noshi parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Noshi parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Noshi parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Noshi parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Noshi parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Noshi parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Noshi parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Noshi parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Noshi parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Noshi parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Noshi parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Noshi parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Noshi prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * のし商品
         * </pre>
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Noshi, Builder> implements
                NoshiOrBuilder {
            public Builder(GeneratedMessageLite lite) {
                super((Noshi) lite);
            }


            /**
             * <pre>
             * のし区分コード
             * </pre>
             *
             * <code>string code = 1;</code>
             * @param value The code to set.
             */
            public final void setCode(
                    String value) {
                copyOnWrite();
                instance.setCode(value);
            }

            /**
             * <pre>
             * のし区分名称
             * </pre>
             *
             * <code>string name = 2;</code>
             * @param value The name to set.
             */
            public final void setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Noshi();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "code_",
                            "name_",
                            "description_",
                            "price_",
                            "taxType_",
                    };
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000" +
                                    "\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0004\u0005\f";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Noshi> parser = PARSER;
                    if (parser == null) {
                        synchronized (Noshi.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Noshi>(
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


        private static final Noshi DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Noshi();
            GeneratedMessageLite.registerDefaultInstance(
                    Noshi.class, DEFAULT_INSTANCE);
        }

        public static Noshi getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Noshi> PARSER;

        public static Parser<Noshi> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface NoshiOrBuilder extends
            MessageLiteOrBuilder {
    }

    /**
     * <pre>
     * 複数のし商品
     * </pre>
     */
    public  static final class Noshis extends
            GeneratedMessageLite<
                    Noshis,
                    Noshis.Builder> implements
            NoshisOrBuilder {
        private Noshis() {
            noshis_ = emptyProtobufList();
        }
        public static final int NOSHIS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<Noshi> noshis_;
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        public List<Noshi> getNoshisList() {
            return noshis_;
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */

        public List<? extends NoshiOrBuilder>
        getNoshisOrBuilderList() {
            return noshis_;
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        public int getNoshisCount() {
            return noshis_.size();
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        public Noshi getNoshis(int index) {
            return noshis_.get(index);
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        public NoshiOrBuilder getNoshisOrBuilder(
                int index) {
            return noshis_.get(index);
        }
        private void ensureNoshisIsMutable() {
            Internal.ProtobufList<Noshi> tmp = noshis_;
            if (!tmp.isModifiable()) {
                noshis_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        private void setNoshis(
                int index, Noshi value) {
            value.getClass();

            ensureNoshisIsMutable();
            noshis_.set(index, value);

        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        private void addNoshis(Noshi value) {
            value.getClass();
            ensureNoshisIsMutable();
            noshis_.add(value);
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        private void addNoshis(
                int index, Noshi value) {
            value.getClass();
            ensureNoshisIsMutable();
            noshis_.add(index, value);
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        private void addAllNoshis(
                Iterable<? extends Noshi> values) {
            ensureNoshisIsMutable();
            AbstractMessageLite.addAll(
                    values, noshis_);
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        private void clearNoshis() {
            noshis_ = emptyProtobufList();
        }
        /**
         * <code>repeated Noshi noshis = 1;</code>
         */
        private void removeNoshis(int index) {
            ensureNoshisIsMutable();
            noshis_.remove(index);
        }

        public static Noshis parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Noshis parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Noshis parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Noshis parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Noshis parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Noshis parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Noshis parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Noshis parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Noshis parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Noshis parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Noshis parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Noshis parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Noshis prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 複数のし商品
         * </pre>
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Noshis, Builder> implements
                NoshisOrBuilder {
            public Builder(GeneratedMessageLite lite) {
                super((Noshis) lite);
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Noshis();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "noshis_",
                            Noshi.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000" +
                                    "\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Noshis> parser = PARSER;
                    if (parser == null) {
                        synchronized (Noshis.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Noshis>(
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


        private static final Noshis DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Noshis();
            GeneratedMessageLite.registerDefaultInstance(
                    Noshis.class, DEFAULT_INSTANCE);
        }

        public static Noshis getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Noshis> PARSER;

        public static Parser<Noshis> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface NoshisOrBuilder extends
            MessageLiteOrBuilder {
    }
}
