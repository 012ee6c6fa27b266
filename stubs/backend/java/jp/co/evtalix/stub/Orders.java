// Stand-in for the shop's backend: the order, order-history and card services; card payments never succeed on their own.
package jp.co.evtalix.stub;

import com.google.protobuf.InvalidProtocolBufferException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.co.evtalix.app.model.proto.Addr;
import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.Common;
import jp.co.evtalix.app.model.proto.Coup;
import jp.co.evtalix.app.model.proto.MMT;
import jp.co.evtalix.app.model.proto.Ord;
import jp.co.evtalix.app.model.proto.Pay;
import jp.co.evtalix.stub.BackendServer.Req;
import jp.co.evtalix.stub.BackendServer.Resp;
import jp.co.evtalix.stub.ShopState.User;

/**
 * An order starts waiting for authorisation. Cash on delivery (and an order with nothing to pay
 * online) has nothing to authorise and becomes paid when asked about. Card and the other online
 * payments are billing, which this stand-in never does: their authorisation fails (the order
 * becomes failed, its stock, slot and coupons are released) unless test code has turned
 * {@link BackendServer#cardPaymentsSucceed} on, when it succeeds without 3-D Secure. The same
 * switch decides card registration; a 3-D Secure result is always a failure, since no 3-D Secure
 * step is ever opened.
 */
final class Orders {
    enum Status { WAITING_FOR_AUTH, PAID, FAILED, CANCELLED }

    /** One delivery of an order: its own slot and items. */
    static final class Delivery {
        String code;
        Instant slotStart;
        Instant slotEnd;
        boolean acceptPickup;
        final List<Ord.OrderItem> items = new ArrayList<>();
        Ord.DeliveryOptions options;
        String phone;
        int productAmount;
        int mmtDiscount;
        int couponDiscount;
        int standardTax;
        int reducedTax;

        int total() {
            return productAmount - mmtDiscount - couponDiscount;
        }

        int quantity() {
            int n = 0;
            for (Ord.OrderItem i : items) n += i.getQuantity();
            return n;
        }
    }

    static final class Order {
        String code;
        String userId;
        Instant createdAt;
        Instant autoCancelAt;
        Status status = Status.WAITING_FOR_AUTH;
        /** COD, NONE (nothing to pay online), CARD or ONLINE (the redirect payments). */
        String payment;
        Ord.PaymentMethod paymentMethod;
        Addr.Address address;
        String storeCode;
        final List<Delivery> deliveries = new ArrayList<>();
        final List<String> couponIds = new ArrayList<>();
        /** Product code → pieces taken from the store's stock. */
        final Map<String, Integer> reserved = new LinkedHashMap<>();
        Ord.PaymentError.ErrorCode failure;

        int total() {
            int t = 0;
            for (Delivery d : deliveries) t += d.total();
            return t;
        }

        int quantity() {
            int n = 0;
            for (Delivery d : deliveries) n += d.quantity();
            return n;
        }
    }

    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static int orderSeq;

    private Orders() {
    }

    static void reset() {
        orders.clear();
        orderSeq = 0;
    }

    static void forget(String userId) {
        orders.values().removeIf(o -> o.userId.equals(userId));
    }

    /** Orders holding the store's period starting then (paid or still waiting). */
    static int booked(String storeCode, Instant start) {
        int n = 0;
        for (Order o : orders.values()) {
            if (!o.storeCode.equals(storeCode) || o.status == Status.FAILED || o.status == Status.CANCELLED) continue;
            for (Delivery d : o.deliveries) if (d.slotStart.equals(start)) n++;
        }
        return n;
    }

    static Resp call(String service, String method, Req req) {
        if (!service.equals("order.OrderService") && !service.equals("order.HistOrderService") && !service.equals("pay.CardService")) {
            return null;
        }
        User user = ShopState.signedIn(req);
        if (user == null) return Resp.unauthenticated();
        try {
            switch (service + "/" + method) {
                case "order.OrderService/CheckoutOrder": return checkout(Ord.CheckoutOrderInput.parseFrom(req.body), user);
                case "order.OrderService/GetWaitingForAuthOrder": return waitingForAuth(Ord.GetWaitingForAuthOrderInput.parseFrom(req.body).getOrderCode(), user);
                case "order.OrderService/NotifyAuthFinished": return notifyAuthFinished(Ord.NotifyAuthFinishedInput.parseFrom(req.body).getOrderCode(), user);
                case "order.OrderService/GetPaidOrder": return paid(Ord.GetPaidOrderInput.parseFrom(req.body).getOrderCode(), user);
                case "order.OrderService/CancelOrder": return cancel(Ord.CancelOrderInput.parseFrom(req.body).getOrderCode(), user);
                case "order.HistOrderService/GetListOrders": return list(Ord.GetHistoryListOrdersInput.parseFrom(req.body), user);
                case "order.HistOrderService/GetOrder": return history(Ord.GetHistoryOrderInput.parseFrom(req.body).getOrderCode(), user);
                case "order.HistOrderService/GetOnGoingOrders": return onGoing(user);
                case "order.HistOrderService/GetRecentlyBoughtProducts": return recentlyBought(user);
                case "pay.CardService/GetCardInfos": return Resp.proto(Pay.GetCardInfosOutput.newBuilder().addAllCardInfos(user.cards.values()).build());
                case "pay.CardService/AddCard": return addCard(Pay.AddCardInput.parseFrom(req.body), user);
                case "pay.CardService/UpdateCardInfo": return updateCard(Pay.UpdateCardInfoInput.parseFrom(req.body), user);
                case "pay.CardService/DeleteCard": return deleteCard(Pay.DeleteCardInput.parseFrom(req.body).getCardId(), user);
                case "pay.CardService/NotifyTDSFinishedAndGetTDSResult":
                    return Resp.proto(Pay.NotifyTDSFinishedAndGetTDSResultOutput.newBuilder()
                        .setPaymentError(Pay.PaymentError.newBuilder().setCode(Pay.PaymentError.ErrorCode.CC_3D_SECURE)).build());
                default: return ShopServices.unimplemented(method);
            }
        } catch (InvalidProtocolBufferException e) {
            return Resp.json(400, BackendServer.error("bad_request", "body is not a valid request message: " + e.getMessage()));
        }
    }

    // ── Checkout ────────────────────────────────────────────────────────────

    static Resp checkout(Ord.CheckoutOrderInput in, User user) {
        StubData data = ShopState.data;
        Addr.Address address = user.addresses.get(in.getDeliveryAddressId());
        if (address == null) return Resp.invalid("ADDRESS_NOT_FOUND", "お届け先が見つかりません");
        String store = ShopState.storeFor(address);
        if (store == null) return Resp.invalid("OUT_OF_DELIVERY_AREA", "お届け先は配達エリア外です");
        if (in.getDeliveriesCount() == 0) return Resp.invalid("NO_ITEMS", "商品が選択されていません");
        String area = data.areaOf(store);
        Instant now = Instant.now();

        Order order = new Order();
        order.userId = user.id;
        order.createdAt = now;
        order.autoCancelAt = now.plusSeconds(30 * 60);
        order.address = address;
        order.storeCode = store;
        order.code = data.orderSettings.get("order_code_prefix").getAsString() + String.format("%08d", orderSeq + 1);

        // Payment method.
        Ord.CheckoutOrderInput.PaymentMethod pm = in.getPaymentMethod();
        Ord.PaymentMethod.Builder shown = Ord.PaymentMethod.newBuilder();
        if (pm.hasCreditCard()) {
            Pay.CardInfo card = user.cards.get(pm.getCreditCard().getCardId());
            if (card == null) return Resp.invalid("CARD_NOT_FOUND", "クレジットカードが見つかりません");
            order.payment = "CARD";
            shown.setCreditCard(Ord.PaymentMethod.CreditCard.newBuilder().setCardNumber(card.getCardNumber()).setBrand(card.getBrand())
                .setMethod(pm.getCreditCard().getMethod()).setInstallments(pm.getCreditCard().getInstallments()));
        } else if (pm.hasCod()) {
            order.payment = "COD";
            shown.setCod(Ord.PaymentMethod.COD.getDefaultInstance());
        } else if (pm.hasLinePay() || pm.hasPayPay() || pm.hasDbarai() || pm.hasRakutenPay() || pm.hasAuPay() || pm.hasMerPay()) {
            order.payment = "ONLINE";
            if (pm.hasLinePay()) shown.setLinePay(Ord.PaymentMethod.LinePay.getDefaultInstance());
            if (pm.hasPayPay()) shown.setPayPay(Ord.PaymentMethod.PayPay.getDefaultInstance());
            if (pm.hasDbarai()) shown.setDbarai(Ord.PaymentMethod.Dbarai.getDefaultInstance());
            if (pm.hasRakutenPay()) shown.setRakutenPay(Ord.PaymentMethod.RakutenPay.getDefaultInstance());
            if (pm.hasAuPay()) shown.setAuPay(Ord.PaymentMethod.AuPay.getDefaultInstance());
            if (pm.hasMerPay()) shown.setMerPay(Ord.PaymentMethod.MerPay.getDefaultInstance());
        } else {
            order.payment = "NONE";
        }
        order.paymentMethod = shown.build();

        // Deliveries: slot, items, stock and amounts.
        Map<String, Integer> need = new LinkedHashMap<>();
        Set<Instant> slots = new LinkedHashSet<>();
        int n = 0;
        for (Ord.CheckoutOrderInput.Delivery d : in.getDeliveriesList()) {
            Delivery delivery = new Delivery();
            delivery.code = in.getDeliveriesCount() == 1 ? order.code : order.code + "-" + (++n);
            ShopServices.Period period = null;
            Instant start = ProtoJson.instant(d.getDeliveryTimeSlotStartAt());
            for (ShopServices.Period p : ShopServices.periods(store)) {
                if (p.start().equals(start)) period = p;
            }
            if (period == null || booked(store, start) >= period.capacity() || !slots.add(start)) {
                return Resp.invalid("DELIVERY_TIME_SLOT_UNAVAILABLE", "選択したお届け時間帯は締め切りました");
            }
            delivery.slotStart = period.start();
            delivery.slotEnd = period.end();
            delivery.acceptPickup = d.getAcceptPickupUpTo90MBefore();
            delivery.options = d.getDeliveryOptions();
            delivery.phone = d.getReceiptPhoneNumber();
            if (d.getItemsCount() == 0) return Resp.invalid("NO_ITEMS", "商品が選択されていません");
            for (Ord.CheckoutOrderInput.OrderItem item : d.getItemsList()) {
                Cat.Product product = data.products.get(item.getProductCode());
                if (product == null || product.getSaleStatus() != Cat.SaleStatus.SALE_STATUS_ON_SALE
                    || data.stores.get(store).getUnpurchasableProductCodesList().contains(item.getProductCode())) {
                    return Resp.invalid("UNPURCHASABLE_PRODUCT", "購入できない商品が含まれています");
                }
                if (item.getQuantity() <= 0) return Resp.invalid("INVALID_QUANTITY", "数量が正しくありません");
                boolean isCase = item.getCaseLooseType() == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE;
                int pieces = item.getQuantity() * (isCase ? Math.max(product.getQuantity(), 1) : 1);
                Cat.ProductSub sub = product.getSubsMap().containsKey(area) ? product.getSubsMap().get(area) : product.getSubsMap().get("AREA_NATIONWIDE");
                if (sub != null && sub.getDeliveryType() == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_WHEN_IN_STOCK) {
                    need.merge(product.getCode(), pieces, Integer::sum);
                }
                int price = StubData.unitPrice(product, area, isCase, now);
                delivery.productAmount += price * item.getQuantity();
                if (product.getTaxRate() >= 10) delivery.standardTax += price * item.getQuantity();
                else delivery.reducedTax += price * item.getQuantity();
                delivery.items.add(Ord.OrderItem.newBuilder()
                    .setProductCode(product.getCode())
                    .setProductName(product.getName())
                    .setImageUrl(product.getImageUrl())
                    .setSellingPrice(price)
                    .setQuantity(item.getQuantity())
                    .setUnitName(isCase ? product.getCaseUnitName() : product.getLooseUnitName())
                    .setCaseUnitName(product.getCaseUnitName())
                    .setLooseUnitName(product.getLooseUnitName())
                    .setCaseLooseType(item.getCaseLooseType())
                    .setIsChillingPossible(data.stores.get(store).getIsChillingPossible()
                        && (isCase ? product.getCaseChillingFlg() : product.getLooseChillingFlg()) == Cat.ProductChillingFlg.PRODUCT_CHILLING_FLG_POSSIBLE)
                    .setChilledCaseQuantity(item.getChilledCaseQuantity())
                    .setChilledLooseQuantity(item.getChilledLooseQuantity())
                    .build());
            }
            delivery.mmtDiscount = mmtDiscount(delivery.items, area, now);
            order.deliveries.add(delivery);
        }
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            if (ShopState.stockOf(store, e.getKey()) < e.getValue()) {
                return Resp.invalid("OUT_OF_STOCK", "在庫が不足している商品があります");
            }
        }

        // Coupons, taken off the first delivery they apply to.
        for (Ord.CheckoutOrderInput.OrderCoupon oc : in.getCouponsList()) {
            Coup.Coupon coupon = ShopState.couponMenu.getCouponsMap().get(oc.getCouponId());
            boolean issued = coupon != null && (user.claimedCoupons.containsKey(coupon.getId())
                || coupon.getIssuanceType() == Coup.Coupon.IssuanceType.ISSUANCE_TYPE_NO_ISSUANCE_REQUIRED);
            if (!issued || !ShopServices.redeemable(user, coupon) || order.couponIds.contains(coupon.getId())) {
                return Resp.invalid("COUPON_NOT_AVAILABLE", "ご利用いただけないクーポンです");
            }
            Delivery target = null;
            for (Delivery d : order.deliveries) if (target == null && meets(coupon, d)) target = d;
            if (target == null) return Resp.invalid("COUPON_CONDITION_NOT_MET", "クーポンの利用条件を満たしていません");
            int base = target.productAmount - target.mmtDiscount - target.couponDiscount;
            int off = Math.min(coupon.getDiscount().getAmount().getAmountOff(), Math.max(base, 0));
            target.couponDiscount += off;
            // The tax lines are what is paid at each rate, as checkout reckons them: a product
            // coupon comes off its product's rate, an order coupon off the 10 % items in proportion
            // to their amounts and the rest off the 8 % ones.
            List<String> codes = coupon.getDiscount().getAmount().getEffectProduct().getProductMatchingRule().getProductCodesList();
            int standard = 0;
            for (Ord.OrderItem i : target.items) {
                boolean ten = data.products.get(i.getProductCode()).getTaxRate() >= 10;
                if (!coupon.getDiscount().getAmount().hasEffectProduct()) {
                    if (ten) standard += (int) Math.round((double) i.getSellingPrice() * i.getQuantity() * off / target.productAmount);
                } else if (codes.contains(i.getProductCode())) {
                    standard = ten ? off : 0;
                    break;
                }
            }
            target.standardTax -= standard;
            target.reducedTax -= off - standard;
            order.couponIds.add(coupon.getId());
        }

        // Accepted: hold the stock, the slots and the coupons until the order fails or is cancelled.
        orderSeq++;
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            ShopState.addStock(store, e.getKey(), -e.getValue());
            order.reserved.put(e.getKey(), e.getValue());
        }
        for (String id : order.couponIds) user.couponUses.merge(id, 1, Integer::sum);
        orders.put(order.code, order);

        return Resp.proto(Ord.CheckoutOrderOutput.newBuilder()
            .setOrder(Ord.CheckoutOrderOutput.Order.newBuilder().setOrderCode(order.code))
            .setDisplayOrder(displayOrder(order))
            .build());
    }

    /** Whether the coupon's purchase conditions hold for this delivery. */
    private static boolean meets(Coup.Coupon coupon, Delivery d) {
        for (Coup.ValidityPurchase v : coupon.getValidityPurchaseList()) {
            if (v.hasMinOrderAmount() && d.productAmount - d.mmtDiscount < v.getMinOrderAmount().getAmount()) return false;
            if (v.hasMinProductCount()) {
                Coup.ValidityPurchase.MinProductCount min = v.getMinProductCount();
                int count = 0;
                for (Ord.OrderItem i : d.items) {
                    if (!min.getProductMatchingRule().getProductCodesList().contains(i.getProductCode())) continue;
                    boolean isCase = i.getCaseLooseType() == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE;
                    if (min.getUnitType() == Coup.UnitType.UNIT_TYPE_CASE && !isCase) continue;
                    if (min.getUnitType() == Coup.UnitType.UNIT_TYPE_LOOSE && isCase) continue;
                    count += i.getQuantity();
                }
                if (count < min.getCount()) return false;
            }
        }
        if (coupon.getDiscount().getAmount().hasEffectProduct()) {
            List<String> codes = coupon.getDiscount().getAmount().getEffectProduct().getProductMatchingRule().getProductCodesList();
            for (Ord.OrderItem i : d.items) if (codes.contains(i.getProductCode())) return true;
            return false;
        }
        return true;
    }

    /** Mix-and-match discounts of valid_mmts.json for the items of one delivery. */
    private static int mmtDiscount(List<Ord.OrderItem> items, String area, Instant now) {
        MMT.ValidMMTs mmts = ProtoJson.message(MMT.ValidMMTs.class, ShopState.data.validMmts);
        int discount = 0;
        for (MMT.HomeDeliveryMMT m : mmts.getHomeDeliveryMmtsList()) {
            if (now.isBefore(ProtoJson.instant(m.getValidFromDatetime())) || now.isAfter(ProtoJson.instant(m.getValidToDatetime()))) continue;
            if (!m.getAreasList().contains(Common.Area.AREA_NATIONWIDE) && !m.getAreasList().contains(Common.Area.valueOf(area))) continue;
            int quantity = 0;
            List<Ord.OrderItem> matched = new ArrayList<>();
            for (Ord.OrderItem i : items) {
                if (!m.getProductsMap().containsKey(i.getProductCode())) continue;
                boolean isCase = i.getCaseLooseType() == Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE;
                if (m.getCaseLooseType() == MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE && !isCase) continue;
                if (m.getCaseLooseType() == MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE && isCase) continue;
                quantity += i.getQuantity();
                matched.add(i);
            }
            // As the app works it out (MMTMgr): the second setting when its quantity is the larger
            // and is reached, else the first once reached; the saving is worked out per unit.
            MMT.HomeDeliveryMMT.DiscountSetting s1 = m.getDiscountSetting1();
            MMT.HomeDeliveryMMT.DiscountSetting s2 = m.getDiscountSetting2();
            if (s1.getRequiredQuantity() <= 0 || quantity < s1.getRequiredQuantity()) continue;
            MMT.HomeDeliveryMMT.DiscountSetting s =
                s2.getRequiredQuantity() > s1.getRequiredQuantity() && quantity >= s2.getRequiredQuantity() ? s2 : s1;
            for (Ord.OrderItem i : matched) {
                int price = i.getSellingPrice();
                int saving;
                switch (m.getType()) {
                    case TYPE_FIXED_DISCOUNT:
                        saving = Math.min(price, (int) Math.round(s.getDiscountAmount() * 1.0 / s.getRequiredQuantity()));
                        break;
                    case TYPE_PERCENTAGE_DISCOUNT:
                        saving = price - (int) Math.round(price * ((100.0 - s.getDiscountRate()) / 100));
                        break;
                    case TYPE_NEW_UNIT_PRICE:
                        saving = Math.max(0, price - (int) Math.round(s.getNewUnitPrice() * 1.0 / s.getRequiredQuantity()));
                        break;
                    default:
                        saving = 0;
                }
                discount += saving * i.getQuantity();
            }
        }
        return discount;
    }

    private static Ord.CheckoutDisplayOrder displayOrder(Order o) {
        Ord.CheckoutDisplayOrder.Builder b = Ord.CheckoutDisplayOrder.newBuilder().setAutoCancelAt(ProtoJson.timestamp(o.autoCancelAt));
        if (o.deliveries.size() == 1) {
            b.setSingleOrder(displayed(o, o.deliveries.get(0)));
        } else {
            Ord.CheckoutDisplayOrder.SplitOrder.Builder split = Ord.CheckoutDisplayOrder.SplitOrder.newBuilder().setOrderCode(o.code);
            for (Delivery d : o.deliveries) split.addOrders(displayed(o, d));
            b.setSplitOrder(split);
        }
        return b.build();
    }

    private static Ord.CheckoutDisplayOrder.Order displayed(Order o, Delivery d) {
        return Ord.CheckoutDisplayOrder.Order.newBuilder()
            .setOrderCode(d.code)
            .setTotalAmount(d.total())
            .setTotalItemQuantity(d.quantity())
            .setPaymentMethod(o.paymentMethod)
            .setDeliveryAddress(o.address)
            .setDeliveryTimeSlot(slot(d))
            .setDeliveryMethod(Ord.CheckoutOrderInput.DeliveryMethod.newBuilder()
                .setStoreDelivery(Ord.CheckoutOrderInput.DeliveryMethod.StoreDelivery.getDefaultInstance()))
            .setAcceptPickupUpTo90MBefore(d.acceptPickup)
            .build();
    }

    private static Ord.DeliveryTimeSlot slot(Delivery d) {
        return Ord.DeliveryTimeSlot.newBuilder()
            .setSlotStartAt(ProtoJson.timestamp(d.slotStart))
            .setSlotEndBefore(ProtoJson.timestamp(d.slotEnd))
            .build();
    }

    // ── Payment ─────────────────────────────────────────────────────────────

    private static Order own(String code, User user) {
        Order o = orders.get(code);
        if (o == null) {
            // A child delivery's code names its order too.
            for (Order candidate : orders.values()) {
                for (Delivery d : candidate.deliveries) if (d.code.equals(code)) o = candidate;
            }
        }
        return o != null && o.userId.equals(user.id) ? o : null;
    }

    /** Ends the wait for authorisation: paid, or failed when billing would have been needed. */
    private static void settle(Order o) {
        if (o.status != Status.WAITING_FOR_AUTH) return;
        boolean billing = o.payment.equals("CARD") || o.payment.equals("ONLINE");
        if (!billing || BackendServer.cardPaymentsSucceed) {
            o.status = Status.PAID;
        } else {
            o.failure = Ord.PaymentError.ErrorCode.CREDIT_FAILED;
            o.status = Status.FAILED;
            release(o);
        }
    }

    /** Gives back what a failed or cancelled order held. */
    private static void release(Order o) {
        for (Map.Entry<String, Integer> e : o.reserved.entrySet()) ShopState.addStock(o.storeCode, e.getKey(), e.getValue());
        o.reserved.clear();
        User user = ShopState.user(o.userId);
        for (String id : o.couponIds) user.couponUses.merge(id, -1, Integer::sum);
    }

    private static Resp waitingForAuth(String code, User user) {
        Order o = own(code, user);
        if (o == null) return Resp.invalid("ORDER_NOT_FOUND", "ご注文が見つかりません");
        settle(o);
        Ord.GetWaitingForAuthOrderOutput.Builder out = Ord.GetWaitingForAuthOrderOutput.newBuilder().setIsSettled(true);
        switch (o.status) {
            case PAID:
            case WAITING_FOR_AUTH:
                out.setIsCcAndNoTds(true);
                break;
            case FAILED:
                out.setPaymentError(Ord.PaymentError.newBuilder().setCode(o.failure));
                break;
            case CANCELLED:
                out.setPaymentError(Ord.PaymentError.newBuilder().setCode(Ord.PaymentError.ErrorCode.Exec_FAILED));
                break;
        }
        return Resp.proto(out.build());
    }

    private static Resp notifyAuthFinished(String code, User user) {
        Order o = own(code, user);
        if (o == null) return Resp.invalid("ORDER_NOT_FOUND", "ご注文が見つかりません");
        settle(o);
        return Resp.proto(Ord.NotifyAuthFinishedOutput.getDefaultInstance());
    }

    static Resp paid(String code, User user) {
        Order o = own(code, user);
        if (o == null) return Resp.invalid("ORDER_NOT_FOUND", "ご注文が見つかりません");
        settle(o);
        Ord.GetPaidOrderOutput.Builder out = Ord.GetPaidOrderOutput.newBuilder().setIsSettled(true);
        switch (o.status) {
            case PAID:
                out.setOrder(Ord.CheckoutOrderOutput.Order.newBuilder().setOrderCode(o.code));
                break;
            case FAILED:
                out.setPaymentError(Ord.PaymentError.newBuilder().setCode(o.failure));
                break;
            default:
                out.setSystemError(true);
                break;
        }
        return Resp.proto(out.build());
    }

    private static Instant cancelableBefore(Order o) {
        Instant first = null;
        for (Delivery d : o.deliveries) if (first == null || d.slotStart.isBefore(first)) first = d.slotStart;
        return first.minusSeconds(60L * ShopState.data.setting("cancelable_until_minutes_before"));
    }

    private static Resp cancel(String code, User user) {
        Order o = own(code, user);
        if (o == null) return Resp.invalid("ORDER_NOT_FOUND", "ご注文が見つかりません");
        boolean cancelable = o.status == Status.WAITING_FOR_AUTH
            || (o.status == Status.PAID && Instant.now().isBefore(cancelableBefore(o)));
        if (!cancelable) return Resp.invalid("ORDER_NOT_CANCELABLE", "このご注文はキャンセルできません");
        o.status = Status.CANCELLED;
        release(o);
        return Resp.proto(Ord.CancelOrderOutput.getDefaultInstance());
    }

    // ── History ─────────────────────────────────────────────────────────────

    private static List<Order> ordersOf(User user) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(user.id)) list.add(0, o);
        return list;
    }

    private static Ord.CustomerViewStatus viewStatus(Order o) {
        switch (o.status) {
            case WAITING_FOR_AUTH: return Ord.CustomerViewStatus.CVS_WAITING_FOR_AUTH;
            case PAID: return Ord.CustomerViewStatus.CVS_ORDER_CONFIRMED;
            default: return Ord.CustomerViewStatus.CVS_CANCELLED;
        }
    }

    private static Ord.DeliveryStatus deliveryStatus(Order o, Delivery d) {
        return o.status == Status.PAID && !Instant.now().isBefore(d.slotStart) ? Ord.DeliveryStatus.DS_SHIPPED : Ord.DeliveryStatus.DS_UNSPECIFIED;
    }

    private static Resp list(Ord.GetHistoryListOrdersInput in, User user) {
        int size = in.getPageSize() > 0 ? in.getPageSize() : 20;
        int page = Math.max(in.getPageNumber(), 1);
        List<Order> all = ordersOf(user);
        Ord.GetHistoryListOrdersOutput.Builder out = Ord.GetHistoryListOrdersOutput.newBuilder();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            Order o = all.get(i);
            Ord.GetHistoryListOrdersOutput.ListOrder.Builder entry = Ord.GetHistoryListOrdersOutput.ListOrder.newBuilder();
            if (o.deliveries.size() == 1) {
                entry.setSingleOrder(listed(o, o.deliveries.get(0)));
            } else {
                Ord.GetHistoryListOrdersOutput.ListOrder.SplitOrder.Builder split =
                    Ord.GetHistoryListOrdersOutput.ListOrder.SplitOrder.newBuilder().setOrderCode(o.code);
                for (Delivery d : o.deliveries) split.addOrders(listed(o, d));
                entry.setSplitOrder(split);
            }
            out.addOrders(entry);
        }
        return Resp.proto(out.build());
    }

    private static Ord.GetHistoryListOrdersOutput.ListOrder.Order listed(Order o, Delivery d) {
        Ord.GetHistoryListOrdersOutput.ListOrder.Order.Builder b = Ord.GetHistoryListOrdersOutput.ListOrder.Order.newBuilder()
            .setOrderCode(d.code)
            .setCreatedAt(ProtoJson.timestamp(o.createdAt))
            .setTotalItemQuantity(d.quantity())
            .setTotalAmount(d.total())
            .setDeliveryTimeSlot(slot(d))
            .setCustomerViewStatus(viewStatus(o))
            .setDeliveryStatus(deliveryStatus(o, d));
        if (o.status == Status.FAILED) b.setCancelReason(Ord.CancelReason.PAYMENT_FAIL);
        return b.build();
    }

    private static Resp history(String code, User user) {
        Order o = own(code, user);
        if (o == null) return Resp.invalid("ORDER_NOT_FOUND", "ご注文が見つかりません");
        Ord.GetHistoryOrderOutput.Builder out = Ord.GetHistoryOrderOutput.newBuilder();
        if (o.deliveries.size() == 1) {
            out.setSingleOrder(detailed(o, o.deliveries.get(0)));
        } else {
            Ord.GetHistoryOrderOutput.SplitOrder.Builder split = Ord.GetHistoryOrderOutput.SplitOrder.newBuilder();
            int products = 0, mmt = 0, coupon = 0, standard = 0, reduced = 0;
            for (Delivery d : o.deliveries) {
                split.addOrders(detailed(o, d));
                products += d.productAmount;
                mmt += d.mmtDiscount;
                coupon += d.couponDiscount;
                standard += d.standardTax;
                reduced += d.reducedTax;
            }
            out.setSplitOrder(split.setTotalProductAmount(products).setMmtDiscountAmount(mmt).setCouponDiscountAmount(coupon)
                .setTotalAmount(o.total())
                .setTaxTargetAmount(Ord.TaxTargetAmount.newBuilder().setStandardTax(standard).setReducedTax(reduced)));
        }
        return Resp.proto(out.build());
    }

    private static Ord.GetHistoryOrderOutput.Order detailed(Order o, Delivery d) {
        Instant before = cancelableBefore(o);
        Ord.CancelableInfo.Builder cancelable = Ord.CancelableInfo.newBuilder().setCancelableBefore(ProtoJson.timestamp(before));
        if (o.status == Status.PAID && Instant.now().isBefore(before)) {
            cancelable.setCancelable(true);
        } else if (o.status == Status.PAID) {
            cancelable.setUncancelableReason(Ord.CancelableInfo.UncancelableReason.EXCEED_CANCELABLE_TIME);
        }
        boolean twoStick = true;
        for (Ord.OrderItem i : d.items) {
            Cat.Product p = ShopState.data.products.get(i.getProductCode());
            twoStick &= p != null && p.getIsTwoStickPossible();
        }
        Ord.GetHistoryOrderOutput.Order.Builder b = Ord.GetHistoryOrderOutput.Order.newBuilder()
            .setOrderCode(d.code)
            .setCreatedAt(ProtoJson.timestamp(o.createdAt))
            .setDeliveryTimeSlot(slot(d))
            .setTotalItemQuantity(d.quantity())
            .addAllItems(d.items)
            .setAcceptPickupUpTo90MBefore(d.acceptPickup)
            .setCustomerViewStatus(viewStatus(o))
            .setDeliveryStatus(deliveryStatus(o, d))
            .setCancelableInfo(cancelable)
            .setTotalProductAmount(d.productAmount)
            .setCouponDiscountAmount(d.couponDiscount)
            .setPaymentMethod(o.paymentMethod)
            .setTotalAmount(d.total())
            .setTaxTargetAmount(Ord.TaxTargetAmount.newBuilder().setStandardTax(d.standardTax).setReducedTax(d.reducedTax))
            .setReceiptInfo(receiptInfo(o, d))
            .setDeliveryOptions(d.options)
            .setIsTwoStickPossible(twoStick)
            .setDeliveryAddress(o.address)
            .setRecipientPhoneNumber(d.phone);
        if (d.mmtDiscount > 0) b.addMmts(Ord.AppliedMMT.newBuilder().setDiscountAmount(d.mmtDiscount));
        if (o.status == Status.FAILED) b.setCancelReason(Ord.CancelReason.PAYMENT_FAIL);
        return b.build();
    }

    // ── Receipts ────────────────────────────────────────────────────────────

    /** Days after the order during which its receipt can be downloaded. */
    private static final long RECEIPT_DAYS = 90;

    /** A paid delivery's receipt: a PDF this stand-in serves, downloadable from the order for RECEIPT_DAYS. */
    private static Ord.ReceiptInfo.Builder receiptInfo(Order o, Delivery d) {
        Ord.ReceiptInfo.Builder b = Ord.ReceiptInfo.newBuilder().setIsDownloadPossible(o.status == Status.PAID);
        if (o.status != Status.PAID) return b;
        return b.setDownloadPageUrl("evtalix://webview?title=" + URLEncoder.encode("領収書", StandardCharsets.UTF_8)
                + "&url=" + System.getProperty("backend.url") + "/receipts/" + d.code + ".pdf")
            .setDownloadableStartTime(ProtoJson.timestamp(o.createdAt))
            .setDownloadableEndTime(ProtoJson.timestamp(o.createdAt.plusSeconds(RECEIPT_DAYS * 24 * 3600)));
    }

    /** GET /receipts/CODE.pdf: the receipt of a paid delivery; null when there is none. */
    static Resp receipt(String path) {
        String code = path.substring("/receipts/".length(), path.length() - ".pdf".length());
        for (Order o : orders.values()) {
            for (Delivery d : o.deliveries) {
                if (d.code.equals(code) && o.status == Status.PAID) return new Resp(200, "application/pdf", receiptPdf(o, d));
            }
        }
        return null;
    }

    /** A one-page PDF naming the delivery, its order date and its total. */
    private static byte[] receiptPdf(Order o, Delivery d) {
        String text = "BT /F1 14 Tf 72 760 Td (Receipt " + d.code + ") Tj 0 -24 Td (Ordered "
            + o.createdAt.atZone(ProtoJson.TOKYO).toLocalDate() + ") Tj 0 -24 Td (Total JPY " + d.total() + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static Resp onGoing(User user) {
        Ord.GetOnGoingOrdersOutput.Builder out = Ord.GetOnGoingOrdersOutput.newBuilder();
        Instant now = Instant.now();
        for (Order o : ordersOf(user)) {
            if (o.status != Status.PAID) continue;
            for (Delivery d : o.deliveries) {
                if (d.slotEnd.isAfter(now)) {
                    out.addOrders(Ord.GetOnGoingOrdersOutput.Order.newBuilder()
                        .setOrderCode(d.code).setDeliveryTimeSlot(slot(d)).setAcceptPickupUpTo90MBefore(d.acceptPickup));
                }
            }
        }
        return Resp.proto(out.build());
    }

    private static Resp recentlyBought(User user) {
        Set<String> codes = new LinkedHashSet<>();
        for (Order o : ordersOf(user)) {
            if (o.status != Status.PAID) continue;
            for (Delivery d : o.deliveries) for (Ord.OrderItem i : d.items) codes.add(i.getProductCode());
        }
        Ord.GetRecentlyBoughtProductsOutput.Builder out = Ord.GetRecentlyBoughtProductsOutput.newBuilder();
        for (String code : codes) out.addProducts(Ord.GetRecentlyBoughtProductsOutput.Product.newBuilder().setCode(code));
        return Resp.proto(out.build());
    }

    // ── Cards ───────────────────────────────────────────────────────────────

    private static Resp addCard(Pay.AddCardInput in, User user) {
        CardTokenStub.Card tokenised = CardTokenStub.take(in.getCardToken());
        Pay.PaymentError.ErrorCode error = registrationError(tokenised);
        if (error != null) {
            return Resp.proto(Pay.AddCardOutput.newBuilder().setPaymentError(Pay.PaymentError.newBuilder().setCode(error)).build());
        }
        String id = "CARD" + String.format("%06d", ++ShopState.cardSeq);
        user.cards.put(id, card(id, tokenised, in.getIsDefault() || user.cards.isEmpty()));
        if (in.getIsDefault()) makeDefault(user, id);
        return Resp.proto(Pay.AddCardOutput.getDefaultInstance());
    }

    private static Resp updateCard(Pay.UpdateCardInfoInput in, User user) {
        Pay.CardInfo old = user.cards.get(in.getCardId());
        if (old == null) return Resp.invalid("CARD_NOT_FOUND", "クレジットカードが見つかりません");
        if (!in.getCardToken().isEmpty()) {
            CardTokenStub.Card tokenised = CardTokenStub.take(in.getCardToken());
            Pay.PaymentError.ErrorCode error = registrationError(tokenised);
            if (error != null) {
                return Resp.proto(Pay.UpdateCardInfoOutput.newBuilder().setPaymentError(Pay.PaymentError.newBuilder().setCode(error)).build());
            }
            user.cards.put(old.getCardId(), card(old.getCardId(), tokenised, old.getIsDefault()));
        }
        if (in.getIsDefault()) makeDefault(user, in.getCardId());
        return Resp.proto(Pay.UpdateCardInfoOutput.getDefaultInstance());
    }

    /**
     * Registering a card is an authorisation with the card company: an unknown or used token
     * can't be saved, and the rest fails 3-D Secure unless test code turned payments on.
     */
    private static Pay.PaymentError.ErrorCode registrationError(CardTokenStub.Card tokenised) {
        if (tokenised == null) return Pay.PaymentError.ErrorCode.CC_NG_NOTSAVE_CC;
        if (!BackendServer.cardPaymentsSucceed) return Pay.PaymentError.ErrorCode.CC_3D_SECURE;
        return null;
    }

    private static Pay.CardInfo card(String id, CardTokenStub.Card c, boolean isDefault) {
        return Pay.CardInfo.newBuilder()
            .setCardId(id)
            .setCardNumber(c.masked())
            .setExpiryYear(c.expiryYear())
            .setExpiryMonth(c.expiryMonth())
            .setBrand(c.brand())
            .setIsDefault(isDefault)
            .build();
    }

    private static void makeDefault(User user, String id) {
        for (Map.Entry<String, Pay.CardInfo> e : user.cards.entrySet()) {
            e.setValue(e.getValue().toBuilder().setIsDefault(e.getKey().equals(id)).build());
        }
    }

    private static Resp deleteCard(String id, User user) {
        Pay.CardInfo removed = user.cards.remove(id);
        if (removed == null) return Resp.invalid("CARD_NOT_FOUND", "クレジットカードが見つかりません");
        if (removed.getIsDefault() && !user.cards.isEmpty()) makeDefault(user, user.cards.keySet().iterator().next());
        return Resp.proto(Pay.DeleteCardOutput.getDefaultInstance());
    }
}
