/*
 * Serves the catalog endpoints from the in-memory Shop data rather than from any back end. Each
 * @At method parses an id or query from the Call, looks the product up and builds the reply maps
 * with obj. Unknown ids give an empty reply or zeros, not an error. The prev/next ids come from
 * the product's position among its category's products after shop.sort. Search keeps a product
 * only when every keyword word appears in its lower-cased title, subtitle, category and SKU text.
 * takeableECoupons is also called by Coupons.
 */
package stubserver;

import static stubserver.Shop.obj;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Replacement of the shop's web API server for running the app here: the product page (sale page,
 * price, stock, status), lists by ids, prev/next and search.
 */
final class Catalog extends Endpoints {

    private final Api api;

    Catalog(Shop shop, State state, Api api) {
        super(shop, state);
        this.api = api;
    }

    /** The SKU's values per property: "白色/M" → [白色, M]. */
    static List<String> values(Shop.Sku s) {
        return List.of(s.name.split("\\s*/\\s*"));
    }

    /** Property titles: two values are colour and size, one is a plain spec. */
    static List<String> titles(Shop.Product p) {
        return values(p.skus.get(0)).size() == 2 ? List.of("顏色", "尺寸") : List.of("規格");
    }

    /** A product with one SKU named 單一規格 has no SKU choice. */
    static boolean hasSku(Shop.Product p) {
        return !(p.skus.size() == 1 && p.skus.get(0).name.equals("單一規格"));
    }

    /** Delivery types that can carry the product: convenience-store pick-up only with storeDelivery. */
    List<Shop.Delivery> deliveries(Shop.Product p) {
        return shop.delivery.stream().filter(d -> !"CVS".equals(d.group) || p.storeDelivery).toList();
    }

    /** E-coupons one can take now (not the code ones), as ECouponShopECoupon groups. */
    List<Object> takeableECoupons() {
        long now = System.currentTimeMillis();
        List<Object> list = shop.ecoupons.stream().filter(e -> !"code".equals(e.type) && Shop.ms(e.start) <= now
                && now <= Shop.endMs(e.end)).map(e -> (Object) shop.eCouponDetail(e, state.eCouponTakenCount(e.id))).toList();
        return list.isEmpty() ? List.of() : List.of(obj("ShopId", shop.shop.id, "ShopName", shop.shop.name, "ECouponList", list));
    }

    /** 500: /webapi/salepage/GetSalePage/{id} → SalePage {data: SalePageData}. */
    @At("w/salepage/GetSalePage/*")
    Object salePage(Call c) {
        Shop.Product p = shop.product(parseInt(c.tail));
        if (p == null) {
            return obj("data", null);
        }
        Shop.Category cat = shop.category(p.category);
        List<String> titles = titles(p);
        List<Object> skuSets = new ArrayList<>(), skuList = new ArrayList<>(), images = new ArrayList<>();
        for (Shop.Sku s : p.skus) {
            skuSets.add(obj("SaleProductSKUId", s.id, "GoodsSKUId", s.id, "OnceQty", 10, "PropertyNameSet",
                    String.join(";", values(s)), "PropertySet", String.join(";", values(s)), "SellingQty", available(s)));
        }
        for (int i = 0; hasSku(p) && i < titles.size(); i++) {
            Set<String> names = new LinkedHashSet<>();
            for (Shop.Sku s : p.skus) {
                names.add(values(s).get(Math.min(i, values(s).size() - 1)));
            }
            skuList.add(obj("Title", titles.get(i), "DisplayPropertyName", titles.get(i), "PropertyList", new ArrayList<>(names)));
        }
        for (int i = 0; i < p.images.size(); i++) {
            images.add(obj("Id", i == 0 ? p.id : p.id * 100 + i, "PicUrl", p.images.get(i), "SKUPropertyNameSet", "", "Type", "SalePage"));
        }
        int ship = p.lowTemperature ? 3 : 1;
        Map<String, Object> major = obj("Title", p.title, "Price", (int) p.price, "SKUList", skuList, "ShippingTypeDef", ship,
                "ShippingTypeDefDesc", ship == 3 ? "備貨出貨" : "一般出貨", "ShippingDate", Shop.date(p.sellingStart),
                "ShippingWaitingDays", ship == 3 ? "3" : "0", "SaleProductId", p.id);
        List<Object> shipping = new ArrayList<>();
        List<Shop.Delivery> deliveries = deliveries(p);
        for (Shop.Delivery d : deliveries) {
            int fee = p.freeShipping ? 0 : d.fee;
            shipping.add(obj("FeeTypeDef", "OverPrice", "FeeTypeDefDesc", "滿額免運", "OverPrice", d.freeOver, "TypeName", d.name,
                    "Fee", fee, "SupplierId", 0, "ShopId", shop.shop.id, "IsEnabled", true, "IsDefault", shipping.isEmpty(),
                    "ShippingTypeDef", d.store != null ? d.store : d.type, "DisplayString", d.name + (fee == 0 ? " 免運費" : String.format(" 運費 %d 元，滿 %,d 元免運", fee, d.freeOver))));
        }
        boolean installment = p.price >= shop.installmentMin && !shop.installments.isEmpty();
        List<String> payTypes = installment ? shop.payTypes : shop.payTypes.stream().filter(t -> !t.equals("CreditCardInstallment")).toList();
        List<String> specs = p.skus.stream().map(s -> s.name).toList();
        List<Object> notKey = List.of(obj("Title", "商品規格", "ContentList", specs),
                obj("Title", "配送方式", "ContentList", deliveries.stream().map(d -> d.name).toList()));
        List<Shop.Product> siblings = shop.productsIn(List.of(p.category));
        shop.sort(siblings, null);
        int at = siblings.indexOf(p);
        Map<String, Object> data = obj("SKUPropertySetList", skuSets, "Id", p.id, "SubTitle", p.subTitle, "Title", p.title,
                "SubDescript", p.subTitle, "SuggestPrice", p.suggestPrice, "Price", p.price,
                "ShortDescription", p.subTitle, "ImageCount", p.images.size(), "SellingStartDateTime", Shop.date(p.sellingStart),
                "ImageList", images, "MajorList", List.of(major), "NotKeyPropertyList", notKey,
                "CategoryText", cat == null ? "" : (cat.parent != null ? cat.parent.name + " > " : "") + cat.name,
                "CategoryId", shop.shop.mallCategoryId, "ShopCategoryId", p.category, "HasMoreInfo", true, "HasSKU", hasSku(p),
                "StatusDef", status(p), "IsShareToBuy", p.shareToBuy, "Sort", p.sort, "ShippingTypeList", shipping, "PayTypeDefList", payTypes,
                "PayTypeList", payTypes.stream().map(t -> shop.payTypeNames.getOrDefault(t, t)).toList(),
                "NextSalePageId", at + 1 < siblings.size() ? siblings.get(at + 1).id : 0,
                "PrevSalePageId", at > 0 ? siblings.get(at - 1).id : 0, "ShopId", shop.shop.id, "ShopName", shop.shop.name,
                "ShopIcon", shop.shop.icon,
                "Promotions", shop.activePromotions().stream().filter(pr -> shop.covers(pr, p)).map(shop::promotion).toList(),
                "ServiceInfoList", installment ? List.of(shop.installments.get(0).name) : List.of(),
                "InstallmentList", installment ? installments() : List.of(), "ECoupons", takeableECoupons(),
                "IsShowSoldQty", soldQty(p) > 0, "SoldQty", soldQty(p), "IsShowTradesOrderList", false,
                "TradesOrderListUri", obj("Domain", "tw.shop.example", "Path", "/TradesOrder/SalePageTradesOrderList/" + p.id));
        return obj("data", data);
    }

    /** 501: /webapi/SalePageStatus/GetSalePageStatus/{id} → a JSON string, SalePageStatus (UnListing when unknown). */
    @At("w/SalePageStatus/GetSalePageStatus/*")
    Object salePageStatus(Call c) {
        Shop.Product p = shop.product(parseInt(c.tail));
        return p == null ? "UnListing" : status(p);
    }

    /** 502: SalePageMoreInfo {SaleProductDesc_Content}: HTML of the description, the pictures and the specs. */
    @At("w/SalePage/GetSalePageMoreInfo/*")
    Object moreInfo(Call c) {
        Shop.Product p = shop.product(parseInt(c.tail));
        if (p == null) {
            return obj("SaleProductDesc_Content", "");
        }
        StringBuilder html = new StringBuilder("<h3>" + p.title + "</h3><p>" + p.subTitle + "</p>");
        p.images.forEach(i -> html.append("<img src=\"http:").append(i).append("\" width=\"100%\"/>"));
        html.append("<ul>");
        p.skus.forEach(s -> html.append("<li>").append(s.name).append("</li>"));
        return obj("SaleProductDesc_Content", html.append("</ul>").toString());
    }

    /** 503: SalePagePrice {Price, SuggestPrice} (integers). */
    @At("w/SalePage/GetSalePagePrice/*")
    Object price(Call c) {
        Shop.Product p = shop.product(parseInt(c.tail));
        return p == null ? obj("Price", 0, "SuggestPrice", 0) : obj("Price", (int) p.price, "SuggestPrice", (int) p.suggestPrice);
    }

    /** 510: SalePageRealTimeDatum {Price, StatusDef, SuggestPrice}. */
    @At("w/SalePage/GetSalePageRealTimeData/*")
    Object realTime(Call c) {
        Shop.Product p = shop.product(parseInt(c.tail));
        return p == null ? obj("Price", 0, "StatusDef", "UnListing", "SuggestPrice", 0)
                : obj("Price", (int) p.price, "StatusDef", status(p), "SuggestPrice", (int) p.suggestPrice);
    }

    /** 505: ids=SKU ids "1,2" → [SellingQty {SaleProductSKUId, SellingQty}] of the stock left. */
    @At("w/ProductStock/GetSellingQtyListNew")
    Object sellingQty(Call c) {
        List<Object> list = new ArrayList<>();
        for (String id : String.valueOf(c.param("ids")).split(",")) {
            Shop.Sku s = Shop.sku(shop.productOfSku(parseInt(id)), parseInt(id));
            if (s != null) {
                list.add(obj("SaleProductSKUId", s.id, "SellingQty", available(s)));
            }
        }
        return list;
    }

    /** 302: ids=sale page ids "1,2" → SalePageListByIds {SalepageList:[SalePageShort]} in that order. */
    @At("w/SalePage/GetSalepageDataByIds")
    Object byIds(Call c) {
        List<Shop.Product> list = new ArrayList<>();
        for (String id : String.valueOf(c.param("ids")).split(",")) {
            Shop.Product p = shop.product(parseInt(id));
            if (p != null) {
                list.add(p);
            }
        }
        return obj("SalepageList", api.shorts(list, c));
    }

    // ---- Search ----

    /** Whether every word of the keyword is in the product's title, subtitle, category or SKU names. */
    private boolean matches(Shop.Product p, String keyword) {
        Shop.Category cat = shop.category(p.category);
        String text = (p.title + " " + p.subTitle + " " + (cat == null ? "" : cat.name + " " + (cat.parent == null ? "" : cat.parent.name))
                + " " + String.join(" ", p.skus.stream().map(s -> s.name).toList())).toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private List<Shop.Product> found(String keyword) {
        return shop.products.stream().filter(p -> keyword != null && !keyword.isBlank() && matches(p, keyword)).toList();
    }

    /** 401: searchWord, shopId, orderby, startIndex, maxCount → SalePageList of the matching products. */
    @At("w/Search/GetShopSalePageBySearch")
    Object search(Call c) {
        List<Shop.Product> list = new ArrayList<>(isShop(c.param("shopId")) || c.param("shopId") == null
                ? found(c.param("searchWord")) : List.of());
        shop.sort(list, c.param("orderby"));
        return api.salePages(list, c, "s", c.param("searchWord"), 0);
    }

    /** 400: keyword → [ShopShort]: this shop when its name or a product matches. */
    @At("w/Shop/GetShopListByKeyword")
    Object searchShops(Call c) {
        String k = String.valueOf(c.param("keyword"));
        boolean hit = !k.isBlank() && (shop.shop.name.contains(k.trim()) || !found(k).isEmpty());
        return hit ? List.of(obj("ShopId", shop.shop.id, "ShopName", shop.shop.name, "ShopUrl",
                "https://tw.shop.example/shop/introduce/" + shop.shop.id, "LogoUrl", shop.shop.logo)) : List.of();
    }

    /** Search suggestions, [SearchTerm]: shop names (GetShopTermListByKeyword), else product titles and categories. */
    @At({"w/Shop/GetShopTermListByKeyword", "w/Search/GetShopSalePageTermListByKeyword"})
    Object terms(Call c) {
        String k = String.valueOf(c.param("keyword")).trim();
        List<Object> terms = new ArrayList<>();
        if (c.path.endsWith("getshoptermlistbykeyword")) {
            if (!k.isEmpty() && (shop.shop.name.contains(k) || !found(k).isEmpty())) {
                terms.add(obj("ShopTermText", shop.shop.name));
            }
            return terms;
        }
        if (c.param("shopId") != null && !isShop(c.param("shopId"))) {
            return terms;
        }
        Set<String> texts = new LinkedHashSet<>();
        found(k).forEach(p -> texts.add(p.title));
        shop.categories.stream().flatMap(cat -> java.util.stream.Stream.concat(java.util.stream.Stream.of(cat), cat.children.stream()))
                .filter(cat -> !k.isEmpty() && cat.name.contains(k)).forEach(cat -> texts.add(cat.name));
        texts.stream().limit(10).forEach(t -> terms.add(obj("SalePageTermText", t)));
        return terms;
    }
}
