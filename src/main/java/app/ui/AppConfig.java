/*
 * Builds every server address the app calls from one shared, replaceable host configuration, and
 * holds a shared Gson instance set up for the app's date type. Each getter reads the static config
 * field at call time and joins a scheme, one of its host fields and a fixed path, so a call to
 * setConfig changes all later results with no cache to clear. Shop-facing web pages add query
 * parameters derived from config.type through getUtmParams, and the in-app route getters all start
 * from getRefBasePath. Some results still hold printf placeholders that the caller must fill with
 * String.format.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torlanix.data.model.gson.TorlanixDate;

/**
 * Only static members are declared, so the class acts as a process-wide holder; nothing here
 * depends on an instance, and being final it cannot be subclassed.
 */
public final class AppConfig {
    /**
     * Starts with a store built from ServerConfig(0), so the field is non-null before any
     * setConfig call; it is public and mutable, and no getter copies it, so whichever object sits
     * here when a getter runs decides the host and shop number in the result.
     */
    public static SearchHistoryStore config = new SearchHistoryStore(new SearchHistoryStore.ServerConfig(0));
    /**
     * Assigned once by the static initializer below when the class is first loaded, so it is ready
     * before any code reads it through this class.
     */
    public static Gson gson;

    static {
        // Adapters must be registered on the builder before create(), since a built Gson does not
        // pick up later registrations; here the imported date model type is routed through
        // DateDeserializer for every parse done with this instance.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TorlanixDate.class, new DateDeserializer());
        gson = gsonBuilder.create();
    }

    /**
     * Swaps the reference itself rather than copying fields, so every later getter uses the new
     * hosts and type; passing null makes every getter below throw NullPointerException when it
     * reads a host or type field.
     */
    public static void setConfig(SearchHistoryStore config)
    {
        AppConfig.config = config;
    }

    /**
     * Returns the live shared object, not a copy; changing its host or type fields changes the
     * URLs that all other callers build afterwards.
     */
    public static SearchHistoryStore getConfig()
    {
        return config;
    }



    public final static String getMainBaseUrl()
    {
        return "https://" + config.twHost +"/";
    }

    /**
     * Same shape as getMainBaseUrl but built on webApiHost, the host most API getters below also
     * use.
     */
    public final static String getWebApiBaseUrl()
    {
        return "https://" + config.webApiHost +"/";
    }

    /**
     * Built on api2Host, the host the O2O endpoints further down use.
     */
    public final static String getO2oBaseUrl()
    {
        return "https://" + config.api2Host +"/";
    }

    /**
     * Built on ecouponHost, which only the ECoupon section below shares.
     */
    public final static String getECouponBaseUrl()
    {
        return "https://" + config.ecouponHost +"/";
    }

    /**
     * Builds the tracking query string appended to most shop web pages; the result has no leading
     * ? or &, so each caller supplies the separator itself.
     */
    public final static String getUtmParams()
    {
        // a shop id of 0 means the mall app
        if (config.type == 0) {
            return "utm_source=MallApp&utm_medium=Mall&utm_campaign=Android&act=MallAppA";
        } else {
            // %06d zero-pads config.type to six digits: type 123 gives
            // utm_source=ShopApp&utm_medium=s000123&utm_campaign=Android&act=s000123A. Numbers
            // wider than six digits are printed in full, and a negative type such as -5 becomes
            // -00005 because the sign counts toward the width.
            return String.format("utm_source=ShopApp&utm_medium=s%06d&utm_campaign=Android&act=s%06dA", config.type, config.type);
        }
    }

    public final static String getMainUrlWithUtm()
    {
        return "https://" + config.twHost +"/" + "?" + getUtmParams();
    }

    public final static String getAboutUrl()
    {
        return "https://" + config.twHost +"/Help/About?" + getUtmParams();
    }

    /**
     * shopId comes straight from config.type and the tracking parameters follow after an &; with
     * type 5 the query reads
     * ?&shopId=5&utm_source=ShopApp&utm_medium=s000005&utm_campaign=Android&act=s000005A.
     */
    public final static String getCustomerServiceUrl()
    {
        return "https://" + config.twHost +"/Question/CustomerServiceCenter?&shopId=" + config.type + "&" + getUtmParams();
    }

    public final static String getCartInsertItemUrl()
    {
        return "https://" + config.twHost +"/home/ShopOpenlanding?" + getUtmParams();
    }

    /**
     * Unlike its neighbours this URL carries only the shopId parameter and no tracking parameters.
     */
    public final static String getRegisterInfoUrl()
    {
        return "https://" + config.twHost +"/Login/RegisterInfo?&shopId=" + config.type;
    }

    /**
     * Returns the raw pattern with both %d placeholders unfilled and no tracking parameters; the
     * caller must pass two integers to String.format, and the trailing & lets further parameters
     * be appended.
     */
    public final static String getShopIntroduceTemplateUrl()
    {
        return "https://" + config.twHost +"/shop/introduce/%d?t=%d&";
    }

    public final static String getShopIntroduceUrlT1()
    {
        return String.format("https://" + config.twHost + "/shop/introduce/%d?t=%d&", config.type, 1) + getUtmParams();
    }

    public final static String getShopIntroduceUrlT3()
    {
        // Same construction as getShopIntroduceUrlT1, differing only in t=3.
        return String.format("https://" + config.twHost + "/shop/introduce/%d?t=%d&", config.type, 3) + getUtmParams();
    }

    public final static String getTradesOrderListUrl()
    {
        return "https://" + config.twHost +"/TradesOrder/TradesOrderList?&shopId=" + config.type + "&" +getUtmParams();
    }

    public final static String getLocationBooksUrl()
    {
        return "https://" + config.twHost +"/MyAccount/LocationBooks?&shopId=" + config.type + "&" + getUtmParams();
    }

    public final static String getInvoiceListUrl()
    {
        return "https://" + config.twHost +"/MyAccount/InvoiceList?&shopId=" + config.type  + "&" + getUtmParams();
    }

    public final static String getForgetPasswordUrl()
    {
        return "https://" + config.twHost +"/login/ForgetPwd?&shopId=" + config.type  + "&" + getUtmParams();
    }

    public final static String getLoginInfoUrl()
    {
        return "https://" + config.twHost +"/Login/LoginInfo?&shopId=" + config.type  + "&" + getUtmParams();
    }

    /**
     * Three %s placeholders for tid, sid and seq stay in the result while shopId and tracking
     * parameters are filled now, so the caller must String.format it with exactly those three
     * values in that order.
     */
    public final static String getTradesOrderDetailUrl()
    {
        return "https://" + config.twHost +"/TradesOrder/tradesOrderDetail?tid=%s&sid=%s&seq=%s&&shopId=" + config.type + "&" + getUtmParams();
    }

    public final static String getInvoiceUrl()
    {
        // Leaves five %s placeholders, ts, tid, sid, seq and src, for the caller to fill in that
        // order; unlike the order detail URL it has no shopId parameter.
        return "https://" + config.twHost + "/Invoice/Invoice?ts=%s&tid=%s&sid=%s&seq=%s&src=%s&" + getUtmParams();
    }

    /**
     * The two ECoupon help pages and the service provision page below add no query parameters at
     * all.
     */
    public final static String getEcouponHowToPlayUrl()
    {
        return "https://" + config.twHost +"/ecoupon/howtoplay";
    }

    public final static String getEcouponHowToUseUrl()
    {
        return "https://" + config.twHost +"/ecoupon/howtouse";
    }

    public final static String getPrivacyUrl()
    {
        // Tracking parameters follow the ? directly, with no shopId.
        return "https://" + config.twHost +"/privacy.html?" + getUtmParams();
    }

    public final static String getServiceProvisionUrl()
    {
        return "https://" + config.twHost +"/V2/MyAccount/ServiceProvision";
    }

    /**
     * Root of every in-app route getter below, keyed by shop number: type 42 gives /ref/42, and
     * type 0 gives /ref/0.
     */
    public final static String getRefBasePath()
    {
        return "/ref/" + config.type;
    }

    /**
     * Routes ending in a slash expect an identifier appended as the next segment, so
     * /ref/42/salepage/ plus 9 gives /ref/42/salepage/9; routes without a trailing slash, such as
     * the location list, are complete as returned.
     */
    public final static String getSalePagePath()
    {
        return getRefBasePath() + "/salepage/";
    }

    public final static String getMallSalePageCategoryPath()
    {
        return getRefBasePath() + "/mallsalepagecategory/";
    }

    public final static String getShopSalePageCategoryPath()
    {
        return getRefBasePath() + "/shopsalepagecategory/";
    }

    public final static String getLocationListPath()
    {
        return getRefBasePath() + "/locationlist";
    }

    public final static String getCouponPath()
    {
        return getRefBasePath() + "/coupon/";
    }

    public final static String getCouponListPath()
    {
        return getRefBasePath() + "/couponlist";
    }

    public final static String getArticlePath()
    {
        return getRefBasePath() + "/article/";
    }

    public final static String getVideoPath()
    {
        return getRefBasePath() + "/video/";
    }

    public final static String getAlbumPath()
    {
        return getRefBasePath() + "/album/";
    }

    public final static String getEcouponPath()
    {
        return getRefBasePath() + "/ecoupon/";
    }

    public final static String getEcouponListPath()
    {
        return getRefBasePath() + "/ecouponlist";
    }

    public final static String getMyEcouponPath()
    {
        return getRefBasePath() + "/myecoupon";
    }

    public final static String getHotSaleWeeklyPath()
    {
        return getRefBasePath() + "/hotsaleweekly";
    }

    public final static String getHotSaleDailyPath()
    {
        return getRefBasePath() + "/hotsaledaily";
    }

    public final static String getShopHomePath()
    {
        // Exact shop home route; getShopHomePathPattern below is the regular expression form that
        // also requires a numeric suffix.
        return getRefBasePath() + "/shophome";
    }

    public final static String getShopHomePathPattern()
    {
        // Returns a regular expression, not a path: \d+ needs one or more digits and /{0,1} makes
        // a final slash optional, so with type 42 it matches /ref/42/shophome/77 and
        // /ref/42/shophome/77/ but not /ref/42/shophome alone.
        return getRefBasePath() + "/shophome" + "/\\d+/{0,1}";
    }

    public final static String getArticleListPathPattern()
    {
        // The list route patterns accept the bare route with or without one trailing slash, so
        // /ref/42/articlelist and /ref/42/articlelist/ both match while /ref/42/articlelist/3 does
        // not under a full match.
        return getRefBasePath() + "/articlelist/{0,1}";
    }

    public final static String getVideoListPathPattern()
    {
        return getRefBasePath() + "/videolist/{0,1}";
    }

    public final static String getAlbumListPathPattern()
    {
        return getRefBasePath() + "/albumlist/{0,1}";
    }

    public final static String getPromotionPathPattern()
    {
        // Same numeric-identifier form as the shop home pattern, applied to promotion routes.
        return getRefBasePath() + "/promotion" + "/\\d+/{0,1}";
    }

    /******************************
     * CDN
     ********************************/
    public final static String getAllCategoryListUrl()
    {
        // Endpoints in this section come from either cdnHost or webApiHost; each getter names its
        // host explicitly, so a new entry must pick one.
        return "http://" + config.cdnHost +"/webapi/Category/GetAllList";
    }

    public final static String getShopCategoryListUrl()
    {
        // Ends in a slash, so appended text forms the last path segment.
        return "http://" + config.cdnHost +"/webapi/shop/GetShopCategoryList/";
    }

    public final static String getLayoutTemplateDataUrl()
    {
        return "http://" + config.cdnHost +"/webapi/LayoutTemplateData/GetLayoutTemplateData";
    }

    public final static String getMallHomeAllLayoutTemplateDataUrl()
    {
        return "http://" + config.cdnHost +"/webapi/LayoutTemplateData/GetMallHomeAllLayoutTemplateData";
    }

    public final static String getShopHomeLayoutDataUrl()
    {
        // Built on webApiHost, not cdnHost, although it sits among the cdnHost layout endpoints.
        return "http://" + config.webApiHost +"/webapi/LayoutTemplateData/GetShopHomeAllLoayoutTemplateData";
    }

    public final static String getOfficialInfoModuleUrl()
    {
        return "http://" + config.webApiHost +"/WebAPI/Official/GetInfoModuleForAPP";
    }

    public final static String getOfficialRecommendSalePageListUrl()
    {
        return "http://" + config.webApiHost +"/WebAPI/SalePage/GetOfficialRecommendSalePageList";
    }

    public final static String getSalePageListByShopCategoryUrl()
    {
        return "http://" + config.cdnHost +"/webapi/SalePage/GetSalePageListByShopCategory/";
    }

    public final static String getSalePageByCategoryUrl()
    { return "http://" + config.cdnHost +"/webapi/SalePage/GetSalePageByCategory/"; }

    /**
     * The four keyword and search endpoints below all use webApiHost and carry no trailing slash
     * or query, so callers add their own parameters.
     */
    public final static String getShopListByKeywordUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Shop/GetShopListByKeyword";
    }

    public final static String getShopSalePageBySearchUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Search/GetShopSalePageBySearch";
    }

    public final static String getShopTermListByKeywordUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Shop/GetShopTermListByKeyword";
    }

    public final static String getShopSalePageTermListByKeywordUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Search/GetShopSalePageTermListByKeyword";
    }

    /**
     * Sale page endpoints that end in a slash take their argument appended by the caller as the
     * final path segment.
     */
    public final static String getSalePageUrl()
    {
        return "http://" + config.cdnHost +"/webapi/salepage/GetSalePage/";
    }

    public final static String getSalePageRealTimeDataUrl()
    {
        return "http://" + config.webApiHost +"/webapi/SalePage/GetSalePageRealTimeData/";
    }

    public final static String getSalePageStatusUrl()
    {
        return "https://" + config.webApiHost +"/webapi/SalePageStatus/GetSalePageStatus/";
    }

    public final static String getSalePageMoreInfoUrl()
    {
        return "http://" + config.cdnHost +"/webapi/SalePage/GetSalePageMoreInfo/";
    }

    public final static String getSalePagePriceUrl()
    {
        return "https://" + config.webApiHost +"/webapi/SalePage/GetSalePagePrice/";
    }

    public final static String getSellingQtyListUrl()
    {
        return "https://" + config.webApiHost +"/webapi/ProductStock/GetSellingQtyListNew/";
    }

    public final static String getPrevAndNextSalePageIdUrl()
    {
        return "https://" + config.webApiHost +"/webapi/SalePage/GetPrevAndNextFewSalePageId/";
    }

    public final static String getShopPrevAndNextSalePageIdUrl()
    {
        return "https://" + config.webApiHost +"/webapi/SalePage/GetShopPrevAndNextFewSalePageId/";
    }

    public final static String getSalePagesByIdsUrl()
    {
        return "https://" + config.webApiHost +"/webapi/SalePage/GetSalepageDataByIds/";
    }

    public final static String getSalePageHotListUrl()
    {
        return "http://" + config.cdnHost +"/webapi/salePage/GetSalePageHotListByShopCategoryId/";
    }

    public final static String getCheckAppEnableUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Shop/CheckAppIsEnable/";
    }

    public final static String getShopIntroductionUrl()
    {
        return "http://" + config.cdnHost +"/webapi/Shop/GetShopintroduction/";
    }

    /*************************
     * Member
     ************************/
    public final static String getLoginUrl()
    {
        // Login, Facebook login, registration and favourites merge all sit on webApiHost under the
        // Auth path.
        return "https://" + config.webApiHost +"/webapi/Auth/LoginForAPP/";
    }

    public final static String getFbLoginUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Auth/FBLoginForAPP/";
    }

    public final static String getRegisterUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Auth/Register";
    }

    public final static String getMergeFavoritesUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Auth/MergeMemberFavorites";
    }

    /*****************************
     * APPNotification
     ****************************/
    public final static String getAppRegisterUrl()
    {
        // Push registration, profile, token and ad tracking endpoints share the APPNotification
        // path on webApiHost; the ad tracking one has no trailing slash.
        return "https://" + config.webApiHost +"/webapi/APPNotification/APPRegister/";
    }

    public final static String getSetPushProfileUrl()
    {
        return "https://" + config.webApiHost +"/webapi/APPNotification/SetAPPPushProfileDataV2/";
    }

    public final static String getAllPushProfileUrl()
    {
        return "https://" + config.webApiHost +"/webapi/APPNotification/GetAllAppPhshProfileDataV2/";
    }

    public final static String getUpdateTokenUrl()
    {
        return "https://" + config.webApiHost +"/webapi/APPNotification/UpdateToken/";
    }

    public final static String getUpdateAdTrackingIdUrl()
    {
        return "https://" + config.webApiHost +"/webapi/APPNotification/UpdateAppAdTrackingId";
    }

    public final static String getNotificationListUrl()
    {
        // Notification centre list and count share a path prefix and both end in a slash.
        return "https://" + config.webApiHost +"/webapi/notificationcenter/getfrontendList/";
    }

    public final static String getNotificationCountUrl()
    {
        return "https://" + config.webApiHost +"/webapi/notificationcenter/getfrontendCount/";
    }

    public final static String getTraceSalePageInsertUrl()
    {
        // Sale page tracing offers insert, count, list and delete endpoints, mirrored one-for-one
        // by the shop tracing getters that follow.
        return "https://" + config.webApiHost +"/webapi/TraceSalePageList/InsertItem/";
    }

    public final static String getTraceSalePageCountUrl()
    {
        return "https://" + config.webApiHost +"/webapi/TraceSalePageList/GetCount/";
    }

    public final static String getTraceSalePageListUrl()
    {
        return "https://" + config.webApiHost +"/webapi/TraceSalePageList/GetDataList/";
    }

    public final static String getTraceSalePageDeleteUrl()
    {
        return "https://" + config.webApiHost +"/webapi/TraceSalePageList/DeleteItem/";
    }

    public final static String getTraceShopInsertUrl()
    {
        return "https://" + config.webApiHost +"/webapi/TraceShopList/InsertItem/";
    }

    public final static String getTraceShopCountUrl()
    {
        return "https://" + config.webApiHost +"/webapi/TraceShopList/GetCount/";
    }

    public final static String getTraceShopListUrl()
    {
        return "https://" + config.webApiHost +"/webapi/TraceShopList/GetDataList/";
    }

    public final static String getTraceShopDeleteUrl()
    {
        return "https://" + config.webApiHost +"/webapi/TraceShopList/DeleteItem/";
    }

    public final static String getLocationMemberInfoUrl()
    {
        // Location member info and member request creation are the only endpoints here under the
        // Location path.
        return "https://" + config.webApiHost +"/webapi/Location/GetMemberInfo";
    }

    public final static String getAddLocationMemberRequestUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Location/AddLocationMemberRequest";
    }

    /***************************
     * Shopping Cart
     **************************/
    public final static String getCartInsertItemUrlV2()
    {
        // The cart endpoints mix two path versions: insert, count and remove use ShoppingCartV2,
        // while fetch, preview, quantity update and calculation use ShoppingCartV3.
        return "https://" + config.webApiHost +"/webapi/ShoppingCartV2/InsertItem/";
    }

    public final static String getShoppingCartCountUrl()
    {
        return "https://" + config.webApiHost +"/webapi/ShoppingCartV2/GetCount";
    }

    public final static String getShoppingCartUrl()
    {
        return "https://" + config.webApiHost +"/webapi/ShoppingCartV3/GetShoppingCart";
    }

    public final static String getShoppingCartPreviewUrl()
    {
        return "https://" + config.webApiHost +"/webapi/ShoppingCartV3/GetShoppingCartPreview";
    }

    public final static String getUpdateCartQtyUrl()
    {
        return "https://" + config.webApiHost +"/webapi/ShoppingCartV3/UpdateShoppingCartQty";
    }

    public final static String getCartCalculateUrl()
    {
        return "https://" + config.webApiHost +"/webapi/ShoppingCartV3/Calculate";
    }

    public final static String getCartRemoveItemUrl()
    {
        return "https://" + config.webApiHost +"/webapi/ShoppingCartV2/RemoveItem/";
    }

    public final static String getPayProcessUrl()
    {
        // Payment processing sits under PayV2 on webApiHost.
        return "https://" + config.webApiHost +"/webapi/PayV2/RequestPayProcessUrl";
    }

    public final static String getAppPromoteDataUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Shop/GetAppPromoteData/";
    }

    /****************************
     * Promotion
     ***************************/
    public final static String getPromotionListUrl()
    {
        // Promotion list and detail have no trailing slash or query, so callers add their own
        // parameters.
        return "https://" + config.webApiHost +"/webapi/Promotion/GetAll";
    }

    public final static String getPromotionDetailUrl()
    {
        return "https://" + config.webApiHost +"/webapi/Promotion/GetDetail";
    }

    /*****************************
     * Data Source
     ****************************/
    public final static String getWebApiStatusUrl()
    {
        // Status check and CDN domain lookup sit under the APPNotification path although this
        // section is headed Data Source.
        return "https://" + config.webApiHost +"/webapi/APPNotification/checkwebapistatus";
    }

    public final static String getWebApiCdnDomainUrl()
    {
        return "https://" + config.webApiHost +"/webapi/APPNotification/GetWebAPICDNDomain";
    }

    /****************************
     * O2O
     ***************************/
    public final static String getO2oLocationListUrl()
    {
        // Every O2O endpoint uses api2Host with the /o2o/api prefix, grouped by resource:
        // locations, lbs, coupons, articles, videos and albums.
        return "https://" + config.api2Host +"/o2o/api/location/list/";
    }

    public final static String getO2oLocationDetailUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/location/detail/";
    }

    public final static String getLbsListUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/lbs/list/";
    }

    public final static String getLbsLogUrl()
    {
        // Unlike the lbs list, the log endpoint has no trailing slash.
        return "https://" + config.api2Host +"/o2o/api/lbs/log";
    }

    public final static String getO2oCouponListUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/coupon/list/";
    }

    public final static String getO2oMallCouponListUrl()
    {
        // Mall coupon list has no trailing slash while the other coupon endpoints in this section
        // end in one.
        return "https://" + config.api2Host +"/o2o/api/coupon/malllist";
    }

    public final static String getO2oMyCouponUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/coupon/my/";
    }

    public final static String getO2oCouponDetailUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/coupon/detail/";
    }

    public final static String getO2oTakeCouponUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/coupon/take/";
    }

    public final static String getO2oUseCouponUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/coupon/use/";
    }

    public final static String getO2oArticleListUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/article/list/";
    }

    public final static String getO2oArticleDetailUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/article/detail/";
    }

    public final static String getO2oVideoListUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/video/list/";
    }

    public final static String getO2oVideoDetailUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/video/detail/";
    }

    public final static String getO2oAlbumListUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/album/list/";
    }

    public final static String getO2oAlbumDetailUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/album/detail/";
    }

    /************************
     * official
     ************************/
    public final static String getEditorPickListUrl()
    {
        // Editor picks come from webApiHost under the InfoModule path.
        return "https://" + config.webApiHost +"/webapi/InfoModule/GetEditorPickList";
    }

    /***********************
     * common
     ***********************/
    public final static String getServiceInfoUrl()
    {
        // Served from api2Host and ending in /?, so the caller appends query parameters directly
        // without a separator.
        return "https://" + config.api2Host +"/webapi/Shop/GetServiceInfoData/?";
    }

    /**************************
     * Referee
     **************************/
    public final static String getInsertRefereeUrl()
    {
        // Referee insert endpoint on webApiHost; the other referee endpoints are in the APP
        // Referee section below.
        return "https://" + config.webApiHost +"/webapi/AppReferee/InsertItem/";
    }

    /**************************
     * ECoupon
     **************************/
    public final static String getMemberECouponListUrl()
    {
        // Every ECoupon endpoint uses ecouponHost and ends in /?, so the caller appends the query
        // string directly after it.
        return "https://" + config.ecouponHost +"/WebApi/ECoupon/GetMemberECouponList/?";
    }

    public final static String getECouponDetailUrl()
    {
        return "https://" + config.ecouponHost +"/WebApi/ECoupon/GetECouponDetail/?";
    }

    public final static String getSetMemberECouponByIdUrl()
    {
        return "https://" + config.ecouponHost +"/WebApi/ECoupon/SetMemberECouponByECouponId/?";
    }

    public final static String getSetFirstDownloadECouponUrl()
    {
        return "https://" + config.ecouponHost +"/WebApi/ECoupon/SetMemberFirstDownloadECouponByECouponId/?";
    }

    public final static String getSetMemberECouponByCodeUrl()
    {
        return "https://" + config.ecouponHost +"/WebApi/ECoupon/SetMemberECouponByCode/?";
    }

    public final static String getECouponListWithoutCodeUrl()
    {
        return "https://" + config.ecouponHost +"/Webapi/ECoupon/GetECouponListWithoutCode/?";
    }

    public final static String getMemberECouponStatusListUrl()
    {
        return "https://" + config.ecouponHost +"/Webapi/ECoupon/GetMemberECouponStatusList/?";
    }

    public final static String getSetReceiveCouponGiftUrl()
    {
        return "https://" + config.ecouponHost +"/Webapi/ECoupon/SetMemberReceiveCouponGift/?";
    }

    public final static String getMemberECouponListByUsingTimeUrl()
    {
        return "https://" + config.ecouponHost +"/WebApi/ECoupon/GetMemberECouponListByUsingDateTime/?";
    }

    public final static String getMixMemberECouponUrl()
    {
        return "https://" + config.ecouponHost +"/WebApi/ECoupon/MixMemberECoupon/MixMemberECoupon/?";
    }

    /***************************
     * App Announcement
     **************************/
    public final static String getAppAnnouncementListUrl()
    {
        // Announcement list comes from cdnHost with no trailing slash or query.
        return "http://" + config.cdnHost +"/webapi/AppAnnouncement/GetAppAnnouncementList";
    }

    /***************************
     * Hot Sale Ranking
     **************************/
    public final static String getHotSaleRankingListUrl()
    {
        // Ends with a bare ?, so the caller's query string follows it with no separator.
        return "http://" + config.webApiHost +"/webapi/HotSaleRanking/GetHotSaleRankingList?";
    }

    /***************************
     * SmartWiFi
     **************************/
    public final static String getSmartWiFiCheckBindingUrl()
    {
        return "http://" + config.webApiHost +"/webapi/SmartWiFi/CheckBinding";
    }

    /***************************
     * VIP
     **************************/
    public final static String getVipInfoUrl()
    {
        // VIP endpoints use webApiHost, except the activation gift check below, which goes to
        // api2Host under the O2O coupon path.
        return "https://" + config.webApiHost +"/webapi/VipMember/GetVipInfo";
    }

    public final static String getUsingActivationGiftUrl()
    {
        return "https://" + config.api2Host +"/o2o/api/coupon/IsUsingActivationGift/";
    }

    public final static String getVipMemberItemUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VipMember/GetVIPMemberItem";
    }

    public final static String getInsertOrUpdateVipMemberUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VIPMember/InsertOrUpdateVIPMember";
    }

    public final static String getBindingShopLocationVipUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VipMember/BindingShopLocationVIPMember";
    }

    public final static String getRegisterVipMemberUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VipMember/RegisterVIPMember";
    }

    public final static String getVipShopInfoUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VipMember/GetVipShopInfo";
    }

    public final static String getOpenCardPresentStatusUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VipMember/GetOpenCardPresentStatus";
    }

    public final static String getBirthdayPresentStatusUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VipMember/GetBirthdayPresentStatus";
    }

    public final static String getNonVipOpenCardPresentStatusUrl()
    {
        return "https://" + config.webApiHost +"/webapi/VipMember/GetNonVIPOpenCardPresentStatus";
    }

    /******************************
     * APP Referee
     *******************************/
    public final static String getRefereeProfileUrl()
    {
        // Referee profile, location list, location employee list and insert all end in a slash
        // under the AppReferee path on webApiHost.
        return "https://" + config.webApiHost +"/webapi/AppReferee/GetAppRefereeProfile/";
    }

    public final static String getRefereeLocationListUrl()
    {
        return "https://" + config.webApiHost +"/webapi/AppReferee/GetLocationList/";
    }

    public final static String getRefereeLocationEmployeeListUrl()
    {
        return "https://" + config.webApiHost +"/webapi/AppReferee/GetLocationEmployeeList/";
    }

    public final static String getInsertAppRefereeUrl()
    {
        return "https://" + config.webApiHost +"/webapi/AppReferee/InsertAppReferee/";
    }

    /******************************
     * Member Register (AuthV3)
     *****************************/

    public final static String getMemberRegisterStatusUrl()
    {
        // Account registration endpoints under AuthV3 on webApiHost cover status lookup, request
        // creation, code and phone-dial verification, completion and login.
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/GetNineYiMemberRegisterStatus";
    }

    public final static String getCreateMemberRegisterRequestUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/CreateNineYiMemberRegisterRequest";
    }

    public final static String getPhoneDialVerifyStatusUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/GetPhoneDialVerifyStatus";
    }

    public final static String getConfirmMemberVerifyCodeUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/ConfirmNineYiMemberVerifyCode";
    }

    public final static String getConfirmMemberPhoneDialVerifyUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/ConfirmNineYiMemberPhoneDialVerify";
    }

    public final static String getFinishMemberRegisterUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/FinishNineYiMemberRegister";
    }

    public final static String getLoginMemberUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/LoginNineYiMember";
    }

    /******************************
     * Facebook Register (AuthV3)
     ******************************/
    public final static String getFacebookRegisterStatusUrl()
    {
        // Facebook registration follows the same pattern as the account registration set above,
        // plus a verification code resend endpoint; all sit under AuthV3 on webApiHost.
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/GetFacebookMemberRegisterStatus";
    }

    public final static String getCreateFacebookRegisterRequestUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/CreateFacebookMemberRegisterRequest";
    }

    public final static String getResendVerifyCodeUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/ResendVerifyCode";
    }

    public final static String getConfirmFacebookVerifyCodeUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/ConfirmFacebookMemberVerifyCode";
    }

    public final static String getConfirmFacebookPhoneDialVerifyUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/ConfirmFacebookMemberPhoneDialVerify";
    }

    public final static String getLoginFacebookMemberUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/LoginFacebookMember";
    }

    /**
     * The last three endpoints, password reset request, reset completion and password change, sit
     * under the Facebook heading but use the account paths rather than Facebook ones.
     */
    public final static String getCreateResetPasswordRequestUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/CreateNineYiMemberResetPasswordRequest";
    }

    public final static String getFinishResetPasswordUrl()
    {
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/FinishNineYiMemberResetPassword";
    }

    public final static String getChangePasswordUrl()
    {
        // Like every getter here it builds the string fresh on each call, so an earlier setConfig
        // takes effect without further steps.
        return "https://" + config.webApiHost +"/WebAPI/AuthV3/ChangeNineYiMemberPassword";
    }
}
