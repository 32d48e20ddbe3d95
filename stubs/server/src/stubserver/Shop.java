package stubserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of the shop's web API server for running the app here: the shop's data as
 * loaded from data.json, with look-ups and the JSON shapes (PascalCase keys, "/Date(ms)/"
 * dates, protocol-relative image addresses) that the app's model classes parse.
 */
final class Shop {

    static final class Info {
        int id, mallCategoryId;
        String name, note, signboard, logo, icon, packageName, mallCategoryName;
        /** The proximity UUID of the stores' assistant beacons; a beacon's minor is its store's id. */
        String beaconUuid;
        boolean isLBS;
    }

    static final class App {
        String status = "online", offlineMessage = "", cdnDomain = "";
    }

    static final class Keys {
        String aesKey, aesIv, hmacKey;
    }

    static final class Category {
        int id;
        String name, listMode;
        List<Category> children = List.of();
        transient Category parent;
    }

    static final class Sku {
        int id, stock;
        String name;
    }

    static final class Product {
        int id, category, sort, pv;
        String title, subTitle, sellingStart;
        float price, suggestPrice;
        boolean freeShipping, storeDelivery, lowTemperature, shareToBuy, closed;
        List<String> images = List.of();
        List<Sku> skus = List.of();
    }

    static final class Promotion {
        int id;
        String title, targetType, conditionType, start, end, detail, icon, logo;
        @SerializedName("short")
        String shortText;
        /** TotalPrice: "off" off from "over"; TotalQty: price times "rate" from "qty" pieces; ReachQty: any "qty" pieces for "price". */
        int over, off, qty, price;
        float rate = 1;
        List<Long> targets = List.of();
        List<String> rules = List.of(), conditions = List.of();
    }

    /** One item of a home layout block or an ad; a SalePage item takes title, picture and price from the product. */
    static final class Layout {
        String title, pic, type, id, property, link, display;
        int height;
    }

    /** An article, album or video (info module). */
    /** An article, album or video; theme 0 shows it on white, 1 on black; after its end it is off-line. */
    static final class Module {
        int id, theme;
        String uuid, title, subtitle, cover, published, text, clip, end;
        List<String> gallery = List.of();
        List<Integer> items = List.of();
    }

    /** The shop's Facebook fan page as Facebook's Graph API gives it: the app allowed to read it, and its posts (Graph's fields; "photos" are a post's attachments). */
    static final class FanPage {
        String id, name, appId, appSecret;
        List<Map<String, Object>> posts = List.of();
    }

    static final class ECoupon {
        int id, discountPrice, minPrice, total;
        String type, code, description, img, start, end, useStart, useEnd, wording;
    }

    static final class Coupon {
        int id, type, countLimit, usageLimit;
        String name, kind, description, remark, useStart, useEnd;
        List<Integer> stores = List.of();
    }

    static final class Store {
        int id, creditCard, parking, wifi;
        String uuid, name, address, city, telPrefix, tel, lat, lon, normalTime, weekendTime, introduction;
        List<String> gallery = List.of(), apMacs = List.of();
        List<Employee> employees = List.of();
    }

    static final class Employee {
        int id;
        String name;
    }

    /** A geofence message (O2O lbs) around stores. */
    static final class Lbs {
        int id, coupon, delay, radius;
        String name, type, message, start, end, startTime, endTime;
        List<Integer> stores = List.of();
    }

    static final class Delivery {
        int id, fee, freeOver;
        /** store: the product page's shipping type (StoreType) where it differs from type. */
        String type, group, name, store;
    }

    static final class Installment {
        int id, periods;
        String name;
        boolean interest;
        List<String> banks = List.of();
    }

    static final class Vip {
        long cardId;
        String cardName, barcodeType, bindingButton;
        List<List<String>> rules = List.of();
        List<VipField> fields = List.of();
    }

    static final class VipField {
        String column, name, hint;
        /** bind: asked when a store membership is bound. */
        boolean required, readOnly, bind;
        /** Drop-down choices: [description, value]. */
        List<List<String>> options;
    }

    static final class Auth {
        String dialNumber = "0277201042";
        /** How long a verification code holds, and how long before another one may be sent. */
        int codeSeconds = 600, resendSeconds = 30;
    }

    static final class Referee {
        boolean requireLogin, employeeVisible = true;
    }

    static final class Announcement {
        int id;
        String frequency, title, content, url, start, end;
    }

    static final class Notification {
        String content, date, type, targetType, target;
    }

    static final class Member {
        /** store: where a LocationVip holds the membership; storeTrades: spent there. */
        int id, gender, store, storeTrades;
        String cellPhone, password, name, email, fbToken, birthday, vip;
        /** The shop sells nothing to this member: the cart answers API0003. */
        boolean blacklisted;
    }

    Info shop;
    App app = new App();
    Keys keys;
    List<Category> categories = List.of();
    List<Product> products = List.of();
    List<Promotion> promotions = List.of();
    Map<String, List<Layout>> layouts = Map.of();
    List<String> homeLayout = List.of();
    /** Period name ("Weekly", "Daily") → sale page id → quantity sold. */
    Map<String, LinkedHashMap<Integer, Integer>> ranking = Map.of();
    List<Module> articles = List.of(), albums = List.of(), videos = List.of();
    FanPage fanPage = new FanPage();
    List<ECoupon> ecoupons = List.of();
    List<Coupon> coupons = List.of();
    List<Store> stores = List.of();
    List<Announcement> announcements = List.of();
    List<Notification> notifications = List.of();
    List<Member> members = List.of();
    List<Lbs> lbs = List.of();
    List<Delivery> delivery = List.of();
    List<String> payTypes = List.of();
    Map<String, String> payTypeNames = Map.of();
    List<Installment> installments = List.of();
    int installmentMin;
    Vip vip = new Vip();
    Auth auth = new Auth();
    Referee referee = new Referee();

    static Shop load(Path file) throws IOException {
        Shop shop = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), Shop.class);
        for (Category c : shop.categories) {
            for (Category child : c.children) {
                child.parent = c;
            }
        }
        return shop;
    }

    // ---- Look-ups ----

    Product product(int id) {
        return products.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
            for (Category child : c.children) {
                if (child.id == id) {
                    return child;
                }
            }
        }
        return null;
    }

    Store store(int id) {
        return stores.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    ECoupon eCoupon(int id) {
        return ecoupons.stream().filter(e -> e.id == id).findFirst().orElse(null);
    }

    Coupon coupon(int id) {
        return coupons.stream().filter(e -> e.id == id).findFirst().orElse(null);
    }

    Promotion promotionById(int id) {
        return promotions.stream().filter(e -> e.id == id).findFirst().orElse(null);
    }

    /** The product that sells a SKU. */
    Product productOfSku(int skuId) {
        return products.stream().filter(p -> p.skus.stream().anyMatch(s -> s.id == skuId)).findFirst().orElse(null);
    }

    static Sku sku(Product p, int skuId) {
        return p == null ? null : p.skus.stream().filter(s -> s.id == skuId).findFirst().orElse(null);
    }

    /** Whether a running promotion's targets hold the product (by id, category or parent category). */
    boolean covers(Promotion promo, Product p) {
        Category c = category(p.category);
        return "SalePage".equals(promo.targetType) && promo.targets.contains((long) p.id)
                || "Category".equals(promo.targetType) && c != null && (promo.targets.contains((long) c.id)
                || c.parent != null && promo.targets.contains((long) c.parent.id))
                || "Shop".equals(promo.targetType);
    }

    /** An article, album or video by its type name (any case). */
    Module module(String type, int id) {
        List<Module> list = switch (String.valueOf(type).toLowerCase()) {
            case "article" -> articles;
            case "album" -> albums;
            case "video" -> videos;
            default -> List.of();
        };
        return list.stream().filter(m -> m.id == id && live(m)).findFirst().orElse(null);
    }

    /** Whether the module is still on-line (no end, or its end day has not passed). */
    static boolean live(Module m) {
        return m.end == null || System.currentTimeMillis() <= endMs(m.end);
    }

    /** The category's id and its children's ids. */
    Set<Integer> subtree(Category c) {
        Set<Integer> ids = new HashSet<>();
        ids.add(c.id);
        c.children.forEach(child -> ids.add(child.id));
        return ids;
    }

    /** Products of these categories (and their children); all products when ids is empty. */
    List<Product> productsIn(Collection<Integer> categoryIds) {
        Set<Integer> ids = new HashSet<>();
        for (Integer id : categoryIds) {
            Category c = category(id);
            if (c != null) {
                ids.addAll(subtree(c));
            }
        }
        List<Product> found = new ArrayList<>();
        for (Product p : products) {
            if (categoryIds.isEmpty() || ids.contains(p.category)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Promotions running now. */
    List<Promotion> activePromotions() {
        long now = System.currentTimeMillis();
        return promotions.stream().filter(p -> ms(p.start) <= now && now <= endMs(p.end)).toList();
    }

    /** Whether a running promotion covers the product (by its id or its category). */
    boolean hasPromotion(Product p) {
        return activePromotions().stream().anyMatch(promo -> covers(promo, p));
    }

    /** Sorts by an orderby value: the OrderByApi names (Newest, PriceHighToLow...) or ListFilterType letters. */
    void sort(List<Product> list, String orderBy) {
        String o = orderBy == null ? "" : orderBy.toLowerCase();
        Comparator<Product> order = Comparator.comparingInt(p -> p.sort);
        if (o.equals("n") || o.contains("new")) {
            order = Comparator.comparingLong((Product p) -> ms(p.sellingStart)).reversed();
        } else if (o.equals("h") || o.startsWith("pricehigh") || o.endsWith("desc")) {
            order = Comparator.comparingDouble((Product p) -> p.price).reversed();
        } else if (o.equals("l") || o.startsWith("pricelow") || o.endsWith("asc")) {
            order = Comparator.comparingDouble(p -> p.price);
        } else if (o.contains("sale") || o.contains("hot")) {
            Map<Integer, Integer> sold = ranking.getOrDefault("Weekly", new LinkedHashMap<>());
            order = Comparator.comparingInt((Product p) -> sold.getOrDefault(p.id, 0)).reversed();
        }
        list.sort(order.thenComparingInt(p -> p.sort));
    }

    // ---- JSON shapes ----

    /** A map in insertion order from name, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** SalePageShort (lists 207, 300, 509 ...). */
    Map<String, Object> salePageShort(Product p, Set<Integer> favourites) {
        boolean promo = hasPromotion(p);
        List<Map<String, Object>> tags = tags(p);
        return obj("ShopId", shop.id, "SalePageId", p.id, "Title", p.title, "SubTitle", p.subTitle,
                "Price", p.price, "SuggestPrice", p.suggestPrice, "IsFav", favourites.contains(p.id),
                "SellingStartDateTime", date(p.sellingStart), "Sort", p.sort, "PV", p.pv,
                "PicUrl", p.images.isEmpty() ? "" : p.images.get(0), "PicList", p.images,
                "ImageCount", p.images.size(), "IsFreeFee", p.freeShipping,
                "IsHasStoreDelivery", p.storeDelivery, "IsHasLowTemperature", p.lowTemperature,
                "IsHasPromotion", promo, "Tags", tags);
    }

    /** SalePageTag of the product: free shipping, promotion. */
    List<Map<String, Object>> tags(Product p) {
        List<Map<String, Object>> tags = new ArrayList<>();
        if (p.freeShipping) {
            tags.add(obj("Color", "#ff5353", "TypeDef", "FreeShippingFee", "TypeDefDesc", "免運"));
        }
        if (hasPromotion(p)) {
            tags.add(obj("Color", "#ff9900", "TypeDef", "Promotion", "TypeDefDesc", "優惠"));
        }
        return tags;
    }

    /** Promotion (shop introduction, sale page lists). */
    Map<String, Object> promotion(Promotion p) {
        return obj("Id", p.id, "Title", p.title, "ShopId", shop.id, "ShopName", shop.name,
                "CategoryId", shop.mallCategoryId, "CategoryName", shop.mallCategoryName,
                "IconURL", p.icon, "LogoURL", p.logo, "StartTime", date(p.start), "EndTime", date(p.end),
                "StartTimeText", text(p.start), "EndTimeText", text(p.end), "Detail", p.detail,
                "Rules", p.rules, "Conditions", p.conditions, "PromotionTargetType", p.targetType,
                "PromotionTargetList", p.targets, "PromotionConditionType", p.conditionType,
                "PromotionString", p.shortText, "PromotionDisplayName", p.shortText);
    }

    /** ECouponDetail; CouponTotalCount is what is left to take. */
    Map<String, Object> eCouponDetail(ECoupon e, int taken) {
        return obj("Id", e.id, "ShopId", shop.id, "ShopName", shop.name, "TypeDef", e.type,
                "Description", e.description, "DiscountPrice", e.discountPrice, "ImgUrl", e.img,
                "StartDateTime", date(e.start), "EndDateTime", date(e.end),
                "UsingStartDateTime", date(e.useStart), "UsingEndDateTime", date(e.useEnd),
                "CouponTotalCount", Math.max(0, e.total - taken),
                "TakeEndTimeWarningText", "領取期限至 " + text(e.end), "EcouponWording", e.wording);
    }

    /** ShopCategory with its ChildList. */
    Map<String, Object> shopCategory(Category c) {
        return obj("ShopCategory_Id", c.id, "ShopCategory_Name", c.name,
                "ChildList", c.children.stream().map(this::shopCategory).toList());
    }

    /** LayoutTemplateData; a missing title or picture comes from the target (product, module, category). */
    Map<String, Object> layoutItem(Layout l, int order) {
        int id = l.id == null || l.id.isEmpty() ? 0 : Integer.parseInt(l.id);
        Product p = "SalePage".equals(l.type) ? product(id) : null;
        Module m = module(l.type, id);
        Category c = l.type.endsWith("SalePageCategory") ? category(id) : null;
        String title = l.title != null ? l.title : p != null ? p.title : m != null ? m.title : c != null ? c.name : "";
        String pic = l.pic != null ? l.pic : p != null && !p.images.isEmpty() ? p.images.get(0) : m != null ? m.cover : "";
        Map<String, Object> target = obj("TargetType", l.type, "TargetId", l.id, "TargetProperty", l.property);
        return obj("Title", title, "Order", order, "Link", l.link, "PicHeight", l.height,
                "DisplayDef", l.display != null ? l.display : "Normal", "Price", p != null ? p.price : 0,
                "PicturePath", obj("FullUrl", pic), "TargetInfo", target);
    }

    // ---- Dates: data.json holds "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", Taiwan time ----

    private static final ZoneOffset TAIPEI = ZoneOffset.ofHours(8);

    static long ms(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        LocalDateTime t = text.length() <= 10 ? LocalDate.parse(text).atStartOfDay()
                : LocalDateTime.parse(text.replace(' ', 'T'));
        return t.toInstant(TAIPEI).toEpochMilli();
    }

    /** The end of a day given as a date alone. */
    static long endMs(String text) {
        return text != null && text.length() <= 10 ? ms(text) + 86_399_999L : ms(text);
    }

    /** "/Date(ms)/", as the .NET server writes dates. */
    static String date(String text) {
        return "/Date(" + ms(text) + ")/";
    }

    /** "yyyy/MM/dd" for texts shown as they are. */
    static String text(String date) {
        return LocalDateTime.ofEpochSecond(ms(date) / 1000, 0, TAIPEI)
                .format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }
}
