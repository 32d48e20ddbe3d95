package stubserver;

import static stubserver.Shop.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of the shop's web API server for running the app here: the endpoints. Each one
 * computes its answer from the shop's data (Shop) and what users changed (State), in the JSON
 * shape that the app's model classes parse (see Main for the table of paths).
 */
final class Api {

    static final String OK = "API0001";
    static final String FAILED = "API0002";

    private final Shop shop;
    private final State state;
    private final Crypto crypto;

    Api(Shop shop, State state) {
        this.shop = shop;
        this.state = state;
        this.crypto = new Crypto(shop.keys);
    }

    /** The .NET envelope {ReturnCode, Message, Data}. */
    static Map<String, Object> envelope(String code, String message, Object data) {
        return obj("ReturnCode", code, "Message", message, "Data", data);
    }

    private boolean isShop(String shopId) {
        return String.valueOf(shop.shop.id).equals(shopId == null ? null : shopId.trim());
    }

    private Set<Integer> favourites(Call c) {
        return state.favourites(state.owner(c));
    }

    // ---- Start: app status, CDN domain, device registration ----

    /** 709: AppNotificationData. */
    Object appStatus(Call c) {
        boolean online = "online".equalsIgnoreCase(shop.app.status);
        return obj("Status", online ? "online" : shop.app.status, "OfflineMessage", online ? "" : shop.app.offlineMessage);
    }

    /** 710: CDNDomainData; "" keeps the app's own CDN host. */
    Object cdnDomain(Call c) {
        return obj("CDNDomain", shop.app.cdnDomain == null ? "" : shop.app.cdnDomain);
    }

    /** 700: encrypted NotifyRegister → ReturnCode with Data = app GUID and uAUTH (also set as cookie). */
    Object register(Call c) {
        // Form decoding turns an unescaped "+" into a space; Base64 and hex never hold spaces.
        String ciphertext = c.param("ciphertext") == null ? null : c.param("ciphertext").replace(' ', '+');
        String problem = crypto.check(c.param("timestamp"), ciphertext, c.param("signature"));
        if (problem != null) {
            return envelope(FAILED, problem, null);
        }
        JsonObject reg;
        try {
            reg = JsonParser.parseString(crypto.decrypt(ciphertext)).getAsJsonObject();
        } catch (Exception e) {
            return envelope(FAILED, "The ciphertext could not be decrypted to a NotifyRegister", null);
        }
        String udid = string(reg, "UDID");
        if (udid == null || udid.isBlank()) {
            return envelope(FAILED, "UDID is required", null);
        }
        if (!isShop(string(reg, "ShopID"))) {
            return envelope(FAILED, "Unknown ShopID " + string(reg, "ShopID"), null);
        }
        State.Device d = state.register(udid, string(reg, "token"), string(reg, "platformID"));
        c.setCookie("uAUTH", d.uAuth);
        Map<String, Object> answer = envelope(OK, "Success", d.guid);
        answer.put("uAUTH", d.uAuth);
        return answer;
    }

    /** 704: GUID, token → ReturnCode. */
    Object updateToken(Call c) {
        String token = c.param("token");
        if (token == null || token.isBlank()) {
            return envelope(FAILED, "token is required", null);
        }
        State.Device d = state.updateToken(c.param("GUID"), token);
        if (d == null) {
            return envelope(FAILED, "GUID is not registered", null);
        }
        return envelope(OK, "Success", d.guid);
    }

    // ---- Sidebar ----

    /** 1101, 1102: ShopIntroduction {ShopIntroduceEntity_2}. */
    Object shopIntroduction(Call c) {
        if (!isShop(c.param("shopid"))) {
            return obj("ShopIntroduceEntity_2", null);
        }
        Shop.Info s = shop.shop;
        long now = System.currentTimeMillis();
        List<Object> eCoupons = new ArrayList<>();
        for (Shop.ECoupon e : shop.ecoupons) {
            if (Shop.ms(e.start) <= now && now <= Shop.endMs(e.end)) {
                eCoupons.add(shop.eCouponDetail(e, state.eCouponTakenCount(e.id)));
            }
        }
        Map<String, Object> entity = obj("ShopName", s.name, "ShopNote", s.note, "SpSignboardUrl", s.signboard,
                "CategoryId", s.mallCategoryId, "PackageName", s.packageName, "LogoUrl", s.logo, "IconUrl", s.icon,
                "Count", String.valueOf(shop.products.size()), "AndroidAPPDownloadEnable", true, "IsLBS", s.isLBS,
                "ECouponList", eCoupons, "PromotionList", shop.activePromotions().stream().map(shop::promotion).toList());
        return obj("ShopIntroduceEntity_2", entity);
    }

    /** 100: ShopCategoryList {List} for the shop id at the end of the path. */
    Object shopCategories(Call c) {
        List<?> list = isShop(c.tail) ? shop.categories.stream().map(shop::shopCategory).toList() : List.of();
        return obj("List", list);
    }

    /** 801: how many sale pages the member or device keeps as favourites (bare integer). */
    Object favouriteCount(Call c) {
        return favourites(c).size();
    }

    /** 707: how many notification messages there are (bare integer). */
    Object notificationCount(Call c) {
        return shop.notifications.size();
    }

    /** 706: NotificationCenter messages, newest first, [NotifyMessage] (shopId, startIndex, maxCount). */
    Object notifications(Call c) {
        List<Shop.Notification> list = new ArrayList<>(shop.notifications);
        list.sort(Comparator.comparingLong((Shop.Notification n) -> Shop.ms(n.date)).reversed());
        return list.stream().skip(Math.max(0, c.intParam("startIndex", 0))).limit(Math.max(0, c.intParam("maxCount", 30)))
                .map(n -> obj("Content", n.content, "DateTime", Shop.date(n.date), "Type", n.type,
                        "TargetType", n.targetType, "CustomField1", n.target, "TraceFR", "notification"))
                .toList();
    }

    /** 4000: Announcement {Actions:[{AnnouncementId, Frequency}]} of the shop (shopID). */
    Object announcements(Call c) {
        List<Object> actions = new ArrayList<>();
        if (isShop(c.param("shopID"))) {
            shop.announcements.forEach(a -> actions.add(obj("AnnouncementId", a.id, "Frequency", a.frequency)));
        }
        return obj("Actions", actions);
    }

    // ---- Home tabs ----

    /** 205: the home page's layout blocks, [LayoutTemplateCodeAndData]. */
    Object homeLayout(Call c) {
        List<Object> blocks = new ArrayList<>();
        if (isShop(c.param("shopId"))) {
            for (String code : shop.homeLayout) {
                blocks.add(obj("Code", "MobileHome_" + code, "Data", layoutItems(code)));
            }
        }
        return blocks;
    }

    /** 201: one layout template by adCode ("MobileHome_<code>"), [LayoutTemplateData]. */
    Object layoutTemplate(Call c) {
        String code = c.param("adCode") == null ? "" : c.param("adCode");
        return layoutItems(code.startsWith("MobileHome_") ? code.substring("MobileHome_".length()) : code);
    }

    private List<Object> layoutItems(String code) {
        List<Object> items = new ArrayList<>();
        List<Shop.Layout> layout = shop.layouts.getOrDefault(code, List.of());
        for (int i = 0; i < layout.size(); i++) {
            items.add(shop.layoutItem(layout.get(i), i + 1));
        }
        return items;
    }

    /** 206: the official info modules named by infos[i].InfoModuleId/InfoModuleType/Order, [InfoModuleItemOfficial]. */
    Object officialInfoModules(Call c) {
        record Found(int order, Map<String, Object> item) {
        }
        List<Found> found = new ArrayList<>();
        for (int i = 0; c.param("infos[" + i + "].InfoModuleId") != null; i++) {
            String type = String.valueOf(c.param("infos[" + i + "].InfoModuleType")).toLowerCase();
            Shop.Module m = shop.module(type, c.intParam("infos[" + i + "].InfoModuleId", 0));
            if (m != null) {
                String kind = Character.toUpperCase(type.charAt(0)) + type.substring(1);
                // Video pictures are protocol-relative (the app adds "http:"); the others are whole URLs.
                String pic = kind.equals("Video") ? m.cover : "http:" + m.cover;
                found.add(new Found(c.intParam("infos[" + i + "].Order", i), obj("ModuleId", m.id,
                        "ModuleTitle", m.title, "MainPicURL", pic, "InfoModuleTypeDesc", kind)));
            }
        }
        found.sort(Comparator.comparingInt(Found::order));
        return found.stream().map(Found::item).toList();
    }

    /** 207: JSON RecommendSalePageListValue → RecommendSalePageListReturnCode {Data:[SalePageShort]}. */
    Object recommended(Call c) {
        JsonObject in = c.json();
        if (in.has("shopId") && !isShop(in.get("shopId").getAsString())) {
            return envelope(OK, "Success", List.of());
        }
        List<Integer> cids = new ArrayList<>();
        if (in.has("cidList") && in.get("cidList").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("cidList")) {
                try {
                    cids.add(Integer.parseInt(e.getAsString().trim()));
                } catch (RuntimeException ignored) {
                    // not a category id
                }
            }
        }
        List<Shop.Product> list = shop.productsIn(cids);
        shop.sort(list, string(in, "orderby"));
        int start = in.has("startIndex") ? in.get("startIndex").getAsInt() : 0;
        int max = in.has("maxCount") ? in.get("maxCount").getAsInt() : 50;
        return envelope(OK, "Success", page(list, start, max, favourites(c)));
    }

    /** 300, 301: SalePageList of a shop category (cid, orderby, startIndex, maxCount). */
    Object salePageList(Call c) {
        Shop.Category cat = shop.category(c.intParam("cid", 0));
        if (cat == null) {
            return obj("count", 0, "data", List.of(), "listmode", "s", "promotionDetailList", List.of());
        }
        List<Shop.Product> list = shop.productsIn(List.of(cat.id));
        shop.sort(list, c.param("orderby"));
        String mode = cat.listMode != null ? cat.listMode : cat.parent != null && cat.parent.listMode != null
                ? cat.parent.listMode : "s";
        List<Object> promotions = new ArrayList<>();
        for (Shop.Promotion p : shop.activePromotions()) {
            boolean covers = "Category".equals(p.targetType) && p.targets.contains((long) cat.id)
                    || "SalePage".equals(p.targetType) && list.stream().anyMatch(sp -> p.targets.contains((long) sp.id));
            if (covers) {
                promotions.add(shop.promotion(p));
            }
        }
        return obj("count", list.size(), "data", page(list, c.intParam("startIndex", 0), c.intParam("maxCount", 20), favourites(c)),
                "listmode", mode, "promotionDetailList", promotions, "name", cat.name,
                "parentCategoryId", cat.parent != null ? cat.parent.id : 0);
    }

    private List<Object> page(List<Shop.Product> list, int start, int max, Set<Integer> favs) {
        return list.stream().skip(Math.max(0, start)).limit(Math.max(0, max)).map(p -> (Object) shop.salePageShort(p, favs)).toList();
    }

    /** 5000: SaleRanking {data:[SaleRankingData]} for period (Weekly, Daily), shopId, maxCount. */
    Object ranking(Call c) {
        String period = c.param("period") == null ? "Weekly" : c.param("period");
        Map<Integer, Integer> sold = Map.of();
        for (Map.Entry<String, LinkedHashMap<Integer, Integer>> e : shop.ranking.entrySet()) {
            if (e.getKey().equalsIgnoreCase(period)) {
                period = e.getKey();
                sold = e.getValue();
            }
        }
        if (!isShop(c.param("shopId"))) {
            sold = Map.of();
        }
        List<Map.Entry<Integer, Integer>> rows = new ArrayList<>(sold.entrySet());
        rows.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        Set<Integer> favs = favourites(c);
        List<Object> data = new ArrayList<>();
        int max = c.intParam("maxCount", 100);
        for (Map.Entry<Integer, Integer> row : rows) {
            Shop.Product p = shop.product(row.getKey());
            if (data.size() >= max) {
                break;
            }
            if (p == null) {
                continue;
            }
            int rank = data.size() + 1;
            data.add(obj("HotSaleRanking_Id", (period.equals("Daily") ? 1000 : 2000) + rank,
                    "HotSaleRanking_SalePageId", p.id, "HotSaleRanking_PeriodDef", period, "HotSaleRanking_Rank", rank,
                    "HotSaleRanking_ShopId", shop.shop.id, "HotSaleRanking_TotalSaleQty", row.getValue(),
                    "HotSaleRanking_SalePageTitle", p.title, "HotSaleRanking_PicUrl", p.images.isEmpty() ? "" : p.images.get(0),
                    "HotSaleRanking_Price", p.price, "HotSaleRanking_SuggestPrice", p.suggestPrice,
                    "HotSaleRanking_Source", "Shop", "isFav", favs.contains(p.id)));
        }
        return obj("data", data);
    }

    /** 509: SalePageHotList {count, data:[[SalePageShort]]}: best sellers of the category (its parent's when under 3), without sid. */
    Object hotList(Call c) {
        Shop.Category cat = shop.category(parseInt(c.tail));
        int sid = c.intParam("sid", 0);
        List<Shop.Product> list = new ArrayList<>();
        for (Shop.Category scope = cat; scope != null && list.size() < 3; scope = scope.parent) {
            list = new ArrayList<>(shop.productsIn(List.of(scope.id)));
            list.removeIf(p -> p.id == sid);
        }
        shop.sort(list, "Sales");
        Set<Integer> favs = favourites(c);
        List<Shop.Product> top = list.subList(0, Math.min(9, list.size()));
        List<Object> groups = new ArrayList<>();
        for (int i = 0; i < top.size(); i += 3) {
            groups.add(top.subList(i, Math.min(i + 3, top.size())).stream().map(p -> shop.salePageShort(p, favs)).toList());
        }
        return obj("count", top.size(), "data", groups);
    }

    /** 800, 803: salePageId → a favourite of the member or device; "" (empty = true) or a ReturnCode when nobody is known. */
    Object addFavourite(Call c) {
        return setFavourite(c, true);
    }

    Object deleteFavourite(Call c) {
        return setFavourite(c, false);
    }

    private Object setFavourite(Call c, boolean on) {
        Shop.Product p = shop.product(c.intParam("salePageId", 0));
        if (p == null) {
            return envelope(FAILED, "Unknown salePageId " + c.param("salePageId"), null);
        }
        if (!state.setFavourite(state.owner(c), p.id, on)) {
            return envelope(FAILED, "Log in or register the device first", null);
        }
        return "";
    }

    // ---- Member ----

    /** 601: cellPhone, pwd → ReturnCode; Set-Cookie AUTH on success. */
    Object login(Call c) {
        for (Shop.Member m : shop.members) {
            if (m.cellPhone.equals(c.param("cellPhone")) && m.password.equals(c.param("pwd"))) {
                c.setCookie("AUTH", state.login(m.id));
                return envelope(OK, "登入成功", m.name);
            }
        }
        return envelope(FAILED, "手機號碼或密碼錯誤", null);
    }

    // ---- Helpers ----

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
