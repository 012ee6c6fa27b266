package jp.co.evtalix.app.model.proto;

public final class Mktg {

  public interface AnnouncementOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * 通知
   * </pre>
   *
   * Protobuf type {@code Announcement}
   */
  public static final class Announcement extends
      com.google.protobuf.GeneratedMessageLite<
          Announcement, Announcement.Builder> implements
      AnnouncementOrBuilder {
    private Announcement() {
      title_ = "";
      url_ = "";
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    /**
     * <pre>
     * 通知ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    public long getId() {
      return id_;
    }
    /**
     * <pre>
     * 通知ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     */
    private void setId(long value) {

      id_ = value;
    }
    /**
     * <pre>
     * 通知ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    private void clearId() {

      id_ = 0L;
    }

    public static final int TITLE_FIELD_NUMBER = 2;
    private java.lang.String title_;
    /**
     * <pre>
     * 通知タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The title.
     */
    public java.lang.String getTitle() {
      return title_;
    }
    /**
     * <pre>
     * 通知タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The bytes for title.
     */
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * <pre>
     * 通知タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The title to set.
     */
    private void setTitle(
        java.lang.String value) {
      value.getClass();
      title_ = value;
    }
    /**
     * <pre>
     * 通知タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    private void clearTitle() {
      title_ = getDefaultInstance().getTitle();
    }
    /**
     * <pre>
     * 通知タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();
    }

    public static final int URL_FIELD_NUMBER = 3;
    private java.lang.String url_;
    /**
     * <pre>
     * 通知リンク先URL
     * </pre>
     *
     * <code>string url = 3;</code>
     * @return The url.
     */
    public java.lang.String getUrl() {
      return url_;
    }
    /**
     * <pre>
     * 通知リンク先URL
     * </pre>
     *
     * <code>string url = 3;</code>
     * @return The bytes for url.
     */
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <pre>
     * 通知リンク先URL
     * </pre>
     *
     * <code>string url = 3;</code>
     * @param value The url to set.
     */
    private void setUrl(
        java.lang.String value) {
      value.getClass();
      url_ = value;
    }
    /**
     * <pre>
     * 通知リンク先URL
     * </pre>
     *
     * <code>string url = 3;</code>
     */
    private void clearUrl() {
      url_ = getDefaultInstance().getUrl();
    }
    /**
     * <pre>
     * 通知リンク先URL
     * </pre>
     *
     * <code>string url = 3;</code>
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
    }

    public static final int START_DATETIME_FIELD_NUMBER = 4;
    private com.google.protobuf.Timestamp startDatetime_;
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
     */
    public boolean hasStartDatetime() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
     */
    public com.google.protobuf.Timestamp getStartDatetime() {
      return startDatetime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : startDatetime_;
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
     */
    private void setStartDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      startDatetime_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
     */
    private void mergeStartDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      if (startDatetime_ != null &&
          startDatetime_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
        startDatetime_ =
          com.google.protobuf.Timestamp.newBuilder(startDatetime_).mergeFrom(value).buildPartial();
      } else {
        startDatetime_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
     */
    private void clearStartDatetime() {
      startDatetime_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int END_DATETIME_FIELD_NUMBER = 5;
    private com.google.protobuf.Timestamp endDatetime_;
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
     */
    public boolean hasEndDatetime() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
     */
    public com.google.protobuf.Timestamp getEndDatetime() {
      return endDatetime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : endDatetime_;
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
     */
    private void setEndDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      endDatetime_ = value;
      bitField0_ |= 0x00000002;
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
     */
    private void mergeEndDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      if (endDatetime_ != null &&
          endDatetime_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
        endDatetime_ =
          com.google.protobuf.Timestamp.newBuilder(endDatetime_).mergeFrom(value).buildPartial();
      } else {
        endDatetime_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
     */
    private void clearEndDatetime() {
      endDatetime_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static Announcement parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Announcement parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Announcement parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Announcement parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Announcement parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Announcement parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Announcement parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Announcement parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Announcement parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Announcement parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Announcement parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Announcement parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Announcement prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 通知
     * </pre>
     *
     * Protobuf type {@code Announcement}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Announcement, Builder> implements
        AnnouncementOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite lite) {
        super((Announcement) lite);
      }


      /**
       * <pre>
       * 通知ID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @return The id.
       */
      public long getId() {
        return instance.getId();
      }
      /**
       * <pre>
       * 通知ID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <pre>
       * 通知ID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <pre>
       * 通知タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return The title.
       */
      public java.lang.String getTitle() {
        return instance.getTitle();
      }
      /**
       * <pre>
       * 通知タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return The bytes for title.
       */
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <pre>
       * 通知タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @param value The title to set.
       * @return This builder for chaining.
       */
      public Builder setTitle(
          java.lang.String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <pre>
       * 通知タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <pre>
       * 通知タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @param value The bytes for title to set.
       * @return This builder for chaining.
       */
      public Builder setTitleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * <pre>
       * 通知リンク先URL
       * </pre>
       *
       * <code>string url = 3;</code>
       * @return The url.
       */
      public java.lang.String getUrl() {
        return instance.getUrl();
      }
      /**
       * <pre>
       * 通知リンク先URL
       * </pre>
       *
       * <code>string url = 3;</code>
       * @return The bytes for url.
       */
      public com.google.protobuf.ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      /**
       * <pre>
       * 通知リンク先URL
       * </pre>
       *
       * <code>string url = 3;</code>
       * @param value The url to set.
       * @return This builder for chaining.
       */
      public Builder setUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      /**
       * <pre>
       * 通知リンク先URL
       * </pre>
       *
       * <code>string url = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      /**
       * <pre>
       * 通知リンク先URL
       * </pre>
       *
       * <code>string url = 3;</code>
       * @param value The bytes for url to set.
       * @return This builder for chaining.
       */
      public Builder setUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
       */
      public boolean hasStartDatetime() {
        return instance.hasStartDatetime();
      }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
       */
      public com.google.protobuf.Timestamp getStartDatetime() {
        return instance.getStartDatetime();
      }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
       */
      public Builder setStartDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.setStartDatetime(value);
        return this;
        }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
       */
      public Builder mergeStartDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.mergeStartDatetime(value);
        return this;
      }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 4;</code>
       */
      public Builder clearStartDatetime() {
        copyOnWrite();
        instance.clearStartDatetime();
        return this;
      }

      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
       */
      public boolean hasEndDatetime() {
        return instance.hasEndDatetime();
      }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
       */
      public com.google.protobuf.Timestamp getEndDatetime() {
        return instance.getEndDatetime();
      }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
       */
      public Builder setEndDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.setEndDatetime(value);
        return this;
        }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
       */
      public Builder mergeEndDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.mergeEndDatetime(value);
        return this;
      }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 5;</code>
       */
      public Builder clearEndDatetime() {
        copyOnWrite();
        instance.clearEndDatetime();
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Announcement();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "id_",
              "title_",
              "url_",
              "startDatetime_",
              "endDatetime_",
            };
            java.lang.String info =
                "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0003\u0002\u0208" +
                "\u0003\u0208\u0004\u1009\u0000\u0005\u1009\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Announcement> parser = PARSER;
          if (parser == null) {
            synchronized (Announcement.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Announcement>(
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


    private static final Announcement DEFAULT_INSTANCE;
    static {
      Announcement defaultInstance = new Announcement();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Announcement.class, defaultInstance);
    }

    public static Announcement getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Announcement> PARSER;

    public static com.google.protobuf.Parser<Announcement> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface AnnouncementListOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

  }
  /**
   * <pre>
   * 通知リスト
   * </pre>
   *
   * Protobuf type {@code AnnouncementList}
   */
  public static final class AnnouncementList extends
      com.google.protobuf.GeneratedMessageLite<
          AnnouncementList, AnnouncementList.Builder> implements
      AnnouncementListOrBuilder {
    private AnnouncementList() {
      announcements_ = emptyProtobufList();
    }
    public static final int ANNOUNCEMENTS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<Announcement> announcements_;
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    public java.util.List<Announcement> getAnnouncementsList() {
      return announcements_;
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    public java.util.List<? extends AnnouncementOrBuilder>
        getAnnouncementsOrBuilderList() {
      return announcements_;
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    public int getAnnouncementsCount() {
      return announcements_.size();
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    public Announcement getAnnouncements(int index) {
      return announcements_.get(index);
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    public AnnouncementOrBuilder getAnnouncementsOrBuilder(
        int index) {
      return announcements_.get(index);
    }
    private void ensureAnnouncementsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Announcement> tmp = announcements_;
      if (!tmp.isModifiable()) {
        announcements_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    private void setAnnouncements(
        int index, Announcement value) {
      value.getClass();
  ensureAnnouncementsIsMutable();
      announcements_.set(index, value);
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    private void addAnnouncements(Announcement value) {
      value.getClass();
  ensureAnnouncementsIsMutable();
      announcements_.add(value);
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    private void addAnnouncements(
        int index, Announcement value) {
      value.getClass();
  ensureAnnouncementsIsMutable();
      announcements_.add(index, value);
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    private void addAllAnnouncements(
        java.lang.Iterable<? extends Announcement> values) {
      ensureAnnouncementsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, announcements_);
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    private void clearAnnouncements() {
      announcements_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 通知のリスト
     * </pre>
     *
     * <code>repeated .Announcement announcements = 1;</code>
     */
    private void removeAnnouncements(int index) {
      ensureAnnouncementsIsMutable();
      announcements_.remove(index);
    }

    public static AnnouncementList parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AnnouncementList parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AnnouncementList parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AnnouncementList parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AnnouncementList parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AnnouncementList parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AnnouncementList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AnnouncementList parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AnnouncementList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AnnouncementList parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AnnouncementList parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AnnouncementList parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AnnouncementList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 通知リスト
     * </pre>
     *
     * Protobuf type {@code AnnouncementList}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AnnouncementList, Builder> implements
        AnnouncementListOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite lite) {
        super((AnnouncementList) lite);
      }

      public Builder setAnnouncements(
          int index, Announcement value) {
        copyOnWrite();
        instance.setAnnouncements(index, value);
        return this;
      }
      public Builder addAnnouncements(Announcement value) {
        copyOnWrite();
        instance.addAnnouncements(value);
        return this;
      }
      public Builder addAnnouncements(
          int index, Announcement value) {
        copyOnWrite();
        instance.addAnnouncements(index, value);
        return this;
      }
      public Builder addAllAnnouncements(
          java.lang.Iterable<? extends Announcement> values) {
        copyOnWrite();
        instance.addAllAnnouncements(values);
        return this;
      }
      public Builder clearAnnouncements() {
        copyOnWrite();
        instance.clearAnnouncements();
        return this;
      }
      public Builder removeAnnouncements(int index) {
        copyOnWrite();
        instance.removeAnnouncements(index);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AnnouncementList();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "announcements_",
              Announcement.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AnnouncementList> parser = PARSER;
          if (parser == null) {
            synchronized (AnnouncementList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<AnnouncementList>(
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


    private static final AnnouncementList DEFAULT_INSTANCE;
    static {
      AnnouncementList defaultInstance = new AnnouncementList();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        AnnouncementList.class, defaultInstance);
    }

    public static AnnouncementList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AnnouncementList> PARSER;

    public static com.google.protobuf.Parser<AnnouncementList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CampaignOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * キャンペーン
   * </pre>
   *
   * Protobuf type {@code Campaign}
   */
  public static final class Campaign extends
      com.google.protobuf.GeneratedMessageLite<
          Campaign, Campaign.Builder> implements
      CampaignOrBuilder {
    private Campaign() {
      title_ = "";
      imageUrl_ = "";
      url_ = "";
      areas_ = emptyIntList();
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    /**
     * <pre>
     * キャンペーンID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    public long getId() {
      return id_;
    }
    /**
     * <pre>
     * キャンペーンID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     */
    private void setId(long value) {

      id_ = value;
    }
    /**
     * <pre>
     * キャンペーンID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    private void clearId() {

      id_ = 0L;
    }

    public static final int TITLE_FIELD_NUMBER = 2;
    private java.lang.String title_;
    /**
     * <pre>
     * キャンペーンタイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The title.
     */
    public java.lang.String getTitle() {
      return title_;
    }
    /**
     * <pre>
     * キャンペーンタイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The bytes for title.
     */
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * <pre>
     * キャンペーンタイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The title to set.
     */
    private void setTitle(
        java.lang.String value) {
      value.getClass();
      title_ = value;
    }
    /**
     * <pre>
     * キャンペーンタイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    private void clearTitle() {
      title_ = getDefaultInstance().getTitle();
    }
    /**
     * <pre>
     * キャンペーンタイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();
    }

    public static final int IMAGE_URL_FIELD_NUMBER = 3;
    private java.lang.String imageUrl_;
    /**
     * <pre>
     * キャンペーン画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @return The imageUrl.
     */
    public java.lang.String getImageUrl() {
      return imageUrl_;
    }
    /**
     * <pre>
     * キャンペーン画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @return The bytes for imageUrl.
     */
    public com.google.protobuf.ByteString
        getImageUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(imageUrl_);
    }
    /**
     * <pre>
     * キャンペーン画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @param value The imageUrl to set.
     */
    private void setImageUrl(
        java.lang.String value) {
      value.getClass();
      imageUrl_ = value;
    }
    /**
     * <pre>
     * キャンペーン画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     */
    private void clearImageUrl() {
      imageUrl_ = getDefaultInstance().getImageUrl();
    }
    /**
     * <pre>
     * キャンペーン画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @param value The bytes for imageUrl to set.
     */
    private void setImageUrlBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      imageUrl_ = value.toStringUtf8();
    }

    public static final int URL_FIELD_NUMBER = 4;
    private java.lang.String url_;
    /**
     * <pre>
     * キャンペーンリンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @return The url.
     */
    public java.lang.String getUrl() {
      return url_;
    }
    /**
     * <pre>
     * キャンペーンリンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @return The bytes for url.
     */
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <pre>
     * キャンペーンリンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @param value The url to set.
     */
    private void setUrl(
        java.lang.String value) {
      value.getClass();
      url_ = value;
    }
    /**
     * <pre>
     * キャンペーンリンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    private void clearUrl() {
      url_ = getDefaultInstance().getUrl();
    }
    /**
     * <pre>
     * キャンペーンリンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
    }

    public static final int START_DATETIME_FIELD_NUMBER = 5;
    private com.google.protobuf.Timestamp startDatetime_;
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
     */
    public boolean hasStartDatetime() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
     */
    public com.google.protobuf.Timestamp getStartDatetime() {
      return startDatetime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : startDatetime_;
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
     */
    private void setStartDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      startDatetime_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
     */
    private void mergeStartDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      if (startDatetime_ != null &&
          startDatetime_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
        startDatetime_ =
          com.google.protobuf.Timestamp.newBuilder(startDatetime_).mergeFrom(value).buildPartial();
      } else {
        startDatetime_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 開始日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
     */
    private void clearStartDatetime() {
      startDatetime_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int END_DATETIME_FIELD_NUMBER = 6;
    private com.google.protobuf.Timestamp endDatetime_;
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
     */
    public boolean hasEndDatetime() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
     */
    public com.google.protobuf.Timestamp getEndDatetime() {
      return endDatetime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : endDatetime_;
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
     */
    private void setEndDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      endDatetime_ = value;
      bitField0_ |= 0x00000002;
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
     */
    private void mergeEndDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      if (endDatetime_ != null &&
          endDatetime_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
        endDatetime_ =
          com.google.protobuf.Timestamp.newBuilder(endDatetime_).mergeFrom(value).buildPartial();
      } else {
        endDatetime_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <pre>
     * 終了日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
     */
    private void clearEndDatetime() {
      endDatetime_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int AREAS_FIELD_NUMBER = 7;
    private com.google.protobuf.Internal.IntList areas_;
    private static final com.google.protobuf.Internal.ListAdapter.Converter<
        java.lang.Integer, jp.co.evtalix.app.model.proto.Common.Area> areas_converter_ =
            new com.google.protobuf.Internal.ListAdapter.Converter<
                java.lang.Integer, jp.co.evtalix.app.model.proto.Common.Area>() {
              @java.lang.Override
              public jp.co.evtalix.app.model.proto.Common.Area convert(java.lang.Integer from) {
                jp.co.evtalix.app.model.proto.Common.Area result = jp.co.evtalix.app.model.proto.Common.Area.forNumber(from);
                return result == null ? jp.co.evtalix.app.model.proto.Common.Area.UNRECOGNIZED : result;
              }
            };
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @return A list containing the areas.
     */
    public java.util.List<jp.co.evtalix.app.model.proto.Common.Area> getAreasList() {
      return new com.google.protobuf.Internal.ListAdapter<
          java.lang.Integer, jp.co.evtalix.app.model.proto.Common.Area>(areas_, areas_converter_);
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @return The count of areas.
     */
    public int getAreasCount() {
      return areas_.size();
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param index The index of the element to return.
     * @return The areas at the given index.
     */
    public jp.co.evtalix.app.model.proto.Common.Area getAreas(int index) {
      return areas_converter_.convert(areas_.getInt(index));
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @return A list containing the enum numeric values on the wire for areas.
     */
    public java.util.List<java.lang.Integer>
    getAreasValueList() {
      return areas_;
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of areas at the given index.
     */
    public int getAreasValue(int index) {
      return areas_.getInt(index);
    }
    private int areasMemoizedSerializedSize;
    private void ensureAreasIsMutable() {
      com.google.protobuf.Internal.IntList tmp = areas_;
      if (!tmp.isModifiable()) {
        areas_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param index The index to set the value at.
     * @param value The areas to set.
     */
    private void setAreas(
        int index, jp.co.evtalix.app.model.proto.Common.Area value) {
      value.getClass();
  ensureAreasIsMutable();
      areas_.setInt(index, value.getNumber());
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param index The index to set the value at.
     * @param value The enum numeric value on the wire for areas to set.
     */
    private void setAreasValue(
        int index, int value) {
      ensureAreasIsMutable();
      areas_.setInt(index, value);
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param value The areas to add.
     */
    private void addAreas(jp.co.evtalix.app.model.proto.Common.Area value) {
      value.getClass();
  ensureAreasIsMutable();
      areas_.addInt(value.getNumber());
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param value The enum numeric value on the wire for areas to add.
     */
    private void addAreasValue(int value) {
      ensureAreasIsMutable();
      areas_.addInt(value);
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param values The areas to add.
     */
    private void addAllAreas(
        java.lang.Iterable<? extends jp.co.evtalix.app.model.proto.Common.Area> values) {
      ensureAreasIsMutable();
      for (jp.co.evtalix.app.model.proto.Common.Area value : values) {
        areas_.addInt(value.getNumber());
      }
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     * @param values The enum numeric values on the wire for areas to add.
     */
    private void addAllAreasValue(
        java.lang.Iterable<java.lang.Integer> values) {
      ensureAreasIsMutable();
      for (int value : values) {
        areas_.addInt(value);
      }
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 7;</code>
     */
    private void clearAreas() {
      areas_ = emptyIntList();
    }

    public static Campaign parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Campaign parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Campaign parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Campaign parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Campaign parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Campaign parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Campaign parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Campaign parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Campaign parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Campaign parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Campaign parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Campaign parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Campaign prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * キャンペーン
     * </pre>
     *
     * Protobuf type {@code Campaign}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Campaign, Builder> implements
        CampaignOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite lite) {
        super((Campaign) lite);
      }


      /**
       * <pre>
       * キャンペーンID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @return The id.
       */
      public long getId() {
        return instance.getId();
      }
      /**
       * <pre>
       * キャンペーンID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <pre>
       * キャンペーンID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <pre>
       * キャンペーンタイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return The title.
       */
      public java.lang.String getTitle() {
        return instance.getTitle();
      }
      /**
       * <pre>
       * キャンペーンタイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return The bytes for title.
       */
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <pre>
       * キャンペーンタイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @param value The title to set.
       * @return This builder for chaining.
       */
      public Builder setTitle(
          java.lang.String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <pre>
       * キャンペーンタイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <pre>
       * キャンペーンタイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @param value The bytes for title to set.
       * @return This builder for chaining.
       */
      public Builder setTitleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * <pre>
       * キャンペーン画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @return The imageUrl.
       */
      public java.lang.String getImageUrl() {
        return instance.getImageUrl();
      }
      /**
       * <pre>
       * キャンペーン画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @return The bytes for imageUrl.
       */
      public com.google.protobuf.ByteString
          getImageUrlBytes() {
        return instance.getImageUrlBytes();
      }
      /**
       * <pre>
       * キャンペーン画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @param value The imageUrl to set.
       * @return This builder for chaining.
       */
      public Builder setImageUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setImageUrl(value);
        return this;
      }
      /**
       * <pre>
       * キャンペーン画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearImageUrl() {
        copyOnWrite();
        instance.clearImageUrl();
        return this;
      }
      /**
       * <pre>
       * キャンペーン画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @param value The bytes for imageUrl to set.
       * @return This builder for chaining.
       */
      public Builder setImageUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setImageUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * キャンペーンリンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @return The url.
       */
      public java.lang.String getUrl() {
        return instance.getUrl();
      }
      /**
       * <pre>
       * キャンペーンリンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @return The bytes for url.
       */
      public com.google.protobuf.ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      /**
       * <pre>
       * キャンペーンリンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @param value The url to set.
       * @return This builder for chaining.
       */
      public Builder setUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      /**
       * <pre>
       * キャンペーンリンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      /**
       * <pre>
       * キャンペーンリンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @param value The bytes for url to set.
       * @return This builder for chaining.
       */
      public Builder setUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
       */
      public boolean hasStartDatetime() {
        return instance.hasStartDatetime();
      }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
       */
      public com.google.protobuf.Timestamp getStartDatetime() {
        return instance.getStartDatetime();
      }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
       */
      public Builder setStartDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.setStartDatetime(value);
        return this;
        }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
       */
      public Builder mergeStartDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.mergeStartDatetime(value);
        return this;
      }
      /**
       * <pre>
       * 開始日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp start_datetime = 5;</code>
       */
      public Builder clearStartDatetime() {
        copyOnWrite();
        instance.clearStartDatetime();
        return this;
      }

      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
       */
      public boolean hasEndDatetime() {
        return instance.hasEndDatetime();
      }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
       */
      public com.google.protobuf.Timestamp getEndDatetime() {
        return instance.getEndDatetime();
      }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
       */
      public Builder setEndDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.setEndDatetime(value);
        return this;
        }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
       */
      public Builder mergeEndDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.mergeEndDatetime(value);
        return this;
      }
      /**
       * <pre>
       * 終了日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp end_datetime = 6;</code>
       */
      public Builder clearEndDatetime() {
        copyOnWrite();
        instance.clearEndDatetime();
        return this;
      }

      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @return A list containing the areas.
       */
      public java.util.List<jp.co.evtalix.app.model.proto.Common.Area> getAreasList() {
        return instance.getAreasList();
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @return The count of areas.
       */
      public int getAreasCount() {
        return instance.getAreasCount();
      }      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param index The index of the element to return.
       * @return The areas at the given index.
       */
      public jp.co.evtalix.app.model.proto.Common.Area getAreas(int index) {
        return instance.getAreas(index);
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param value The areas to set.
       * @return This builder for chaining.
       */
      public Builder setAreas(
          int index, jp.co.evtalix.app.model.proto.Common.Area value) {
        copyOnWrite();
        instance.setAreas(index, value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param value The areas to add.
       * @return This builder for chaining.
       */
      public Builder addAreas(jp.co.evtalix.app.model.proto.Common.Area value) {
        copyOnWrite();
        instance.addAreas(value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param values The areas to add.
       * @return This builder for chaining.
       */
      public Builder addAllAreas(
          java.lang.Iterable<? extends jp.co.evtalix.app.model.proto.Common.Area> values) {
        copyOnWrite();
        instance.addAllAreas(values);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearAreas() {
        copyOnWrite();
        instance.clearAreas();
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @return A list containing the enum numeric values on the wire for areas.
       */
      public java.util.List<java.lang.Integer>
      getAreasValueList() {
        return java.util.Collections.unmodifiableList(
            instance.getAreasValueList());
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param index The index of the value to return.
       * @return The enum numeric value on the wire of areas at the given index.
       */
      public int getAreasValue(int index) {
        return instance.getAreasValue(index);
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param index The index to set the value at.
       * @param value The enum numeric value on the wire for areas to set.
       * @return This builder for chaining.
       */
      public Builder setAreasValue(
          int index, int value) {
        copyOnWrite();
        instance.setAreasValue(index, value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param value The enum numeric value on the wire for areas to add.
       * @return This builder for chaining.
       */
      public Builder addAreasValue(int value) {
        copyOnWrite();
        instance.addAreasValue(value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 7;</code>
       * @param values The enum numeric values on the wire for areas to add.
       * @return This builder for chaining.
       */
      public Builder addAllAreasValue(
          java.lang.Iterable<java.lang.Integer> values) {
        copyOnWrite();
        instance.addAllAreasValue(values);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Campaign();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "id_",
              "title_",
              "imageUrl_",
              "url_",
              "startDatetime_",
              "endDatetime_",
              "areas_",
            };
            java.lang.String info =
                "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0001\u0000\u0001\u0003\u0002" +
                "\u0208\u0003\u0208\u0004\u0208\u0005\u1009\u0000\u0006\u1009\u0001\u0007,";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Campaign> parser = PARSER;
          if (parser == null) {
            synchronized (Campaign.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Campaign>(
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


    private static final Campaign DEFAULT_INSTANCE;
    static {
      Campaign defaultInstance = new Campaign();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Campaign.class, defaultInstance);
    }

    public static Campaign getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Campaign> PARSER;

    public static com.google.protobuf.Parser<Campaign> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface CampaignListOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

  }
  /**
   * <pre>
   * キャンペーンリスト
   * </pre>
   *
   * Protobuf type {@code CampaignList}
   */
  public static final class CampaignList extends
      com.google.protobuf.GeneratedMessageLite<
          CampaignList, CampaignList.Builder> implements
      CampaignListOrBuilder {
    private CampaignList() {
      campaigns_ = emptyProtobufList();
    }
    public static final int CAMPAIGNS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<Campaign> campaigns_;
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    public java.util.List<Campaign> getCampaignsList() {
      return campaigns_;
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    public java.util.List<? extends CampaignOrBuilder>
        getCampaignsOrBuilderList() {
      return campaigns_;
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    public int getCampaignsCount() {
      return campaigns_.size();
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    public Campaign getCampaigns(int index) {
      return campaigns_.get(index);
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    public CampaignOrBuilder getCampaignsOrBuilder(
        int index) {
      return campaigns_.get(index);
    }
    private void ensureCampaignsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Campaign> tmp = campaigns_;
      if (!tmp.isModifiable()) {
        campaigns_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    private void setCampaigns(
        int index, Campaign value) {
      value.getClass();
  ensureCampaignsIsMutable();
      campaigns_.set(index, value);
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    private void addCampaigns(Campaign value) {
      value.getClass();
  ensureCampaignsIsMutable();
      campaigns_.add(value);
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    private void addCampaigns(
        int index, Campaign value) {
      value.getClass();
  ensureCampaignsIsMutable();
      campaigns_.add(index, value);
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    private void addAllCampaigns(
        java.lang.Iterable<? extends Campaign> values) {
      ensureCampaignsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, campaigns_);
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    private void clearCampaigns() {
      campaigns_ = emptyProtobufList();
    }
    /**
     * <pre>
     * キャンペーンのリスト
     * </pre>
     *
     * <code>repeated .Campaign campaigns = 1;</code>
     */
    private void removeCampaigns(int index) {
      ensureCampaignsIsMutable();
      campaigns_.remove(index);
    }

    public static CampaignList parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CampaignList parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CampaignList parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CampaignList parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CampaignList parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CampaignList parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CampaignList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CampaignList parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CampaignList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CampaignList parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CampaignList parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CampaignList parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(CampaignList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * キャンペーンリスト
     * </pre>
     *
     * Protobuf type {@code CampaignList}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CampaignList, Builder> implements
        CampaignListOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite lite) {
        super((CampaignList) lite);
      }

      public Builder setCampaigns(
          int index, Campaign value) {
        copyOnWrite();
        instance.setCampaigns(index, value);
        return this;
      }
      public Builder addCampaigns(Campaign value) {
        copyOnWrite();
        instance.addCampaigns(value);
        return this;
      }
      public Builder addCampaigns(
          int index, Campaign value) {
        copyOnWrite();
        instance.addCampaigns(index, value);
        return this;
      }
      public Builder addAllCampaigns(
          java.lang.Iterable<? extends Campaign> values) {
        copyOnWrite();
        instance.addAllCampaigns(values);
        return this;
      }
      public Builder clearCampaigns() {
        copyOnWrite();
        instance.clearCampaigns();
        return this;
      }
      public Builder removeCampaigns(int index) {
        copyOnWrite();
        instance.removeCampaigns(index);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CampaignList();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "campaigns_",
              Campaign.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<CampaignList> parser = PARSER;
          if (parser == null) {
            synchronized (CampaignList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<CampaignList>(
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


    private static final CampaignList DEFAULT_INSTANCE;
    static {
      CampaignList defaultInstance = new CampaignList();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        CampaignList.class, defaultInstance);
    }

    public static CampaignList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CampaignList> PARSER;

    public static com.google.protobuf.Parser<CampaignList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface FeaturedProductOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * <pre>
   * 特集商品
   * </pre>
   *
   * Protobuf type {@code FeaturedProduct}
   */
  public static final class FeaturedProduct extends
      com.google.protobuf.GeneratedMessageLite<
          FeaturedProduct, FeaturedProduct.Builder> implements
      FeaturedProductOrBuilder {
    private FeaturedProduct() {
      title_ = "";
      imageUrl_ = "";
      url_ = "";
      areas_ = emptyIntList();
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    /**
     * <pre>
     * 特集商品ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    public long getId() {
      return id_;
    }
    /**
     * <pre>
     * 特集商品ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     */
    private void setId(long value) {

      id_ = value;
    }
    /**
     * <pre>
     * 特集商品ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    private void clearId() {

      id_ = 0L;
    }

    public static final int TITLE_FIELD_NUMBER = 2;
    private java.lang.String title_;
    /**
     * <pre>
     * 特集商品タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The title.
     */
    public java.lang.String getTitle() {
      return title_;
    }
    /**
     * <pre>
     * 特集商品タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @return The bytes for title.
     */
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * <pre>
     * 特集商品タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The title to set.
     */
    private void setTitle(
        java.lang.String value) {
      value.getClass();
      title_ = value;
    }
    /**
     * <pre>
     * 特集商品タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     */
    private void clearTitle() {
      title_ = getDefaultInstance().getTitle();
    }
    /**
     * <pre>
     * 特集商品タイトル
     * </pre>
     *
     * <code>string title = 2;</code>
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();
    }

    public static final int IMAGE_URL_FIELD_NUMBER = 3;
    private java.lang.String imageUrl_;
    /**
     * <pre>
     * 特集商品画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @return The imageUrl.
     */
    public java.lang.String getImageUrl() {
      return imageUrl_;
    }
    /**
     * <pre>
     * 特集商品画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @return The bytes for imageUrl.
     */
    public com.google.protobuf.ByteString
        getImageUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(imageUrl_);
    }
    /**
     * <pre>
     * 特集商品画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @param value The imageUrl to set.
     */
    private void setImageUrl(
        java.lang.String value) {
      value.getClass();
      imageUrl_ = value;
    }
    /**
     * <pre>
     * 特集商品画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     */
    private void clearImageUrl() {
      imageUrl_ = getDefaultInstance().getImageUrl();
    }
    /**
     * <pre>
     * 特集商品画像URL
     * </pre>
     *
     * <code>string image_url = 3;</code>
     * @param value The bytes for imageUrl to set.
     */
    private void setImageUrlBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      imageUrl_ = value.toStringUtf8();
    }

    public static final int URL_FIELD_NUMBER = 4;
    private java.lang.String url_;
    /**
     * <pre>
     * 特集商品リンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @return The url.
     */
    public java.lang.String getUrl() {
      return url_;
    }
    /**
     * <pre>
     * 特集商品リンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @return The bytes for url.
     */
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <pre>
     * 特集商品リンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @param value The url to set.
     */
    private void setUrl(
        java.lang.String value) {
      value.getClass();
      url_ = value;
    }
    /**
     * <pre>
     * 特集商品リンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     */
    private void clearUrl() {
      url_ = getDefaultInstance().getUrl();
    }
    /**
     * <pre>
     * 特集商品リンク先URL
     * </pre>
     *
     * <code>string url = 4;</code>
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
    }

    public static final int PUBLISH_DATETIME_FIELD_NUMBER = 5;
    private com.google.protobuf.Timestamp publishDatetime_;
    /**
     * <pre>
     * 公開日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
     */
    public boolean hasPublishDatetime() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 公開日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
     */
    public com.google.protobuf.Timestamp getPublishDatetime() {
      return publishDatetime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : publishDatetime_;
    }
    /**
     * <pre>
     * 公開日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
     */
    private void setPublishDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      publishDatetime_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 公開日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
     */
    private void mergePublishDatetime(com.google.protobuf.Timestamp value) {
      value.getClass();
      if (publishDatetime_ != null &&
          publishDatetime_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
        publishDatetime_ =
          com.google.protobuf.Timestamp.newBuilder(publishDatetime_).mergeFrom(value).buildPartial();
      } else {
        publishDatetime_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 公開日時
     * </pre>
     *
     * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
     */
    private void clearPublishDatetime() {
      publishDatetime_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int AREAS_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.IntList areas_;
    private static final com.google.protobuf.Internal.ListAdapter.Converter<
        java.lang.Integer, jp.co.evtalix.app.model.proto.Common.Area> areas_converter_ =
            new com.google.protobuf.Internal.ListAdapter.Converter<
                java.lang.Integer, jp.co.evtalix.app.model.proto.Common.Area>() {
              @java.lang.Override
              public jp.co.evtalix.app.model.proto.Common.Area convert(java.lang.Integer from) {
                jp.co.evtalix.app.model.proto.Common.Area result = jp.co.evtalix.app.model.proto.Common.Area.forNumber(from);
                return result == null ? jp.co.evtalix.app.model.proto.Common.Area.UNRECOGNIZED : result;
              }
            };
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @return A list containing the areas.
     */
    public java.util.List<jp.co.evtalix.app.model.proto.Common.Area> getAreasList() {
      return new com.google.protobuf.Internal.ListAdapter<
          java.lang.Integer, jp.co.evtalix.app.model.proto.Common.Area>(areas_, areas_converter_);
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @return The count of areas.
     */
    public int getAreasCount() {
      return areas_.size();
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param index The index of the element to return.
     * @return The areas at the given index.
     */
    public jp.co.evtalix.app.model.proto.Common.Area getAreas(int index) {
      return areas_converter_.convert(areas_.getInt(index));
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @return A list containing the enum numeric values on the wire for areas.
     */
    public java.util.List<java.lang.Integer>
    getAreasValueList() {
      return areas_;
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of areas at the given index.
     */
    public int getAreasValue(int index) {
      return areas_.getInt(index);
    }
    private int areasMemoizedSerializedSize;
    private void ensureAreasIsMutable() {
      com.google.protobuf.Internal.IntList tmp = areas_;
      if (!tmp.isModifiable()) {
        areas_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param index The index to set the value at.
     * @param value The areas to set.
     */
    private void setAreas(
        int index, jp.co.evtalix.app.model.proto.Common.Area value) {
      value.getClass();
  ensureAreasIsMutable();
      areas_.setInt(index, value.getNumber());
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param index The index to set the value at.
     * @param value The enum numeric value on the wire for areas to set.
     */
    private void setAreasValue(
        int index, int value) {
      ensureAreasIsMutable();
      areas_.setInt(index, value);
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param value The areas to add.
     */
    private void addAreas(jp.co.evtalix.app.model.proto.Common.Area value) {
      value.getClass();
  ensureAreasIsMutable();
      areas_.addInt(value.getNumber());
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param value The enum numeric value on the wire for areas to add.
     */
    private void addAreasValue(int value) {
      ensureAreasIsMutable();
      areas_.addInt(value);
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param values The areas to add.
     */
    private void addAllAreas(
        java.lang.Iterable<? extends jp.co.evtalix.app.model.proto.Common.Area> values) {
      ensureAreasIsMutable();
      for (jp.co.evtalix.app.model.proto.Common.Area value : values) {
        areas_.addInt(value.getNumber());
      }
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     * @param values The enum numeric values on the wire for areas to add.
     */
    private void addAllAreasValue(
        java.lang.Iterable<java.lang.Integer> values) {
      ensureAreasIsMutable();
      for (int value : values) {
        areas_.addInt(value);
      }
    }
    /**
     * <pre>
     * 対象エリア
     * </pre>
     *
     * <code>repeated .Area areas = 6;</code>
     */
    private void clearAreas() {
      areas_ = emptyIntList();
    }

    public static FeaturedProduct parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FeaturedProduct parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeaturedProduct parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FeaturedProduct parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeaturedProduct parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FeaturedProduct parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeaturedProduct parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FeaturedProduct parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FeaturedProduct parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FeaturedProduct parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FeaturedProduct parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FeaturedProduct parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FeaturedProduct prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 特集商品
     * </pre>
     *
     * Protobuf type {@code FeaturedProduct}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          FeaturedProduct, Builder> implements
        FeaturedProductOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite lite) {
        super((FeaturedProduct) lite);
      }


      /**
       * <pre>
       * 特集商品ID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @return The id.
       */
      public long getId() {
        return instance.getId();
      }
      /**
       * <pre>
       * 特集商品ID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <pre>
       * 特集商品ID
       * </pre>
       *
       * <code>int64 id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <pre>
       * 特集商品タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return The title.
       */
      public java.lang.String getTitle() {
        return instance.getTitle();
      }
      /**
       * <pre>
       * 特集商品タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return The bytes for title.
       */
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <pre>
       * 特集商品タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @param value The title to set.
       * @return This builder for chaining.
       */
      public Builder setTitle(
          java.lang.String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <pre>
       * 特集商品タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <pre>
       * 特集商品タイトル
       * </pre>
       *
       * <code>string title = 2;</code>
       * @param value The bytes for title to set.
       * @return This builder for chaining.
       */
      public Builder setTitleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * <pre>
       * 特集商品画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @return The imageUrl.
       */
      public java.lang.String getImageUrl() {
        return instance.getImageUrl();
      }
      /**
       * <pre>
       * 特集商品画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @return The bytes for imageUrl.
       */
      public com.google.protobuf.ByteString
          getImageUrlBytes() {
        return instance.getImageUrlBytes();
      }
      /**
       * <pre>
       * 特集商品画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @param value The imageUrl to set.
       * @return This builder for chaining.
       */
      public Builder setImageUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setImageUrl(value);
        return this;
      }
      /**
       * <pre>
       * 特集商品画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearImageUrl() {
        copyOnWrite();
        instance.clearImageUrl();
        return this;
      }
      /**
       * <pre>
       * 特集商品画像URL
       * </pre>
       *
       * <code>string image_url = 3;</code>
       * @param value The bytes for imageUrl to set.
       * @return This builder for chaining.
       */
      public Builder setImageUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setImageUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 特集商品リンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @return The url.
       */
      public java.lang.String getUrl() {
        return instance.getUrl();
      }
      /**
       * <pre>
       * 特集商品リンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @return The bytes for url.
       */
      public com.google.protobuf.ByteString
          getUrlBytes() {
        return instance.getUrlBytes();
      }
      /**
       * <pre>
       * 特集商品リンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @param value The url to set.
       * @return This builder for chaining.
       */
      public Builder setUrl(
          java.lang.String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      /**
       * <pre>
       * 特集商品リンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
      /**
       * <pre>
       * 特集商品リンク先URL
       * </pre>
       *
       * <code>string url = 4;</code>
       * @param value The bytes for url to set.
       * @return This builder for chaining.
       */
      public Builder setUrlBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 公開日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
       */
      public boolean hasPublishDatetime() {
        return instance.hasPublishDatetime();
      }
      /**
       * <pre>
       * 公開日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
       */
      public com.google.protobuf.Timestamp getPublishDatetime() {
        return instance.getPublishDatetime();
      }
      /**
       * <pre>
       * 公開日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
       */
      public Builder setPublishDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.setPublishDatetime(value);
        return this;
        }
      /**
       * <pre>
       * 公開日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
       */
      public Builder mergePublishDatetime(com.google.protobuf.Timestamp value) {
        copyOnWrite();
        instance.mergePublishDatetime(value);
        return this;
      }
      /**
       * <pre>
       * 公開日時
       * </pre>
       *
       * <code>.google.protobuf.Timestamp publish_datetime = 5;</code>
       */
      public Builder clearPublishDatetime() {
        copyOnWrite();
        instance.clearPublishDatetime();
        return this;
      }

      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @return A list containing the areas.
       */
      public java.util.List<jp.co.evtalix.app.model.proto.Common.Area> getAreasList() {
        return instance.getAreasList();
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @return The count of areas.
       */
      public int getAreasCount() {
        return instance.getAreasCount();
      }      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param index The index of the element to return.
       * @return The areas at the given index.
       */
      public jp.co.evtalix.app.model.proto.Common.Area getAreas(int index) {
        return instance.getAreas(index);
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param value The areas to set.
       * @return This builder for chaining.
       */
      public Builder setAreas(
          int index, jp.co.evtalix.app.model.proto.Common.Area value) {
        copyOnWrite();
        instance.setAreas(index, value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param value The areas to add.
       * @return This builder for chaining.
       */
      public Builder addAreas(jp.co.evtalix.app.model.proto.Common.Area value) {
        copyOnWrite();
        instance.addAreas(value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param values The areas to add.
       * @return This builder for chaining.
       */
      public Builder addAllAreas(
          java.lang.Iterable<? extends jp.co.evtalix.app.model.proto.Common.Area> values) {
        copyOnWrite();
        instance.addAllAreas(values);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearAreas() {
        copyOnWrite();
        instance.clearAreas();
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @return A list containing the enum numeric values on the wire for areas.
       */
      public java.util.List<java.lang.Integer>
      getAreasValueList() {
        return java.util.Collections.unmodifiableList(
            instance.getAreasValueList());
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param index The index of the value to return.
       * @return The enum numeric value on the wire of areas at the given index.
       */
      public int getAreasValue(int index) {
        return instance.getAreasValue(index);
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param index The index to set the value at.
       * @param value The enum numeric value on the wire for areas to set.
       * @return This builder for chaining.
       */
      public Builder setAreasValue(
          int index, int value) {
        copyOnWrite();
        instance.setAreasValue(index, value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param value The enum numeric value on the wire for areas to add.
       * @return This builder for chaining.
       */
      public Builder addAreasValue(int value) {
        copyOnWrite();
        instance.addAreasValue(value);
        return this;
      }
      /**
       * <pre>
       * 対象エリア
       * </pre>
       *
       * <code>repeated .Area areas = 6;</code>
       * @param values The enum numeric values on the wire for areas to add.
       * @return This builder for chaining.
       */
      public Builder addAllAreasValue(
          java.lang.Iterable<java.lang.Integer> values) {
        copyOnWrite();
        instance.addAllAreasValue(values);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FeaturedProduct();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bitField0_",
              "id_",
              "title_",
              "imageUrl_",
              "url_",
              "publishDatetime_",
              "areas_",
            };
            java.lang.String info =
                "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0003\u0002" +
                "\u0208\u0003\u0208\u0004\u0208\u0005\u1009\u0000\u0006,";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<FeaturedProduct> parser = PARSER;
          if (parser == null) {
            synchronized (FeaturedProduct.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FeaturedProduct>(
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


    private static final FeaturedProduct DEFAULT_INSTANCE;
    static {
      FeaturedProduct defaultInstance = new FeaturedProduct();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        FeaturedProduct.class, defaultInstance);
    }

    public static FeaturedProduct getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<FeaturedProduct> PARSER;

    public static com.google.protobuf.Parser<FeaturedProduct> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface FeaturedProductListOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

  }
  /**
   * <pre>
   * 特集商品リスト
   * </pre>
   *
   * Protobuf type {@code FeaturedProductList}
   */
  public static final class FeaturedProductList extends
      com.google.protobuf.GeneratedMessageLite<
          FeaturedProductList, FeaturedProductList.Builder> implements
      FeaturedProductListOrBuilder {
    private FeaturedProductList() {
      featuredProducts_ = emptyProtobufList();
    }
    public static final int FEATURED_PRODUCTS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<FeaturedProduct> featuredProducts_;
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    public java.util.List<FeaturedProduct> getFeaturedProductsList() {
      return featuredProducts_;
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    public java.util.List<? extends FeaturedProductOrBuilder>
        getFeaturedProductsOrBuilderList() {
      return featuredProducts_;
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    public int getFeaturedProductsCount() {
      return featuredProducts_.size();
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    public FeaturedProduct getFeaturedProducts(int index) {
      return featuredProducts_.get(index);
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    public FeaturedProductOrBuilder getFeaturedProductsOrBuilder(
        int index) {
      return featuredProducts_.get(index);
    }
    private void ensureFeaturedProductsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<FeaturedProduct> tmp = featuredProducts_;
      if (!tmp.isModifiable()) {
        featuredProducts_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    private void setFeaturedProducts(
        int index, FeaturedProduct value) {
      value.getClass();
  ensureFeaturedProductsIsMutable();
      featuredProducts_.set(index, value);
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    private void addFeaturedProducts(FeaturedProduct value) {
      value.getClass();
  ensureFeaturedProductsIsMutable();
      featuredProducts_.add(value);
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    private void addFeaturedProducts(
        int index, FeaturedProduct value) {
      value.getClass();
  ensureFeaturedProductsIsMutable();
      featuredProducts_.add(index, value);
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    private void addAllFeaturedProducts(
        java.lang.Iterable<? extends FeaturedProduct> values) {
      ensureFeaturedProductsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, featuredProducts_);
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    private void clearFeaturedProducts() {
      featuredProducts_ = emptyProtobufList();
    }
    /**
     * <pre>
     * 特集商品のリスト
     * </pre>
     *
     * <code>repeated .FeaturedProduct featured_products = 1;</code>
     */
    private void removeFeaturedProducts(int index) {
      ensureFeaturedProductsIsMutable();
      featuredProducts_.remove(index);
    }

    public static FeaturedProductList parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FeaturedProductList parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeaturedProductList parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FeaturedProductList parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeaturedProductList parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FeaturedProductList parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FeaturedProductList parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FeaturedProductList parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FeaturedProductList parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FeaturedProductList parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FeaturedProductList parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FeaturedProductList parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(FeaturedProductList prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 特集商品リスト
     * </pre>
     *
     * Protobuf type {@code FeaturedProductList}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          FeaturedProductList, Builder> implements
        FeaturedProductListOrBuilder {
      public Builder(com.google.protobuf.GeneratedMessageLite lite) {
        super((FeaturedProductList) lite);
      }

      public Builder setFeaturedProducts(
          int index, FeaturedProduct value) {
        copyOnWrite();
        instance.setFeaturedProducts(index, value);
        return this;
      }
      public Builder addFeaturedProducts(FeaturedProduct value) {
        copyOnWrite();
        instance.addFeaturedProducts(value);
        return this;
      }
      public Builder addFeaturedProducts(
          int index, FeaturedProduct value) {
        copyOnWrite();
        instance.addFeaturedProducts(index, value);
        return this;
      }
      public Builder addAllFeaturedProducts(
          java.lang.Iterable<? extends FeaturedProduct> values) {
        copyOnWrite();
        instance.addAllFeaturedProducts(values);
        return this;
      }
      public Builder clearFeaturedProducts() {
        copyOnWrite();
        instance.clearFeaturedProducts();
        return this;
      }
      public Builder removeFeaturedProducts(int index) {
        copyOnWrite();
        instance.removeFeaturedProducts(index);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FeaturedProductList();
        }
        case NEW_BUILDER: {
          return new Builder(DEFAULT_INSTANCE);
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "featuredProducts_",
              FeaturedProduct.class,
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<FeaturedProductList> parser = PARSER;
          if (parser == null) {
            synchronized (FeaturedProductList.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<FeaturedProductList>(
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


    private static final FeaturedProductList DEFAULT_INSTANCE;
    static {
      FeaturedProductList defaultInstance = new FeaturedProductList();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        FeaturedProductList.class, defaultInstance);
    }

    public static FeaturedProductList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<FeaturedProductList> PARSER;

    public static com.google.protobuf.Parser<FeaturedProductList> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
