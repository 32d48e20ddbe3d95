/*
 * Keeps each owner's cart as lines in the shared State and answers the app's cart endpoints from
 * it, with owners resolved by state.owner. InsertItem, UpdateShoppingCartQty and RemoveItem edit
 * those lines, capping a SKU at the smaller of 10 and its available stock. calculate turns the
 * owner's current lines and the app's posted choices into one ShoppingCartV3 map: in-stock lines,
 * promotion discounts shared across lines, the chosen e-coupon, delivery fee and pay types.
 * GetShoppingCart, Calculate and GetShoppingCartPreview wrap that map. Checkout briefly swaps the
 * cart to only the chosen in-stock lines so calculate prices just those, then restores the rest,
 * records the order and sold stock, and marks the e-coupon used.
 */
package stubserver;

import static stubserver.Shop.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of the shop's web API server for running the app here: the cart of the member or
 * device (lines of SKU and quantity), its calculation (promotions, e-coupon, delivery fee) in
 * the ShoppingCartV3 shape, and the checkout that turns it into an order.
 */
final class Cart extends Endpoints {

    /** The most of one SKU a cart may hold. */
    static final int LIMIT = 10;

    private final Catalog catalog;

    Cart(Shop shop, State state, Catalog catalog) {
        super(shop, state);
        this.catalog = catalog;
    }

    private int limit(Shop.Sku sku) {
        return Math.min(LIMIT, available(sku));
    }

    /** 900: shopId, salePageId, saleProductSKUId, qty → ReturnCode; API0002 with the reason when it cannot be added. */
    @At("w/ShoppingCartV2/InsertItem")
    Object add(Call c) {
        String owner = state.owner(c);
        Shop.Product p = shop.product(c.intParam("salePageId", 0));
        Shop.Sku sku = Shop.sku(p, c.intParam("saleProductSKUId", 0));
        int qty = c.intParam("qty", 0);
        if (owner == null || !isShop(c.param("shopId")) || sku == null || qty < 1) {
            return envelope(FAILED, owner == null ? "請先註冊裝置或登入" : "商品資料有誤", null);
        }
        if (!"Normal".equals(status(p))) {
            return envelope(FAILED, "NoStart".equals(status(p)) ? "商品尚未開賣" : "商品已售完", null);
        }
        List<State.Line> cart = state.cart(owner);
        State.Line line = cart.stream().filter(l -> l.skuId == sku.id).findFirst().orElse(null);
        int total = qty + (line == null ? 0 : line.qty);
        if (total > limit(sku)) {
            return envelope(FAILED, "此規格最多可購買 " + limit(sku) + " 件" + (line == null ? "" : "，購物車已有 " + line.qty + " 件"), null);
        }
        if (line == null) {
            line = new State.Line();
            line.seq = state.nextId++;
            line.salePageId = p.id;
            line.skuId = sku.id;
            line.added = System.currentTimeMillis();
            cart.add(line);
        }
        line.qty = total;
        return envelope(OK, "已加入購物車", String.valueOf(count(owner)));
    }

    private int count(String owner) {
        return owner == null ? 0 : state.cart(owner).stream().mapToInt(l -> l.qty).sum();
    }

    /** 901: how many pieces the cart holds (bare integer). */
    @At("w/ShoppingCartV2/GetCount")
    Object count(Call c) {
        return count(state.owner(c));
    }

    /** 903: qty = JSON ShoppingCartUpdateQtyValue {SalePageId, ShopId, SaleProductSKUId, SalePageGroupSeq, Qty} → ReturnCode. */
    @At("w/ShoppingCartV3/UpdateShoppingCartQty")
    Object updateQty(Call c) {
        JsonObject v;
        try {
            v = JsonParser.parseString(String.valueOf(c.param("qty"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope(FAILED, "qty must be a ShoppingCartUpdateQtyValue", null);
        }
        String owner = state.owner(c);
        int seq = parseInt(string(v, "SalePageGroupSeq")), skuId = parseInt(string(v, "SaleProductSKUId")), qty = parseInt(string(v, "Qty"));
        State.Line line = owner == null ? null : state.cart(owner).stream().filter(l -> l.seq == seq || seq == 0 && l.skuId == skuId)
                .findFirst().orElse(null);
        if (line == null) {
            return envelope(FAILED, "購物車沒有這項商品", null);
        }
        Shop.Sku sku = Shop.sku(shop.product(line.salePageId), line.skuId);
        if (qty < 1 || qty > limit(sku)) {
            return envelope(FAILED, "數量須在 1 到 " + limit(sku) + " 之間", null);
        }
        line.qty = qty;
        return envelope(OK, "Success", null);
    }

    /** 906: shopId, salePageId, saleProductSKUId, salePageSeq → the line leaves the cart; "" = done. */
    @At("w/ShoppingCartV2/RemoveItem")
    Object remove(Call c) {
        String owner = state.owner(c);
        int seq = c.intParam("salePageSeq", 0), skuId = c.intParam("saleProductSKUId", 0);
        boolean removed = owner != null && state.cart(owner).removeIf(l -> l.seq == seq || seq == 0 && l.skuId == skuId);
        return removed ? "" : envelope(FAILED, "購物車沒有這項商品", null);
    }

    /** 909: GetShoppingCart → ShoppingCartV3 with the default choices; API0003 for a blacklisted member. */
    @At("w/ShoppingCartV3/GetShoppingCart")
    Object get(Call c) {
        int member = state.member(c);
        if (shop.members.stream().anyMatch(m -> m.id == member && m.blacklisted)) {
            return envelope("API0003", "此帳號目前無法購物", null);
        }
        return envelope(OK, "Success", calculate(state.owner(c), new JsonObject(), c.param("appVer")));
    }

    /** 904: shoppingcart = JSON ShoppingCartData (the app's choices: delivery, e-coupon, installment, pay type) → ShoppingCartV3. */
    @At("w/ShoppingCartV3/Calculate")
    Object calculate(Call c) {
        return envelope(OK, "Success", calculate(state.owner(c), posted(c), c.param("appVer")));
    }

    private static JsonObject posted(Call c) {
        try {
            return JsonParser.parseString(String.valueOf(c.param("shoppingcart"))).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** 908: ShoppingCartPreview {Data:{ShopList:[ShoppingCartShopShort]}} (no shop when the cart is empty). */
    @At("w/ShoppingCartV3/GetShoppingCartPreview")
    Object preview(Call c) {
        String owner = state.owner(c);
        if (owner == null || state.cart(owner).isEmpty()) {
            return envelope(OK, "Success", obj("ShopList", List.of()));
        }
        Map<String, Object> cart = calculate(owner, new JsonObject(), null);
        List<Object> pages = new ArrayList<>();
        for (State.Line l : state.cart(owner)) {
            Shop.Product p = shop.product(l.salePageId);
            pages.add(obj("SalePageId", p.id, "PicUrl", p.images.isEmpty() ? "" : p.images.get(0), "Price", p.price));
        }
        return envelope(OK, "Success", obj("ShopList", List.of(obj("ShopId", shop.shop.id, "ShopName", shop.shop.name,
                "TotalPrice", cart.get("TotalPrice"), "TotalQty", count(owner), "SalePageList", pages, "Promotion", cart.get("PromotionList")))));
    }

    /**
     * 907: shoppingcart = JSON ShoppingCartData → ReturnCode, Data = the address of the payment page. The logged-in member's
     * lines of that cart that are in stock become an order: the stock goes down, the e-coupon is used, the lines leave the cart.
     */
    @At("w/PayV2/RequestPayProcessUrl")
    Object checkout(Call c) {
        if (state.member(c) == 0) {
            return envelope(FAILED, "請先登入會員再結帳", null);
        }
        String owner = state.owner(c);
        JsonObject in = posted(c);
        Set<Integer> wanted = new HashSet<>();
        if (in.has("SalePageList") && in.get("SalePageList").isJsonArray()) {
            in.getAsJsonArray("SalePageList").forEach(e -> wanted.add(parseInt(string(e.getAsJsonObject(), "SalePageGroupSeq"))));
        }
        List<State.Line> lines = state.cart(owner).stream().filter(l -> wanted.isEmpty() || wanted.contains(l.seq))
                .filter(l -> "Normal".equals(status(shop.product(l.salePageId)))).toList();
        for (State.Line l : lines) {
            if (l.qty > available(Shop.sku(shop.product(l.salePageId), l.skuId))) {
                return envelope(FAILED, shop.product(l.salePageId).title + " 庫存不足，請調整數量", null);
            }
        }
        if (lines.isEmpty()) {
            return envelope(FAILED, "購物車沒有可結帳的商品", null);
        }
        List<State.Line> rest = new ArrayList<>(state.cart(owner));
        rest.removeAll(lines);
        state.carts.put(owner, lines);
        Map<String, Object> cart = calculate(owner, in, null);
        state.carts.put(owner, rest);
        State.Order order = new State.Order();
        order.time = System.currentTimeMillis();
        order.code = "TG" + LocalDateTime.now(ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern("yyMMddHHmm")) + state.nextId++;
        order.payment = (Float) cart.get("TotalPayment");
        lines.forEach(l -> state.sold.merge(l.skuId, l.qty, Integer::sum));
        int slave = (Integer) cart.get("SelectedECouponSlaveId");
        state.eCoupons(owner).stream().filter(s -> s.id == slave).forEach(s -> s.used = true);
        state.of(state.orders, owner, ArrayList::new).add(order);
        return envelope(OK, "Success", "https://tw.shop.example/V2/Pay/Index?shopId=" + shop.shop.id + "&tradesOrderCode=" + order.code);
    }

    // ---- The calculation ----

    /** ShoppingCartData of the owner's cart with the choices of in (a ShoppingCartData the app sent; empty for defaults). */
    Map<String, Object> calculate(String owner, JsonObject in, String appVer) {
        List<State.Line> lines = owner == null ? List.of() : new ArrayList<>(state.cart(owner));
        lines.sort(Comparator.comparingInt(l -> l.seq));
        List<State.Line> selling = new ArrayList<>();
        List<Object> sale = new ArrayList<>(), soldOut = new ArrayList<>();
        for (State.Line l : lines) {
            Shop.Product p = shop.product(l.salePageId);
            if ("Normal".equals(status(p)) && available(Shop.sku(p, l.skuId)) >= l.qty) {
                selling.add(l);
            }
        }
        float total = 0;
        int qty = 0;
        for (State.Line l : selling) {
            total += shop.product(l.salePageId).price * l.qty;
            qty += l.qty;
        }
        // Promotions: discount per line, shared out by the lines' prices. A pick-any-N offer (ReachQty) prices each set of
        // its pieces, the dearest first, at its set price, and is listed in ReachQtyPromotionList too.
        Map<State.Line, Integer> lineDiscount = new java.util.HashMap<>();
        List<Object> promotions = new ArrayList<>(), reachQty = new ArrayList<>();
        int promotionDiscount = 0, reachQtyDiscount = 0;
        for (Shop.Promotion promo : shop.activePromotions()) {
            List<State.Line> covered = selling.stream().filter(l -> shop.covers(promo, shop.product(l.salePageId))).toList();
            if (covered.isEmpty()) {
                continue;
            }
            float sum = 0;
            int pieces = 0;
            List<Float> prices = new ArrayList<>();
            for (State.Line l : covered) {
                sum += shop.product(l.salePageId).price * l.qty;
                pieces += l.qty;
                for (int i = 0; i < l.qty; i++) {
                    prices.add(shop.product(l.salePageId).price);
                }
            }
            boolean byPrice = "TotalPrice".equals(promo.conditionType), sets = "ReachQty".equals(promo.conditionType);
            boolean reached = byPrice ? sum >= promo.over : pieces >= promo.qty;
            int discount;
            if (sets) {
                prices.sort(Comparator.reverseOrder());
                float inSets = 0;
                for (int i = 0; i < pieces / promo.qty * promo.qty; i++) {
                    inSets += prices.get(i);
                }
                discount = Math.max(0, Math.round(inSets) - pieces / promo.qty * promo.price);
                reachQtyDiscount -= discount;
                reachQty.add(obj("PromotionId", promo.id, "SalePageIdList", covered.stream().map(l -> l.salePageId).distinct().toList(),
                        "IsReachQty", reached, "TotalQty", pieces, "TotalPayment", sum - discount, "CalculatedConditions",
                        List.of(obj("Id", promo.id, "IsMatched", reached, "TotalQty", reached ? pieces / promo.qty * promo.qty : pieces,
                                "TotalPayment", sum - discount, "ReachQtyCount", pieces / promo.qty))));
            } else {
                discount = !reached ? 0 : byPrice ? promo.off : Math.round(sum * (1 - promo.rate));
                promotionDiscount -= discount;
            }
            int left = discount;
            for (int i = 0; i < covered.size(); i++) {
                State.Line l = covered.get(i);
                int share = i == covered.size() - 1 ? left : (int) (discount * shop.product(l.salePageId).price * l.qty / sum);
                left -= share;
                lineDiscount.merge(l, -share, Integer::sum);
            }
            String title = reached ? "已折 " + discount + " 元" : byPrice ? "再買 " + Math.round(promo.over - sum) + " 元可折 " + promo.off + " 元"
                    : sets ? "再買 " + (promo.qty - pieces) + " 件成組" : "再買 " + (promo.qty - pieces) + " 件享 " + Math.round(promo.rate * 100) / 10f + " 折";
            promotions.add(obj("Id", promo.id, "Title", promo.title, "DiscountTitle", title,
                    "PromotionTypeTitle", byPrice ? "滿額折扣" : sets ? "任選優惠" : "滿件折扣", "Conditions", List.of(obj("Id", promo.id,
                            "TypeDef", promo.conditionType, "TypeDefDesc", promo.shortText, "TotalQty", promo.qty, "TotalPrice", promo.over,
                            "DiscountTypeDef", byPrice ? "DiscountPrice" : sets ? "FixedPrice" : "DiscountRate",
                            "DiscountTypeDefDesc", byPrice ? "折抵金額" : sets ? "組合價" : "折扣",
                            "DiscountPrice", sets ? promo.price : promo.off, "DiscountRate", promo.rate)), "Targets", List.of()));
        }
        // E-coupon: the chosen one, when the member holds it unused and the total reaches its minimum.
        long now = System.currentTimeMillis();
        List<Object> eCoupons = new ArrayList<>();
        int slaveId = parseInt(string(in, "SelectedECouponSlaveId")), eCouponDiscount = 0;
        boolean slaveOk = false;
        for (State.Slave s : owner == null ? List.<State.Slave>of() : state.eCoupons(owner)) {
            Shop.ECoupon e = shop.eCoupon(s.eCouponId);
            if (s.used || e == null || Shop.ms(e.useStart) > now || now > Shop.endMs(e.useEnd)) {
                continue;
            }
            eCoupons.add(obj("Id", s.id, "ECouponId", e.id, "ECouponTypeDef", e.type, "DiscountPrice", e.discountPrice,
                    "UsingStartDateTime", Shop.date(e.useStart), "UsingEndDateTime", Shop.date(e.useEnd)));
            if (s.id == slaveId && total + reachQtyDiscount + promotionDiscount >= e.minPrice) {
                eCouponDiscount = -Math.min(e.discountPrice, Math.round(total + reachQtyDiscount + promotionDiscount));
                slaveOk = true;
            }
        }
        // Delivery: the chosen type when every product can go that way, else the first such type.
        List<Shop.Delivery> ways = new ArrayList<>(shop.delivery);
        selling.forEach(l -> ways.retainAll(catalog.deliveries(shop.product(l.salePageId))));
        int wayId = parseInt(string(in, "SelectedShopShippingTypeId"));
        Shop.Delivery way = ways.stream().filter(d -> d.id == wayId).findFirst().orElse(ways.isEmpty() ? null : ways.get(0));
        float payable = total + reachQtyDiscount + promotionDiscount + eCouponDiscount;
        boolean allFree = !selling.isEmpty() && selling.stream().allMatch(l -> shop.product(l.salePageId).freeShipping);
        int shipping = way == null || selling.isEmpty() || allFree || payable >= way.freeOver ? 0 : way.fee;
        List<Object> deliveries = new ArrayList<>();
        for (Shop.Delivery d : ways) {
            boolean free = allFree || payable >= d.freeOver;
            deliveries.add(obj("Id", d.id, "FeeTypeDef", "OverPrice", "FeeTypeDefDesc", "滿額免運", "Fee", d.fee, "OverPrice", d.freeOver,
                    "MargeTypeName", d.name, "TypeName", d.name, "IsReachFreeFee", free,
                    "DisplayTypeName", d.name + (free ? " 免運費" : " 運費 " + d.fee + " 元"), "DisplayTypeNameForApp", d.name,
                    "DeliveryTypeDef", d.type, "DeliveryTypeDefGroup", d.group));
        }
        // Lines, in stock or not.
        for (State.Line l : lines) {
            Shop.Product p = shop.product(l.salePageId);
            Shop.Sku sku = Shop.sku(p, l.skuId);
            boolean on = selling.contains(l);
            int off = lineDiscount.getOrDefault(l, 0);
            List<Map<String, Object>> tags = shop.tags(p);
            tags.forEach(t -> t.put("IsMatchCondition", off < 0));
            (on ? sale : soldOut).add(obj("SalePageGroupSeq", l.seq, "Type", "SalePage", "SalePageId", p.id, "SaleProductId", p.id,
                    "SaleProductSKUId", sku.id, "ShippingTypeDef", p.lowTemperature ? 3 : 1, "ShippingDate", Shop.date(p.sellingStart),
                    "ShippingWaitingDays", p.lowTemperature ? "3" : "0", "Title", p.title, "Qty", on || available(sku) > 0 ? l.qty : 0, "QtyLimit", Math.max(limit(sku), on ? l.qty : 0),
                    "Price", p.price, "PromotionDiscount", off, "TotalDiscount", off, "TotalPayment", p.price * l.qty + off,
                    "TotalPrice", p.price * l.qty, "SKUPropertyDisplay", sku.name, "DateTime", "/Date(" + l.added + ")/",
                    "PicUrl", p.images.isEmpty() ? "" : p.images.get(0), "IsSelected", on, "Msg", available(sku) == 0 ? "已售完"
                            : available(sku) < l.qty || available(sku) <= 3 ? "剩 " + available(sku) + " 件" : "",
                    "IsLimit", l.qty >= limit(sku), "HasPromotion", shop.hasPromotion(p), "Tags", shop.tags(p), "TagsV2", tags));
        }
        boolean installment = payable >= shop.installmentMin;
        int installmentId = parseInt(string(in, "SelectedInstallmentId"));
        String payType = string(in, "SelectedPayType");
        // Checkout types: the card payments (with any delivery); paying on pick-up is chosen on the payment page.
        List<String> cards = shop.payTypes.stream().filter(t -> t.startsWith("CreditCard") && (installment || !t.equals("CreditCardInstallment"))).toList();
        String pay = cards.contains(payType) ? payType : cards.isEmpty() ? null : cards.get(0);
        List<Object> payTypes = shop.payTypes.stream().filter(t -> installment || !t.equals("CreditCardInstallment"))
                .map(t -> (Object) obj("PayTypeDef", t, "DisplayName", t)).toList();
        int discount = reachQtyDiscount + promotionDiscount + eCouponDiscount;
        return obj("SalePageList", sale, "SoldoutSalePageList", soldOut, "PayTypeList", payTypes, "DeliveryTypeList", deliveries,
                "PromotionList", promotions, "ReachQtyPromotionList", reachQty, "ECouponList", eCoupons,
                "CheckoutTypeList", cards.stream().map(t -> obj("Type", t)).toList(), "HasActiveEcouponCode", shop.ecoupons.stream().anyMatch(e -> "code".equals(e.type)
                        && Shop.ms(e.start) <= now && now <= Shop.endMs(e.end)),
                "InstallmentList", installment ? installments() : List.of(),
                "TotalPrice", total, "TotalQty", qty, "TotalPayment", total + discount + shipping,
                "TotalPriceWithReachQtyDiscount", total + reachQtyDiscount, "ECouponDiscount", eCouponDiscount,
                "PromotionDiscount", promotionDiscount, "TotalPromotionDiscount", reachQtyDiscount + promotionDiscount, "TotalDiscount", discount,
                "ShippingFee", shipping, "SelectedShopShippingTypeId", way == null ? 0 : way.id,
                "SelectedShopShippingTypeTypeDef", way == null ? null : way.name,
                "SelectedPayType", pay,
                "SelectedECouponSlaveId", slaveOk ? slaveId : 0,
                "SelectedInstallmentId", "CreditCardInstallment".equals(pay) && shop.installments.stream().anyMatch(i -> i.id == installmentId) ? installmentId : 0,
                "SelectedCheckoutType", pay == null ? null : obj("Type", pay),
                "ShopId", shop.shop.id, "ShopName", shop.shop.name, "ShopInstallmentLowestLimitAmt", shop.installmentMin,
                "TrackAppVersion", appVer != null ? appVer : string(in, "TrackAppVersion"));
    }
}
