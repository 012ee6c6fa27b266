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

public final class Rev {

    public interface GetReviewSummaryResponseOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class GetReviewSummaryResponse extends
            GeneratedMessageLite<
                    GetReviewSummaryResponse, GetReviewSummaryResponse.Builder> implements
            GetReviewSummaryResponseOrBuilder {
        private GetReviewSummaryResponse() {
            averageRating_ = "";
        }

        public static final int AVERAGE_RATING_FIELD_NUMBER = 1;
        private String averageRating_;

        public String getAverageRating() {
            return averageRating_;
        }

        public ByteString getAverageRatingBytes() {
            return ByteString.copyFromUtf8(averageRating_);
        }

        private void setAverageRating(
                String value) {
            value.getClass();
            averageRating_ = value;
        }

        private void clearAverageRating() {

            averageRating_ = getDefaultInstance().getAverageRating();
        }

        private void setAverageRatingBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            averageRating_ = value.toStringUtf8();
        }

        public static final int TOTAL_COUNT_FIELD_NUMBER = 2;
        private int totalCount_;

        public int getTotalCount() {
            return totalCount_;
        }

        private void setTotalCount(int value) {

            totalCount_ = value;
        }

        private void clearTotalCount() {

            totalCount_ = 0;
        }

        public static GetReviewSummaryResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewSummaryResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewSummaryResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewSummaryResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewSummaryResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewSummaryResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewSummaryResponse parseFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewSummaryResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewSummaryResponse parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewSummaryResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewSummaryResponse parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewSummaryResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetReviewSummaryResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetReviewSummaryResponse, Builder> implements
                GetReviewSummaryResponseOrBuilder {
            public Builder(GeneratedMessageLite defaultInstance) {
                super((GetReviewSummaryResponse) defaultInstance);
            }


            public final void setAverageRating(
                    String value) {
                copyOnWrite();
                instance.setAverageRating(value);
            }


            public final void setTotalCount(int value) {
                copyOnWrite();
                instance.setTotalCount(value);
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetReviewSummaryResponse();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"averageRating_", "totalCount_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0004", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<GetReviewSummaryResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetReviewSummaryResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<GetReviewSummaryResponse>(DEFAULT_INSTANCE);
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

        private static final GetReviewSummaryResponse DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new GetReviewSummaryResponse();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    GetReviewSummaryResponse.class, DEFAULT_INSTANCE);
        }

        public static GetReviewSummaryResponse
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GetReviewSummaryResponse> PARSER;

        public static com.google.protobuf.Parser<GetReviewSummaryResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetReviewSummaryRequestOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class GetReviewSummaryRequest extends
            GeneratedMessageLite<
                    GetReviewSummaryRequest, GetReviewSummaryRequest.Builder> implements
            GetReviewSummaryRequestOrBuilder {
        private GetReviewSummaryRequest() {
            commodityCode_ = "";
        }

        public static final int COMMODITY_CODE_FIELD_NUMBER = 1;
        private String commodityCode_;

        public String getCommodityCode() {
            return commodityCode_;
        }

        public ByteString getCommodityCodeBytes() {
            return ByteString.copyFromUtf8(commodityCode_);
        }

        private void setCommodityCode(
                String value) {
            value.getClass();
            commodityCode_ = value;
        }

        private void clearCommodityCode() {

            commodityCode_ = getDefaultInstance().getCommodityCode();
        }

        private void setCommodityCodeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            commodityCode_ = value.toStringUtf8();
        }

        public static GetReviewSummaryRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewSummaryRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewSummaryRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewSummaryRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewSummaryRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewSummaryRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewSummaryRequest parseFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewSummaryRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewSummaryRequest parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewSummaryRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewSummaryRequest parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewSummaryRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetReviewSummaryRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetReviewSummaryRequest, Builder> implements
                GetReviewSummaryRequestOrBuilder {
            public Builder(GeneratedMessageLite defaultInstance) {
                super((GetReviewSummaryRequest) defaultInstance);
            }


            public final void setCommodityCode(
                    String value) {
                copyOnWrite();
                instance.setCommodityCode(value);
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetReviewSummaryRequest();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"commodityCode_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<GetReviewSummaryRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetReviewSummaryRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<GetReviewSummaryRequest>(DEFAULT_INSTANCE);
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

        private static final GetReviewSummaryRequest DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new GetReviewSummaryRequest();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    GetReviewSummaryRequest.class, DEFAULT_INSTANCE);
        }

        public static GetReviewSummaryRequest
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GetReviewSummaryRequest> PARSER;

        public static com.google.protobuf.Parser<GetReviewSummaryRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetReviewListResponseOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class GetReviewListResponse extends
            GeneratedMessageLite<
                    GetReviewListResponse, GetReviewListResponse.Builder> implements
            GetReviewListResponseOrBuilder {
        private GetReviewListResponse() {
            reviewList_ = emptyProtobufList();
        }

        public static final int REVIEW_LIST_FIELD_NUMBER = 1;
        private Internal.ProtobufList<Review> reviewList_;

        public List<Review> getReviewListList() {
            return reviewList_;
        }

        public List<? extends ReviewOrBuilder>
        getReviewListOrBuilderList() {
            return reviewList_;
        }

        public int getReviewListCount() {
            return reviewList_.size();
        }

        public Review getReviewList(int index) {
            return reviewList_.get(index);
        }

        public ReviewOrBuilder getReviewListOrBuilder(
                int index) {
            return reviewList_.get(index);
        }

        private void ensureReviewListIsMutable() {
            Internal.ProtobufList<Review> tmp = reviewList_;
            if (!tmp.isModifiable()) {
                reviewList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setReviewList(
                int index, Review value) {
            value.getClass();
            ensureReviewListIsMutable();
            reviewList_.set(index, value);
        }

        private void addReviewList(Review value) {
            value.getClass();
            ensureReviewListIsMutable();
            reviewList_.add(value);
        }

        private void addReviewList(
                int index, Review value) {
            value.getClass();
            ensureReviewListIsMutable();
            reviewList_.add(index, value);
        }

        private void addAllReviewList(
                Iterable<? extends Review> values) {
            ensureReviewListIsMutable();
            AbstractMessageLite.addAll(
                    values, reviewList_);
        }

        private void clearReviewList() {
            reviewList_ = emptyProtobufList();
        }

        private void removeReviewList(int index) {
            ensureReviewListIsMutable();
            reviewList_.remove(index);
        }

        public static final int TOTAL_COUNT_FIELD_NUMBER = 2;
        private int totalCount_;

        public int getTotalCount() {
            return totalCount_;
        }

        private void setTotalCount(int value) {

            totalCount_ = value;
        }

        private void clearTotalCount() {

            totalCount_ = 0;
        }

        public static GetReviewListResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewListResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewListResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewListResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewListResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewListResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewListResponse parseFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewListResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewListResponse parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewListResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewListResponse parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewListResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetReviewListResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetReviewListResponse, Builder> implements
                GetReviewListResponseOrBuilder {
            public Builder(GeneratedMessageLite defaultInstance) {
                super((GetReviewListResponse) defaultInstance);
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetReviewListResponse();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"reviewList_", Review.class, "totalCount_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\u001b\u0002\u0004", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<GetReviewListResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetReviewListResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<GetReviewListResponse>(DEFAULT_INSTANCE);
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

        private static final GetReviewListResponse DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new GetReviewListResponse();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    GetReviewListResponse.class, DEFAULT_INSTANCE);
        }

        public static GetReviewListResponse
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GetReviewListResponse> PARSER;

        public static com.google.protobuf.Parser<GetReviewListResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetReviewListRequestOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class GetReviewListRequest extends
            GeneratedMessageLite<
                    GetReviewListRequest, GetReviewListRequest.Builder> implements
            GetReviewListRequestOrBuilder {
        private GetReviewListRequest() {
            commodityCode_ = "";
        }

        public static final int COMMODITY_CODE_FIELD_NUMBER = 1;
        private String commodityCode_;

        public String getCommodityCode() {
            return commodityCode_;
        }

        public ByteString getCommodityCodeBytes() {
            return ByteString.copyFromUtf8(commodityCode_);
        }

        private void setCommodityCode(
                String value) {
            value.getClass();
            commodityCode_ = value;
        }

        private void clearCommodityCode() {

            commodityCode_ = getDefaultInstance().getCommodityCode();
        }

        private void setCommodityCodeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            commodityCode_ = value.toStringUtf8();
        }

        public static final int OFFSET_FIELD_NUMBER = 2;
        private int offset_;

        public int getOffset() {
            return offset_;
        }

        private void setOffset(int value) {

            offset_ = value;
        }

        private void clearOffset() {

            offset_ = 0;
        }

        public static final int LIMIT_FIELD_NUMBER = 3;
        private int limit_;

        public int getLimit() {
            return limit_;
        }

        private void setLimit(int value) {

            limit_ = value;
        }

        private void clearLimit() {

            limit_ = 0;
        }

        public static GetReviewListRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewListRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewListRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewListRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewListRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetReviewListRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetReviewListRequest parseFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewListRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewListRequest parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewListRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetReviewListRequest parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static GetReviewListRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(GetReviewListRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetReviewListRequest, Builder> implements
                GetReviewListRequestOrBuilder {
            public Builder(GeneratedMessageLite defaultInstance) {
                super((GetReviewListRequest) defaultInstance);
            }


            public final void setCommodityCode(
                    String value) {
                copyOnWrite();
                instance.setCommodityCode(value);
            }


            public final void setOffset(int value) {
                copyOnWrite();
                instance.setOffset(value);
            }


            public final void setLimit(int value) {
                copyOnWrite();
                instance.setLimit(value);
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetReviewListRequest();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"commodityCode_", "offset_", "limit_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0004\u0003\u0004", objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<GetReviewListRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetReviewListRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<GetReviewListRequest>(DEFAULT_INSTANCE);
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

        private static final GetReviewListRequest DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new GetReviewListRequest();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    GetReviewListRequest.class, DEFAULT_INSTANCE);
        }

        public static GetReviewListRequest
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GetReviewListRequest> PARSER;

        public static com.google.protobuf.Parser<GetReviewListRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReviewOrBuilder extends
            MessageLiteOrBuilder {
    }

    public static final class Review extends
            GeneratedMessageLite<
                    Review, Review.Builder> implements
            ReviewOrBuilder {
        private int bitField0_;
        private Review() {
            nickname_ = "";
            reviewTitle_ = "";
            reviewDescription_ = "";
            reviewScore_ = "";
            reviewId_ = "";
        }

        public static final int NICKNAME_FIELD_NUMBER = 1;
        private String nickname_;

        public String getNickname() {
            return nickname_;
        }

        public ByteString getNicknameBytes() {
            return ByteString.copyFromUtf8(nickname_);
        }

        private void setNickname(
                String value) {
            value.getClass();
            nickname_ = value;
        }

        private void clearNickname() {

            nickname_ = getDefaultInstance().getNickname();
        }

        private void setNicknameBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            nickname_ = value.toStringUtf8();
        }

        public static final int REVIEW_TITLE_FIELD_NUMBER = 2;
        private String reviewTitle_;

        public String getReviewTitle() {
            return reviewTitle_;
        }

        public ByteString getReviewTitleBytes() {
            return ByteString.copyFromUtf8(reviewTitle_);
        }

        private void setReviewTitle(
                String value) {
            value.getClass();
            reviewTitle_ = value;
        }

        private void clearReviewTitle() {

            reviewTitle_ = getDefaultInstance().getReviewTitle();
        }

        private void setReviewTitleBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            reviewTitle_ = value.toStringUtf8();
        }

        public static final int REVIEW_DESCRIPTION_FIELD_NUMBER = 3;
        private String reviewDescription_;

        public String getReviewDescription() {
            return reviewDescription_;
        }

        public ByteString getReviewDescriptionBytes() {
            return ByteString.copyFromUtf8(reviewDescription_);
        }

        private void setReviewDescription(
                String value) {
            value.getClass();
            reviewDescription_ = value;
        }

        private void clearReviewDescription() {

            reviewDescription_ = getDefaultInstance().getReviewDescription();
        }

        private void setReviewDescriptionBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            reviewDescription_ = value.toStringUtf8();
        }

        public static final int REVIEW_SCORE_FIELD_NUMBER = 4;
        private String reviewScore_;

        public String getReviewScore() {
            return reviewScore_;
        }

        public ByteString getReviewScoreBytes() {
            return ByteString.copyFromUtf8(reviewScore_);
        }

        private void setReviewScore(
                String value) {
            value.getClass();
            reviewScore_ = value;
        }

        private void clearReviewScore() {

            reviewScore_ = getDefaultInstance().getReviewScore();
        }

        private void setReviewScoreBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            reviewScore_ = value.toStringUtf8();
        }

        public static final int REVIEW_DATE_FIELD_NUMBER = 5;
        private Timestamp reviewDate_;

        public boolean hasReviewDate() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public Timestamp getReviewDate() {
            return reviewDate_ == null ? Timestamp.getDefaultInstance() : reviewDate_;
        }

        private void setReviewDate(Timestamp value) {
            value.getClass();
            reviewDate_ = value;
            bitField0_ |= 0x00000001;
        }

        private void mergeReviewDate(Timestamp value) {
            value.getClass();
            if (reviewDate_ != null &&
                    reviewDate_ != Timestamp.getDefaultInstance()) {
                reviewDate_ =
                        Timestamp.newBuilder(reviewDate_).mergeFrom(value).buildPartial();
            } else {
                reviewDate_ = value;
            }
            bitField0_ |= 0x00000001;
        }

        private void clearReviewDate() {
            reviewDate_ = null;
            bitField0_ = (bitField0_ & ~0x00000001);
        }

        public static final int REVIEW_ID_FIELD_NUMBER = 6;
        private String reviewId_;

        public String getReviewId() {
            return reviewId_;
        }

        public ByteString getReviewIdBytes() {
            return ByteString.copyFromUtf8(reviewId_);
        }

        private void setReviewId(
                String value) {
            value.getClass();
            reviewId_ = value;
        }

        private void clearReviewId() {

            reviewId_ = getDefaultInstance().getReviewId();
        }

        private void setReviewIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);

            reviewId_ = value.toStringUtf8();
        }

        public static Review parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Review parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Review parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Review parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Review parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Review parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Review parseFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Review parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Review parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Review parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Review parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Review parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Review prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Review, Builder> implements
                ReviewOrBuilder {
            public Builder(GeneratedMessageLite defaultInstance) {
                super((Review) defaultInstance);
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Review();
                }
                case NEW_BUILDER: {
                    return new Builder(DEFAULT_INSTANCE);
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"bitField0_", "nickname_", "reviewTitle_", "reviewDescription_", "reviewScore_",
                            "reviewDate_", "reviewId_"};
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0006\0\u0001\u0001\u0006\u0006\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u1009\0\u0006\u0208",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Review> parser = PARSER;
                    if (parser == null) {
                        synchronized (Review.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Review>(DEFAULT_INSTANCE);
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

        private static final Review DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Review();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    Review.class, DEFAULT_INSTANCE);
        }

        public static Review
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Review> PARSER;

        public static com.google.protobuf.Parser<Review> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public enum ErrorCode
            implements Internal.EnumLite {
        ErrorCode_ArgumentInvalid(0),
        UNRECOGNIZED(-1),
        ;

        public static final int ErrorCode_ArgumentInvalid_VALUE = 0;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        @Deprecated
        public static ErrorCode valueOf(int value) {
            return forNumber(value);
        }

        public static ErrorCode forNumber(int value) {
            switch (value) {
                case 0:
                    return ErrorCode_ArgumentInvalid;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ErrorCode>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                ErrorCode> internalValueMap =
                new Internal.EnumLiteMap<ErrorCode>() {
                    @Override
                    public ErrorCode findValueByNumber(int number) {
                        return ErrorCode.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return ErrorCodeVerifier.INSTANCE;
        }

        public static final class ErrorCodeVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ErrorCodeVerifier();

            @Override
            public final boolean isInRange(int number) {
                return ErrorCode.forNumber(number) != null;
            }
        }

        private final int value;

        private ErrorCode(int value) {
            this.value = value;
        }
    }
}
