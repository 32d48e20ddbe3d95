/*
 * Serves the e-coupon, O2O coupon and store endpoints from the in-memory Shop data, keeping what
 * each owner has taken in State. An e-coupon that is taken becomes a State.Slave, with its id from
 * state.nextId, in the owner's list. An O2O coupon that is taken becomes an int pair in state.o2o:
 * the user coupon id, then a used flag of 0 or 1. Using an O2O coupon needs a position within 1000
 * m of one of its stores, computed with a great-circle formula; a position of 0,0 is accepted.
 * Gift requests go through Crypto.check before the coupon is taken.
 */
package stubserver;

import static stubserver.Shop.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the shop's web API server for running the app here: e-coupons (ecoupon host,
 * 3000-3014: taken by the member, else the device, as "slaves"), the stores' O2O coupons, the
 * stores and their geofences (api2 host, PHP-style snake_case in {"feed":[...]}).
 */
final class Coupons extends Endpoints {

    private final Catalog catalog;
    private final Crypto crypto;

    Coupons(Shop shop, State state, Catalog catalog) {
        super(shop, state);
        this.catalog = catalog;
        this.crypto = new Crypto(shop.keys);
    }

    // ---- E-coupons ----

    /** 3003: ShopId → ECouponShopECouponList {ReturnCode, ShopECouponList}: the e-coupons one can take now, without the code ones. */
    @At("e/GetECouponListWithoutCode")
    Object withoutCode(Call c) {
        return obj("ReturnCode", OK, "ShopECouponList", isShop(c.param("ShopId")) ? catalog.takeableECoupons() : List.of());
    }

    /** 3001: id → ECouponIncludeDetail {ReturnCode (API0009 when unknown), ECouponDetail_2}. */
    @At("e/GetECouponDetail")
    Object detail(Call c) {
        Shop.ECoupon e = shop.eCoupon(c.intParam("id", 0));
        return obj("ReturnCode", e == null ? "API0009" : OK, "ECouponDetail_2", e == null ? null : shop.eCouponDetail(e, state.eCouponTakenCount(e.id)));
    }

    /** Takes the e-coupon for whoever calls: API0001, API2001 already taken, API0002 with the reason. */
    private Object take(Call c, Shop.ECoupon e, String type) {
        String owner = state.owner(c);
        long now = System.currentTimeMillis();
        if (owner == null || e == null || type != null && !type.equals(e.type)) {
            return envelope(FAILED, owner == null ? "請先註冊裝置或登入" : "找不到這張折價券", null);
        }
        if (state.eCoupons(owner).stream().anyMatch(s -> s.eCouponId == e.id)) {
            return envelope("API2001", "您已經領取過這張折價券", null);
        }
        if (Shop.ms(e.start) > now || now > Shop.endMs(e.end) || state.eCouponTakenCount(e.id) >= e.total) {
            return envelope(FAILED, "這張折價券已領取完畢或不在領取期間", null);
        }
        if (("opencard".equals(e.type) || "birthday".equals(e.type)) && !Member.isVip(member(c))) {
            return envelope(FAILED, "加入會員即可領取", null);
        }
        State.Slave s = new State.Slave();
        s.id = state.nextId++;
        s.eCouponId = e.id;
        state.eCoupons(owner).add(s);
        return envelope(OK, "領取成功", String.valueOf(s.id));
    }

    /** 3002: ECouponId, GUID → ReturnCode (not for code e-coupons: those go by 3004). */
    @At("e/SetMemberECouponByECouponId")
    Object takeById(Call c) {
        Shop.ECoupon e = shop.eCoupon(c.intParam("ECouponId", 0));
        return e != null && "code".equals(e.type) ? envelope(FAILED, "請輸入序號領取", null) : take(c, e, null);
    }

    /** 3014: eCouponId, GUID → ReturnCode for a first-download e-coupon. */
    @At("e/SetMemberFirstDownloadECouponByECouponId")
    Object takeFirstDownload(Call c) {
        return take(c, shop.eCoupon(c.intParam("eCouponId", 0)), "firstdownload");
    }

    /** 3004: ShopId, Code, GUID → ReturnCode: the code e-coupon of that code. */
    @At("e/SetMemberECouponByCode")
    Object takeByCode(Call c) {
        String code = String.valueOf(c.param("Code")).trim();
        Shop.ECoupon e = shop.ecoupons.stream().filter(x -> "code".equals(x.type) && code.equalsIgnoreCase(x.code)).findFirst().orElse(null);
        return e == null || !isShop(c.param("ShopId")) ? envelope(FAILED, "序號錯誤，請重新輸入", null) : take(c, e, "code");
    }

    /** 3010: eCouponId, eCouponGiftId, SenderFBId, ReceiverFBId, timestamp, signature (of the gift id) → ReturnCode. */
    @At("e/SetMemberReceiveCouponGift")
    Object receiveGift(Call c) {
        String problem = crypto.check(c.param("timestamp"), c.param("eCouponGiftId"), c.param("signature"));
        return problem != null ? envelope(FAILED, problem, null) : take(c, shop.eCoupon(c.intParam("eCouponId", 0)), null);
    }

    /** 3008: eCouponIdListString "1,2", FBId → ECouponStatusList {MemberECouponStatusList:[{ECouponId, HasNormalCoupon, CouponCode}]}. */
    @At("e/GetMemberECouponStatusList")
    Object statusList(Call c) {
        String owner = state.owner(c);
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(c.param("eCouponIdListString")).split(",")) {
            Shop.ECoupon e = shop.eCoupon(parseInt(id));
            if (e != null) {
                boolean has = owner != null && state.eCoupons(owner).stream().anyMatch(s -> s.eCouponId == e.id && !s.used);
                list.add(obj("ECouponId", e.id, "HasNormalCoupon", has, "CouponCode", "code".equals(e.type) ? e.code : ""));
            }
        }
        return obj("ReturnCode", OK, "MemberECouponStatusList", list);
    }

    /** 3000 (all not expired) and 3011 (usable now): ShopId → ECouponMemberList {ECouponList:[{ShopId, ShopName, ECouponList}]}. */
    @At({"e/GetMemberECouponList", "e/GetMemberECouponListByUsingDateTime"})
    Object memberList(Call c) {
        String owner = state.owner(c);
        boolean now = c.path.contains("byusingdatetime");
        long t = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (State.Slave s : owner == null || !isShop(c.param("ShopId")) ? List.<State.Slave>of() : state.eCoupons(owner)) {
            Shop.ECoupon e = shop.eCoupon(s.eCouponId);
            if (!s.used && t <= Shop.endMs(e.useEnd) && (!now || Shop.ms(e.useStart) <= t)) {
                list.add(obj("Id", s.id, "ECouponId", e.id, "ECouponTypeDef", e.type, "DiscountPrice", e.discountPrice,
                        "UsingStartDateTime", Shop.date(e.useStart), "UsingEndDateTime", Shop.date(e.useEnd)));
            }
        }
        return obj("ECouponList", list.isEmpty() ? List.of() : List.of(obj("ShopId", shop.shop.id, "ShopName", shop.shop.name, "ECouponList", list)));
    }

    /** 3013: eCouponId, eCouponSlaveIdListString "5,6": those taken ones of the e-coupon on this device go to the logged-in member → ReturnCode. */
    @At("e/MixMemberECoupon/MixMemberECoupon")
    Object mix(Call c) {
        if (state.member(c) == 0 || state.deviceOwner(c) == null) {
            return envelope(FAILED, "請先登入", null);
        }
        int eCouponId = c.intParam("eCouponId", 0);
        List<String> ids = List.of(String.valueOf(c.param("eCouponSlaveIdListString")).split(","));
        List<State.Slave> device = state.eCoupons(state.deviceOwner(c));
        List<State.Slave> mixed = device.stream().filter(s -> s.eCouponId == eCouponId && ids.contains(String.valueOf(s.id))).toList();
        if (mixed.isEmpty()) {
            return envelope(FAILED, "沒有可合併的折價券", null);
        }
        device.removeAll(mixed);
        List<State.Slave> member = state.eCoupons(state.owner(c));
        mixed.stream().filter(s -> member.stream().noneMatch(m -> m.eCouponId == s.eCouponId)).forEach(member::add);
        return envelope(OK, "Success", null);
    }

    // ---- O2O coupons of the stores ----

    private int taken(int couponId) {
        return (int) state.o2o.values().stream().filter(m -> m.containsKey(couponId)).count();
    }

    /** PhpCouponItem; as the app shows them, content.uuid carries the picture's address. */
    private Map<String, Object> item(Shop.Coupon k, String owner) {
        int[] mine = owner == null ? null : state.of(state.o2o, owner, HashMap::new).get(k.id);
        long now = System.currentTimeMillis();
        List<String> stores = k.stores.stream().map(shop::store).filter(s -> s != null).map(s -> s.name).toList();
        return obj("id", k.id, "type", k.kind, "content", obj("id", k.id, "title", k.name,
                "uuid", "http://cdn1.shop.example/o/coupon/" + k.id + ".png", "introduction", k.description),
                "shop", obj("id", shop.shop.id, "title", shop.shop.name), "coupon", obj("id", k.id,
                        "type", k.countLimit == 0 ? "不限量" : "限量", "name", k.name, "count_limit", k.countLimit, "usage_limit", taken(k.id),
                        "store", String.join("、", stores), "description", k.description, "remark", k.remark,
                        "use_start_date", k.useStart, "use_end_date", k.useEnd, "type_id", k.type,
                        "isEnabled", Shop.ms(k.useStart) <= now && now <= Shop.endMs(k.useEnd), "kind", k.kind,
                        "user_take_status", mine != null, "user_usage_status", mine != null && mine[1] == 1,
                        "user_coupon_id", mine == null ? 0 : mine[0]));
    }

    /** 1501: /o2o/api/coupon/list/{shopId} → {feed:[PhpCouponItem]}. */
    @At("o/coupon/list/*")
    Object couponList(Call c) {
        String owner = state.owner(c);
        return obj("feed", isShop(c.tail) ? shop.coupons.stream().map(k -> item(k, owner)).toList() : List.of());
    }

    /** 1502: /o2o/api/coupon/my/{shopId} → {feed:[PhpCouponItem]} of the coupons taken. */
    @At("o/coupon/my/*")
    Object myCoupons(Call c) {
        String owner = state.owner(c);
        Map<Integer, int[]> mine = owner == null ? Map.of() : state.of(state.o2o, owner, HashMap::new);
        return obj("feed", isShop(c.tail) ? shop.coupons.stream().filter(k -> mine.containsKey(k.id)).map(k -> item(k, owner)).toList() : List.of());
    }

    /** 1503: /o2o/api/coupon/detail/{id} → {feed:[PhpCouponItem]} (empty when unknown). */
    @At("o/coupon/detail/*")
    Object couponDetail(Call c) {
        Shop.Coupon k = shop.coupon(parseInt(c.tail));
        return obj("feed", k == null ? List.of() : List.of(item(k, state.owner(c))));
    }

    /** 1507: /o2o/api/coupon/malllist → MallListModel {feeds:[{count, latests:[PhpCouponItem]}]}. */
    @At("o/coupon/malllist")
    Object mallList(Call c) {
        String owner = state.owner(c);
        return obj("feeds", List.of(obj("count", shop.coupons.size(), "latests", shop.coupons.stream().map(k -> item(k, owner)).toList())));
    }

    /** 1505: POST /o2o/api/coupon/take/{id} → PhpCouponStatus {status success|fail, code, msg}. */
    @At("o/coupon/take/*")
    Object takeCoupon(Call c) {
        Shop.Coupon k = shop.coupon(parseInt(c.tail));
        String owner = state.owner(c);
        long now = System.currentTimeMillis();
        if (k == null || owner == null) {
            return php(false, "", k == null ? "找不到這張優惠券" : "請先登入");
        }
        Map<Integer, int[]> mine = state.of(state.o2o, owner, HashMap::new);
        if (mine.containsKey(k.id)) {
            return php(false, "", "您已經領取過這張優惠券");
        }
        if (now > Shop.endMs(k.useEnd) || k.countLimit > 0 && taken(k.id) >= k.countLimit) {
            return php(false, "", "優惠券已領取完畢");
        }
        mine.put(k.id, new int[] {state.nextId++, 0});
        return php(true, "", "領取成功");
    }

    /** 1504: POST /o2o/api/coupon/use/{id}, lat, lon (near one of its stores) → PhpCouponStatus with the redeem code. */
    @At("o/coupon/use/*")
    Object useCoupon(Call c) {
        Shop.Coupon k = shop.coupon(parseInt(c.tail));
        String owner = state.owner(c);
        int[] mine = k == null || owner == null ? null : state.of(state.o2o, owner, HashMap::new).get(k.id);
        long now = System.currentTimeMillis();
        if (mine == null || mine[1] == 1) {
            return php(false, "", mine == null ? "請先領取優惠券" : "這張優惠券已使用過");
        }
        if (Shop.ms(k.useStart) > now || now > Shop.endMs(k.useEnd)) {
            return php(false, "", "不在優惠券使用期間");
        }
        double lat = parse(c.param("lat")), lon = parse(c.param("lon"));
        boolean near = lat == 0 && lon == 0 || k.stores.stream().map(shop::store)
                .anyMatch(s -> s != null && distance(s, lat, lon) <= 1000);
        if (!near) {
            return php(false, "", "請於適用門市內使用");
        }
        mine[1] = 1;
        return php(true, String.format("C%06d", mine[0]), "使用成功，請出示兌換碼");
    }

    /**
     * 8001: POST uuid, major, minor, locationid, memberid, requestType, couponId, usercouponId →
     * LocationWizardBeaconInfoRoot {ReturnCode}: the logged-in member's phone (memberid = its member
     * code) sees the beacon of store locationid. "CouponRedeem" uses that member's taken coupon there
     * (usercouponId is 0 when the coupon was taken on the same screen).
     */
    @At("w/Location/AddLocationMemberRequest")
    Object beacon(Call c) {
        State.Account a = member(c);
        Shop.Store s = shop.store(parseInt(c.param("locationid")));
        if (a == null || s == null || !shop.shop.beaconUuid.equalsIgnoreCase(String.valueOf(c.param("uuid")))
                || !Member.memberCode(a).equals(c.param("memberid"))) {
            return obj("ReturnCode", FAILED);
        }
        if ("CouponRedeem".equals(c.param("requestType"))) {
            Shop.Coupon k = shop.coupon(parseInt(c.param("couponId")));
            int[] mine = k == null ? null : state.of(state.o2o, state.owner(c), HashMap::new).get(k.id);
            long now = System.currentTimeMillis();
            if (mine == null || mine[1] == 1 || !k.stores.contains(s.id)
                    || Shop.ms(k.useStart) > now || now > Shop.endMs(k.useEnd)) {
                return obj("ReturnCode", FAILED);
            }
            mine[1] = 1;
        }
        return obj("ReturnCode", OK);
    }

    // ---- Stores and geofences ----

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Metres from the store to lat, lon. */
    static double distance(Shop.Store s, double lat, double lon) {
        double la = Math.toRadians(parse(s.lat)), lb = Math.toRadians(lat), dl = Math.toRadians(lon - parse(s.lon));
        double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** PhpLocationElement. */
    private static Map<String, Object> location(Shop.Store s) {
        return obj("id", s.id, "name", s.name, "address", s.address, "city_name", s.city, "tel", s.tel, "tel_prepend", s.telPrefix,
                "latitude", s.lat, "longitude", s.lon, "credit_card", s.creditCard, "gallery", s.gallery.stream().map(g -> "http:" + g).toList(),
                "normal_time", s.normalTime, "operation_time", s.normalTime, "weekend_time", s.weekendTime, "parking", s.parking,
                "wifi", s.wifi, "remark", s.introduction);
    }

    private static Map<String, Object> locationItem(Shop.Store s) {
        return obj("id", s.id, "content", obj("id", s.id, "title", s.name, "uuid", s.gallery.isEmpty() ? "" : "http:" + s.gallery.get(0),
                "introduction", s.introduction), "location", location(s));
    }

    /** 1301: /o2o/api/location/list/{shopId}?lat&lon → PhpLocationList {feed, store_sort}: nearest first when lat, lon are given. */
    @At("o/location/list/*")
    Object locations(Call c) {
        double lat = parse(c.param("lat")), lon = parse(c.param("lon"));
        boolean sort = lat != 0 || lon != 0;
        List<Shop.Store> list = new ArrayList<>(isShop(c.tail) ? shop.stores : List.of());
        if (sort) {
            list.sort(Comparator.comparingDouble(s -> distance(s, lat, lon)));
        }
        return obj("feed", list.stream().map(Coupons::locationItem).toList(), "store_sort", sort);
    }

    /** 1300: /o2o/api/location/detail/{storeId} → PhpLocationItem. */
    @At("o/location/detail/*")
    Object locationDetail(Call c) {
        Shop.Store s = shop.store(parseInt(c.tail));
        return s == null ? obj("location", null) : locationItem(s);
    }

    /** 1302: /o2o/api/lbs/list/{shopId}?lat&lon → PhpLbsList {feed:[{lbs: PhpLbsElement}]} of the running geofences. */
    @At("o/lbs/list/*")
    Object geofences(Call c) {
        long now = System.currentTimeMillis();
        List<Object> feed = new ArrayList<>();
        for (Shop.Lbs l : isShop(c.tail) ? shop.lbs : List.<Shop.Lbs>of()) {
            if (Shop.ms(l.start) <= now && now <= Shop.endMs(l.end)) {
                feed.add(obj("lbs", obj("id", l.id, "name", l.name, "type", l.type, "coupon_id", l.coupon, "message", l.message,
                        "delay", l.delay, "radius", l.radius, "start_date", l.start, "end_date", l.end, "start_time", l.startTime,
                        "end_time", l.endTime, "mon", 1, "tue", 1, "wed", 1, "thu", 1, "fri", 1, "sat", 1, "sun", 1,
                        "location", l.stores.stream().map(shop::store).filter(s -> s != null).map(Coupons::location).toList())));
            }
        }
        return obj("feed", feed);
    }
}
