package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of the shop's web API server for running the app here: what the endpoint groups
 * (Api, Cart, Member, Coupons) share: the data, the state and small helpers.
 */
abstract class Endpoints {

    /** The paths a handler answers: "w/" = /webapi/, "n/" = w/APPNotification/, "a/" = w/AuthV3/, "v/" = w/VipMember/, "e/" = w/ECoupon/, "o/" = /o2o/api/, "g/" = / (Facebook's Graph API). */
    @Retention(RetentionPolicy.RUNTIME)
    @interface At {
        String[] value();
    }

    /** An answer sent as plain text, not as JSON. */
    record Text(String text) {
    }

    static final String OK = "API0001";
    static final String FAILED = "API0002";

    final Shop shop;
    final State state;

    Endpoints(Shop shop, State state) {
        this.shop = shop;
        this.state = state;
    }

    /** The .NET envelope {ReturnCode, Message, Data}. */
    static Map<String, Object> envelope(String code, String message, Object data) {
        return Shop.obj("ReturnCode", code, "Message", message, "Data", data);
    }

    /** PHP-style status {status, code, msg} (O2O coupons). */
    static Map<String, Object> php(boolean ok, String code, String msg) {
        return Shop.obj("status", ok ? "success" : "fail", "code", code, "msg", msg);
    }

    boolean isShop(String shopId) {
        return String.valueOf(shop.shop.id).equals(shopId == null ? null : shopId.trim());
    }

    Set<Integer> favourites(Call c) {
        String owner = state.owner(c);
        return owner == null ? Set.of() : state.favourites(owner).keySet();
    }

    /** Stock left of a SKU: data.json's stock less what was ordered here. */
    int available(Shop.Sku sku) {
        return Math.max(0, sku.stock - state.sold.getOrDefault(sku.id, 0));
    }

    /** SalePageStatus: NoStart before the selling start, SoldOut when no SKU has stock, else Normal. */
    String status(Shop.Product p) {
        if (p.closed) {
            return "IsClosed";
        }
        if (Shop.ms(p.sellingStart) > System.currentTimeMillis()) {
            return "NoStart";
        }
        return p.skus.stream().anyMatch(s -> available(s) > 0) ? "Normal" : "SoldOut";
    }

    int soldQty(Shop.Product p) {
        int n = p.skus.stream().mapToInt(s -> state.sold.getOrDefault(s.id, 0)).sum();
        return n + shop.ranking.values().stream().mapToInt(r -> r.getOrDefault(p.id, 0)).max().orElse(0);
    }

    /** InstallmentShopInstallmentList of the shop's plans. */
    List<Object> installments() {
        return shop.installments.stream().map(i -> (Object) Shop.obj("Id", i.id, "DisplayName", i.name, "HasInterest", i.interest,
                "InstallmentDef", i.periods, "InterestDisplayName", i.interest ? "有息" : "0 利率", "BankList", i.banks)).toList();
    }

    State.Account member(Call c) {
        return state.account(state.member(c));
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static <T> List<T> page(List<T> list, int start, int max) {
        return list.stream().skip(Math.max(0, start)).limit(Math.max(0, max)).toList();
    }
}
