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
import com.google.protobuf.Timestamp;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public final class Sto {

    public interface StoreOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class Store extends
            GeneratedMessageLite<Store, Store.Builder> implements
            StoreOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        private String code_ = "";

        public String getCode() {
            return code_;
        }

        public ByteString getCodeBytes() {
            return ByteString.copyFromUtf8(code_);
        }

        private void setCode(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            code_ = value;
        }

        private void setCodeBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            code_ = value.toStringUtf8();
        }

        private void clearCode() {

            code_ = getDefaultInstance().getCode();
        }

        public static final int NAME_FIELD_NUMBER = 2;
        private String name_ = "";

        public String getName() {
            return name_;
        }

        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }

        private void setNameBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        private void clearName() {

            name_ = getDefaultInstance().getName();
        }

        public static final int RYAKU_NAME_FIELD_NUMBER = 3;
        private String ryakuName_ = "";

        public String getRyakuName() {
            return ryakuName_;
        }

        public ByteString getRyakuNameBytes() {
            return ByteString.copyFromUtf8(ryakuName_);
        }

        private void setRyakuName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            ryakuName_ = value;
        }

        private void setRyakuNameBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ryakuName_ = value.toStringUtf8();
        }

        private void clearRyakuName() {

            ryakuName_ = getDefaultInstance().getRyakuName();
        }

        public static final int POST_NO_FIELD_NUMBER = 4;
        private String postNo_ = "";

        public String getPostNo() {
            return postNo_;
        }

        public ByteString getPostNoBytes() {
            return ByteString.copyFromUtf8(postNo_);
        }

        private void setPostNo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            postNo_ = value;
        }

        private void setPostNoBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            postNo_ = value.toStringUtf8();
        }

        private void clearPostNo() {

            postNo_ = getDefaultInstance().getPostNo();
        }

        public static final int ADD_01_FIELD_NUMBER = 5;
        private String add01_ = "";

        public String getAdd01() {
            return add01_;
        }

        public ByteString getAdd01Bytes() {
            return ByteString.copyFromUtf8(add01_);
        }

        private void setAdd01(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            add01_ = value;
        }

        private void setAdd01Bytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            add01_ = value.toStringUtf8();
        }

        private void clearAdd01() {

            add01_ = getDefaultInstance().getAdd01();
        }

        public static final int ADD_02_FIELD_NUMBER = 6;
        private String add02_ = "";

        public String getAdd02() {
            return add02_;
        }

        public ByteString getAdd02Bytes() {
            return ByteString.copyFromUtf8(add02_);
        }

        private void setAdd02(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            add02_ = value;
        }

        private void setAdd02Bytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            add02_ = value.toStringUtf8();
        }

        private void clearAdd02() {

            add02_ = getDefaultInstance().getAdd02();
        }

        public static final int TEL_NO_FIELD_NUMBER = 7;
        private String telNo_ = "";

        public String getTelNo() {
            return telNo_;
        }

        public ByteString getTelNoBytes() {
            return ByteString.copyFromUtf8(telNo_);
        }

        private void setTelNo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            telNo_ = value;
        }

        private void setTelNoBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            telNo_ = value.toStringUtf8();
        }

        private void clearTelNo() {

            telNo_ = getDefaultInstance().getTelNo();
        }

        public static final int FAX_NO_FIELD_NUMBER = 8;
        private String faxNo_ = "";

        public String getFaxNo() {
            return faxNo_;
        }

        public ByteString getFaxNoBytes() {
            return ByteString.copyFromUtf8(faxNo_);
        }

        private void setFaxNo(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            faxNo_ = value;
        }

        private void setFaxNoBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            faxNo_ = value.toStringUtf8();
        }

        private void clearFaxNo() {

            faxNo_ = getDefaultInstance().getFaxNo();
        }

        public static final int AREA_FIELD_NUMBER = 9;
        private int area_;

        public int getAreaValue() {
            return area_;
        }

        public Common.Area getArea() {
            Common.Area result = Common.Area.forNumber(area_);
            return result == null ? Common.Area.UNRECOGNIZED : result;
        }

        private void setArea(
                Common.Area value) {
            area_ = value.getNumber();
        }

        private void setAreaValue(
                int value) {
            area_ = value;
        }

        private void clearArea() {

            area_ = 0;
        }


        public static final int STANDARD_WAREHOUSE_CODE_FIELD_NUMBER = 10;
        private String standardWarehouseCode_ = "";

        public String getStandardWarehouseCode() {
            return standardWarehouseCode_;
        }

        public ByteString getStandardWarehouseCodeBytes() {
            return ByteString.copyFromUtf8(standardWarehouseCode_);
        }

        private void setStandardWarehouseCode(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            standardWarehouseCode_ = value;
        }

        private void setStandardWarehouseCodeBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            standardWarehouseCode_ = value.toStringUtf8();
        }

        private void clearStandardWarehouseCode() {

            standardWarehouseCode_ = getDefaultInstance().getStandardWarehouseCode();
        }



        public static Store parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Store parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Store parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Store parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Store parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Store parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Store parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Store parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Store parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Store parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Store parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Store parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Store prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<Store, Builder> implements
                StoreOrBuilder {
            // Construct using Sto.Store.newBuilder()
            public Builder(GeneratedMessageLite lite) {
                super((Store) lite);
            }


            public Builder setCode(
                    String value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }


            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }
            public Builder setCodeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCodeBytes(value);
                return this;
            }
            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }


            public Builder setRyakuName(
                    String value) {
                copyOnWrite();
                instance.setRyakuName(value);
                return this;
            }
            public Builder setRyakuNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setRyakuNameBytes(value);
                return this;
            }
            public Builder clearRyakuName() {
                copyOnWrite();
                instance.clearRyakuName();
                return this;
            }


            public Builder setPostNo(
                    String value) {
                copyOnWrite();
                instance.setPostNo(value);
                return this;
            }
            public Builder setPostNoBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPostNoBytes(value);
                return this;
            }
            public Builder clearPostNo() {
                copyOnWrite();
                instance.clearPostNo();
                return this;
            }


            public Builder setAdd01(
                    String value) {
                copyOnWrite();
                instance.setAdd01(value);
                return this;
            }
            public Builder setAdd01Bytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAdd01Bytes(value);
                return this;
            }
            public Builder clearAdd01() {
                copyOnWrite();
                instance.clearAdd01();
                return this;
            }


            public Builder setAdd02(
                    String value) {
                copyOnWrite();
                instance.setAdd02(value);
                return this;
            }
            public Builder setAdd02Bytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAdd02Bytes(value);
                return this;
            }
            public Builder clearAdd02() {
                copyOnWrite();
                instance.clearAdd02();
                return this;
            }


            public Builder setTelNo(
                    String value) {
                copyOnWrite();
                instance.setTelNo(value);
                return this;
            }
            public Builder setStandardWarehouseCode(
                    String value) {
                copyOnWrite();
                instance.setStandardWarehouseCode(value);
                return this;
            }
            public Builder setTelNoBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTelNoBytes(value);
                return this;
            }
            public Builder clearTelNo() {
                copyOnWrite();
                instance.clearTelNo();
                return this;
            }



            public Builder setFaxNo(
                    String value) {
                copyOnWrite();
                instance.setFaxNo(value);
                return this;
            }
            public Builder setFaxNoBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFaxNoBytes(value);
                return this;
            }
            public Builder clearFaxNo() {
                copyOnWrite();
                instance.clearFaxNo();
                return this;
            }


            public Builder setArea(
                    Common.Area value) {
                copyOnWrite();
                instance.setArea(value);
                return this;
            }
            public Builder setStandardWarehouseCodeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setStandardWarehouseCodeBytes(value);
                return this;
            }
            public Builder clearStandardWarehouseCode() {
                copyOnWrite();
                instance.clearStandardWarehouseCode();
                return this;
            }
            public Builder setAreaValue(
                    int value) {
                copyOnWrite();
                instance.setAreaValue(value);
                return this;
            }
            public Builder clearArea() {
                copyOnWrite();
                instance.clearArea();
                return this;
            }

        }

        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Store();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "code_",
                            "name_",
                            "ryakuName_",
                            "postNo_",
                            "add01_",
                            "add02_",
                            "telNo_",
                            "faxNo_",
                            "area_",
                            "standardWarehouseCode_"
                    };
                    String info =
                            "\0\n\0\0\u0001\n\n\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\f\n\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Store> parser = PARSER;
                    if (parser == null) {
                        synchronized (Store.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Store>(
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

        private static final Store DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Store();
            GeneratedMessageLite.registerDefaultInstance(
                    Store.class, DEFAULT_INSTANCE);
        }

        public static Store getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Store> PARSER;

        public static Parser<Store> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface StoreInventoryOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class StoreInventory extends
            GeneratedMessageLite<StoreInventory, StoreInventory.Builder> implements
            StoreInventoryOrBuilder {

        private int bitField0_;

        public static final class InventoryDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<
                    String, Integer> defaultEntry =
                    com.google.protobuf.MapEntryLite
                            .<String, Integer>newDefaultInstance(
                                    com.google.protobuf.WireFormat.FieldType.STRING,
                                    "",
                                    com.google.protobuf.WireFormat.FieldType.INT32,
                                    0);
        }

        private com.google.protobuf.MapFieldLite<
                String, Integer> inventory_ =
                com.google.protobuf.MapFieldLite.emptyMapField();

        private com.google.protobuf.MapFieldLite<String, Integer>
        internalGetInventory() {
            return inventory_;
        }

        private com.google.protobuf.MapFieldLite<String, Integer>
        internalGetMutableInventory() {
            if (!inventory_.isMutable()) {
                inventory_ = inventory_.mutableCopy();
            }
            return inventory_;
        }

        public int getInventoryCount() {
            return internalGetInventory().size();
        }

        public boolean containsInventory(
                String key) {
            key.getClass();
            return internalGetInventory().containsKey(key);
        }

        @Deprecated
        public Map<String, Integer> getInventory() {
            return getInventoryMap();
        }

        public Map<String, Integer> getInventoryMap() {
            return java.util.Collections.unmodifiableMap(
                    internalGetInventory());
        }

        public int getInventoryOrDefault(
                String key,
                int defaultValue) {
            key.getClass();
            com.google.protobuf.MapFieldLite<String, Integer> map =
                    internalGetInventory();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public int getInventoryOrThrow(
                String key) {
            key.getClass();
            com.google.protobuf.MapFieldLite<String, Integer> map =
                    internalGetInventory();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        private Map<String, Integer>
        getMutableInventoryMap() {
            return internalGetMutableInventory();
        }


        public static final int STORE_CODE_FIELD_NUMBER = 1;
        private String storeCode_ = "";

        public String getStoreCode() {
            return storeCode_;
        }

        public ByteString getStoreCodeBytes() {
            return ByteString.copyFromUtf8(storeCode_);
        }

        private void setStoreCode(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            storeCode_ = value;
        }

        private void setStoreCodeBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            storeCode_ = value.toStringUtf8();
        }

        private void clearStoreCode() {

            storeCode_ = getDefaultInstance().getStoreCode();
        }

        public static final int NAME_FIELD_NUMBER = 2;
        private String name_ = "";

        public String getName() {
            return name_;
        }

        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        private void setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            name_ = value;
        }

        private void setNameBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();
        }

        private void clearName() {

            name_ = getDefaultInstance().getName();
        }

        public static final int RYAKU_NAME_FIELD_NUMBER = 3;
        private String ryakuName_ = "";

        public String getRyakuName() {
            return ryakuName_;
        }

        public ByteString getRyakuNameBytes() {
            return ByteString.copyFromUtf8(ryakuName_);
        }

        private void setRyakuName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            ryakuName_ = value;
        }

        private void setRyakuNameBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ryakuName_ = value.toStringUtf8();
        }

        private void clearRyakuName() {

            ryakuName_ = getDefaultInstance().getRyakuName();
        }

        public static final int AREA_FIELD_NUMBER = 4;
        private int area_;

        public int getAreaValue() {
            return area_;
        }

        public Common.Area getArea() {
            Common.Area result = Common.Area.forNumber(area_);
            return result == null ? Common.Area.UNRECOGNIZED : result;
        }

        private void setArea(
                Common.Area value) {
            area_ = value.getNumber();
        }

        private void setAreaValue(
                int value) {
            area_ = value;
        }

        private void clearArea() {

            area_ = 0;
        }


        public static final int INVENTORY_FIELD_NUMBER = 5;

        public static final int UNPURCHASABLE_PRODUCT_CODES_FIELD_NUMBER = 6;
        private Internal.ProtobufList<String> unpurchasableProductCodes_ =
                GeneratedMessageLite.emptyProtobufList();

        public List<String>
        getUnpurchasableProductCodesList() {
            return unpurchasableProductCodes_;
        }

        public int getUnpurchasableProductCodesCount() {
            return unpurchasableProductCodes_.size();
        }

        public String getUnpurchasableProductCodes(
                int index) {
            return unpurchasableProductCodes_.get(index);
        }

        public ByteString getUnpurchasableProductCodesBytes(
                int index) {
            return ByteString.copyFromUtf8(unpurchasableProductCodes_.get(index));
        }

        private void ensureUnpurchasableProductCodesIsMutable() {
            Internal.ProtobufList<String> tmp =
                    unpurchasableProductCodes_;
            if (!tmp.isModifiable()) {
                unpurchasableProductCodes_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setUnpurchasableProductCodes(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            ensureUnpurchasableProductCodesIsMutable();
            unpurchasableProductCodes_.set(index, value);
        }

        private void addUnpurchasableProductCodes(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            ensureUnpurchasableProductCodesIsMutable();
            unpurchasableProductCodes_.add(value);
        }

        private void addAllUnpurchasableProductCodes(
                Iterable<String> values) {
            ensureUnpurchasableProductCodesIsMutable();
            AbstractMessageLite.addAll(
                    values, unpurchasableProductCodes_);
        }

        private void clearUnpurchasableProductCodes() {
            unpurchasableProductCodes_ =
                    GeneratedMessageLite.emptyProtobufList();
        }

        private void addUnpurchasableProductCodesBytes(
                ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureUnpurchasableProductCodesIsMutable();
            unpurchasableProductCodes_.add(value.toStringUtf8());
        }

        public static final int IS_CHILLING_POSSIBLE_FIELD_NUMBER = 7;
        private boolean isChillingPossible_;

        public boolean getIsChillingPossible() {
            return isChillingPossible_;
        }

        private void setIsChillingPossible(
                boolean value) {

            isChillingPossible_ = value;
        }

        private void clearIsChillingPossible() {

            isChillingPossible_ = false;
        }


        public static final int DEADLINE_TIME_FIELD_NUMBER = 8;
        private Common.TimeOfDay deadlineTime_;

        public boolean hasDeadlineTime() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        public Common.TimeOfDay getDeadlineTime() {
            return deadlineTime_ == null ? Common.TimeOfDay.getDefaultInstance()
                    : deadlineTime_;
        }

        private void setDeadlineTime(Common.TimeOfDay value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deadlineTime_ = value;
            bitField0_ |= 0x00000001;
        }

        private void clearDeadlineTime() {
            deadlineTime_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        @SuppressWarnings("ReferenceEquality")
        private void mergeDeadlineTime(Common.TimeOfDay value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (deadlineTime_ != null &&
                    deadlineTime_ != Common.TimeOfDay.getDefaultInstance()) {
                deadlineTime_ =
                        Common.TimeOfDay.newBuilder(deadlineTime_).mergeFrom(value).buildPartial();
            } else {
                deadlineTime_ = value;
            }
            bitField0_ |= 0x00000001;
        }


        public static final int HEIWAJIMA_DELIVERY_START_TIME_FIELD_NUMBER = 9;
        private Common.TimeOfDay heiwajimaDeliveryStartTime_;

        public boolean hasHeiwajimaDeliveryStartTime() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        public Common.TimeOfDay getHeiwajimaDeliveryStartTime() {
            return heiwajimaDeliveryStartTime_ == null ? Common.TimeOfDay.getDefaultInstance()
                    : heiwajimaDeliveryStartTime_;
        }

        private void setHeiwajimaDeliveryStartTime(Common.TimeOfDay value) {
            if (value == null) {
                throw new NullPointerException();
            }
            heiwajimaDeliveryStartTime_ = value;
            bitField0_ |= 0x00000002;
        }

        private void clearHeiwajimaDeliveryStartTime() {
            heiwajimaDeliveryStartTime_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        @SuppressWarnings("ReferenceEquality")
        private void mergeHeiwajimaDeliveryStartTime(Common.TimeOfDay value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (heiwajimaDeliveryStartTime_ != null &&
                    heiwajimaDeliveryStartTime_ != Common.TimeOfDay.getDefaultInstance()) {
                heiwajimaDeliveryStartTime_ =
                        Common.TimeOfDay.newBuilder(heiwajimaDeliveryStartTime_).mergeFrom(value).buildPartial();
            } else {
                heiwajimaDeliveryStartTime_ = value;
            }
            bitField0_ |= 0x00000002;
        }


        public static final int CORPORATE_PRODUCT_CONTROLS_FIELD_NUMBER = 10;
        private Internal.ProtobufList<CorporateProductControl> corporateProductControls_ =
                emptyProtobufList();

        public List<CorporateProductControl> getCorporateProductControlsList() {
            return corporateProductControls_;
        }

        public List<? extends CorporateProductControlOrBuilder>
        getCorporateProductControlsOrBuilderList() {
            return corporateProductControls_;
        }

        public int getCorporateProductControlsCount() {
            return corporateProductControls_.size();
        }

        public CorporateProductControl getCorporateProductControls(int index) {
            return corporateProductControls_.get(index);
        }

        public CorporateProductControlOrBuilder getCorporateProductControlsOrBuilder(
                int index) {
            return corporateProductControls_.get(index);
        }

        private void ensureCorporateProductControlsIsMutable() {
            Internal.ProtobufList<CorporateProductControl> tmp =
                    corporateProductControls_;
            if (!tmp.isModifiable()) {
                corporateProductControls_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setCorporateProductControls(
                int index, CorporateProductControl value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCorporateProductControlsIsMutable();
            corporateProductControls_.set(index, value);
        }

        private void addCorporateProductControls(CorporateProductControl value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCorporateProductControlsIsMutable();
            corporateProductControls_.add(value);
        }

        private void addCorporateProductControls(
                int index, CorporateProductControl value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureCorporateProductControlsIsMutable();
            corporateProductControls_.add(index, value);
        }

        private void addAllCorporateProductControls(
                Iterable<? extends CorporateProductControl> values) {
            ensureCorporateProductControlsIsMutable();
            AbstractMessageLite.addAll(
                    values, corporateProductControls_);
        }

        private void clearCorporateProductControls() {
            corporateProductControls_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void removeCorporateProductControls(int index) {
            ensureCorporateProductControlsIsMutable();
            corporateProductControls_.remove(index);
        }


        public static final class CorporateProductControl extends
                GeneratedMessageLite<
                        CorporateProductControl, CorporateProductControl.Builder> implements
                CorporateProductControlOrBuilder {
            private int bitField0_;

            public static final int TARGET_SHIPPING_DATE_FIELD_NUMBER = 1;
            private Common.Date targetShippingDate_;

            public boolean hasTargetShippingDate() {
                return ((bitField0_ & 0x00000001) != 0);
            }

            public Common.Date getTargetShippingDate() {
                return targetShippingDate_ == null ? Common.Date.getDefaultInstance()
                        : targetShippingDate_;
            }

            private void setTargetShippingDate(Common.Date value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                targetShippingDate_ = value;
                bitField0_ |= 0x00000001;
            }

            private void clearTargetShippingDate() {
                targetShippingDate_ = null;
                bitField0_ = (bitField0_ & ~0x00000001);
            }

            @SuppressWarnings("ReferenceEquality")
            private void mergeTargetShippingDate(Common.Date value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                if (targetShippingDate_ != null &&
                        targetShippingDate_ != Common.Date.getDefaultInstance()) {
                    targetShippingDate_ =
                            Common.Date.newBuilder(targetShippingDate_).mergeFrom(value).buildPartial();
                } else {
                    targetShippingDate_ = value;
                }
                bitField0_ |= 0x00000001;
            }


            public static final int ORDER_DATETIME_FROM_FIELD_NUMBER = 2;
            private Timestamp orderDatetimeFrom_;

            public boolean hasOrderDatetimeFrom() {
                return ((bitField0_ & 0x00000002) != 0);
            }

            public Timestamp getOrderDatetimeFrom() {
                return orderDatetimeFrom_ == null ? Timestamp.getDefaultInstance()
                        : orderDatetimeFrom_;
            }

            private void setOrderDatetimeFrom(Timestamp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                orderDatetimeFrom_ = value;
                bitField0_ |= 0x00000002;
            }

            private void clearOrderDatetimeFrom() {
                orderDatetimeFrom_ = null;
                bitField0_ = (bitField0_ & ~0x00000002);
            }

            @SuppressWarnings("ReferenceEquality")
            private void mergeOrderDatetimeFrom(Timestamp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                if (orderDatetimeFrom_ != null &&
                        orderDatetimeFrom_ != Timestamp.getDefaultInstance()) {
                    orderDatetimeFrom_ =
                            Timestamp.newBuilder(orderDatetimeFrom_).mergeFrom(value).buildPartial();
                } else {
                    orderDatetimeFrom_ = value;
                }
                bitField0_ |= 0x00000002;
            }


            public static final int ORDER_DATETIME_TO_FIELD_NUMBER = 3;
            private Timestamp orderDatetimeTo_;

            public boolean hasOrderDatetimeTo() {
                return ((bitField0_ & 0x00000004) != 0);
            }

            public Timestamp getOrderDatetimeTo() {
                return orderDatetimeTo_ == null ? Timestamp.getDefaultInstance()
                        : orderDatetimeTo_;
            }

            private void setOrderDatetimeTo(Timestamp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                orderDatetimeTo_ = value;
                bitField0_ |= 0x00000004;
            }

            private void clearOrderDatetimeTo() {
                orderDatetimeTo_ = null;
                bitField0_ = (bitField0_ & ~0x00000004);
            }

            @SuppressWarnings("ReferenceEquality")
            private void mergeOrderDatetimeTo(Timestamp value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                if (orderDatetimeTo_ != null &&
                        orderDatetimeTo_ != Timestamp.getDefaultInstance()) {
                    orderDatetimeTo_ =
                            Timestamp.newBuilder(orderDatetimeTo_).mergeFrom(value).buildPartial();
                } else {
                    orderDatetimeTo_ = value;
                }
                bitField0_ |= 0x00000004;
            }


            public static final int PRODUCT_NAME_PREFIX_FIELD_NUMBER = 4;
            private String productNamePrefix_ = "";

            public String getProductNamePrefix() {
                return productNamePrefix_;
            }

            public ByteString getProductNamePrefixBytes() {
                return ByteString.copyFromUtf8(productNamePrefix_);
            }

            private void setProductNamePrefix(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                productNamePrefix_ = value;
            }

            private void setProductNamePrefixBytes(
                    ByteString value) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                productNamePrefix_ = value.toStringUtf8();
            }

            private void clearProductNamePrefix() {

                productNamePrefix_ = getDefaultInstance().getProductNamePrefix();
            }


            public static CorporateProductControl parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static CorporateProductControl parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static CorporateProductControl parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static CorporateProductControl parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static CorporateProductControl parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static CorporateProductControl parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static CorporateProductControl parseFrom(InputStream input)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static CorporateProductControl parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static CorporateProductControl parseDelimitedFrom(InputStream input)
                    throws InvalidProtocolBufferException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static CorporateProductControl parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static CorporateProductControl parseFrom(CodedInputStream input)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static CorporateProductControl parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(CorporateProductControl prototype) {
                return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
            }

            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            CorporateProductControl, Builder> implements
                    CorporateProductControlOrBuilder {
                // Construct using Sto.StoreInventory.
                // CorporateProductControl.newBuilder()
                public Builder(GeneratedMessageLite lite) {
                    super((CorporateProductControl) lite);
                }


                public Builder setTargetShippingDate(Common.Date value) {
                    copyOnWrite();
                    instance.setTargetShippingDate(value);
                    return this;
                }

                public Builder mergeTargetShippingDate(Common.Date value) {
                    copyOnWrite();
                    instance.mergeTargetShippingDate(value);
                    return this;
                }

                public Builder clearTargetShippingDate() {
                    copyOnWrite();
                    instance.clearTargetShippingDate();
                    return this;
                }


                public Builder setOrderDatetimeFrom(Timestamp value) {
                    copyOnWrite();
                    instance.setOrderDatetimeFrom(value);
                    return this;
                }

                public Builder mergeOrderDatetimeFrom(Timestamp value) {
                    copyOnWrite();
                    instance.mergeOrderDatetimeFrom(value);
                    return this;
                }

                public Builder clearOrderDatetimeFrom() {
                    copyOnWrite();
                    instance.clearOrderDatetimeFrom();
                    return this;
                }


                public Builder setOrderDatetimeTo(Timestamp value) {
                    copyOnWrite();
                    instance.setOrderDatetimeTo(value);
                    return this;
                }

                public Builder mergeOrderDatetimeTo(Timestamp value) {
                    copyOnWrite();
                    instance.mergeOrderDatetimeTo(value);
                    return this;
                }

                public Builder clearOrderDatetimeTo() {
                    copyOnWrite();
                    instance.clearOrderDatetimeTo();
                    return this;
                }


                public Builder setProductNamePrefix(
                        String value) {
                    copyOnWrite();
                    instance.setProductNamePrefix(value);
                    return this;
                }

                public Builder clearProductNamePrefix() {
                    copyOnWrite();
                    instance.clearProductNamePrefix();
                    return this;
                }

                public Builder setProductNamePrefixBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setProductNamePrefixBytes(value);
                    return this;
                }

            }

            @Override
            public final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new CorporateProductControl();
                    }
                    case NEW_BUILDER: {
                        return new Builder(DEFAULT_INSTANCE);
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[]{
                                "bitField0_",
                                "targetShippingDate_",
                                "orderDatetimeFrom_",
                                "orderDatetimeTo_",
                                "productNamePrefix_"
                        };
                        String info =
                                "\0\u0004\0\u0001\u0001\u0004\u0004\0\0\0\u0001\u1009\0\u0002\u1009\u0001\u0003\u1009\u0002\u0004\u0208";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        Parser<CorporateProductControl> parser = PARSER;
                        if (parser == null) {
                            synchronized (CorporateProductControl.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<CorporateProductControl>(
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

            private static final CorporateProductControl DEFAULT_INSTANCE;

            static {
                DEFAULT_INSTANCE = new CorporateProductControl();
                GeneratedMessageLite.registerDefaultInstance(
                        CorporateProductControl.class, DEFAULT_INSTANCE);
            }

            public static CorporateProductControl getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<CorporateProductControl> PARSER;

            public static Parser<CorporateProductControl> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public interface CorporateProductControlOrBuilder extends
                MessageLiteOrBuilder {
        }

        public static StoreInventory parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StoreInventory parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StoreInventory parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StoreInventory parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StoreInventory parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static StoreInventory parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static StoreInventory parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StoreInventory parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StoreInventory parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static StoreInventory parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static StoreInventory parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static StoreInventory parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(StoreInventory prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        StoreInventory, Builder> implements
                StoreInventoryOrBuilder {
            // Construct using Sto.StoreInventory.newBuilder()
            public Builder(GeneratedMessageLite lite) {
                super((StoreInventory) lite);
            }


            public Builder setStoreCode(
                    String value) {
                copyOnWrite();
                instance.setStoreCode(value);
                return this;
            }

            public Builder clearStoreCode() {
                copyOnWrite();
                instance.clearStoreCode();
                return this;
            }

            public Builder setStoreCodeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setStoreCodeBytes(value);
                return this;
            }


            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }


            public Builder setRyakuName(
                    String value) {
                copyOnWrite();
                instance.setRyakuName(value);
                return this;
            }

            public Builder clearRyakuName() {
                copyOnWrite();
                instance.clearRyakuName();
                return this;
            }

            public Builder setRyakuNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setRyakuNameBytes(value);
                return this;
            }


            public Builder setArea(
                    Common.Area value) {
                copyOnWrite();
                instance.setArea(value);
                return this;
            }

            public Builder setAreaValue(
                    int value) {
                copyOnWrite();
                instance.setAreaValue(value);
                return this;
            }

            public Builder clearArea() {
                copyOnWrite();
                instance.clearArea();
                return this;
            }


            public Builder clearInventory() {
                copyOnWrite();
                instance.getMutableInventoryMap().clear();
                return this;
            }

            public Builder removeInventory(
                    String key) {
                java.util.Objects.requireNonNull(key);
                copyOnWrite();
                instance.getMutableInventoryMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, Integer>
            getMutableInventory() {
                copyOnWrite();
                return instance.getMutableInventoryMap();
            }

            public Builder putInventory(
                    String key,
                    int value) {
                java.util.Objects.requireNonNull(key);
                copyOnWrite();
                instance.getMutableInventoryMap()
                        .put(key, value);
                return this;
            }

            public Builder putAllInventory(
                    Map<String, Integer> values) {
                copyOnWrite();
                instance.getMutableInventoryMap()
                        .putAll(values);
                return this;
            }

            public Builder setUnpurchasableProductCodes(
                    int index, String value) {
                copyOnWrite();
                instance.setUnpurchasableProductCodes(index, value);
                return this;
            }

            public Builder addUnpurchasableProductCodes(
                    String value) {
                copyOnWrite();
                instance.addUnpurchasableProductCodes(value);
                return this;
            }

            public Builder addAllUnpurchasableProductCodes(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllUnpurchasableProductCodes(values);
                return this;
            }

            public Builder clearUnpurchasableProductCodes() {
                copyOnWrite();
                instance.clearUnpurchasableProductCodes();
                return this;
            }

            public Builder addUnpurchasableProductCodesBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addUnpurchasableProductCodesBytes(value);
                return this;
            }


            public Builder setIsChillingPossible(
                    boolean value) {
                copyOnWrite();
                instance.setIsChillingPossible(value);
                return this;
            }

            public Builder clearIsChillingPossible() {
                copyOnWrite();
                instance.clearIsChillingPossible();
                return this;
            }

            public Builder setDeadlineTime(Common.TimeOfDay value) {
                copyOnWrite();
                instance.setDeadlineTime(value);
                return this;
            }

            public Builder mergeDeadlineTime(Common.TimeOfDay value) {
                copyOnWrite();
                instance.mergeDeadlineTime(value);
                return this;
            }

            public Builder clearDeadlineTime() {
                copyOnWrite();
                instance.clearDeadlineTime();
                return this;
            }


            public Builder setHeiwajimaDeliveryStartTime(Common.TimeOfDay value) {
                copyOnWrite();
                instance.setHeiwajimaDeliveryStartTime(value);
                return this;
            }

            public Builder mergeHeiwajimaDeliveryStartTime(Common.TimeOfDay value) {
                copyOnWrite();
                instance.mergeHeiwajimaDeliveryStartTime(value);
                return this;
            }

            public Builder clearHeiwajimaDeliveryStartTime() {
                copyOnWrite();
                instance.clearHeiwajimaDeliveryStartTime();
                return this;
            }


            public Builder setCorporateProductControls(
                    int index, CorporateProductControl value) {
                copyOnWrite();
                instance.setCorporateProductControls(index, value);
                return this;
            }

            public Builder setCorporateProductControls(
                    int index, CorporateProductControl.Builder builderForValue) {
                copyOnWrite();
                instance.setCorporateProductControls(index, builderForValue.build());
                return this;
            }

            public Builder addCorporateProductControls(CorporateProductControl value) {
                copyOnWrite();
                instance.addCorporateProductControls(value);
                return this;
            }

            public Builder addCorporateProductControls(
                    int index, CorporateProductControl value) {
                copyOnWrite();
                instance.addCorporateProductControls(index, value);
                return this;
            }

            public Builder addCorporateProductControls(
                    CorporateProductControl.Builder builderForValue) {
                copyOnWrite();
                instance.addCorporateProductControls(builderForValue.build());
                return this;
            }

            public Builder addCorporateProductControls(
                    int index, CorporateProductControl.Builder builderForValue) {
                copyOnWrite();
                instance.addCorporateProductControls(index, builderForValue.build());
                return this;
            }

            public Builder addAllCorporateProductControls(
                    Iterable<? extends CorporateProductControl> values) {
                copyOnWrite();
                instance.addAllCorporateProductControls(values);
                return this;
            }

            public Builder clearCorporateProductControls() {
                copyOnWrite();
                instance.clearCorporateProductControls();
                return this;
            }

            public Builder removeCorporateProductControls(int index) {
                copyOnWrite();
                instance.removeCorporateProductControls(index);
                return this;
            }

        }

        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new StoreInventory();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "storeCode_",
                            "name_",
                            "ryakuName_",
                            "area_",
                            "inventory_",
                            InventoryDefaultEntryHolder.defaultEntry,
                            "unpurchasableProductCodes_",
                            "isChillingPossible_",
                            "deadlineTime_",
                            "heiwajimaDeliveryStartTime_",
                            "corporateProductControls_",
                            CorporateProductControl.class
                    };
                    String info =
                            "\0\n\0\u0001\u0001\n\n\u0001\u0002\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\f\u00052\u0006\u021a\u0007\u0007\b\u1009\0\t\u1009\u0001\n\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<StoreInventory> parser = PARSER;
                    if (parser == null) {
                        synchronized (StoreInventory.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<StoreInventory>(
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

        private static final StoreInventory DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new StoreInventory();
            GeneratedMessageLite.registerDefaultInstance(
                    StoreInventory.class, DEFAULT_INSTANCE);
        }

        public static StoreInventory getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<StoreInventory> PARSER;

        public static Parser<StoreInventory> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
