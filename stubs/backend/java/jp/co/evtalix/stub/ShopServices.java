// Stand-in for the shop's backend: the cart, favourite, coupon, tag, address, review and delivery-slot services.
package jp.co.evtalix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import jp.co.evtalix.app.model.proto.Addr;
import jp.co.evtalix.app.model.proto.Coup;
import jp.co.evtalix.app.model.proto.Fav;
import jp.co.evtalix.app.model.proto.KakCart;
import jp.co.evtalix.app.model.proto.Rev;
import jp.co.evtalix.app.model.proto.Slot;
import jp.co.evtalix.app.model.proto.Spec;
import jp.co.evtalix.app.model.proto.UserTag;
import jp.co.evtalix.stub.BackendServer.Req;
import jp.co.evtalix.stub.BackendServer.Resp;
import jp.co.evtalix.stub.ShopState.User;

/**
 * POST /package.Service/Method with the request message as the body; the reply is the response
 * message. Everything but reviews and delivery slots belongs to the signed-in user (Bearer token)
 * and answers 401 without one (a guest's user tags are an empty list).
 */
final class ShopServices {
    private ShopServices() {
    }

    /** The reply, or null when the service is not one of these. */
    static Resp call(String service, String method, Req req) {
        try {
            switch (service) {
                case "review.ReviewService":
                    return reviews(method, req);
                case "deliverytimeslot.DeliveryTimeSlotService":
                    return slots(method, req);
                case "cart.CartService":
                case "favorite.UserFavoriteService":
                case "coupon.UserCouponService":
                case "tag.UserTagService":
                case "useraddr.UserAddrService":
                    User user = ShopState.signedIn(req);
                    // A guest (no Bearer token) has no tags: the app asks for them on every start.
                    // A token that names no live session is refused, as by the other services, so
                    // the app renews it and asks again.
                    if (user == null && req.bearer() == null && service.equals("tag.UserTagService")) return tags(method, null);
                    // A guest's cart stays on the device; the app still sends it on each change.
                    if (user == null && service.equals("cart.CartService")) return guestCart(method);
                    if (user == null) return Resp.unauthenticated();
                    switch (service) {
                        case "cart.CartService": return cart(method, req, user);
                        case "favorite.UserFavoriteService": return favourites(method, req, user);
                        case "coupon.UserCouponService": return coupons(method, req, user);
                        case "tag.UserTagService": return tags(method, user);
                        default: return addresses(method, req, user);
                    }
                default:
                    return null;
            }
        } catch (InvalidProtocolBufferException e) {
            return Resp.json(400, BackendServer.error("bad_request", "body is not a valid request message: " + e.getMessage()));
        }
    }

    static Resp unimplemented(String method) {
        return Resp.json(404, BackendServer.error("unimplemented", "no method " + method));
    }

    // ── Cart ────────────────────────────────────────────────────────────────

    private static Resp cart(String method, Req req, User user) throws InvalidProtocolBufferException {
        switch (method) {
            case "GetCart": {
                KakCart.GetCartOutput.Builder out = KakCart.GetCartOutput.newBuilder();
                if (user.cart != null) out.setCart(user.cart);
                return Resp.proto(out.build());
            }
            case "SaveCart": {
                KakCart.SaveCartInput in = KakCart.SaveCartInput.parseFrom(req.body);
                KakCart.Cart.Builder cart = in.getCart().toBuilder();
                if (!in.getCart().hasUpdatedAtTs()) cart.setUpdatedAtTs(ProtoJson.timestamp(Instant.now()));
                user.cart = cart.build();
                return Resp.proto(KakCart.SaveCartOutput.getDefaultInstance());
            }
            case "ClearCart": {
                KakCart.ClearCartInput in = KakCart.ClearCartInput.parseFrom(req.body);
                // A cart saved after the time the client cleared it (from elsewhere) is kept.
                boolean newer = in.hasUpdatedAtTs() && user.cart != null
                    && ProtoJson.instant(user.cart.getUpdatedAtTs()).isAfter(ProtoJson.instant(in.getUpdatedAtTs()));
                if (!newer) {
                    user.cart = KakCart.Cart.newBuilder()
                        .setUpdatedAtTs(in.hasUpdatedAtTs() ? in.getUpdatedAtTs() : ProtoJson.timestamp(Instant.now()))
                        .build();
                }
                return Resp.proto(KakCart.ClearCartOutput.getDefaultInstance());
            }
            default:
                return unimplemented(method);
        }
    }

    /** A guest's save or clear is accepted and kept nowhere; there is no cart to get. */
    private static Resp guestCart(String method) {
        switch (method) {
            case "SaveCart": return Resp.proto(KakCart.SaveCartOutput.getDefaultInstance());
            case "ClearCart": return Resp.proto(KakCart.ClearCartOutput.getDefaultInstance());
            default: return Resp.unauthenticated();
        }
    }

    // ── Favourites ──────────────────────────────────────────────────────────

    private static Resp favourites(String method, Req req, User user) throws InvalidProtocolBufferException {
        switch (method) {
            case "GetFavoriteProductList": {
                Fav.GetFavoriteProductListOutput.Builder out = Fav.GetFavoriteProductListOutput.newBuilder();
                List<Map.Entry<String, Timestamp>> entries = new ArrayList<>(user.favourites.entrySet());
                // Newest first.
                for (int i = entries.size() - 1; i >= 0; i--) {
                    out.addFavoriteProductList(Fav.GetFavoriteProductListOutput.favorite_product.newBuilder()
                        .setProductCode(entries.get(i).getKey()).setRegisteredTime(entries.get(i).getValue()));
                }
                return Resp.proto(out.build());
            }
            case "AddFavoriteProduct": {
                String code = Fav.AddFavoriteProductInput.parseFrom(req.body).getProductCode();
                if (!ShopState.data.products.containsKey(code)) return Resp.invalid("PRODUCT_NOT_FOUND", "商品が見つかりません");
                Timestamp registered = user.favourites.computeIfAbsent(code, k -> ProtoJson.timestamp(Instant.now()));
                return Resp.proto(Fav.AddFavoriteProductOutput.newBuilder().setRegisteredTime(registered).build());
            }
            case "RemoveFavoriteProduct": {
                user.favourites.remove(Fav.RemoveFavoriteProductInput.parseFrom(req.body).getProductCode());
                return Resp.proto(Fav.RemoveFavoriteProductOutput.getDefaultInstance());
            }
            default:
                return unimplemented(method);
        }
    }

    // ── Coupons ─────────────────────────────────────────────────────────────

    private static Resp coupons(String method, Req req, User user) throws InvalidProtocolBufferException {
        switch (method) {
            case "GetIssuedOrRedeemableUserCoupons": {
                Coup.GetIssuedOrRedeemableUserCouponsOutput.Builder out = Coup.GetIssuedOrRedeemableUserCouponsOutput.newBuilder();
                for (Coup.Coupon c : ShopState.couponMenu.getCouponsMap().values()) {
                    boolean issued = user.claimedCoupons.containsKey(c.getId());
                    boolean redeemable = redeemable(user, c);
                    if (!issued && !(redeemable && c.getIssuanceType() == Coup.Coupon.IssuanceType.ISSUANCE_TYPE_NO_ISSUANCE_REQUIRED)) continue;
                    out.addUserCoupons(Coup.UserCoupon.newBuilder()
                        .setCouponId(c.getId())
                        .setRedeemable(redeemable)
                        .setValidTime(Coup.UserCoupon.ValidTime.newBuilder().setEnd(c.getEndTime())));
                }
                return Resp.proto(out.build());
            }
            case "ClaimCoupon": {
                String code = Coup.ClaimCouponInput.parseFrom(req.body).getCouponCode().trim();
                Coup.Coupon coupon = null;
                for (Coup.Coupon c : ShopState.couponMenu.getCouponsMap().values()) {
                    if (c.getCode().equalsIgnoreCase(code)) coupon = c;
                }
                if (coupon == null) return Resp.invalid("COUPON_NOT_FOUND", "クーポンコードが正しくありません");
                if (user.claimedCoupons.containsKey(coupon.getId())) return Resp.invalid("COUPON_ALREADY_CLAIMED", "このクーポンは取得済みです");
                if (!inPeriod(coupon, Instant.now()) || !coupon.getAvailable()) return Resp.invalid("COUPON_EXPIRED", "このクーポンは有効期間外です");
                user.claimedCoupons.put(coupon.getId(), ProtoJson.timestamp(Instant.now()));
                return Resp.proto(Coup.ClaimCouponOutput.getDefaultInstance());
            }
            default:
                return unimplemented(method);
        }
    }

    static boolean inPeriod(Coup.Coupon c, Instant now) {
        return !now.isBefore(ProtoJson.instant(c.getStartTime())) && !now.isAfter(ProtoJson.instant(c.getEndTime()));
    }

    /** Usable on the next order: open, in its period and not used up by this user. */
    static boolean redeemable(User user, Coup.Coupon c) {
        int max = c.getMaxRedemptionCountPerUser();
        return c.getAvailable() && inPeriod(c, Instant.now())
            && (max <= 0 || user.couponUses.getOrDefault(c.getId(), 0) < max);
    }

    // ── Tags ────────────────────────────────────────────────────────────────

    private static Resp tags(String method, User user) {
        if (!method.equals("GetUserTags")) return unimplemented(method);
        UserTag.GetUserTagsOutput.Builder out = UserTag.GetUserTagsOutput.newBuilder();
        for (Map.Entry<String, String> t : user == null ? Map.<String, String>of().entrySet() : user.tags.entrySet()) {
            out.addTags(UserTag.Tag.newBuilder().setKey(t.getKey()).setValue(t.getValue()));
        }
        return Resp.proto(out.build());
    }

    // ── Addresses ───────────────────────────────────────────────────────────

    private static Resp addresses(String method, Req req, User user) throws InvalidProtocolBufferException {
        switch (method) {
            case "GetAddresses": {
                Addr.GetAddressesOutput.Builder out = Addr.GetAddressesOutput.newBuilder();
                for (Map.Entry<Long, Addr.Address> a : user.addresses.entrySet()) {
                    out.addIdAddresses(ShopState.withStore(a.getKey(), a.getValue()));
                }
                return Resp.proto(out.build());
            }
            case "GetAddress": {
                long id = Addr.GetAddressInput.parseFrom(req.body).getId();
                Addr.Address a = user.addresses.get(id);
                if (a == null) return Resp.invalid("ADDRESS_NOT_FOUND", "お届け先が見つかりません");
                return Resp.proto(Addr.GetAddressOutput.newBuilder().setIdAddress(ShopState.withStore(id, a)).build());
            }
            case "CreateAddress": {
                Addr.Address a = Addr.CreateAddressInput.parseFrom(req.body).getAddress();
                Resp invalid = validate(a);
                if (invalid != null) return invalid;
                // The first address a member registers is their own, id 0.
                long id = user.addresses.containsKey(0L) ? ++ShopState.addressSeq : 0;
                user.addresses.put(id, a);
                return Resp.proto(Addr.CreateAddressOutput.newBuilder().setId(id).build());
            }
            case "UpdateAddress": {
                Addr.IdAddress in = Addr.UpdateAddressInput.parseFrom(req.body).getIdAddress();
                if (!user.addresses.containsKey(in.getId())) return Resp.invalid("ADDRESS_NOT_FOUND", "お届け先が見つかりません");
                Resp invalid = validate(in.getAddress());
                if (invalid != null) return invalid;
                // The profile form sends the member's own address without its name: the stored one stays.
                Addr.Address a = in.getAddress();
                if (a.getAddressName().isEmpty()) a = a.toBuilder().setAddressName(user.addresses.get(in.getId()).getAddressName()).build();
                user.addresses.put(in.getId(), a);
                return Resp.proto(Addr.UpdateAddressOutput.getDefaultInstance());
            }
            case "DeleteAddress": {
                long id = Addr.DeleteAddressInput.parseFrom(req.body).getId();
                if (user.addresses.remove(id) == null) return Resp.invalid("ADDRESS_NOT_FOUND", "お届け先が見つかりません");
                return Resp.proto(Addr.DeleteAddressOutput.getDefaultInstance());
            }
            default:
                return unimplemented(method);
        }
    }

    /** The fields an address can't do without; each missing one is one field violation. */
    private static Resp validate(Addr.Address a) {
        List<String> missing = new ArrayList<>();
        if (!a.getZipcode().matches("\\d{7}")) missing.add("郵便番号を7桁の数字で入力してください");
        if (a.getPrefecture().isEmpty() || a.getCity().isEmpty()) missing.add("住所を入力してください");
        if (a.getContactLastName().isEmpty() || a.getContactFirstName().isEmpty()) missing.add("お名前を入力してください");
        // The app sends the number in three hyphenated parts, as "03-1234-5678".
        if (!a.getPhoneNumber().replace("-", "").matches("\\d{10,11}")) missing.add("電話番号を10桁または11桁の数字で入力してください");
        if (missing.isEmpty()) return null;
        Spec.ValidationError.Builder error = Spec.ValidationError.newBuilder().setCode("INVALID_ADDRESS");
        for (String m : missing) error.addFieldViolations(Spec.ValidationError.FieldViolation.newBuilder().setDefaultViewMsg(m));
        return new Resp(422, "application/x.prottp", error.build().toByteArray());
    }

    // ── Reviews ─────────────────────────────────────────────────────────────

    private static List<JsonObject> reviewsOf(String productCode) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = ShopState.data.reviews.getAsJsonArray(productCode);
        if (all != null) for (JsonElement e : all) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing((JsonObject r) -> ProtoJson.instant(ProtoJson.timestamp(r.get("review_date").getAsString()))).reversed());
        return list;
    }

    private static Resp reviews(String method, Req req) throws InvalidProtocolBufferException {
        switch (method) {
            case "GetReviewList": {
                Rev.GetReviewListRequest in = Rev.GetReviewListRequest.parseFrom(req.body);
                List<JsonObject> all = reviewsOf(in.getCommodityCode());
                int from = Math.min(Math.max(in.getOffset(), 0), all.size());
                int to = in.getLimit() > 0 ? Math.min(from + in.getLimit(), all.size()) : all.size();
                Pb out = new Pb();
                for (JsonObject r : all.subList(from, to)) {
                    out.msg(Rev.GetReviewListResponse.REVIEW_LIST_FIELD_NUMBER, new Pb()
                        .str(Rev.Review.NICKNAME_FIELD_NUMBER, r.get("nickname").getAsString())
                        .str(Rev.Review.REVIEW_TITLE_FIELD_NUMBER, r.get("review_title").getAsString())
                        .str(Rev.Review.REVIEW_DESCRIPTION_FIELD_NUMBER, r.get("review_description").getAsString())
                        .str(Rev.Review.REVIEW_SCORE_FIELD_NUMBER, r.get("review_score").getAsString())
                        .msg(Rev.Review.REVIEW_DATE_FIELD_NUMBER, ProtoJson.timestamp(r.get("review_date").getAsString()))
                        .str(Rev.Review.REVIEW_ID_FIELD_NUMBER, r.get("review_id").getAsString()));
                }
                out.int32(Rev.GetReviewListResponse.TOTAL_COUNT_FIELD_NUMBER, all.size());
                return Resp.protoBytes(out.toByteArray());
            }
            case "GetReviewSummary": {
                List<JsonObject> all = reviewsOf(Rev.GetReviewSummaryRequest.parseFrom(req.body).getCommodityCode());
                double sum = 0;
                for (JsonObject r : all) sum += Double.parseDouble(r.get("review_score").getAsString());
                // Scores are out of 100 and the app reads the average as whole points.
                String average = String.valueOf(all.isEmpty() ? 0 : Math.round(sum / all.size()));
                return Resp.protoBytes(new Pb()
                    .str(Rev.GetReviewSummaryResponse.AVERAGE_RATING_FIELD_NUMBER, average)
                    .int32(Rev.GetReviewSummaryResponse.TOTAL_COUNT_FIELD_NUMBER, all.size())
                    .toByteArray());
            }
            default:
                return unimplemented(method);
        }
    }

    // ── Delivery time slots ─────────────────────────────────────────────────

    private static Resp slots(String method, Req req) throws InvalidProtocolBufferException {
        switch (method) {
            case "ListDeliveryTimeSlots": {
                String store = Slot.ListDeliveryTimeSlotsInput.parseFrom(req.body).getStoreCode();
                return Resp.proto(Slot.ListDeliveryTimeSlotsOutput.newBuilder()
                    .addAllDeliveryDayPeriods(days(store, null, null)).build());
            }
            case "BatchListDeliveryTimeSlots": {
                Slot.BatchListDeliveryTimeSlotsInput in = Slot.BatchListDeliveryTimeSlotsInput.parseFrom(req.body);
                Slot.BatchListDeliveryTimeSlotsOutput.Builder out = Slot.BatchListDeliveryTimeSlotsOutput.newBuilder();
                for (Slot.DateRange range : in.getDateRangesList()) {
                    out.addDataRangeDeliveryDayPeriods(Slot.BatchListDeliveryTimeSlotsOutput.DateRangeDeliveryDayPeriods.newBuilder()
                        .setDateRange(range)
                        .addAllDeliveryDayPeriods(days(in.getStoreCode(),
                            range.hasStart() ? ProtoJson.instant(range.getStart()) : null,
                            range.hasEnd() ? ProtoJson.instant(range.getEnd()) : null)));
                }
                return Resp.proto(out.build());
            }
            default:
                return unimplemented(method);
        }
    }

    /** One delivery period of a store: [start, end), ordered until expiredAt, capacity orders. */
    record Period(Instant start, Instant end, Instant expiredAt, int capacity) {
    }

    /** The store's periods still open for orders, over its booking horizon; empty for an unknown store. */
    static List<Period> periods(String storeCode) {
        List<Period> list = new ArrayList<>();
        JsonObject settings = ShopState.data.slotSettings.get(storeCode);
        if (settings == null) return list;
        Instant now = Instant.now();
        LocalDate today = LocalDate.now(ProtoJson.TOKYO);
        int lead = settings.get("order_until_minutes_before").getAsInt();
        for (int d = 0; d < settings.get("days").getAsInt(); d++) {
            LocalDate day = today.plusDays(d);
            for (JsonElement e : settings.getAsJsonArray("periods")) {
                JsonObject p = e.getAsJsonObject();
                Instant start = ZonedDateTime.of(day, LocalTime.parse(p.get("start").getAsString()), ProtoJson.TOKYO).toInstant();
                Instant end = ZonedDateTime.of(day, LocalTime.parse(p.get("end").getAsString()), ProtoJson.TOKYO).toInstant();
                Instant expiredAt = start.minusSeconds(60L * lead);
                if (expiredAt.isAfter(now)) list.add(new Period(start, end, expiredAt, p.get("capacity").getAsInt()));
            }
        }
        return list;
    }

    private static List<Slot.DeliverydayPeriods> days(String storeCode, Instant from, Instant to) {
        List<Slot.DeliverydayPeriods> days = new ArrayList<>();
        Slot.DeliverydayPeriods.Builder day = null;
        LocalDate current = null;
        for (Period p : periods(storeCode)) {
            LocalDate date = p.start().atZone(ProtoJson.TOKYO).toLocalDate();
            Instant midnight = date.atStartOfDay(ProtoJson.TOKYO).toInstant();
            if (from != null && midnight.isBefore(from.atZone(ProtoJson.TOKYO).toLocalDate().atStartOfDay(ProtoJson.TOKYO).toInstant())) continue;
            if (to != null && !midnight.isBefore(to)) continue;
            if (!date.equals(current)) {
                if (day != null) days.add(day.build());
                day = Slot.DeliverydayPeriods.newBuilder().setDate(ProtoJson.timestamp(midnight));
                current = date;
            }
            day.addDeliveryTimePeriods(Slot.DeliveryTimePeriod.newBuilder()
                .setStartAt(ProtoJson.timestamp(p.start()))
                .setEndBefore(ProtoJson.timestamp(p.end()))
                .setExpiredAt(ProtoJson.timestamp(p.expiredAt()))
                .setAvailableSlotCnt(Math.max(0, p.capacity() - Orders.booked(storeCode, p.start()))));
        }
        if (day != null) days.add(day.build());
        return days;
    }
}
