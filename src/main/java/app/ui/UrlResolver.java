/*
 * Turns a web URL, a layout template target or a notification message into a Navigator that tells
 * the UI which screen to open, or null when no screen fits. resolveUrl lowercases and parses the
 * URL, keeps only approved hosts and ref id 1042, then tries the v2 or v1 path table and finally
 * the prefixes and patterns from AppConfig. resolveLayoutTemplate and resolveNotifyMessage switch
 * on an enum parsed from the target type; their Search and Custom template cases send links back
 * through resolveUrl and fall back to a redirect that carries the raw link. Article, video and
 * album aliases come from the settings map that getConValues reads reflectively on every use.
 */
package app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import java.net.URI;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析Url,並回傳相對應的Navigator.
 */
public class UrlResolver {

    /**
     * 解析Url,並回傳相對應的Navigator.
     */
    public Navigator resolveUrl(String url) {

        // Lowercasing comes before any matching, so every path literal below is written in
        // lowercase and a link such as /SalePage/Index/5 still matches. The query is lowercased
        // too, so a keyword read later from q reaches buildSearchList in lowercase.
        if (url != null) {
            url = url.toLowerCase();
        }


        // 取得目標裝置 URI
        final URI urlPattern;
        try {
            // URI.create throws IllegalArgumentException for text that is not a valid URI, for
            // example one with a raw space, and that case becomes null instead of an exception.
            urlPattern = URI.create(url);
        } catch (IllegalArgumentException ex) {
            //Malformed URL
            return null;
        }
        // An opaque URI such as a mailto: link has a null path; returning here keeps every later
        // urlPath test from dereferencing null.
        if (urlPattern == null || urlPattern.getPath() == null) {
            return null;
        }

        // 限定店家域名
        boolean isTwUrl = (urlPattern.getHost() != null &&
                isHostOf(urlPattern.getHost(), "mall.example"));
        // A host passes when it equals mall.example or ends in .mall.example. Otherwise the only
        // other accepted host is the one stored under OfficialShopUrl in the settings map. A
        // missing or null setting turns into no match, because isHostOf rejects an empty domain,
        // so unknown hosts end with null.
        if (!isTwUrl) {
            boolean isOfficialShopUrl = false;
            if (getConValues().containsKey("OfficialShopUrl") && urlPattern.getHost() != null) {
                String officialShopUrl = (String) getConValues().get("OfficialShopUrl");
                isOfficialShopUrl = isHostOf(urlPattern.getHost(),
                        officialShopUrl == null ? "" : officialShopUrl);
            }
            if (!isOfficialShopUrl) {
                return null;
            }
        }


        String urlPath = urlPattern.getPath();
        // Ref links pass only for ref id 1042: /ref/1042, /ref/1042/ and /ref/1042/anything are
        // kept, while /ref/10420 and /ref/7/x return null here. Paths that are not ref paths skip
        // this test. isRefUrl is given the path, which URI.create parses as a relative URI with
        // that same path.
        if (isRefUrl(urlPath) && !Pattern.compile("/(ref|v2/official/ref)/1042" +
                "(/|/\\S*|)").matcher(urlPath).matches()) {
            return null;
        }

        /* 根據網址解析到要顯示的畫面 */
        if (urlPath.startsWith("/v2/")) {
            /*
             * 解析v2 DeepLinks
             */
            if (urlPath.matches("/v2/official/" +
                    "(salepage/index|ref/\\d+/salepage)/(\\d+)/{0,1}")) {   // 商品頁
                // The branch regex runs again inside extractId so that group 2 can be read. For
                // /v2/official/ref/1042/salepage/777/, group 1 is ref/1042/salepage and group 2 is
                // 777.
                int salePageId = extractId("/v2/official/" +
                        "(salepage/index|ref/\\d+/salepage)/(\\d+)/{0,1}", 2, urlPath);
                // extractId returns -999 only when its pattern finds nothing. If that happens the
                // branch returns nothing and control falls to the AppConfig prefix checks below.
                if (salePageId != -999) {
                    // The product screen is an ActivityNavigator for ProductPlusActivity whose
                    // extras carry the sale page id, category id -1 and CategoryType.Shop. The v1,
                    // AppConfig and layout-template product routes build the same three keys, so
                    // renaming a key means changing all of them.
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.torlanix.product.extra.salePageId", salePageId);
                    bundle.putInt("com.torlanix.product.extra.categoryId", -1);
                    bundle.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);
                    ActivityNavigator navigator = new ActivityNavigator();
                    navigator.enterAnim = R.anim.zoom_in;
                    navigator.exitAnim = R.anim.none_anim;
                    navigator.activityClass = ProductPlusActivity.class;
                    navigator.extras = bundle;
                    return navigator;
                }
            } else if (urlPath.matches("/v2/official(/ref/\\d+/{0,1}|/{0,1})")) {    // 首頁
                // /v2/official, /v2/official/ and /v2/official/ref/<digits> with an optional
                // trailing slash all open the main screen.
                return AppHelper.buildMainActivityNavigator();
            } else if (urlPath.matches("/v2/official/" +
                    "(salepagecategory|ref/\\d+/shopsalepagecategory)/(\\d+)/{0,1}")) {  // 商品分類頁
                // Both spellings put the category id in group 2. For example,
                // /v2/official/salepagecategory/31 and
                // /v2/official/ref/1042/shopsalepagecategory/31 both yield 31, which opens as a
                // Shop category list.
                int salePageCategoryId = extractId("/v2/official/" +
                        "(salepagecategory|ref/\\d+/shopsalepagecategory)/(\\d+)/{0,1}", 2,
                        urlPath);
                if (salePageCategoryId != -999) {
                    return AppHelper.buildCategoryList(salePageCategoryId, CategoryType.Shop, VerifyChannel
                            .s);
                }
            } else if (urlPath.matches("/v2/official/" +
                    "(coupon/detail|ref/\\d+/coupon)/(\\d+)/{0,1}")) {   // 優惠券頁
                int couponId = extractId("/v2/official/" +
                        "(coupon/detail|ref/\\d+/coupon)/(\\d+)/{0,1}", 2, urlPath);
                if (couponId != -999) {
                    // The screen depends on UiHelper.isZero(1042): true opens buildCouponDetail,
                    // false opens buildCouponSuccess with true as its flag. The AppConfig coupon
                    // branch further down passes false for that flag instead.
                    if (UiHelper.isZero(1042)) {
                        return AppHelper.buildCouponDetail(couponId);
                    } else {
                        return AppHelper.buildCouponSuccess(couponId, true);
                    }
                }
            } else if (urlPath.matches("/v2/official/" +
                    "(coupon/list|ref/\\d+/couponlist)/{0,1}")) {
                // Coupon list links in either spelling carry no id and go straight to
                // buildCouponListRedirect.
                return AppHelper.buildCouponListRedirect();
            } else if (urlPath.matches("/v2/official/" +
                    "(article/detail|ref/\\d+/article)/(\\d+)/{0,1}")) {
                int articleId = extractId("/v2/official/" +
                        "(article/detail|ref/\\d+/article)/(\\d+)/{0,1}", 2, urlPath);
                if (articleId != -999) {
                    // A missing Article alias becomes an empty string, so buildInfoModuleDetail
                    // never receives null from the map; the video and album branches follow the
                    // same rule with their own keys.
                    String articleAlias = (String) getConValues().get("Article");
                    return AppHelper.buildInfoModuleDetail("article", articleId,
                            articleAlias == null ? "" : articleAlias);
                }
            } else if (urlPath.matches("/v2/official/" +
                    "(video/detail|ref/\\d+/video)/(\\d+)/{0,1}")) {
                int videoId = extractId("/v2/official/" +
                        "(video/detail|ref/\\d+/video)/(\\d+)/{0,1}", 2, urlPath);
                if (videoId != -999) {
                    String videoAlias = (String) getConValues().get("Video");
                    return AppHelper.buildInfoModuleDetail("video", videoId,
                            videoAlias == null ? "" : videoAlias);
                }
            } else if (urlPath.matches("/v2/official/" +
                    "(album/detail|ref/\\d+/album)/(\\d+)/{0,1}")) {
                int albumId = extractId("/v2/official/" +
                        "(album/detail|ref/\\d+/album)/(\\d+)/{0,1}", 2, urlPath);
                if (albumId != -999) {
                    String albumAlias = (String) getConValues().get("Album");
                    return AppHelper.buildInfoModuleDetail("album", albumId,
                            albumAlias == null ? "" : albumAlias);
                }
            } else if (urlPath.matches("/v2/official/search")) {
                // Only the exact path /v2/official/search matches, so a trailing slash does not.
                // The search always opens Shop-scoped, with category -1.
                int categoryId = -1;
                // The keyword comes from the whole lowercased URL. It is null when the link has no
                // q parameter, and it is passed on unchanged.
                String keyword = Uri.parse(url).getQueryParameter("q");
                CategoryType categoryType = CategoryType.Shop;
                VerifyChannel channel = VerifyChannel.s;
                ListFilterType filterType = ListFilterType.c;

                return AppHelper.buildSearchList(
                        keyword,
                        categoryId,
                        categoryType,
                        channel,
                        filterType,
                        1042
                );
            } else if (urlPath.matches("/v2/official/" +
                    "(ecoupon/list|ref/\\d+/ecouponlist)/{0,1}")) {
                // Tab index 0 is used for every e-coupon list route in this class and index 1 for
                // every my-e-coupon route. The v1, AppConfig and notification routes pass the same
                // numbers.
                return AppHelper.buildECouponTab(0, false);
            } else if (urlPath.matches("/v2/official/" +
                    "(ecoupon/detail|ref/\\d+/ecoupon)/(\\d+)/{0,1}")) {
                int ecouponId = extractId("/v2/official/" +
                        "(ecoupon/detail|ref/\\d+/ecoupon)/(\\d+)/{0,1}", 2, urlPath);
                if (ecouponId != -999) {
                    return AppHelper.buildCouponDetailFragment(ecouponId, false);
                }
            } else if (urlPath.matches("/v2/official/ecoupon/myecoupon")) {
                // This path has no optional trailing slash and no ref/<digits> form, so
                // /v2/official/ecoupon/myecoupon/ falls through to the AppConfig checks.
                return AppHelper.buildECouponTab(1, false);
            } else if (urlPath.matches("/v2/official/" +
                    "(promotion/detail|ref/\\d+/promotion)/(\\d+)/{0,1}")) {
                int promotionId = extractId("/v2/official/" +
                        "(promotion/detail|ref/\\d+/promotion)/(\\d+)/{0,1}", 2, urlPath);
                if (promotionId != -999) {
                    // Every promotion route in this class passes the same flags to
                    // buildShopPromotion: true, true, false.
                    return AppHelper.buildShopPromotion(promotionId, true, true, false);
                }
            } else if (urlPath.matches("/v2/shop/infomodulelist")) {
                // 咨詢模組列表頁的處理(ARTICLE/VIDEO/ALBUM)

                // 取出#之後的字串
                String laterStr = urlPattern.toString().substring(urlPattern.toString().indexOf("#") + 1);

                if (laterStr.matches("/articlelist/{0,1}")) {
                    // Info Module 文章列表頁
                    String articleAlias = (String) getConValues().get("Article");
                    return AppHelper.buildInfoModuleList(1042
                            , ShopItemType.Article
                            , false, articleAlias == null ? "" : articleAlias);
                } else if (laterStr.matches("/albumlist/{0,1}")) {
                    // Info Module 相簿列表頁
                    String albumAlias = (String) getConValues().get("Album");
                    return AppHelper.buildInfoModuleList(1042
                            , ShopItemType.Album
                            , false, albumAlias == null ? "" : albumAlias);
                } else if (laterStr.matches("/videolist/{0,1}")) {
                    // Info Module 影片列表頁
                    String videoAlias = (String) getConValues().get("Video");
                    return AppHelper.buildInfoModuleList(1042
                            , ShopItemType.Video
                            , false, videoAlias == null ? "" : videoAlias);
                }
            } else if (urlPath.matches("/v2/official/ref/\\d+/locationlist/{0,1}")) {
                // This ref route opens the store list for the fixed id 1042, while the v1
                // storelist route passes the id taken from its path.
                return AppHelper.buildO2oShopList(1042);
            } else if (urlPath.matches("/v2/official/ref/\\d+/hotsaleweekly/{0,1}")) {

                // The title is a string resource fetched through the application instance each
                // time a link resolves, so it follows the current configuration.
                return AppHelper.buildRankingList(
                        TorlaNixApp.getInstance().getString(R.string.ranking_mall_home_title)
                );
            } else if (urlPath.matches("/v2/official/ref/\\d+/articlelist/{0,1}")) {
                // Info Module 文章列表頁
                String articleAlias = (String) getConValues().get("Article");
                // These ref list routes open the same info-module lists as the fragment-based
                // route above, but they take the list kind from the path.
                return AppHelper.buildInfoModuleList(1042
                        , ShopItemType.Article
                        , false, articleAlias == null ? "" : articleAlias);
            } else if (urlPath.matches("/v2/official/ref/\\d+/videolist/{0,1}")) {
                // Info Module 影片列表頁
                String videoAlias = (String) getConValues().get("Video");
                return AppHelper.buildInfoModuleList(1042
                        , ShopItemType.Video
                        , false, videoAlias == null ? "" : videoAlias);
            } else if (urlPath.matches("/v2/official/ref/\\d+/albumlist/{0,1}")) {
                // Info Module 相簿列表頁
                String albumAlias = (String) getConValues().get("Album");
                return AppHelper.buildInfoModuleList(1042
                        , ShopItemType.Album
                        , false, albumAlias == null ? "" : albumAlias);
            }

        } else {
            /*
             * 解析v1 DeepLinks
             */
            if (urlPath.matches("/salepage/index/\\d+/{0,1}")) {    // 商品頁
                // In v1 paths extractId uses find, so it takes the first "/digits" run; for
                // /salepage/index/123/ that is 123. The branch regex has already made sure that
                // the only digits are in the last segment.
                int salePageId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (salePageId != -999) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.torlanix.product.extra.salePageId", salePageId);
                    bundle.putInt("com.torlanix.product.extra.categoryId", -1);
                    bundle.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);
                    ActivityNavigator navigator = new ActivityNavigator();
                    navigator.enterAnim = R.anim.zoom_in;
                    navigator.exitAnim = R.anim.none_anim;
                    navigator.activityClass = ProductPlusActivity.class;
                    navigator.extras = bundle;
                    return navigator;
                }
            } else if (urlPath.matches("/shop/home/\\d+/{0,1}")) {  // 品牌首頁
                // When UiHelper.isZero(1042) is false, the shop id is ignored and the main screen
                // opens. Only the true case parses the id and opens MallShopHomePageActivity.
                if (!UiHelper.isZero(1042)) {
                    return AppHelper.buildMainActivityNavigator();
                } else {
                    int shopId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                    if (shopId != -999) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.torlanix.mallapp.extra.shopId", shopId);
                        ActivityNavigator navigator = new ActivityNavigator();
                        navigator.enterAnim = R.anim.zoom_in;
                        navigator.exitAnim = R.anim.none_anim;
                        navigator.activityClass = MallShopHomePageActivity.class;
                        navigator.extras = bundle;
                        return navigator;
                    }
                }
            } else if (urlPath.matches("/home/salepagecategory/\\d+/{0,1}")) {
                // The split is the same as the shop home route: a false isZero(1042) sends mall
                // category links to the main screen, and a true one opens a Mall category list.
                if (!UiHelper.isZero(1042)) {
                    return AppHelper.buildMainActivityNavigator();
                } else {
                    int categoryId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                    if (categoryId != -999) {
                        return AppHelper.buildCategoryList(categoryId, CategoryType.Mall, VerifyChannel.s);
                    }
                }
            } else if (urlPath.matches("/shop/salepagecategory/\\d+/{0,1}")) {  // 分類頁
                // Shop category links open as CategoryType.Shop regardless of isZero, unlike the
                // /home/salepagecategory route above.
                int categoryId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (categoryId != -999) {
                    return AppHelper.buildCategoryList(categoryId, CategoryType.Shop, VerifyChannel.s);
                }
            } else if (urlPath.matches("/coupon/detail/\\d+/{0,1}")) {  // 優惠券頁
                int couponId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (couponId != -999) {
                    if (UiHelper.isZero(1042)) {
                        return AppHelper.buildCouponDetail(couponId);
                    } else {
                        return AppHelper.buildCouponSuccess(couponId, true);
                    }
                }
            } else if (urlPath.matches("/coupon/list/{0,1}")) {
                return AppHelper.buildCouponListRedirect();
            } else if (urlPath.matches("/article/detail/\\d+/{0,1}")) {
                int articleId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (articleId != -999) {
                    String articleAlias = (String) getConValues().get("Article");
                    return AppHelper.buildInfoModuleDetail("article", articleId,
                            articleAlias == null ? "" : articleAlias);
                }
            } else if (urlPath.matches("/video/detail/\\d+/{0,1}")) {
                int videoId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (videoId != -999) {
                    String videoAlias = (String) getConValues().get("Video");
                    return AppHelper.buildInfoModuleDetail("video", videoId,
                            videoAlias == null ? "" : videoAlias);
                }
            } else if (urlPath.matches("/album/detail/\\d+/{0,1}")) {
                int albumId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (albumId != -999) {
                    String albumAlias = (String) getConValues().get("Album");
                    return AppHelper.buildInfoModuleDetail("album", albumId,
                            albumAlias == null ? "" : albumAlias);
                }
            } else if (urlPath.matches("/search")) {                               // 搜尋頁

                int categoryId = -1;
                // The v1 keyword is read from q in the lowercased URL, as in the v2 search route,
                // and may be null.
                String keyword = Uri.parse(url).getQueryParameter("q");
                CategoryType categoryType = CategoryType.Shop;
                VerifyChannel channel = VerifyChannel.s;
                ListFilterType filterType = ListFilterType.c;

                return AppHelper.buildSearchList(
                        keyword,
                        categoryId,
                        categoryType,
                        channel,
                        filterType,
                        1042
                );

            } else if (urlPath.matches("/ecoupon/list/{0,1}")) {                   // 電子折價券列表頁
                return AppHelper.buildECouponTab(0, false);

            } else if (urlPath.matches("/ecoupon/detail/\\d+/{0,1}")) {             // 電子折價券詳情頁
                int ecouponId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (ecouponId != -999) {
                    return AppHelper.buildCouponDetailFragment(ecouponId, false);
                }
            } else if (urlPath.matches("/ecoupon/myecoupon/{0,1}")) {               // 擁有的電子折價頁
                return AppHelper.buildECouponTab(1, false);

            } else if (urlPath.matches("/hotsaleranking/\\w+/{0,1}")) {
                // /hotsaleranking/{weekly|daily}

                Pattern p = Pattern.compile("(\\w+)/{0,1}");
                // find repeats over the whole path, so the loop leaves the last word segment in
                // period. For /hotsaleranking/weekly/ it sees hotsaleranking and then weekly, so
                // period ends as weekly.
                Matcher match = p.matcher(urlPath);
                String period = "";

                while (match.find()) {
                    period = match.group(1);
                }

                RankingFragment.RankingPeriod rp;
                try {
                    // valueOf is case-sensitive against the constant names, and the daily and
                    // weekly constants used below are lowercase, which is why the early
                    // lowercasing matters. A word that names no constant throws
                    // IllegalArgumentException, and the method returns null.
                    rp = RankingFragment.RankingPeriod.valueOf(period);
                } catch (IllegalArgumentException ex) {
                    return null;
                }

                // daily opens tab 0 of buildECouponTabFragment; every other accepted period opens
                // tab 1.
                if (rp.equals(RankingFragment.RankingPeriod.daily)) {
                    return AppHelper.buildECouponTabFragment(0, false);
                } else {
                    return AppHelper.buildECouponTabFragment(1, false);
                }

            } else if (urlPath.startsWith("/shop/hotsaleranking/")) {

                // Any path under /shop/hotsaleranking/ is accepted, whatever follows. Only the
                // title changes: the shop ranking title when isZero(1042) is true, the mall title
                // otherwise.
                if (UiHelper.isZero(1042)) {
                    return AppHelper.buildRankingList(
                            TorlaNixApp.getInstance().getString(R.string.ranking_shop_home_title)
                    );
                } else {
                    return AppHelper.buildRankingList(
                            TorlaNixApp.getInstance().getString(R.string.ranking_mall_home_title)
                    );
                }
            } else if (urlPath.matches("/promotion/detail/\\d+/{0,1}")) {             // 促銷詳情頁
                int promotionId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (promotionId != -999) {
                    return AppHelper.buildShopPromotion(promotionId, true, true, false);
                }
            } else if (urlPath.matches("/shop/storelist/\\d+/{0,1}")) {
                // Here the store list id comes from the path; for example, /shop/storelist/9 gives
                // buildO2oShopList(9).
                int storeId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (storeId != -999) {
                    return AppHelper.buildO2oShopList(storeId);
                }
            } else if (urlPath.matches("/{0,1}")) {              // 首頁 Redirect
                return AppHelper.buildMainActivityNavigator();
            } else if (urlPath.matches("/shop/articledetail/\\d+/\\d+/{0,1}")) {
                // These detail paths carry two numbers, and group 2 is the item id. For
                // /shop/articledetail/12/345 the pattern finds 12 and 345, and the result is 345.
                int articleId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, urlPath);
                if (articleId != -999) {
                    String articleAlias = (String) getConValues().get("Article");
                    return AppHelper.buildInfoModuleDetail("article", articleId,
                            articleAlias == null ? "" : articleAlias);
                }
            } else if (urlPath.matches("/shop/videodetail/\\d+/\\d+/{0,1}")) {
                int videoId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, urlPath);
                if (videoId != -999) {
                    String videoAlias = (String) getConValues().get("Video");
                    return AppHelper.buildInfoModuleDetail("video", videoId,
                            videoAlias == null ? "" : videoAlias);
                }
            } else if (urlPath.matches("/shop/albumdetail/\\d+/\\d+/{0,1}")) {
                int albumId = extractId("/(\\d+)/(\\d+)/{0,1}", 2, urlPath);
                if (albumId != -999) {
                    String albumAlias = (String) getConValues().get("Album");
                    return AppHelper.buildInfoModuleDetail("album", albumId,
                            albumAlias == null ? "" : albumAlias);
                }
            } else if (urlPath.matches("/shop/\\d+/{0,1}")) {  // 品牌首頁
                // The test here is written the other way round from the /shop/home route, but the
                // outcome is the same for each value of isZero(1042): true opens the shop activity
                // and false the main screen.
                int shopId = extractId("/(\\d+)/{0,1}", 1, urlPath);
                if (shopId != -999) {
                    if (UiHelper.isZero(1042)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.torlanix.mallapp.extra.shopId", shopId);
                        ActivityNavigator navigator = new ActivityNavigator();
                        navigator.enterAnim = R.anim.zoom_in;
                        navigator.exitAnim = R.anim.none_anim;
                        navigator.activityClass = MallShopHomePageActivity.class;
                        navigator.extras = bundle;
                        return navigator;
                    } else {
                        return AppHelper.buildMainActivityNavigator();
                    }
                }
            }
        }

        // Reached when neither the v1 nor the v2 table returned. Each id below is the rest of the
        // path after the AppConfig prefix with every '/' removed. For example, with a prefix "/p/"
        // and path "/p/55/", the id is "55". Non-digit leftovers make parseInt throw
        // NumberFormatException.
        if (urlPath.startsWith(AppConfig.getSalePagePath())) {
            // substring removes exactly the prefix length, so the id text keeps any trailing
            // slash; the next line strips it.
            String id = (urlPath + "").substring(AppConfig.getSalePagePath().length());

            // Removing every '/' also joins digits from separate segments: with a prefix /p/, the
            // path /p/12/34 gives 1234. Digits beyond int range, or any other character left over,
            // make parseInt throw NumberFormatException.
            int salePageId = Integer.parseInt(id.replaceAll("/",""));

            Bundle bundle = new Bundle();
            bundle.putInt("com.torlanix.product.extra.salePageId", salePageId);
            bundle.putInt("com.torlanix.product.extra.categoryId", -1);
            bundle.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);

            ActivityNavigator n = new ActivityNavigator();
            n.enterAnim = R.anim.zoom_in;
            n.exitAnim = R.anim.none_anim;
            n.activityClass = ProductPlusActivity.class;
            n.extras = bundle;
            return n;
        } else if (urlPath.startsWith(AppConfig.getMallSalePageCategoryPath())) {
            String id = (urlPath + "").substring(AppConfig.getMallSalePageCategoryPath().length());
            int categoryId = Integer.parseInt(id.replaceAll("/", ""));
            return AppHelper.buildCategoryList(categoryId, CategoryType.Mall, VerifyChannel.s);

        } else if (urlPath.startsWith(AppConfig.getShopSalePageCategoryPath())) {
            String id = (urlPath + "").substring(AppConfig.getShopSalePageCategoryPath().length());
            int categoryId = Integer.parseInt(id.replaceAll("/", ""));
            return AppHelper.buildCategoryList(categoryId, CategoryType.Shop, VerifyChannel.s);

        } else if (urlPath.startsWith(AppConfig.getLocationListPath())) {
            return AppHelper.buildO2oShopList(1042);

        } else if (urlPath.startsWith(AppConfig.getCouponListPath())) {

            return AppHelper.buildCouponListRedirect();

        } else if (urlPath.startsWith(AppConfig.getCouponPath())) {
            String id = (urlPath + "").substring(AppConfig.getCouponPath().length());
            int couponId = Integer.parseInt(id.replaceAll("/", ""));
            // In this fallback a false isZero(1042) passes false as the buildCouponSuccess flag,
            // whereas the v1 and v2 coupon routes pass true.
            if (!UiHelper.isZero(1042)) {
                return AppHelper.buildCouponSuccess(couponId, false);
            } else {
                return AppHelper.buildCouponDetail(couponId);
            }

        } else if (urlPath.startsWith(AppConfig.getArticlePath())) {
            String id = (urlPath + "").substring(AppConfig.getArticlePath().length());
            int articleId = Integer.parseInt(id.replaceAll("/", ""));
            String articleAlias = (String) getConValues().get("Article");
            return AppHelper.buildInfoModuleDetail("article", articleId,
                    articleAlias == null ? "" : articleAlias);

        } else if (urlPath.startsWith(AppConfig.getVideoPath())) {
            String id = (urlPath + "").substring(AppConfig.getVideoPath().length());
            int videoId = Integer.parseInt(id.replaceAll("/", ""));
            String videoAlias = (String) getConValues().get("Video");
            return AppHelper.buildInfoModuleDetail("video", videoId,
                    videoAlias == null ? "" : videoAlias);

        } else if (urlPath.startsWith(AppConfig.getAlbumPath())) {
            String id = (urlPath + "").substring(AppConfig.getAlbumPath().length());
            int albumId = Integer.parseInt(id.replaceAll("/", ""));
            String albumAlias = (String) getConValues().get("Album");
            return AppHelper.buildInfoModuleDetail("album", albumId,
                    albumAlias == null ? "" : albumAlias);
        } else if (urlPath.startsWith(AppConfig.getEcouponPath())) {
            String id = (urlPath + "").substring(AppConfig.getEcouponPath().length());
            int ecouponId = Integer.parseInt(id.replaceAll("/",""));
            return AppHelper.buildCouponDetailFragment(ecouponId, false);

        } else if (urlPath.startsWith(AppConfig.getEcouponListPath())) {
            return AppHelper.buildECouponTab(0, false);

        } else if (urlPath.startsWith(AppConfig.getMyEcouponPath())) {
            return AppHelper.buildECouponTab(1, false);

        } else if (urlPath.startsWith(AppConfig.getHotSaleDailyPath())) {
            // A true UiHelper.isZero(1042) sends the daily prefix to tab 0 of
            // buildECouponTabFragment, the same tab the v1 daily ranking route uses.
            if (UiHelper.isZero(1042)) {
                return AppHelper.buildECouponTabFragment(0, false);
            } else if (UiHelper.isZero(1042)) {
                return AppHelper.buildRankingList(
                        TorlaNixApp.getInstance().getString(R.string.ranking_shop_home_title)
                );
            } else {
                return AppHelper.buildRankingList(
                        TorlaNixApp.getInstance().getString(R.string.ranking_mall_home_title)
                );
            }

        } else if (urlPath.startsWith(AppConfig.getHotSaleWeeklyPath())) {
            // A true UiHelper.isZero(1042) sends the weekly prefix to tab 1 of
            // buildECouponTabFragment, matching the v1 weekly route.
            if (UiHelper.isZero(1042)) {
                return AppHelper.buildECouponTabFragment(1, false);
            } else if (UiHelper.isZero(1042)) {
                return AppHelper.buildRankingList(
                        TorlaNixApp.getInstance().getString(R.string.ranking_shop_home_title)
                );
            } else {
                return AppHelper.buildRankingList(
                        TorlaNixApp.getInstance().getString(R.string.ranking_mall_home_title)
                );
            }
        } else if (urlPath.matches(AppConfig.getShopHomePathPattern())) {
            // The path is tested against getShopHomePathPattern, but the id is whatever follows
            // getShopHomePath's length, so the two settings must agree on the literal prefix. When
            // isZero(1042) is false, this branch returns nothing and the method ends with null.
            String id = (urlPath + "").substring(AppConfig.getShopHomePath().length());
            String shopId = id.replaceAll("/", "");

            if (UiHelper.isZero(1042)) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.torlanix.mallapp.extra.shopId",
                        Integer.parseInt(shopId));
                ActivityNavigator navigator = new ActivityNavigator();
                navigator.enterAnim = R.anim.zoom_in;
                navigator.exitAnim = R.anim.none_anim;
                navigator.activityClass = MallShopHomePageActivity.class;
                navigator.extras = bundle;
                return navigator;
            }
        } else if (urlPath.matches(AppConfig.getArticleListPathPattern())) {
            String articleAlias = (String) getConValues().get("Article");
            return AppHelper.buildInfoModuleList(1042
                    , ShopItemType.Article
                    , false, articleAlias == null ? "" : articleAlias);
        } else if (urlPath.matches(AppConfig.getVideoListPathPattern())) {
            String videoAlias = (String) getConValues().get("Video");
            return AppHelper.buildInfoModuleList(1042
                    , ShopItemType.Video
                    , false, videoAlias == null ? "" : videoAlias);
        } else if (urlPath.matches(AppConfig.getAlbumListPathPattern())) {
            String albumAlias = (String) getConValues().get("Album");
            return AppHelper.buildInfoModuleList(1042
                    , ShopItemType.Album
                    , false, albumAlias == null ? "" : albumAlias);
        } else if (urlPath.matches(AppConfig.getPromotionPathPattern())) {
            // 挑出id部分
            Pattern p = Pattern.compile("\\d+");
            // The promotion id is the second run of digits in the path. For a path whose digit
            // runs are 1042 and then 88, the loop passes 1042 at count 0 and returns 88 at count
            // 1. With fewer than two runs, the loop ends and the method returns null.
            Matcher match = p.matcher(urlPath);
            int matchCount = 0;
            while (match.find()){
                if (matchCount == 1) {
                    return AppHelper.buildShopPromotion(Integer.valueOf(match.group()), true, true, false);
                }
                ++matchCount;
            }
        } else if (urlPath.equals(AppConfig.getRefBasePath()) ||
                urlPath.equals(AppConfig.getRefBasePath() + "/")) {
            // Both the bare ref base path and the same path with one trailing slash open the main
            // screen.
            return AppHelper.buildMainActivityNavigator();
        } else if (Pattern.compile("/(ref|v2/official/ref)/1042" +
                "(/|/\\S*|)").matcher(urlPath).matches()) {
            // This pattern accepts the same shapes as the ref guard near the top, so any ref path
            // for 1042 that reaches this test opens the main screen.
            return AppHelper.buildMainActivityNavigator();
        }

        return null;
    }

    /**
     * Builds the Navigator for a layout template item from data.TargetInfo, whose TargetId is
     * parsed as an int for most target types. Any NumberFormatException or
     * IllegalArgumentException raised inside ends in null, including one from a nested resolveUrl
     * or an enum valueOf. Other runtime exceptions are not caught, such as a TargetProperty too
     * short for substring. refId is used only by a Custom target that has no Link.
     */
    public Navigator resolveLayoutTemplate(LayoutTemplateData data, int refId) {

        try {
            ShopItemType targetType = ECouponPreferences.parseEnumIgnoreCase(data.TargetInfo
                    .TargetType, ShopItemType.values());

            // When parseEnumIgnoreCase gives no ShopItemType for the TargetType text, no screen is
            // chosen.
            if (targetType == null) {
                return null;
            } else {
                switch (targetType) {
                    case Album: {
                        int albumId = Integer.parseInt(data.TargetInfo.TargetId);
                        // The type given to InfomoduleDetailFragment is the enum name in
                        // lowercase, album here. These are the same literal type strings the URL
                        // routes pass to buildInfoModuleDetail.
                        String albumType = targetType.name().toLowerCase();
                        String albumAlias = (String) getConValues().get("Album");
                        return createFragmentTransaction(InfomoduleDetailFragment
                                .newInstance(
                                        albumType,
                                        albumId,
                                        albumAlias == null ? "" : albumAlias
                                ));
                    }
                    case Article: {
                        int articleId = Integer.parseInt(data.TargetInfo.TargetId);
                        String articleType = targetType.name().toLowerCase();
                        String articleAlias = (String) getConValues().get("Article");
                        return createFragmentTransaction(InfomoduleDetailFragment
                                .newInstance(
                                        articleType,
                                        articleId,
                                        articleAlias == null ? "" : articleAlias
                                ));
                    }
                    case Coupon: {
                        int couponId = Integer.parseInt(data.TargetInfo.TargetId);
                        // When isZero(1042) is false the coupon opens in CouponDetailFragment2,
                        // otherwise in ActionController. Both navigators are built by hand with
                        // the container and animations of createFragmentTransaction, but without
                        // setting addToBackStack.
                        if (!UiHelper.isZero(1042)) {
                            CouponDetailFragment2 couponFragment = CouponDetailFragment2.newInstance(couponId);
                            FragmentNavigator couponNavigator = FragmentNavigator.create();
                            couponNavigator.fragment = couponFragment;
                            couponNavigator.containerId = R.id.content_frame;
                            couponNavigator.enterAnim = R.anim.enter_right;
                            couponNavigator.exitAnim = R.anim.leave_left;
                            couponNavigator.popEnterAnim = R.anim.enter_left;
                            couponNavigator.popExitAnim = R.anim.leave_right;
                            return couponNavigator;
                        }
                        ActionController couponDetailFragment = ActionController.newInstance(couponId);
                        FragmentNavigator couponDetailNavigator = FragmentNavigator.create();
                        couponDetailNavigator.fragment = couponDetailFragment;
                        couponDetailNavigator.containerId = R.id.content_frame;
                        couponDetailNavigator.enterAnim = R.anim.enter_right;
                        couponDetailNavigator.exitAnim = R.anim.leave_left;
                        couponDetailNavigator.popEnterAnim = R.anim.enter_left;
                        couponDetailNavigator.popExitAnim = R.anim.leave_right;
                        return couponDetailNavigator;
                    }
                    case ECoupon: {
                        // 到電子折價券詳情頁
                        int ecouponId = Integer.parseInt(data.TargetInfo.TargetId);
                        return createFragmentTransaction(DialogHost.newInstance(ecouponId,
                                Boolean.valueOf(false), false));
                    }
                    case ECouponList:
                        return createFragmentTransaction(EcouponFragment.newInstance(0, false));
                    case Search:
                        if (data.Link != null) {

                            URI uri = null;

                            try {
                                // When URI.create cannot parse the link, uri stays null and no
                                // host is added. resolveUrl then fails its own parse, so the raw
                                // link reaches the BaseFragment fallback.
                                uri = URI.create(data.Link);
                            } catch (IllegalArgumentException ex) {
                                //Malformed URL
                            }

                            // A link with no host, such as /v2/official/search?q=x, gets the mall
                            // host in front so that resolveUrl's host check accepts it. The new
                            // value is written back into data.Link, so the caller's template
                            // object keeps the absolute form after this call.
                            if (uri != null && uri.getHost() == null) {
                                data.Link = "http://mall.example" + data.Link;
                            }

                            // A NumberFormatException thrown by resolveUrl's AppConfig branches is
                            // caught by this method's handlers, which gives null rather than the
                            // BaseFragment fallback.
                            Navigator navigator = resolveUrl(data.Link);

                            if (navigator != null) {
                                return navigator;
                            }

                            // When resolveUrl finds no route, the link, prefixed or not, is handed
                            // to BaseFragment under the url extra.
                            String link = data.Link;
                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.extra.url", link);
                            return AppHelper.buildClassRedirect(BaseFragment.class, bundle);
                        }
                        // A Search target without a Link breaks out of the switch and reaches the
                        // weekly ranking code after it, the same code HotSaleWeekly uses.
                        break;
                    case SalePageCategory: {
                        int salePageCategoryId = Integer.parseInt(data.TargetInfo.TargetId);
                        CategoryType categoryType = CategoryType.Mall;
                        // TargetProperty is read at fixed positions: the character at index 6
                        // picks the VerifyChannel and the one at index 2 picks the ListFilterType,
                        // so for the text 0123456 those characters are 6 and 2. Text shorter than
                        // seven characters throws StringIndexOutOfBoundsException, which escapes.
                        // A character that names no constant throws IllegalArgumentException,
                        // which ends in null. A null property passes null for both.
                        VerifyChannel verifyChannel = data.TargetInfo != null &&
                                data.TargetInfo.TargetProperty != null ?
                                VerifyChannel.valueOf(data.TargetInfo.TargetProperty.substring(6, 7))
                                : null;
                        ListFilterType listFilterType = data.TargetInfo != null &&
                                data.TargetInfo.TargetProperty != null ? ListFilterType.valueOf
                                (data.TargetInfo.TargetProperty.substring(2, 3)) : null;
                        return createFragmentTransaction(SalePageListMainFragment
                                .newInstance(
                                        salePageCategoryId,
                                        categoryType,
                                        verifyChannel,
                                        listFilterType
                                ));
                    }
                    case SalePage: {
                        int salePageId = Integer.parseInt(data.TargetInfo.TargetId);

                        Bundle bundle = new Bundle();
                        bundle.putInt("com.torlanix.product.extra.salePageId", salePageId);
                        bundle.putInt("com.torlanix.product.extra.categoryId", -1);
                        bundle.putSerializable("com.torlanix.product.extra.categoryType", CategoryType
                                .Shop);

                        ActivityNavigator navigator = new ActivityNavigator();
                        navigator.enterAnim = R.anim.zoom_in;
                        navigator.exitAnim = R.anim.none_anim;
                        navigator.activityClass = ProductPlusActivity.class;
                        navigator.extras = bundle;
                        return navigator;
                    }
                    case ShopSalePageCategory: {
                        int shopSalePageCategoryId = Integer.parseInt(data.TargetInfo.TargetId);
                        CategoryType shopCategoryType = CategoryType.Shop;
                        // The shop category reads the same positions of TargetProperty as the mall
                        // case above, with the same failure rules; only the CategoryType differs.
                        VerifyChannel shopVerifyChannel = data.TargetInfo != null && data
                                .TargetInfo.TargetProperty != null ? VerifyChannel.valueOf(data
                                .TargetInfo.TargetProperty.substring(6, 7)) : null;
                        ListFilterType shopListFilterType = data.TargetInfo != null && data
                                .TargetInfo.TargetProperty != null ? ListFilterType.valueOf(data
                                .TargetInfo.TargetProperty.substring(2, 3)) : null;
                        return createFragmentTransaction(SalePageListMainFragment
                                .newInstance(
                                        shopSalePageCategoryId,
                                        shopCategoryType,
                                        shopVerifyChannel,
                                        shopListFilterType
                                ));
                    }
                    case HotSaleWeekly:
                        // 週排行在 switch 之後處理
                        break;
                    case HotSaleDaily:
                        // A true isZero(1042) opens the daily RankingFragment (period 0);
                        // otherwise the TargetId is read as a promotion id.
                        if (UiHelper.isZero(1042)) {
                            return createFragmentTransaction(RankingFragment.newInstance(0, false));
                        }
                        // falls through to Promotion
                    case Promotion:
                        // Integer.valueOf does not trim, so a TargetId with spaces throws
                        // NumberFormatException, and the method returns null.
                        int promotionId = Integer.valueOf(data.TargetInfo.TargetId);
                        return AppHelper.buildShopPromotion(promotionId, true, true, false);
                    case Video: {
                        int videoId = Integer.parseInt(data.TargetInfo.TargetId);
                        String videoType = targetType.name().toLowerCase();
                        String videoAlias = (String) getConValues().get("Video");
                        return createFragmentTransaction(InfomoduleDetailFragment
                                .newInstance(
                                        videoType,
                                        videoId,
                                        videoAlias == null ? "" : videoAlias
                                ));
                    }
                    case Shop:
                        if (UiHelper.isZero(1042)) {
                            int shopId;
                            // Only an optional minus sign followed by digits counts as a shop id.
                            // Any other TargetId, the empty string included, still opens
                            // MallShopHomePageActivity, but with no extras.
                            if (data.TargetInfo.TargetId.matches("-?\\d+")) {
                                shopId = Integer.parseInt(data.TargetInfo.TargetId);
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("com.torlanix.mallapp.extra.shopId", shopId);
                                ActivityNavigator navigator2 = new ActivityNavigator();
                                navigator2.enterAnim = R.anim.zoom_in;
                                navigator2.exitAnim = R.anim.none_anim;
                                navigator2.activityClass = MallShopHomePageActivity.class;
                                navigator2.extras = bundle2;
                                return navigator2;
                            } else {
                                ActivityNavigator navigator3 = new ActivityNavigator();
                                navigator3.enterAnim = R.anim.zoom_in;
                                navigator3.exitAnim = R.anim.none_anim;
                                navigator3.activityClass = MallShopHomePageActivity.class;
                                return navigator3;
                            }
                        } else {
                            //Redirect
                            return AppHelper.buildMainActivityNavigator();
                        }
                    case Custom:
                        // With no Link, the web page redirect opens for refId. With a Link, the
                        // steps are the same as the Search case: add the host if missing, run
                        // resolveUrl, and fall back to BaseFragment.
                        if (data.Link == null) {
                            return AppHelper.buildWebPageRedirect(refId);
                        } else {

                            URI uri = null;

                            try {
                                uri = URI.create(data.Link);
                            } catch (IllegalArgumentException ex) {
                                //Malformed URL
                            }

                            if (uri != null && uri.getHost() == null) {
                                data.Link = "http://mall.example" + data.Link;
                            }

                            Navigator navigator = resolveUrl(data.Link);

                            if (navigator != null) {
                                return navigator;
                            }

                            String link = data.Link;
                            Bundle bundle = new Bundle();
                            bundle.putString("com.torlanix.extra.url", link);
                            return AppHelper.buildClassRedirect(BaseFragment.class, bundle);
                        }
                    case LocationList:
                        // The store list id is the parsed TargetId, not the fixed 1042 used by the
                        // URL and notification routes.
                        return createFragmentTransaction(StoreListFragment.newInstance(Integer.parseInt(data
                                .TargetInfo.TargetId)));
                    default:
                        return null;
                }

                // Reached from HotSaleWeekly and from a Search target with no Link. An empty
                // TargetId, or one for which UiHelper.isZero is true, opens the weekly
                // RankingFragment with period 1.
                if (data.TargetInfo.TargetId.equals("") || UiHelper.isZero(Integer.parseInt
                        (data.TargetInfo.TargetId))) {
                    // mall weekly
                    return createFragmentTransaction(RankingFragment.newInstance(1, false));
                }
                // shop and weekly
                Bundle bd = new Bundle();
                // Otherwise the TargetId is treated as a shop id. The bundle asks
                // HotSaleRankingItem for the weekly period, that shop, 20 entries and the mall
                // ranking title. A non-numeric id raises NumberFormatException, which ends in
                // null.
                bd.putString("com.torlanix.ranking.extra.period", RankingFragment
                        .RankingPeriod.weekly.toString());
                bd.putInt("com.torlanix.ranking.extra.shopId", Integer.parseInt
                        (data.TargetInfo.TargetId));
                bd.putInt("com.torlanix.ranking.extra.rankCount", 20);
                bd.putString("com.torlanix.ranking.extra.title",
                        TorlaNixApp.getInstance().getString(R.string
                                .ranking_mall_home_title));

                return createFragmentTransaction(HotSaleRankingItem.newInstance(bd));
            }
        } catch (NumberFormatException e) {
            // NumberFormatException is a subclass of IllegalArgumentException, so this first
            // handler takes parse failures and the second takes the rest, such as a bad enum name.
            // Both drop the exception and fall through to null.
            e.getMessage();
            UiHelper.noOp();
        } catch (IllegalArgumentException e) {
            e.getMessage();
            UiHelper.noOp();
        }
        return null;
    }

    /**
     * Picks the screen for a notification from TargetType parsed into PageType, with CustomField1
     * supplying the id, keyword or comma-separated values that each case needs. Only the ShopHome
     * case catches an exception. For example, a non-numeric Promotion field or an Invoice field
     * with too few parts throws to the caller.
     */
    public Navigator resolveNotifyMessage(NotifyMessage message) {
        if (message != null && message.TargetType != null) {
            PageType pageType = ECouponPreferences.parseEnumIgnoreCase(message.TargetType,
                    PageType.values());
            if (pageType == null) {
                return null;
            }
            String customField = message.CustomField1;

            switch (pageType) {
                case Album:
                    String albumDetailAlias = (String) getConValues().get("Album");
                    // The type string is the lowercased PageType name, which matches the literals
                    // the URL routes pass for album, article and video.
                    return AppHelper.buildInfoModuleDetail(pageType.name().toLowerCase(),
                            UiHelper.parseTrimmedInt(customField),
                            albumDetailAlias == null ? "" : albumDetailAlias);
                case Article:
                    String alias = (String) getConValues().get("Article");
                    return AppHelper.buildInfoModuleDetail(pageType.name().toLowerCase(),
                            UiHelper.parseTrimmedInt(customField), alias == null ? "" : alias);
                case ArticleList:
                    String articleAlias = (String) getConValues().get("Article");
                    return AppHelper.buildInfoModuleList(1042, ShopItemType.Article,
                            false, articleAlias == null ? "" : articleAlias);
                case AlbumList:
                    String albumAlias = (String) getConValues().get("Album");
                    return AppHelper.buildInfoModuleList(1042, ShopItemType.Album,
                            false, albumAlias == null ? "" : albumAlias);
                case Coupon:
                    // A blank field breaks out of the switch, so the result is null. Otherwise
                    // isZero(1042) chooses between coupon detail and coupon success, and success
                    // gets false as its flag.
                    if (!TextHelper.isBlank(customField)) {
                        int id = UiHelper.parseTrimmedInt(customField);
                        if (UiHelper.isZero(1042)) {
                            return AppHelper.buildCouponDetail(id);
                        } else {
                            return AppHelper.buildCouponSuccess(id, false);
                        }
                    }
                    break;
                case CouponList:
                    return AppHelper.buildCouponListRedirect();
                case Custom:
                    // The field is appended as is to a fixed short-link base, and the resulting
                    // URL opens in BaseFragment.
                    String url = "http://goo.gl/" + customField;
                    Bundle urlBundle = new Bundle();
                    urlBundle.putString("com.torlanix.extra.url", url);
                    return AppHelper.buildClassRedirect(BaseFragment.class, urlBundle);
                case Invoice:
                    if (UserSessionManager.getInstance(TorlaNixApp.getInstance()).cookieStore.preferences
                            .getString("com.torlanix.cookie.auth", null) != null) {
                        // Login is judged only by whether the auth cookie preference is present.
                        // The field must hold at least five comma-separated values, which fill the
                        // invoice URL format in order; a,b,c,d,e puts a through e into its five
                        // placeholders, and fewer parts throw ArrayIndexOutOfBoundsException.
                        String[] invoiceParam = customField.split(",");
                        Bundle bundleInvoice = new Bundle();
                        bundleInvoice.putString("com.torlanix.extra.url", String.format(AppConfig
                                        .getInvoiceUrl(), invoiceParam[0],
                                invoiceParam[1], invoiceParam[2], invoiceParam[3], invoiceParam[4]
                        ));
                        return AppHelper.buildClassRedirect(InvoiceDetailPage.class, bundleInvoice);
                    } else {
                        String[] invoiceParam = customField.split(",");
                        Bundle bundleInvoice = new Bundle();
                        bundleInvoice.putString("com.torlanix.extra.url", String.format(AppConfig
                                        .getInvoiceUrl(), invoiceParam[0],
                                invoiceParam[1], invoiceParam[2], invoiceParam[3], invoiceParam[4]
                        ));
                        // The logged-out path uses buildClassRedirectWithBundle with the class
                        // name and false, instead of the buildClassRedirect call used when logged
                        // in.
                        return AppHelper.buildClassRedirectWithBundle(InvoiceDetailPage.class.getName(),
                                bundleInvoice, false);
                    }
                case LocationList:
                    // The store list opens only when isZero(1042) is false; otherwise the case
                    // breaks and the result is null.
                    if (!UiHelper.isZero(1042)) {
                        return AppHelper.buildO2oShopList(1042);
                    }
                    break;
                case MallHome:
                    // MallHome opens the main screen only when isZero(1042) is true; otherwise the
                    // result is null.
                    if (UiHelper.isZero(1042)) {
                        return AppHelper.buildMainActivityNavigator();
                    }
                    break;
                case MallSalePageCategory:
                    // Both notification category cases pass null as the VerifyChannel, while the
                    // URL routes pass VerifyChannel.s.
                    return AppHelper.buildCategoryList(UiHelper.parseTrimmedInt(customField), CategoryType
                            .Mall, null);
                case MyECoupon:
                    return AppHelper.buildECouponTab(1, false);
                case NotificationCenter:
                    // The notification center opens through a ContentFragmentNavigator that names
                    // NotifyFragment and carries the content redirect action string, with the same
                    // zoom animations as the activity routes.
                    ContentFragmentNavigator contentRedirect = new ContentFragmentNavigator();
                    contentRedirect.fragmentClass = NotifyFragment.class;
                    contentRedirect.action = "com.torlanix.CONTENT_REDIRECT";
                    contentRedirect.enterAnim = R.anim.zoom_in;
                    contentRedirect.exitAnim = R.anim.none_anim;
                    return contentRedirect;
                case Promotion:
                    // Integer.valueOf is applied to the raw field, so surrounding spaces or a null
                    // field throw NumberFormatException, which is not caught here.
                    return AppHelper.buildShopPromotion(Integer.valueOf(customField), true, true, false);
                case QuestionList:
                    String auth = UserSessionManager.getInstance(TorlaNixApp.getInstance())
                            .cookieStore.preferences.getString("com.torlanix.cookie.auth", null);
                    // A logged-in user goes to buildShopFragmentRedirect; anyone else gets a
                    // redirect to MemberRewardFragment with a null bundle.
                    boolean isAuthExist = auth != null;
                    if (isAuthExist) {
                        return AppHelper.buildShopFragmentRedirect();
                    } else {
                        return AppHelper.buildClassRedirectWithBundle(MemberRewardFragment.class.getName(),
                                null, false);
                    }
                case SalePage:
                    return AppHelper.buildProductPlusNavigator(UiHelper.parseTrimmedInt(customField), -1,
                            CategoryType.Shop);
                case Search:
                    int categoryId = -1;
                    String keyword = customField;
                    // Unlike the URL search routes, which always use Shop, the category type here
                    // follows isZero(1042): Mall when true, Shop when false. The keyword is the
                    // field as given.
                    CategoryType categoryType = UiHelper.isZero(1042) ?
                            CategoryType.Mall : CategoryType.Shop;
                    VerifyChannel channel = VerifyChannel.s;
                    ListFilterType filterType = ListFilterType.c;
                    return AppHelper.buildSearchList(keyword, categoryId, categoryType, channel, filterType,
                            1042);
                case ShopHome:
                    // When isZero(1042) is false, the field is ignored and the main screen opens
                    // with state loss allowed.
                    if (UiHelper.isZero(1042)) {
                        int shopId;
                        try {
                            shopId = UiHelper.parseTrimmedInt(customField);
                        } catch (NumberFormatException ex) {
                            //if parse shop id error, back to home page.
                            return AppHelper.buildMainActivityNavigator();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.torlanix.mallapp.extra.shopId", shopId);
                        ActivityNavigator activityNavigator = new ActivityNavigator();
                        activityNavigator.enterAnim = R.anim.zoom_in;
                        activityNavigator.exitAnim = R.anim.none_anim;
                        activityNavigator.activityClass = MallShopHomePageActivity.class;
                        activityNavigator.extras = bundle;
                        return activityNavigator;
                    }
                    // The main redirect here allows state loss, unlike the other uses of
                    // buildMainActivityNavigator.
                    return AppHelper.buildMainActivityNavigator().setAllowStateLoss(true);
                case ShopSalePageCategory:
                    return AppHelper.buildCategoryList(UiHelper.parseTrimmedInt(customField), CategoryType
                            .Shop, null);
                case TradesOrderDetail:
                    if (UserSessionManager.getInstance(TorlaNixApp.getInstance()).cookieStore.preferences
                            .getString("com.torlanix.cookie.auth", null) != null) {
                        // 訂單詳情頁 (已登入)
                        String[] tradesOrderDetailParam = customField.split(",");
                        // The field must hold at least three comma-separated values for the order
                        // detail URL format; fewer throw ArrayIndexOutOfBoundsException. A
                        // logged-in user opens TradeDetailPage directly.
                        Bundle bundleTradesOrderDetailLogin = new Bundle();
                        bundleTradesOrderDetailLogin.putString("com.torlanix.extra.url", String.format
                                (AppConfig.getTradesOrderDetailUrl(), tradesOrderDetailParam[0],
                                        tradesOrderDetailParam[1], tradesOrderDetailParam[2]));
                        return AppHelper.buildClassRedirect(TradeDetailPage.class,
                                bundleTradesOrderDetailLogin);
                    } else {
                        // 訂單詳情頁 (需要登入)
                        String[] tradesOrderDetailParam = customField.split(",");
                        Bundle bundleTradesOrderDetailNotLogin = new Bundle();
                        bundleTradesOrderDetailNotLogin.putString("com.torlanix.extra.url", String
                                .format(AppConfig.getTradesOrderDetailUrl(), tradesOrderDetailParam[0]
                                        , tradesOrderDetailParam[1], tradesOrderDetailParam[2]));
                        // Without the auth cookie, the holder navigator names LoginRegFragment as
                        // its activity class and TradeDetailPage as its fragment, carrying the
                        // same order URL in its extras.
                        FragmentHolderNavigator fragmentHolderNavigator =
                                new FragmentHolderNavigator();
                        fragmentHolderNavigator.activityClass = LoginRegFragment.class;
                        fragmentHolderNavigator.action = "com.torlanix.CONTENT_REDIRECT";
                        fragmentHolderNavigator.enterAnim = R.anim.zoom_in;
                        fragmentHolderNavigator.exitAnim = R.anim.none_anim;
                        fragmentHolderNavigator.fragmentClass = TradeDetailPage.class;
                        fragmentHolderNavigator.extras = bundleTradesOrderDetailNotLogin;
                        return fragmentHolderNavigator;
                    }

                case TradesOrderList:
                    if (UserSessionManager.getInstance(TorlaNixApp.getInstance()).cookieStore.preferences
                            .getString("com.torlanix.cookie.auth", null) != null) {
                        return AppHelper.buildShopRedirect();
                    } else {
                        // 訂單列表頁
                        FragmentHolderNavigator fragmentHolderNavigator =
                                new FragmentHolderNavigator();
                        // Without the auth cookie, the order list opens through the same kind of
                        // holder with LoginRegFragment, naming TradeActivity as the fragment class
                        // and giving it an empty bundle.
                        fragmentHolderNavigator.activityClass = LoginRegFragment.class;
                        fragmentHolderNavigator.action = "com.torlanix.CONTENT_REDIRECT";
                        fragmentHolderNavigator.enterAnim = R.anim.zoom_in;
                        fragmentHolderNavigator.exitAnim = R.anim.none_anim;
                        fragmentHolderNavigator.fragmentClass = TradeActivity.class;
                        fragmentHolderNavigator.extras = new Bundle();
                        return fragmentHolderNavigator;
                    }
                case ECoupon:
                    // As with Promotion, the raw field goes to Integer.valueOf without trimming,
                    // and a failure is not caught.
                    int ecouponId = Integer.valueOf(customField);
                    return AppHelper.buildCouponDetailFragment(ecouponId, false);
                case Video:
                    String videoalias = (String) getConValues().get("Video");
                    return AppHelper.buildInfoModuleDetail(pageType.name().toLowerCase(),
                            UiHelper.parseTrimmedInt(customField), videoalias == null ? "" :
                                    videoalias);
                case VideoList:
                    String videoAlias = (String) getConValues().get("Video");
                    return AppHelper
                            .buildInfoModuleList(1042, ShopItemType.Video, false,
                                    videoAlias == null ? "" : videoAlias
                            );

                case ECouponList:
                    return AppHelper.buildECouponTab(0, false);
                case HotSaleDaily:
                    // The daily tab opens only when isZero(1042) is true; otherwise the case
                    // breaks and the result is null.
                    if (UiHelper.isZero(1042)) {
                        return AppHelper.buildECouponTabFragment(0, false);
                    }
                    break;

                case HotSaleWeekly:
                    // True opens tab 1 of buildECouponTabFragment; false opens the ranking list
                    // with the mall title.
                    if (UiHelper.isZero(1042)) {
                        return AppHelper.buildECouponTabFragment(1, false);
                    }
                    return AppHelper.buildRankingList(
                            TorlaNixApp.getInstance().getString(R.string.ranking_mall_home_title)
                    );
                default:
                    return null;
            }
        }
        // Reached for a null message or TargetType and for every case that breaks out of the
        // switch.
        return null;
    }

    /**
     * Wraps a fragment in a new FragmentNavigator aimed at content_frame with slide animations and
     * addToBackStack set, so back returns to the previous screen. Most layout-template screens go
     * through here.
     */
    public static FragmentNavigator createFragmentTransaction(Fragment fragment) {
        FragmentNavigator fn = FragmentNavigator.create();
        fn.fragment = fragment;
        fn.containerId = R.id.content_frame;
        fn.addToBackStack = true;
        fn.enterAnim = R.anim.enter_right;
        fn.exitAnim = R.anim.leave_left;
        fn.popEnterAnim = R.anim.enter_left;
        fn.popExitAnim = R.anim.leave_right;

        return fn;
    }

    /**
     * Returns true when the path is /ref/ or /v2/official/ref/ followed by any characters other
     * than whitespace. /ref/abc passes; /ref fails because the slash is required; /ref/a%20b fails
     * because getPath decodes %20 to a space. Unparseable text gives false.
     */
    public static boolean isRefUrl(String url) {

        final URI urlPattern;
        try {
            urlPattern = URI.create(url);
        } catch (IllegalArgumentException ex) {
            //Malformed URL
            return false;
        }
        // An opaque URI has a null path, and that is treated as not a ref link.
        if (urlPattern == null || urlPattern.getPath() == null) {
            return false;
        }

        String urlPath = urlPattern.getPath();
        return Pattern.compile("/(ref|v2/official/ref)/\\S*").matcher(urlPath).matches();
    }

    /**
     * Compares in lowercase, with a dot boundary for subdomains: shop.mall.example matches
     * mall.example, while xmall.example does not. An empty domain never matches.
     */
    private static boolean isHostOf(String host, String domain) {
        String h = host.toLowerCase();
        String d = domain.toLowerCase();
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * Returns the chosen group of the first find, as an int. No match gives -999. Every caller
     * here puts an unsigned \d+ in that group, so the sentinel cannot come from a real id. Digits
     * beyond int range make Integer.valueOf throw NumberFormatException, which resolveUrl does not
     * catch. A group number absent from the regex throws IndexOutOfBoundsException.
     */
    public static int extractId(String regex, int group, String urlPath) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(urlPath);
        if (m.find()) {
            new StringBuilder("id: ").append(Integer.valueOf(m.group(group)));
            return Integer.valueOf(m.group(group));
        }
        return -999;
    }

    /**
     * 透過反射取得 app.ui.Con 中保存設定值的 Map.
     */
    private static Map<?, ?> getConValues() {
        try {
            // Each call looks up the class and reads a static field of it reflectively. Callers
            // cast the looked-up values to String, so a value of another type would throw
            // ClassCastException at that caller.
            return (Map<?, ?>) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null);
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler. Choosing
            // RuntimeException for T lets a checked exception such as ClassNotFoundException leave
            // without a throws clause.
            throw UrlResolver.<RuntimeException>rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable leaves the method unchanged, checked or not. The RuntimeException return type
        // is never produced; it only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
