/*
 * Answers the app's HTTP calls from local data: each method tagged with @At takes a Call (query,
 * form or JSON parameters, the path tail, cookies) and returns a map, list, number, string or Text
 * that becomes the response body. Fixed catalogue data comes from Shop, while what users change
 * (registered devices, push switches, favourites, the followed shop) lives in State, which
 * setFavourite and follow write and favouriteList or followList read back. Encrypted calls go
 * through decrypt, whose Crypto is built once from the shop's keys, and a rejected call gets a
 * FAILED envelope rather than an exception. The Graph endpoints at the end check a token that
 * appToken derives from the fan page's app id and secret, so a client must fetch it from
 * accessToken before reading posts or attachments.
 */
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
import java.util.stream.Stream;

/**
 * Replacement of the shop's web API server for running the app here: the start, sidebar, home,
 * list, favourite, promotion and info-module endpoints (the others: Catalog, Cart, Member,
 * Coupons). Each computes its answer from the shop's data (Shop) and what users changed (State),
 * in the JSON shape that the app's model classes parse (see Main for the table of paths).
 */
final class Api extends Endpoints {

    /** NotifyType names of a push profile (705, 703). */
    static final List<String> PUSH_TYPES = List.of("Activity", "TraceList", "TradesOrder", "ECoupon", "CustomerService");

    private final Crypto crypto;

    Api(Shop shop, State state) {
        super(shop, state);
        this.crypto = new Crypto(shop.keys);
    }

    /** The JSON inside an encrypted and signed form (timestamp, ciphertext, signature), or a String saying why not. */
    Object decrypt(Call c) {
        // Form decoding turns an unescaped "+" into a space; Base64 and hex never hold spaces.
        String ciphertext = c.param("ciphertext") == null ? null : c.param("ciphertext").replace(' ', '+');
        String problem = crypto.check(c.param("timestamp"), ciphertext, c.param("signature"));
        if (problem != null) {
            return problem;
        }
        try {
            return JsonParser.parseString(crypto.decrypt(ciphertext)).getAsJsonObject();
        } catch (Exception e) {
            return "The ciphertext could not be decrypted to a JSON object";
        }
    }

    // ---- Start: app status, CDN domain, device registration ----

    /** 709: AppNotificationData. */
    @At("n/checkwebapistatus")
    Object appStatus(Call c) {
        boolean online = "online".equalsIgnoreCase(shop.app.status);
        return obj("Status", online ? "online" : shop.app.status, "OfflineMessage", online ? "" : shop.app.offlineMessage);
    }

    /** 710: CDNDomainData; "" keeps the app's own CDN host. */
    @At("n/GetWebAPICDNDomain")
    Object cdnDomain(Call c) {
        return obj("CDNDomain", shop.app.cdnDomain == null ? "" : shop.app.cdnDomain);
    }

    /** 700: encrypted NotifyRegister → ReturnCode with Data = app GUID and uAUTH (also set as cookie). */
    @At("n/APPRegister")
    Object register(Call c) {
        Object in = decrypt(c);
        if (!(in instanceof JsonObject reg)) {
            return envelope(FAILED, (String) in, null);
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
    @At("n/UpdateToken")
    Object updateToken(Call c) {
        String token = c.param("token");
        if (token == null || token.isBlank()) {
            return envelope(FAILED, "token is required", null);
        }
        State.Device d = c.param("GUID") == null ? null : state.byGuid.get(c.param("GUID"));
        if (d != null) {
            d.token = token;
        } else {
            return envelope(FAILED, "GUID is not registered", null);
        }
        return envelope(OK, "Success", d.guid);
    }

    // ---- Sidebar ----

    /** 1101, 1102: ShopIntroduction {ShopIntroduceEntity_2}; its CategoryId is the shop category of all its products (0). */
    @At("w/Shop/GetShopintroduction")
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
                "CategoryId", 0, "PackageName", s.packageName, "LogoUrl", s.logo, "IconUrl", s.icon,
                "Count", String.valueOf(shop.products.size()), "AndroidAPPDownloadEnable", true, "IsLBS", s.isLBS,
                "ECouponList", eCoupons, "PromotionList", shop.activePromotions().stream().map(shop::promotion).toList());
        return obj("ShopIntroduceEntity_2", entity);
    }

    /** 100: ShopCategoryList {List} for the shop id at the end of the path. */
    @At("w/shop/GetShopCategoryList/*")
    Object shopCategories(Call c) {
        List<?> list = isShop(c.tail) ? shop.categories.stream().map(shop::shopCategory).toList() : List.of();
        return obj("List", list);
    }

    /** 801: how many sale pages the member or device keeps as favourites (bare integer). */
    @At("w/TraceSalePageList/GetCount")
    Object favouriteCount(Call c) {
        return favourites(c).size();
    }

    /** 707: how many notification messages the shop (shopId) has (bare integer). */
    @At("w/notificationcenter/getfrontendCount")
    Object notificationCount(Call c) {
        return isShop(c.param("shopId")) ? shop.notifications.size() : 0;
    }

    /** 706: NotificationCenter messages, newest first, [NotifyMessage] (shopId, startIndex, maxCount). */
    @At("w/notificationcenter/getfrontendList")
    Object notifications(Call c) {
        List<Shop.Notification> list = new ArrayList<>(isShop(c.param("shopId")) ? shop.notifications : List.of());
        list.sort(Comparator.comparingLong((Shop.Notification n) -> Shop.ms(n.date)).reversed());
        return list.stream().skip(Math.max(0, c.intParam("startIndex", 0))).limit(Math.max(0, c.intParam("maxCount", 30)))
                .map(n -> obj("Content", n.content, "DateTime", Shop.date(n.date), "Type", n.type,
                        "TargetType", n.targetType, "CustomField1", n.target, "TraceFR", "notification"))
                .toList();
    }

    /** 4000: Announcement {Actions:[{AnnouncementId, Frequency, Title, Content, Url}]}: the shop's (shopID) running ones. */
    @At("w/AppAnnouncement/GetAppAnnouncementList")
    Object announcements(Call c) {
        long now = System.currentTimeMillis();
        List<Object> actions = new ArrayList<>();
        for (Shop.Announcement a : isShop(c.param("shopID")) ? shop.announcements : List.<Shop.Announcement>of()) {
            if (Shop.ms(a.start) <= now && (a.end == null || now <= Shop.endMs(a.end))) {
                actions.add(obj("AnnouncementId", a.id, "Frequency", a.frequency, "Title", a.title, "Content", a.content,
                        "Url", a.url == null ? "" : a.url));
            }
        }
        return obj("Actions", actions);
    }

    /** 705: GUID → NotifyProfileReturnCode {Data:{APPPushProfileList:[{type, switchValue}]}}; all on for a new device. */
    @At("n/GetAllAppPhshProfileDataV2")
    Object pushProfile(Call c) {
        State.Device d = c.param("GUID") == null ? null : state.byGuid.get(c.param("GUID"));
        if (d == null) {
            return envelope(FAILED, "GUID is not registered", null);
        }
        PUSH_TYPES.forEach(t -> d.push.putIfAbsent(t, true));
        List<Object> list = new ArrayList<>();
        d.push.forEach((type, on) -> list.add(obj("type", type, "switchValue", on)));
        return envelope(OK, "Success", obj("APPPushProfileList", list));
    }

    /** 703: JSON NotifyProfileInputData {appPushProfileDataEntites} → the device's (uAUTH) profile; ReturnCode. */
    @At("n/SetAPPPushProfileDataV2")
    Object setPushProfile(Call c) {
        State.Device d = state.device(c);
        JsonElement list = c.json().get("appPushProfileDataEntites");
        if (d == null || list == null || !list.isJsonArray()) {
            return envelope(FAILED, d == null ? "Register the device first" : "appPushProfileDataEntites is required", null);
        }
        for (JsonElement e : list.getAsJsonArray()) {
            String type = string(e.getAsJsonObject(), "type");
            if (PUSH_TYPES.contains(type)) {
                d.push.put(type, e.getAsJsonObject().has("switchValue") && e.getAsJsonObject().get("switchValue").getAsBoolean());
            }
        }
        return envelope(OK, "Success", null);
    }

    /** 6000: encrypted SmartWifiModel → ReturnCode; binds the registered device to the store whose access point it is on. */
    @At("w/SmartWiFi/CheckBinding")
    Object smartWifi(Call c) {
        Object in = decrypt(c);
        if (!(in instanceof JsonObject m)) {
            return envelope(FAILED, (String) in, null);
        }
        State.Device d = state.byGuid.get(String.valueOf(string(m, "GUID")));
        if (!isShop(string(m, "ShopID")) || d == null || !d.udid.equals(string(m, "UDID"))) {
            return envelope(FAILED, "Unknown shop or device", null);
        }
        String ap = String.valueOf(string(m, "apMAC"));
        for (Shop.Store s : shop.stores) {
            if (s.apMacs.stream().anyMatch(ap::equalsIgnoreCase)) {
                d.wifiStore = s.name;
                return envelope(OK, "歡迎光臨" + s.name, s.name);
            }
        }
        return envelope(FAILED, "這個 Wi-Fi 不是門市的 Wi-Fi", null);
    }

    // ---- Home tabs ----

    /** 205: the home page's layout blocks, [LayoutTemplateCodeAndData]. */
    @At("w/LayoutTemplateData/GetShopHomeAllLoayoutTemplateData")
    Object homeLayout(Call c) {
        List<Object> blocks = new ArrayList<>();
        if (isShop(c.param("shopId"))) {
            for (String code : shop.homeLayout) {
                blocks.add(obj("Code", "MobileHome_" + code, "Data", layoutItems(code)));
            }
        }
        return blocks;
    }

    /** 204: the mall home's layout blocks, [LayoutTemplateCodeAndData]: the data's mall layouts (codes "Mall..."). */
    @At("w/LayoutTemplateData/GetMallHomeAllLayoutTemplateData")
    Object mallHomeLayout(Call c) {
        List<Object> blocks = new ArrayList<>();
        for (String code : shop.layouts.keySet()) {
            if (code.startsWith("Mall")) {
                blocks.add(obj("Code", "MobileHome_" + code, "Data", layoutItems(code)));
            }
        }
        return blocks;
    }

    /** 201: one layout template by adCode ("MobileHome_<code>"), [LayoutTemplateData]. */
    @At("w/LayoutTemplateData/GetLayoutTemplateData")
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
    @At("w/Official/GetInfoModuleForAPP")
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
    @At("w/SalePage/GetOfficialRecommendSalePageList")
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
        return envelope(OK, "Success", shorts(page(list, start, max), c));
    }

    /** 300, 301: SalePageList of a shop category (cid; 0 = all products), orderby, startIndex, maxCount. */
    @At({"w/SalePage/GetSalePageListByShopCategory", "w/SalePage/GetSalePageByCategory"})
    Object salePageList(Call c) {
        int cid = c.intParam("cid", 0);
        Shop.Category cat = shop.category(cid);
        if (cat == null && cid != 0) {
            return obj("count", 0, "data", List.of(), "listmode", "s", "promotionDetailList", List.of());
        }
        List<Shop.Product> list = shop.productsIn(cat == null ? List.of() : List.of(cat.id));
        shop.sort(list, c.param("orderby"));
        String mode = cat == null ? "s" : cat.listMode != null ? cat.listMode
                : cat.parent != null && cat.parent.listMode != null ? cat.parent.listMode : "s";
        return salePages(list, c, mode, cat == null ? "全部商品" : cat.name, cat != null && cat.parent != null ? cat.parent.id : 0);
    }

    /** SalePageList {count, data (a page), listmode, promotionDetailList (running promotions covering them), name, parentCategoryId}. */
    Map<String, Object> salePages(List<Shop.Product> list, Call c, String mode, String name, int parent) {
        List<Object> promotions = shop.activePromotions().stream().filter(p -> list.stream().anyMatch(sp -> shop.covers(p, sp)))
                .map(p -> (Object) shop.promotion(p)).toList();
        return obj("count", list.size(), "data", shorts(page(list, c.intParam("startIndex", 0), c.intParam("maxCount", 20)), c),
                "listmode", mode, "promotionDetailList", promotions, "name", name, "parentCategoryId", parent);
    }

    List<Object> shorts(List<Shop.Product> list, Call c) {
        Set<Integer> favs = favourites(c);
        return list.stream().map(p -> (Object) shop.salePageShort(p, favs)).toList();
    }

    /** 5000: SaleRanking {data:[SaleRankingData]} for period (Weekly, Daily), shopId, maxCount. */
    @At("w/HotSaleRanking/GetHotSaleRankingList")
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
    @At("w/salePage/GetSalePageHotListByShopCategoryId/*")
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
    @At("w/TraceSalePageList/InsertItem")
    Object addFavourite(Call c) {
        return setFavourite(c, true);
    }

    @At("w/TraceSalePageList/DeleteItem")
    Object deleteFavourite(Call c) {
        return setFavourite(c, false);
    }

    private Object setFavourite(Call c, boolean on) {
        Shop.Product p = shop.product(c.intParam("salePageId", 0));
        String owner = state.owner(c);
        if (p == null || owner == null) {
            return envelope(FAILED, p == null ? "Unknown salePageId " + c.param("salePageId") : "Log in or register the device first", null);
        }
        if (on) {
            state.favourites(owner).putIfAbsent(p.id, System.currentTimeMillis());
        } else {
            state.favourites(owner).remove(p.id);
        }
        return "";
    }

    /** 802: TraceSalePageList {data:[TraceSalePage]}, latest first. */
    @At("w/TraceSalePageList/GetDataList")
    Object favouriteList(Call c) {
        List<Object> data = new ArrayList<>();
        String owner = state.owner(c);
        if (owner != null) {
            state.favourites(owner).forEach((id, time) -> {
                Shop.Product p = shop.product(id);
                data.add(0, obj("SalePageId", id, "DateTime", "/Date(" + time + ")/", "Title", p.title, "Price", (int) p.price,
                        "SuggestPrice", (int) p.suggestPrice, "HasSKU", p.skus.size() > 1, "SKUId", p.skus.get(0).id,
                        "PicUrl", p.images.isEmpty() ? "" : p.images.get(0), "Cid", p.category, "IsFreeShippingFee", p.freeShipping,
                        "IsStoreDelivery", p.storeDelivery, "IsHasLowTemperature", p.lowTemperature,
                        "IsHasPromotion", shop.hasPromotion(p), "ShopLogoUrl", shop.shop.logo, "ShopName", shop.shop.name,
                        "ShopId", shop.shop.id));
            });
        }
        return obj("data", data);
    }

    /** 804, 807: shopId → the member or device follows the shop or not; "" = done. */
    @At("w/TraceShopList/InsertItem")
    Object followShop(Call c) {
        return follow(c, true);
    }

    @At("w/TraceShopList/DeleteItem")
    Object unfollowShop(Call c) {
        return follow(c, false);
    }

    private Object follow(Call c, boolean on) {
        String owner = state.owner(c);
        if (owner == null || !isShop(c.param("shopId"))) {
            return envelope(FAILED, owner == null ? "Log in or register the device first" : "Unknown shopId", null);
        }
        if (on) {
            state.followers.putIfAbsent(owner, System.currentTimeMillis());
        } else {
            state.followers.remove(owner);
        }
        return "";
    }

    /** 805: how many shops are followed (bare integer). */
    @At("w/TraceShopList/GetCount")
    Object followCount(Call c) {
        return state.followers.containsKey(String.valueOf(state.owner(c))) ? 1 : 0;
    }

    /** 806: TraceShopList {data:[TraceShop]}. */
    @At("w/TraceShopList/GetDataList")
    Object followList(Call c) {
        boolean on = state.followers.containsKey(String.valueOf(state.owner(c)));
        return obj("data", on ? List.of(obj("ShopId", shop.shop.id, "ShopName", shop.shop.name, "ShopLogoUrl", shop.shop.logo)) : List.of());
    }

    /** 605: the device's favourites, cart and e-coupons go to the logged-in member; "" = done. */
    @At("w/Auth/MergeMemberFavorites")
    Object mergeFavourites(Call c) {
        if (state.member(c) == 0) {
            return envelope(FAILED, "Log in first", null);
        }
        state.merge(state.deviceOwner(c), state.owner(c), true, false, false);
        return "";
    }

    // ---- Promotions, mall lists, shop status ----

    /** 1001: ShopId → PromotionAllList {PromotionList:[PromotionShort]} of the running promotions. */
    @At("w/Promotion/GetAll")
    Object promotionList(Call c) {
        List<Object> list = new ArrayList<>();
        if (c.param("ShopId") == null || isShop(c.param("ShopId"))) {
            shop.activePromotions().forEach(p -> list.add(obj("Id", p.id, "Title", p.title, "ShopName", shop.shop.name,
                    "IconURL", p.icon, "CategoryId", shop.shop.mallCategoryId)));
        }
        return obj("PromotionList", list);
    }

    /** 1002: Id → PromotionDetail {PromotionDetail, TargetSalePageList, ShopCategorySalePageList (one SalePageList per category)}. */
    @At("w/Promotion/GetDetail")
    Object promotionDetail(Call c) {
        Shop.Promotion promo = shop.promotionById(c.intParam("Id", 0));
        if (promo == null) {
            return obj("PromotionDetail", null, "TargetSalePageList", List.of(), "ShopCategorySalePageList", List.of());
        }
        List<Shop.Product> targets = shop.products.stream().filter(p -> shop.covers(promo, p)).toList();
        Map<Integer, List<Shop.Product>> byCategory = new LinkedHashMap<>();
        targets.forEach(p -> byCategory.computeIfAbsent(p.category, k -> new ArrayList<>()).add(p));
        List<Object> groups = new ArrayList<>();
        byCategory.forEach((cid, list) -> {
            Shop.Category cat = shop.category(cid);
            groups.add(obj("count", list.size(), "data", shorts(list, c), "listmode", "s", "promotionDetailList", List.of(),
                    "name", cat.name, "parentCategoryId", cat.parent == null ? 0 : cat.parent.id));
        });
        return obj("PromotionDetail", shop.promotion(promo), "TargetSalePageList", shorts(targets, c),
                "ShopCategorySalePageList", groups);
    }

    /** 1000: PromoteAppHomeList: this shop's app as the hot and the newest one. */
    @At("w/Shop/GetAppPromoteData")
    Object promoteApps(Call c) {
        List<Object> apps = List.of(obj("AppName", shop.shop.name, "CategoryId", shop.shop.mallCategoryId,
                "CategoryName", shop.shop.mallCategoryName, "IconURL", shop.shop.icon, "PackageName", shop.shop.packageName,
                "ShopId", shop.shop.id));
        return obj("APPHotList", apps, "APPNewestList", apps);
    }

    /** 101: MallCategoryList {data:[MallCategory]}: the shop's mall category. */
    @At("w/Category/GetAllList")
    Object mallCategories(Call c) {
        return obj("data", List.of(obj("Id", shop.shop.mallCategoryId, "Name", shop.shop.mallCategoryName, "PUrl", "", "Data", List.of())));
    }

    /** 1100: ShopStatus of shopid: whether the app is enabled. */
    @At("w/Shop/CheckAppIsEnable")
    Object shopStatus(Call c) {
        boolean on = isShop(c.param("shopid")) && "online".equalsIgnoreCase(shop.app.status);
        return obj("ShopId", parseInt(c.param("shopid")), "IsEnable", on, "Message", on ? "" : shop.app.offlineMessage);
    }

    /** 1900: InstallmentServiceInfoData of shopid: its installment plans and lowest amount. */
    @At("w/Shop/GetServiceInfoData")
    Object installmentInfo(Call c) {
        return obj("ShopId", shop.shop.id, "LowestLimitAmt", shop.installmentMin,
                "InstallmentList", isShop(c.param("shopid")) ? installments() : List.of());
    }

    // ---- Info modules (articles, albums, videos) ----

    private static final List<String> KINDS = List.of("article", "album", "video");

    private Stream<Object[]> modules() {
        return Stream.of(shop.articles, shop.albums, shop.videos).flatMap(list -> list.stream().filter(Shop::live).map(m -> new Object[] {m,
                KINDS.get(list == shop.articles ? 0 : list == shop.albums ? 1 : 2)}))
                .sorted(Comparator.comparingLong((Object[] o) -> Shop.ms(((Shop.Module) o[0]).published)).reversed());
    }

    private static String clip(Shop.Module m) {
        return m.clip == null ? "" : "https://www.youtube.com/watch?v=" + m.clip;
    }

    /** 1603: InfoModuleRecommandation {Data:[InfoModuleData]} of shopId, newest first. */
    @At("w/InfoModule/GetEditorPickList")
    Object editorPicks(Call c) {
        List<Object> data = new ArrayList<>();
        if (isShop(c.param("shopId"))) {
            modules().forEach(o -> {
                Shop.Module m = (Shop.Module) o[0];
                String kind = (String) o[1];
                data.add(obj("Title", m.title, "Subtitle", m.subtitle, "Type", Character.toUpperCase(kind.charAt(0)) + kind.substring(1),
                        "CoverImageUrl", "http:" + m.cover, "FirmUrl", m.clip != null ? clip(m)
                                : "https://tw.shop.example/ref/" + shop.shop.id + "/" + kind + "/" + m.id,
                        "PubContentId", m.id, "PublishedDate", Shop.text(m.published)));
            });
        }
        return obj("Data", data);
    }

    /** 1601: /o2o/api/{article|album|video}/list/{shopId} → {feed:[PhpInfomoduleItem]} (infoModuleStartIndex, infoModuleMaxCount). */
    @At({"o/article/list/*", "o/album/list/*", "o/video/list/*"})
    Object moduleList(Call c) {
        String kind = c.path.split("/")[3];
        List<Object> feed = new ArrayList<>();
        if (isShop(c.tail)) {
            modules().filter(o -> o[1].equals(kind)).forEach(o -> feed.add(moduleItem((Shop.Module) o[0], kind)));
        }
        return obj("feed", page(feed, c.intParam("infoModuleStartIndex", 0), c.intParam("infoModuleMaxCount", 100)));
    }

    /** 1602: /o2o/api/{article|album|video}/detail/{id} → {feed:[PhpInfomoduleItem]} (empty when unknown or ended). */
    @At({"o/article/detail/*", "o/album/detail/*", "o/video/detail/*"})
    Object moduleDetail(Call c) {
        String kind = c.path.split("/")[3];
        Shop.Module m = shop.module(kind, parseInt(c.tail));
        return obj("feed", m == null ? List.of() : List.of(moduleItem(m, kind)));
    }

    /** PhpInfomoduleItem; as the app shows them, uuid carries the cover picture's address. */
    private Map<String, Object> moduleItem(Shop.Module m, String kind) {
        List<Object> items = new ArrayList<>();
        for (int id : m.items) {
            Shop.Product p = shop.product(id);
            if (p != null) {
                items.add(obj("SalePageId", p.id, "Title", p.title, "Price", p.price, "PicUrl", p.images.isEmpty() ? "" : p.images.get(0)));
            }
        }
        return obj("id", m.id, "uuid", "http:" + m.cover, "title", m.title, "subtitle", m.subtitle, "type", kind,
                "introduction", m.text, "theme", m.theme, "published_date", Shop.text(m.published),
                "cliplink", clip(m), "gallery", m.gallery.stream().map(g -> "http:" + g).toList(),
                "shop", obj("id", shop.shop.id, "title", shop.shop.name), "items", items);
    }

    // ---- Facebook's Graph API: the shop's fan page ----

    /** The app token that the fan page's app gets (Graph's old app tokens joined id and secret). */
    private String appToken() {
        Shop.FanPage page = shop.fanPage;
        // Graph's own app tokens join the app id and secret with a vertical bar; this one joins
        // the id to a hex hash of both with a dot, so the only token the checks below accept is
        // the one accessToken hands out.
        return page.appId + "." + Integer.toHexString((page.appId + page.appSecret).hashCode());
    }

    /** Graph's answer to a call without a valid token. */
    private static Map<String, Object> graphError(String message) {
        return obj("error", obj("message", message, "type", "OAuthException", "code", 190));
    }

    /** 1700: client_id, client_secret of the fan page's app → the text "access_token=…". */
    @At("g/oauth/access_token")
    Object accessToken(Call c) {
        // Only client_id and client_secret are compared. The grant_type parameter, which Graph's
        // app-token request sends as client_credentials, is never read.
        Shop.FanPage page = shop.fanPage;
        if (page.appId == null || !page.appId.equals(c.param("client_id")) || !page.appSecret.equals(c.param("client_secret"))) {
            return graphError("Error validating client secret.");
        }
        return new Text("access_token=" + appToken());
    }

    /** 1701: the fan page's posts {data:[FBData]}, as the data file orders them, each from the page. */
    @At("g/v2.3/*/posts")
    Object fanPagePosts(Call c) {
        if (shop.fanPage.appId == null || !appToken().equals(c.param("access_token"))) {
            return graphError("Invalid OAuth access token.");
        }
        List<Object> data = new ArrayList<>();
        if (c.tail.equalsIgnoreCase(shop.fanPage.id)) {
            for (Map<String, Object> p : shop.fanPage.posts) {
                Map<String, Object> post = new LinkedHashMap<>(p);
                post.remove("photos");
                post.put("from", obj("id", shop.fanPage.id, "name", shop.fanPage.name));
                data.add(post);
            }
        }
        // No limit or paging parameter is read: every post comes back in one answer with an empty
        // paging object, whereas Graph splits a long feed into pages linked by cursors and a next
        // address.
        return obj("data", data, "paging", obj());
    }

    /** 1703: a post's attachments {data:[FBAttachment]}: its one photo, or its photos as subattachments. */
    @At("g/v2.3/*/attachments")
    Object postAttachments(Call c) {
        if (shop.fanPage.appId == null || !appToken().equals(c.param("access_token"))) {
            return graphError("Invalid OAuth access token.");
        }
        for (Map<String, Object> p : shop.fanPage.posts) {
            if (String.valueOf(p.get("id")).equalsIgnoreCase(c.tail)) {
                List<Object> photos = ((List<?>) p.getOrDefault("photos", List.of())).stream()
                        .map(url -> (Object) obj("type", "photo", "media", obj("image", obj("src", url)))).toList();
                // Each media image carries only src, whereas Graph's image also gives height and
                // width. A post without photos still gets one album entry with empty
                // subattachments, where Graph gives such a post no attachment.
                return obj("data", photos.size() == 1 ? photos : List.of(obj("type", "album", "subattachments", obj("data", photos))));
            }
        }
        // An unknown post id gives empty data here, whereas Graph answers a request for a missing
        // object with an error.
        return obj("data", List.of());
    }
}
