package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Replacement of the shop's web API server for running the app here: what users change, kept
 * in memory. Devices are known by UDID, app GUID and their uAUTH cookie (request 700); members
 * by their AUTH login cookie. Favourites and taken e-coupons belong to an owner:
 * the logged-in member, else the registered device. All methods lock the one instance.
 */
final class State {

    static final class Device {
        final String udid, guid, uAuth;
        String token, platform;

        Device(String udid, String guid, String uAuth) {
            this.udid = udid;
            this.guid = guid;
            this.uAuth = uAuth;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Device> byUdid = new HashMap<>();
    private final Map<String, Device> byGuid = new HashMap<>();
    private final Map<String, Device> byUAuth = new HashMap<>();
    /** AUTH cookie value → member id. */
    private final Map<String, Integer> logins = new HashMap<>();
    /** Owner → favourite (trace) sale page ids. */
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    /** Owner → taken e-coupon ids. */
    private final Map<String, Set<Integer>> takenECoupons = new HashMap<>();

    /** Registers a device, or updates it: the same UDID keeps its GUID and uAUTH. */
    synchronized Device register(String udid, String token, String platform) {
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

    /** Sets the push token of a registered GUID; null when the GUID is unknown. */
    synchronized Device updateToken(String guid, String token) {
        Device d = guid == null ? null : byGuid.get(guid);
        if (d != null) {
            d.token = token;
        }
        return d;
    }

    /** Starts a login session; the answer is the AUTH cookie value. */
    synchronized String login(int memberId) {
        String auth = newToken();
        logins.put(auth, memberId);
        return auth;
    }

    /** The logged-in member's id, or 0. */
    synchronized int member(Call c) {
        String auth = c.cookie("AUTH");
        return auth == null ? 0 : logins.getOrDefault(auth, 0);
    }

    /** Whose data a request touches: "member:<id>", "device:<guid>" or null (nobody known). */
    synchronized String owner(Call c) {
        int member = member(c);
        if (member != 0) {
            return "member:" + member;
        }
        String uAuth = c.cookie("uAUTH");
        Device d = uAuth == null ? null : byUAuth.get(uAuth);
        return d == null ? null : "device:" + d.guid;
    }

    /** A copy of the owner's favourite sale page ids (empty for nobody). */
    synchronized Set<Integer> favourites(String owner) {
        return new HashSet<>(owner == null ? Set.of() : favourites.getOrDefault(owner, Set.of()));
    }

    /** Adds or removes a favourite; false when there is no owner. */
    synchronized boolean setFavourite(String owner, int salePageId, boolean on) {
        if (owner == null) {
            return false;
        }
        Set<Integer> set = favourites.computeIfAbsent(owner, k -> new HashSet<>());
        if (on) {
            set.add(salePageId);
        } else {
            set.remove(salePageId);
        }
        return true;
    }

    /** Marks an e-coupon taken by the owner; false when already taken. */
    synchronized boolean takeECoupon(String owner, int eCouponId) {
        return takenECoupons.computeIfAbsent(owner, k -> new HashSet<>()).add(eCouponId);
    }

    /** How many owners have taken the e-coupon. */
    synchronized int eCouponTakenCount(int eCouponId) {
        return (int) takenECoupons.values().stream().filter(s -> s.contains(eCouponId)).count();
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
