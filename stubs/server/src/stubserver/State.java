package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement of the shop's web API server for running the app here: what users change, kept
 * in memory. Devices are known by UDID, app GUID and their uAUTH cookie (request 700); members
 * by their AUTH login cookie. Favourites, carts, taken coupons and the like belong to an owner:
 * "member:<id>" when logged in, else "device:<guid>". Main runs one request at a time, so
 * nothing here locks.
 */
final class State {

    static final class Device {
        final String udid, guid, uAuth;
        String token, platform, wifiStore;
        /** Push profile: NotifyType name → switch (705/703). */
        final Map<String, Boolean> push = new LinkedHashMap<>();
        /** Referee taken with 9003: {locationId, employeeId}. */
        int[] referee;

        Device(String udid, String guid, String uAuth) {
            this.udid = udid;
            this.guid = guid;
            this.uAuth = uAuth;
        }
    }

    /** A member: those of data.json, then those registered here. */
    static final class Account {
        /** vip: null or "Normal" until the member form is filled, then "Vip", or "LocationVip" with a store membership. */
        int id, gender, store, storeTrades;
        String cellPhone, password, name, email, fbToken, birthday, vip;
        Map<String, String> vipFields = new LinkedHashMap<>();
    }

    /** A phone number's register or reset-password verification (AuthV3 6xx). */
    static final class Flow {
        String phone, type, token, code;
        int tries;
        boolean verified, dialAsked;
        long sentAt;
    }

    /** One cart line. */
    static final class Line {
        int seq, salePageId, skuId, qty;
        long added;
    }

    /** A taken e-coupon ("slave"). */
    static final class Slave {
        int id, eCouponId;
        boolean used;
    }

    static final class Order {
        String code;
        long time;
        float payment;
    }

    private final SecureRandom random = new SecureRandom();
    final Map<String, Device> byUdid = new HashMap<>(), byGuid = new HashMap<>(), byUAuth = new HashMap<>();
    /** AUTH cookie value → member id. */
    final Map<String, Integer> logins = new HashMap<>();
    /** Cell phone → account. */
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Flow> flows = new HashMap<>();
    /** Device owner → the phone of its latest verification flow (623 names none). */
    final Map<String, String> deviceFlow = new HashMap<>();
    /** Owner → favourite sale page id → when added. */
    final Map<String, LinkedHashMap<Integer, Long>> favourites = new HashMap<>();
    /** Owners that follow the shop (804). */
    final Map<String, Long> followers = new HashMap<>();
    final Map<String, List<Line>> carts = new HashMap<>();
    final Map<String, List<Order>> orders = new HashMap<>();
    /** SKU id → quantity sold here. */
    final Map<Integer, Integer> sold = new HashMap<>();
    final Map<String, List<Slave>> eCoupons = new HashMap<>();
    /** Owner → O2O coupon id → {user coupon id, used 0/1}. */
    final Map<String, Map<Integer, int[]>> o2o = new HashMap<>();
    int nextId = 100001;

    State(Shop shop) {
        for (Shop.Member m : shop.members) {
            Account a = new Account();
            a.id = m.id;
            a.gender = m.gender;
            a.cellPhone = m.cellPhone;
            a.password = m.password;
            a.name = m.name;
            a.email = m.email;
            a.fbToken = m.fbToken;
            a.birthday = m.birthday;
            a.vip = m.vip;
            a.store = m.store;
            a.storeTrades = m.storeTrades;
            accounts.put(a.cellPhone, a);
        }
    }

    /** Registers a device, or updates it: the same UDID keeps its GUID and uAUTH. */
    Device register(String udid, String token, String platform) {
        Device d = byUdid.get(udid);
        if (d == null) {
            String guid = UUID.nameUUIDFromBytes(("device:" + udid).getBytes(StandardCharsets.UTF_8)).toString();
            d = new Device(udid, guid, newToken());
            byUdid.put(udid, d);
            byGuid.put(guid, d);
            byUAuth.put(d.uAuth, d);
        }
        d.token = token;
        d.platform = platform;
        return d;
    }

    /** Starts a login session; the answer is the AUTH cookie value. */
    String login(int memberId) {
        String auth = newToken();
        logins.put(auth, memberId);
        return auth;
    }

    /** The logged-in member's id, or 0. */
    int member(Call c) {
        String auth = c.cookie("AUTH");
        return auth == null ? 0 : logins.getOrDefault(auth, 0);
    }

    Account account(int id) {
        return accounts.values().stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    /** The device of the uAUTH cookie, else of a GUID parameter; null when unknown. */
    Device device(Call c) {
        Device d = c.cookie("uAUTH") == null ? null : byUAuth.get(c.cookie("uAUTH"));
        String guid = c.param("GUID") != null ? c.param("GUID") : c.param("guid");
        return d != null || guid == null ? d : byGuid.get(guid);
    }

    String deviceOwner(Call c) {
        Device d = device(c);
        return d == null ? null : "device:" + d.guid;
    }

    /** Whose data a request touches: "member:<id>", "device:<guid>" or null (nobody known). */
    String owner(Call c) {
        int member = member(c);
        return member != 0 ? "member:" + member : deviceOwner(c);
    }

    <K, V> V of(Map<K, V> map, K key, java.util.function.Supplier<V> make) {
        return key == null ? make.get() : map.computeIfAbsent(key, k -> make.get());
    }

    LinkedHashMap<Integer, Long> favourites(String owner) {
        return of(favourites, owner, LinkedHashMap::new);
    }

    List<Line> cart(String owner) {
        return of(carts, owner, ArrayList::new);
    }

    List<Slave> eCoupons(String owner) {
        return of(eCoupons, owner, ArrayList::new);
    }

    /** How many owners have taken the e-coupon. */
    int eCouponTakenCount(int eCouponId) {
        return (int) eCoupons.values().stream().flatMap(List::stream).filter(s -> s.eCouponId == eCouponId).count();
    }

    /** Moves what a device owner kept (favourites, cart lines, e-coupons: those chosen) to the member who logs in on it. */
    void merge(String device, String member, boolean favs, boolean cart, boolean coupons) {
        if (device == null || member == null || device.equals(member)) {
            return;
        }
        merge(favs ? favourites.remove(device) : null, cart ? carts.remove(device) : null,
                coupons ? eCoupons.remove(device) : null, member);
    }

    private void merge(LinkedHashMap<Integer, Long> favs, List<Line> lines, List<Slave> slaves, String member) {
        if (favs != null) {
            favs.forEach(favourites(member)::putIfAbsent);
        }
        if (lines != null) {
            for (Line l : lines) {
                Line same = cart(member).stream().filter(m -> m.skuId == l.skuId).findFirst().orElse(null);
                if (same == null) {
                    cart(member).add(l);
                } else {
                    same.qty += l.qty;
                }
            }
        }
        if (slaves != null) {
            for (Slave s : slaves) {
                if (eCoupons(member).stream().noneMatch(m -> m.eCouponId == s.eCouponId)) {
                    eCoupons(member).add(s);
                }
            }
        }
    }

    /** A verification code of four digits, as the app's code field takes. */
    String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
