/*
 * Static helpers shared by the app's screens: analytics hits sent to both the app tracker and the
 * global tracker, cookie handling, page navigation, shop home view binding, and DataDroid Request
 * factories. The cookie methods share the process-wide java.net CookieHandler, and whichever of
 * them runs first installs it when none is set, together with the WebView cookie setup.
 * syncAuthCookies copies stored auth preferences into that store and into the WebView, and logout
 * clears both before syncing again. Navigation methods pack extras into a Bundle and hand it to a
 * navigator object. Several of them check the stored AUTH preference, and when it is missing they
 * route through buildClassRedirectWithBundle, which carries the wanted class by name. Request
 * builders set a numeric request type, add parameters, and enable memory caching.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.analytics.HitBuilders;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.MainActivity;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.notify.NotifyProfileInputData;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class AppHelper {

  /**
   * Set by the three-argument constructor, which stores the references it receives.
   */
  Uri sourceUri;
  List<bolts.AppLink.Target> targets;
  Uri webUri;

  /**
   * Returns null if the activity or its application is missing, or if the application is not a
   * HasNavigationTarget.
   */
  public static UrlResolver getComponent(FragmentActivity activity) {
    if (activity == null) {
      return null;
    }
    Application application = activity.getApplication();
    if (application == null) {
      return null;
    }
    if (!(application instanceof HasNavigationTarget)) {
      return null;
    }
    return ((HasNavigationTarget) application).getNavigationTarget();
  }

  public AppHelper() {
  }

  /**
   * Assigns the three arguments to the fields as references, so later changes to the passed list
   * are visible through targets.
   */
  public AppHelper(Uri sourceUri, ArrayList targets, Uri webUri) {
    this.sourceUri = sourceUri;
    this.targets = targets;
    this.webUri = webUri;
  }

  /**
   * Returns "" when s is null or holds only whitespace, and otherwise s itself, untrimmed. For
   * example, null and "  \t" both give "", while " a " comes back as " a " with its spaces.
   */
  public static String emptyIfBlank(final String s) {
    return (s == null
            || "".equals(s.trim()))
            ? "" : s;
  }

  /**
   * Builds a separate event map for each tracker and sends the same category, action and label to
   * both, so each call produces two hits. getInstance() is cast to TorlaNixApp, so the application
   * object must be of that class.
   */
  public static void sendEvent(final String category, final String action, final String label) {

    ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(
        TorlaNixApp.TrackerType.APP_TRACKER).send(new HitBuilders.EventBuilder().setCategory(category)
        .setAction(action).setLabel(label).build());

    ((TorlaNixApp) TorlaNixApp.getInstance()).getTracker(
        TorlaNixApp.TrackerType.GLOBAL_TRACKER).send(new HitBuilders.EventBuilder().setCategory(category)
        .setAction(action).setLabel(label).build());
  }

  /**
   * Sends to both trackers like sendEvent, and each builder also gets every entry of map through
   * setAll after the three named fields.
   */
  public static void sendEventWithParams(final String category, final String action,
                                         final String label, final Map<String, String> map) {

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.APP_TRACKER)
        .send(new HitBuilders.EventBuilder().setCategory(category)
            .setAction(action)
            .setLabel(label)
            .setAll(map)
            .build());

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER)
        .send(new HitBuilders.EventBuilder().setCategory(category)
            .setAction(action)
            .setLabel(label)
            .setAll(map)
            .build());
  }

  /**
   * Sends a bare screen view to both trackers without setting a name here, so each hit carries
   * whatever setScreenName2 last stored on that tracker. Call setScreenName2 first when the screen
   * changes.
   */
  public static void sendScreenView() {

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.APP_TRACKER)
        .send(new HitBuilders.ScreenViewBuilder().build());

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER)
        .send(new HitBuilders.ScreenViewBuilder().build());
  }

  /**
   * Sends nothing and only changes tracker state: both trackers keep this name and attach it to
   * their later hits until it is set again.
   */
  public static void setScreenName2(final String name) {

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.APP_TRACKER)
        .setScreenName(name);

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER)
        .setScreenName(name);
  }

  /**
   * Unlike setScreenName2, the value goes into the hit itself under the "&cd" parameter. It
   * applies to this one screen view per tracker and leaves the trackers' stored state unchanged.
   */
  public static void sendScreenViewWithDimension(final String value) {

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.APP_TRACKER)
        .send(new HitBuilders.ScreenViewBuilder().set("&cd", value).build());

    ((TorlaNixApp) TorlaNixApp.getInstance())
        .getTracker(TorlaNixApp.TrackerType.GLOBAL_TRACKER)
        .send(new HitBuilders.ScreenViewBuilder().set("&cd", value).build());

  }

  /**
   * Returns the header text HttpCookie produces for a cookie with the given name, value, domain
   * attribute and path. Version 0 selects HttpCookie's Netscape-style format. setWebCookie passes
   * this text straight to the WebView cookie manager.
   */
  public static String buildCookieString(final String domain,
                                         final String key,
                                         final String value,
                                         final String cookieDomain,
                                         final String path) {

    HttpCookie httpCookie = new HttpCookie(key, value);
    httpCookie.setVersion(0);
    httpCookie.setDomain(cookieDomain);
    httpCookie.setPath(path);
    return httpCookie.toString();
  }

  /**
   * Adds httpCookie to the store of the process-wide java.net CookieManager under the URI parsed
   * from domain. domain must therefore be a URI string such as a base URL, or URI.create throws
   * IllegalArgumentException.
   */
  public static void addCookie(final String domain, final HttpCookie httpCookie) {
    // Lazily installs a java.net.CookieManager as the default CookieHandler on first use and
    // prepares the WebView side at the same time: a CookieSyncManager instance and cookie
    // acceptance. The same block appears in getHttpCookie, setWebCookie and logout, so whichever
    // runs first does the setup. An installed handler that is not a java.net.CookieManager makes
    // the cast throw ClassCastException.
    if (!((CookieManager) CookieHandler.getDefault() != null)) {
      Context context = TorlaNixApp.getInstance();
      CookieHandler.setDefault(new CookieManager());
      CookieSyncManager.createInstance(context);
      android.webkit.CookieManager.getInstance().setAcceptCookie(true);
    }
    ((CookieManager) CookieHandler.getDefault()).getCookieStore().add(URI.create(domain), httpCookie);
  }

  public static HttpCookie getHttpCookie(final String domain, final String cookieName) {

    // These breadcrumbs record in the Crashlytics log which CookieHandler is installed before the
    // cast below, so a later crash report shows whether it was a java.net.CookieManager.
    Crashlytics.log("getHttpUrlConnectionCookie " + CookieHandler.getDefault());
    if (CookieHandler.getDefault() != null) {
      if (CookieHandler.getDefault() instanceof CookieManager) {
        Crashlytics.log("CookieHandler.getDefault() is java.net.CookieManager ");
      } else {
        Crashlytics.log("getHttpUrlConnectionCookie is not java.net.CookieManager ");
      }
    }

    if (!((CookieManager) CookieHandler.getDefault() != null)) {
      Context context = TorlaNixApp.getInstance();
      CookieHandler.setDefault(new CookieManager());
      CookieSyncManager.createInstance(context);
      android.webkit.CookieManager.getInstance().setAcceptCookie(true);
    }

    // CookieStore.get returns the cookies whose domain matches the URI's host plus those stored
    // under that URI. The loop then scans this list by name.
    List<HttpCookie> cookies = ((CookieManager) CookieHandler.getDefault()).getCookieStore().get(
        URI.create(domain));

    // Names compare case-insensitively and the first match wins, so asking for "uauth" finds a
    // stored "uAUTH". When nothing matches, including when the store is empty, the method falls
    // through to return null.
    for (HttpCookie cookie : cookies) {
      if (cookie.getName().equalsIgnoreCase(cookieName)) {
        return cookie;
      }
    }

    return null;
  }

  /**
   * Sets a cookie in the WebView cookie manager.
   *
   * @param domain       The URL for which the cookie is set.
   * @param cookieName   Cookie name.
   * @param value        Cookie value.
   * @param cookieDomain Cookie domain attribute.
   * @param path         Cookie path attribute.
   */
  public static void setWebCookie(String domain, String cookieName, String value, String cookieDomain,
                                  String path) {

    // Runs the same lazy setup as addCookie, so CookieSyncManager.createInstance and
    // setAcceptCookie have run before the WebView cookie is written below.
    if (!((CookieManager) CookieHandler.getDefault() != null)) {
      Context context = TorlaNixApp.getInstance();
      CookieHandler.setDefault(new CookieManager());
      CookieSyncManager.createInstance(context);
      android.webkit.CookieManager.getInstance().setAcceptCookie(true);
    }

    android.webkit.CookieManager webkitCookieManager = android
        .webkit.CookieManager.getInstance();
    String webkitCookie = buildCookieString(
        domain,
        cookieName,
        value,
        cookieDomain,
        path);
    // setCookie takes the page URL and the header text from buildCookieString. domain is already a
    // String, so toString() returns it unchanged.
    webkitCookieManager.setCookie(domain.toString(), webkitCookie);
  }

  /**
   * Copies the stored auth values into cookies.
   *
   * @return whether a uAUTH value is stored.
   */
  public static boolean syncAuthCookies(final Context context) {

    final String uauthCookieName = "uAUTH";

    // Both values come from the shared preferences held by PreferenceHelper, and a missing key
    // yields null.
    final String uAUTH = PreferenceHelper.getInstance(context)
        .preferences
        .getString("com.torlanix.cookie.uauth", null);

    // Everything depends on uAUTH. When it is stored, uAUTH, then AUTH if present, then appVer are
    // written. When it is missing, nothing is written and false is returned even if AUTH exists.
    // Example: uAUTH stored and AUTH absent writes two cookie names and returns true.
    if (uAUTH != null) {
      AppHelper.setAuthCookie(uauthCookieName, uAUTH);

      final String authCookieName = "AUTH";
      final String AUTH = PreferenceHelper.getInstance(context)
          .preferences
          .getString("com.torlanix.cookie.auth", null);

      if (AUTH != null) {
        AppHelper.setAuthCookie(authCookieName, AUTH);
      }

      final String appVerCookieName = "appVer";
      final String appVer = "2.3.0";
      // appVer is written on every successful sync with the literal fixed in this method, through
      // the same setAuthCookie path as the auth values.
      AppHelper.setAuthCookie(appVerCookieName, appVer);

      return true;
    }

    return false;
  }

  // The main site gets a WebView cookie, the API hosts get java.net cookies.
  public static void setAuthCookie(String authName, String authValue) {
      setWebCookie(AppConfig.getMainBaseUrl(),
              authName,
              authValue,
              "tw.shop.example",
              "/");

      // Each API host gets its own HttpCookie with its own domain attribute and path "/". The same
      // name and value are therefore stored three times, under three base URLs from AppConfig.
      String webApiUrl = AppConfig.getWebApiBaseUrl();
      HttpCookie webApiCookie = new HttpCookie(authName, authValue);
      webApiCookie.setVersion(0);
      webApiCookie.setDomain("webapi.shop.example");
      webApiCookie.setPath("/");
      addCookie(webApiUrl, webApiCookie);

      String o2oUrl = AppConfig.getO2oBaseUrl();
      HttpCookie o2oCookie = new HttpCookie(authName, authValue);
      o2oCookie.setVersion(0);
      o2oCookie.setDomain("api2.shop.example");
      o2oCookie.setPath("/");
      addCookie(o2oUrl, o2oCookie);

      String eCouponUrl = AppConfig.getECouponBaseUrl();
      HttpCookie eCouponCookie = new HttpCookie(authName, authValue);
      eCouponCookie.setVersion(0);
      eCouponCookie.setDomain("ecoupon.shop.example");
      eCouponCookie.setPath("/");
      addCookie(eCouponUrl, eCouponCookie);
  }

  /**
   * Parses url and tests only its path, so scheme, host and query do not affect the result. A
   * string that URI.create rejects gives false instead of an exception.
   */
  public static boolean isRefPath(final String url, final boolean isBack) {

    URI uri;
    try {
      uri = URI.create(url);
    } catch (IllegalArgumentException e) {
      return false;
    }

    if (uri != null && uri.getPath() != null) {
      String uriPath = uri.getPath();
      // matches() requires the whole path to fit: a case-insensitive "ref" segment, then digits,
      // then nothing, a lone slash, or a slash followed by non-space text. "/ref/1042" and
      // "/REF/12/a/b" match; "/shop/ref/1" and "/ref/abc" do not.
      String RefPrefix = "/[Rr][Ee][Ff]/\\d+(/|/\\S*|)";
      return Pattern.compile(RefPrefix).matcher(uriPath).matches();
    }

    return false;
  }

  /**
   * Reads the extras "o", "c" and "r". A null target type leaves TargetType unset, while the
   * custom field and trace value are copied even when null.
   */
  public static NotifyMessage parseNotifyMessage(Intent intent) {
    String targetType = intent.getStringExtra("o");
    String customField = intent.getStringExtra("c");
    String traceFr = intent.getStringExtra("r");

    NotifyMessage notifyMessage = new NotifyMessage();
    if (targetType != null) {
      // Lowercases with the default locale and compares against exact enum names, so only
      // ContentKind constants whose names are all lowercase can ever match. Checking membership
      // first avoids the IllegalArgumentException that valueOf throws for an unknown name.
      String lowerTargetType = targetType.toLowerCase();
      boolean contain = false;
      ContentKind[] valuesArray = ContentKind.values();
      for (ContentKind contentKind : valuesArray) {
        if (contentKind.name().equals(lowerTargetType)) {
          contain = true;
          break;
        }
      }

      if (contain) {
        // Maps by position: the ContentKind at ordinal n becomes the PageType at ordinal n. Both
        // enums must keep the same order, and PageType needs at least as many constants, or the
        // lookup picks the wrong type or throws ArrayIndexOutOfBoundsException.
        notifyMessage.TargetType = PageType.values()[ContentKind.valueOf(lowerTargetType).ordinal()].toString();
      }
    }

    notifyMessage.CustomField1 = customField;
    notifyMessage.TraceFR = traceFr;

    return notifyMessage;
  }

  /**
   * Returns true if this certificate was signed by the private key
   * corresponding to {@code issuer}.
   */
  public static boolean isIssuedBy(X509Certificate issuer, X509Certificate certificate) {

    // The name check runs before any signature work: the certificate's issuer name must equal the
    // candidate's subject name.
    if (!issuer.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
      return false;
    }

    try {
      // verify throws on a bad signature, an unusable key or an unsupported algorithm, all of
      // which are GeneralSecurityException subclasses and map to false. Validity dates and
      // extensions are not checked here.
      certificate.verify(issuer.getPublicKey());
      return true;
    } catch (GeneralSecurityException e) {
      return false;
    }
  }

  // Fills the shop home views that belong to the given template code.
  public static void bindShopHomeTemplate(View view, String templateCode, ArrayList templateList,
                                          MallShopHomePageActivity activity) {
    // Dispatches on templateCode. Each branch looks up its own container in view and binds at most
    // as many items as there are both data entries and child views. Each bound view gets its
    // LayoutTemplateData as tag and activity as click listener, so the click handler reads the
    // item from the tag.
    ImageLoader imageLoader = ImageLoader.getInstance();
    if (templateCode.equals("MobileHome_SpImage")) {
      ImageView signboard = (ImageView) view.findViewById(R.id.shop_signboard_pic);
      signboard.setTag(templateList.get(0));
      signboard.setOnClickListener(activity);
      // Cancelling the pending load first keeps an earlier, slower request for this signboard from
      // overwriting the new image.
      imageLoader.cancelDisplayTask(signboard);
      // Prepending "http:" gives a full URL only when the converted path starts with "//".
      imageLoader.displayImage("http:"
          + UiHelper.toProductionUrl(((LayoutTemplateData) templateList.get(0)).PicturePath.FullUrl), signboard);
      return;
    }
    if (templateCode.equals("MobileHome_SpBanner")) {
      ViewGroup bannerGroup = (ViewGroup) view.findViewById(R.id.sp_banner);
      // Taking the minimum of list size and child count keeps both get and getChildAt in range;
      // surplus data entries or surplus banner views are skipped.
      int count = Math.min(templateList.size(), bannerGroup.getChildCount());
      for (int i = 0; i < count; i++) {
        LayoutTemplateData data = (LayoutTemplateData) templateList.get(i);
        ImageView banner = (ImageView) bannerGroup.getChildAt(i);
        // Banner pictures are designed 640 pixels wide.
        float ratio = 640.0F / data.PicHeight;
        // Scales the height so the picture keeps its aspect at full screen width: PicHeight 320
        // gives ratio 2.0, and a 1080-pixel screen then gives a height of 540. A PicHeight of 0
        // makes the ratio infinite and the height 0.
        int height = Math.round(UiHelper.getScreenWidth() / ratio);
        banner.getLayoutParams().height = height;
        banner.setVisibility(View.VISIBLE);
        imageLoader.displayImage("http:" + UiHelper.toProductionUrl(data.PicturePath.FullUrl), banner);
        banner.setTag(data);
        banner.setOnClickListener(activity);
      }
      return;
    }
    if (templateCode.startsWith("MobileHome_SpTheme")) {
      ViewGroup themeGroup = null;
      // Each pattern accepts one letter followed by "Ad" or "Pd", as in "MobileHome_SpThemeBPd".
      // The letter picks the theme container, and the suffix, tested next, picks the ad layout or
      // the product layout.
      if (templateCode.matches("MobileHome_SpThemeA[AP]d")) {
        themeGroup = (ViewGroup) view.findViewById(R.id.sp_theme_a);
      } else if (templateCode.matches("MobileHome_SpThemeB[AP]d")) {
        themeGroup = (ViewGroup) view.findViewById(R.id.sp_theme_b);
      } else if (templateCode.matches("MobileHome_SpThemeC[AP]d")) {
        themeGroup = (ViewGroup) view.findViewById(R.id.sp_theme_c);
      } else if (templateCode.matches("MobileHome_SpThemeD[AP]d")) {
        themeGroup = (ViewGroup) view.findViewById(R.id.sp_theme_d);
      }
      if (!templateCode.endsWith("Ad")) {
        ViewGroup productContainer = (ViewGroup) themeGroup.findViewById(R.id.sp_theme_template_pd_container);
        productContainer.setVisibility(View.VISIBLE);
        // Splits the usable width into three columns with integer division, so 1021 usable pixels
        // gives itemWidth 340 and drops the remainder. Each picture then loses its right margin:
        // if dpToPx(5.0F) returns 15, the picture is 325 pixels wide.
        int itemWidth = UiHelper.getWidthWithoutMargins(productContainer.getPaddingLeft(), 0) / 3;
        int count = Math.min(templateList.size(), productContainer.getChildCount());
        for (int i = 0; i < count; i++) {
          LayoutTemplateData data = (LayoutTemplateData) templateList.get(i);
          View item = productContainer.getChildAt(i);
          ImageView picture = (ImageView) item.findViewById(R.id.salepage_list_small_item_pic);
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picture.getLayoutParams();
          layoutParams.rightMargin = UiHelper.dpToPx(5.0F);
          layoutParams.width = itemWidth - layoutParams.rightMargin;
          imageLoader.displayImage("http:" + data.PicturePath.FullUrl, picture);
          picture.setTag(data);
          picture.setOnClickListener(activity);
          TextView title = (TextView) item.findViewById(R.id.salepage_list_small_item_title);
          title.setSingleLine();
          title.setText(data.Title);
          title.setTag(data);
          title.setOnClickListener(activity);
          TextView price = (TextView) item.findViewById(R.id.salepage_list_small_item_price);
          // The price text is the dollar-sign string resource followed by the price as formatted
          // by TextHelper.formatOneDecimal.
          price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
              + TextHelper.formatOneDecimal(data.Price));
          price.setTag(data);
          price.setOnClickListener(activity);
        }
        return;
      }
      // Ad themes bind only the first list entry to the single ad picture, so an empty list makes
      // get(0) throw IndexOutOfBoundsException.
      LayoutTemplateData data = (LayoutTemplateData) templateList.get(0);
      ImageView adPicture = (ImageView) themeGroup.findViewById(R.id.sp_theme_template_ad);
      adPicture.setVisibility(View.VISIBLE);
      imageLoader.displayImage("http:" + UiHelper.toProductionUrl(data.PicturePath.FullUrl), adPicture);
      adPicture.setTag(data);
      adPicture.setOnClickListener(activity);
    } else if (templateCode.startsWith("MobileHome_SpHotSpot")) {
      ViewGroup hotSpotGroup = null;
      // Only hot spot letters A, B, E and F followed by word characters are handled, and any other
      // hot spot code binds nothing. The letter selects the container, and the suffix "Ad" or
      // "Text" selects the layout.
      if (templateCode.matches("MobileHome_SpHotSpot[ABEF]\\w+")) {
        if (templateCode.startsWith("MobileHome_SpHotSpotA")) {
          hotSpotGroup = (ViewGroup) view.findViewById(R.id.sp_hotspot_a);
        } else if (templateCode.startsWith("MobileHome_SpHotSpotB")) {
          hotSpotGroup = (ViewGroup) view.findViewById(R.id.sp_hotspot_b);
        } else if (templateCode.startsWith("MobileHome_SpHotSpotE")) {
          hotSpotGroup = (ViewGroup) view.findViewById(R.id.sp_hotspot_e);
        } else if (templateCode.startsWith("MobileHome_SpHotSpotF")) {
          hotSpotGroup = (ViewGroup) view.findViewById(R.id.sp_hotspot_f);
        }
        if (templateCode.matches("MobileHome_SpHotSpot[ABEF]Ad")) {
          ViewGroup adContainer = (ViewGroup) hotSpotGroup.findViewById(R.id.pm_hotspot_1_template_ad_container);
          adContainer.setVisibility(View.VISIBLE);
          // The ad container is shown as a whole, and each of the first count children gets a
          // picture, a tag and the listener.
          int count = Math.min(templateList.size(), adContainer.getChildCount());
          for (int i = 0; i < count; i++) {
            LayoutTemplateData data = (LayoutTemplateData) templateList.get(i);
            ImageView adPicture = (ImageView) adContainer.getChildAt(i);
            imageLoader.displayImage("http:" + data.PicturePath.FullUrl, adPicture);
            adPicture.setTag(data);
            adPicture.setOnClickListener(activity);
          }
          return;
        }
        if (templateCode.matches("MobileHome_SpHotSpot[ABEF]Text")) {
          ViewGroup textContainer = (ViewGroup) hotSpotGroup.findViewById(R.id.pm_hotspot_1_template_txt_container);
          // This container is not made visible itself; each bound row is shown on its own, so rows
          // beyond the data keep their current visibility.
          int count = Math.min(templateList.size(), textContainer.getChildCount());
          for (int i = 0; i < count; i++) {
            LayoutTemplateData data = (LayoutTemplateData) templateList.get(i);
            View item = textContainer.getChildAt(i);
            item.setVisibility(View.VISIBLE);
            TextView title = (TextView) item.findViewById(R.id.sp_template_txt_title);
            // A DisplayDef of "HighLight" turns the title red; any other value leaves the title's
            // current color as it is.
            if (data.DisplayDef.equals("HighLight")) {
              title.setTextColor(TorlaNixApp.getAppResources().getColor(R.color.home_text_red));
            }
            title.setText(data.Title);
            title.setTag(data);
            title.setOnClickListener(activity);
          }
        }
      }
    }
  }

  /**
   * Registers a JVM shutdown hook: a thread named "Crashlytics Shutdown Hook for " plus name,
   * running a ShutdownRunnable built from name, executor and terminationTimeUnit.
   */
  public static void addShutdownHook2(final String name, final ExecutorService executor,
                                      long terminationTimeout,
                                      TimeUnit terminationTimeUnit) {

    Runtime.getRuntime().addShutdownHook(
        new Thread(
            (new ShutdownRunnable(name, executor, 2L,
                terminationTimeUnit)),
            "Crashlytics Shutdown Hook for " + name
        )
    );
  }

  /**
   * Creates a one-thread scheduler whose threads come from a NamedThreadFactory given name and a
   * counter starting at 1. It then registers a shutdown hook with a 2-second wait before returning
   * the scheduler. Each call makes a new executor and a new hook.
   */
  public static ScheduledExecutorService newSingleThreadScheduler(final String name) {
    final AtomicLong count = new AtomicLong(1);
    ScheduledExecutorService scheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(name, count));

    addShutdownHook2(name, scheduledExecutorService, 2L, TimeUnit.SECONDS);

    return scheduledExecutorService;
  }

  public static void startMainActivity(Context context) {
    ActivityNavigator navigator = new ActivityNavigator();
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.activityClass = MainActivity.class;
    navigator.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
    navigator.navigate(context);
  }

  /**
   * Same settings as startMainActivity, but the navigator is returned without launching, so the
   * caller can change fields before calling navigate.
   */
  public static ActivityNavigator buildMainActivityNavigator() {
    ActivityNavigator navigator = new ActivityNavigator();
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.activityClass = MainActivity.class;
    navigator.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
    return navigator;
  }

  public static void startMainActivityNewTask(FragmentActivity fragmentActivity) {
    ActivityNavigator navigator = new ActivityNavigator();
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.activityClass = MainActivity.class;
    // Adds FLAG_ACTIVITY_SINGLE_TOP to CLEAR_TOP. With both flags on a launch intent, Android
    // delivers the intent to an existing MainActivity through onNewIntent instead of recreating
    // it.
    navigator.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
    navigator.navigate(fragmentActivity);
  }

  /**
   * Builds the intent directly rather than through a navigator, so no custom animations are
   * applied, and the uri string is parsed into the intent's data. With only CLEAR_TOP and a
   * standard launch mode, an existing MainActivity is finished and recreated with this intent.
   */
  public static void startMainActivityWithUri(FragmentActivity fragmentActivity, String uri) {
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setData(Uri.parse(uri));
    intent.setClass(fragmentActivity, MainActivity.class);
    fragmentActivity.startActivity(intent);
  }

  /**
   * Removes cookies only, from both the java.net store and the WebView, after the same lazy setup
   * as addCookie so that removeAll has a store to act on. It then calls syncAuthCookies.
   * Preference values are untouched, so if uAUTH is still stored, the auth cookies are written
   * straight back.
   */
  public static void logout(Context fragmentActivity) {
    // Delete all cookies
    if (((CookieManager) CookieHandler.getDefault()) == null) {
      Context context = TorlaNixApp.getInstance();
      CookieHandler.setDefault(new CookieManager());
      CookieSyncManager.createInstance(context);
      android.webkit.CookieManager.getInstance().setAcceptCookie(true);
    }

    ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    android.webkit.CookieManager.getInstance().removeAllCookie();

    AppHelper.syncAuthCookies(fragmentActivity);
  }

  /**
   * Packs the target class and extras into a TargetActivityNavigator on the CONTENT_REDIRECT
   * action with the zoom_in and none_anim animations. Several page openers below build on this.
   */
  public static TargetActivityNavigator buildClassRedirect(Class className, Bundle bundle) {
    TargetActivityNavigator navigator = new TargetActivityNavigator();
    navigator.targetClass = className;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * Opens the privacy policy page in the in-app web view.
   */
  public static void openPrivacyAnnouncement(FragmentActivity fragmentActivity) {
    Bundle bundle = new Bundle();
    bundle.putString("com.torlanix.extra.url", AppConfig.getPrivacyUrl());
    AppHelper.buildClassRedirect(BaseFragment.class, bundle).navigate(fragmentActivity);
  }

  /**
   * Opens the service terms page in the in-app web view.
   */
  public static void openServiceAnnouncement(FragmentActivity fragmentActivity) {
    Bundle bundle = new Bundle();
    bundle.putString("com.torlanix.extra.url", AppConfig.getServiceProvisionUrl());
    AppHelper.buildClassRedirect(BaseFragment.class, bundle).navigate(fragmentActivity);
  }

  /**
   * Passes an empty Bundle, so the target page gets no extras from this call.
   */
  public static void startClassPage(FragmentActivity fragmentActivity, Class className) {
    Bundle bundle = new Bundle();
    AppHelper.buildClassRedirect(className, bundle)
        .navigate(fragmentActivity);
  }

  public static void startClassPageWithBundle(Context context, Class<? extends BaseFragment> className, Bundle bundle) {
    AppHelper.buildClassRedirect(className, bundle)
        .navigate(context);
  }

  /**
   * Turns a class name into a login redirect. The name is loaded with Class.forName; if that
   * fails, the stack trace is printed and fragmentClass stays null. With showInfoList false the
   * bundle is not touched, which is why callers may pass null.
   */
  public static FragmentHolderNavigator buildClassRedirectWithBundle(String act, Bundle bundle, boolean showInfoList) {
    Class actClass = null;
    try {
      actClass = Class.forName(act);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (showInfoList) {
      // Only the true case is recorded, and false adds no key at all, so a reader of
      // "bundle.extra.poststicky" sees its default.
      bundle.putBoolean("bundle.extra.poststicky", showInfoList);
    }

    FragmentHolderNavigator navigator = new FragmentHolderNavigator();
    // The callers shown use this when no AUTH preference is stored. The login screen (LoginRegFragment)
    // comes first, and the requested class travels as fragmentClass.
    navigator.activityClass = LoginRegFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.fragmentClass = actClass;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * String.format fills the shop introduce URL template with shopId and then 1, so the template's
   * placeholders must accept Integer arguments.
   */
  public static Navigator buildWebPageRedirect(int shopId) {

    Bundle bundle = new Bundle();
    bundle.putString("com.torlanix.extra.url",
        String.format(AppConfig.getShopIntroduceTemplateUrl(), Integer.valueOf(shopId), Integer.valueOf(1)));
    return AppHelper.buildClassRedirect(BaseFragment.class, bundle);
  }

  public static void startWebPage(FragmentActivity fragmentActivity, String url) {

    Bundle args = new Bundle();
    args.putString("com.torlanix.extra.url", url);
    AppHelper.buildClassRedirect(WebFragment.class, args)
        .navigate(fragmentActivity);
  }

  /**
   * Uses the same extra key as startWebPage, but the target is FacebookPage, the class that
   * startFacebookPage also opens.
   */
  public static void startUrlPage(FragmentActivity fragmentActivity, String url) {

    Bundle args = new Bundle();
    args.putString("com.torlanix.extra.url", url);
    AppHelper.buildClassRedirect(FacebookPage.class, args)
        .navigate(fragmentActivity);
  }

  /**
   * Unlike the CONTENT_REDIRECT openers, this launches ContentFragmentHolder directly with the
   * LAYOUT_TEMPLATE_TARGET action. The template travels as a Parcelable and the shop id as an int.
   */
  public static void startLayoutTemplate(Context context,
                                         int shopId,
                                         LayoutTemplateData layoutTemplateData) {

    final String action = "com.torlanix.LAYOUT_TEMPLATE_TARGET";

    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.extra.shopId", shopId);
    bundle.putParcelable("com.torlanix.extra.layoutTemplateData",
        layoutTemplateData);

    ActivityNavigator navigator = new ActivityNavigator();
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.activityClass = ContentFragmentHolder.class;
    navigator.action = action;
    navigator.extras = bundle;
    navigator.navigate(context);
  }

  public static void startMemberFragmentPage(FragmentActivity fragmentActivity) {

    Bundle bundle = new Bundle();
    AppHelper.buildClassRedirect(MemberFragment.class, bundle)
        .navigate(fragmentActivity);
  }

  public static void startTradePage(FragmentActivity fragmentActivity) {

    Bundle bundle = new Bundle();
    AppHelper.buildClassRedirect(TradeActivity.class, bundle)
        .navigate(fragmentActivity);
  }

  public static void startBwPage(FragmentActivity fragmentActivity) {

    Bundle bundle = new Bundle();
    AppHelper.buildClassRedirect(InvoiceBookPage.class, bundle)
        .navigate(fragmentActivity);
  }

  /**
   * Opens the member data form (MemberSettingFragment), from the member zone and the sidebar.
   */
  public static void startCouponPage(FragmentActivity fragmentActivity) {
    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = MemberSettingFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.navigate(fragmentActivity);
  }

  public static void startSimplePage(FragmentActivity fragmentActivity) {

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = ChangePasswordFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    // Sets an empty Bundle explicitly, while startCouponPage leaves extras unset.
    navigator.extras = new Bundle();
    navigator.navigate(fragmentActivity);
  }

  public static void startHomeListPage(FragmentActivity fragmentActivity) {

    Bundle args = new Bundle();
    // Passes loadHomeBtn as false to ServiceDescriptionFragment; the e-coupon tab builders set the
    // same flag.
    args.putBoolean("com.torlanix.extra.loadHomeBtn", false);
    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = ServiceDescriptionFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = args;
    navigator.navigate(fragmentActivity);
  }

  public static void startShoppingCart(FragmentActivity fragmentActivity) {

    // The branch is chosen by a constant argument, so every call in a given build opens the same
    // cart class.
    final Class actClass = (UiHelper.isZero(1042))
        ? CartFragment.class : ShoppingCartSalePageFragment.class;

    // Login is judged only by whether the AUTH value exists in the session manager's preferences;
    // its content is not checked.
    final String userLogin = UserSessionManager.getInstance(fragmentActivity)
        .cookieStore
        .preferences
        .getString("com.torlanix.cookie.auth", null);

    if (userLogin != null) {
      ContentFragmentNavigator navigator = new ContentFragmentNavigator();
      navigator.fragmentClass = actClass;
      navigator.action = "com.torlanix.CONTENT_REDIRECT";
      navigator.enterAnim = R.anim.zoom_in;
      navigator.exitAnim = R.anim.none_anim;
      navigator.navigate(fragmentActivity);

    } else { // 未登入
      Bundle showBackButtonBundle = new Bundle();
      // The back-button flag is the only extra carried through the login redirect.
      // buildClassRedirectWithBundle gets the cart class by name and loads it again with
      // Class.forName.
      ActionBarHelper.putShowAsBack(showBackButtonBundle);

      buildClassRedirectWithBundle(
          actClass.getName(),
          showBackButtonBundle,
          false
      ).navigate(fragmentActivity);
    }
  }

  /**
   * With isLink, the page link is used as given; otherwise a page address is built from the data
   * id. Either way, FacebookPage shows the address.
   */
  public static void startFacebookPage(FragmentActivity fragmentActivity, FBData data, boolean isLink) {

    Bundle bundle = new Bundle();
    if (isLink) {
      bundle.putString("com.torlanix.extra.url", data.getLink());
    } else {
      String url = "http://www.facebook.com/" + data.getId();
      bundle.putString("com.torlanix.extra.url", url);
    }

    AppHelper.buildClassRedirect(FacebookPage.class, bundle)
        .navigate(fragmentActivity);
  }

  /**
   * Stores rankingType under the tab key for RankingFragment and sets loadHomeBtn to false; the
   * navigator is returned without launching.
   */
  public static ContentFragmentNavigator buildECouponTabFragment(int rankingType,
                                                                 boolean abFlag) {

    Bundle bundle = new Bundle();
    bundle.putInt("ecoupontabFragment.tab.key", rankingType);
    bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = RankingFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * The type goes in as its lowercase enum name, and rankingItemTitle becomes the action bar
   * title.
   */
  public static ContentFragmentNavigator buildInfoModuleList(int shopId, ShopItemType type,
                                                             boolean isShowActionBarTitle,
                                                             String rankingItemTitle) {

    Bundle bundle = new Bundle();
    final String INFOMODULE_TYPE = "infomoduleType";

    bundle.putInt("infomoduleListId", 1042);
    bundle.putString(INFOMODULE_TYPE, type.name().toLowerCase());
    bundle.putBoolean("isShowActionBarTitle", false);
    bundle.putString("actionBarTitle", rankingItemTitle);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = InfoModuleListFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * type is lowercased here too, so this detail page and buildInfoModuleList put the same form of
   * the type under "infomoduleType".
   */
  public static ContentFragmentNavigator buildInfoModuleDetail(String type, int refId,
                                                               String rankingItemTitle) {

    Bundle bundle = new Bundle();
    bundle.putString("com.torlanix.infomodule.detail.title", rankingItemTitle);
    bundle.putString("infomoduleType", type.toLowerCase());
    bundle.putInt("infomoduleDetailId", refId);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = InfomoduleDetailFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * Enums go in through putSerializable, so the receiving fragment reads them back with
   * getSerializable and a cast. A null search word is stored as a null value.
   */
  public static ContentFragmentNavigator buildSearchList(String searchWord, int categoryId,
                                                         CategoryType categoryType,
                                                         VerifyChannel listMode,
                                                         ListFilterType listFilterType,
                                                         int spIdForCaroson_) {

    Bundle bundle = new Bundle();
    bundle.putBoolean("com.torlanix.extra.historyMode", false);
    bundle.putString("com.torlanix.extra.searchWord", searchWord);
    bundle.putInt("com.torlanix.extra.categoryId", -1);

    bundle.putSerializable("com.torlanix.extra.categoryType", categoryType);
    bundle.putSerializable("com.torlanix.extra.listMode", listMode);
    bundle.putSerializable("com.torlanix.extra.orderBy", listFilterType);
    bundle.putInt("com.torlanix.extra.shopId", 1042);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = SalePageListMainFragment2.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  public static void startShopFragmentPage(FragmentActivity fragmentActivity) {
    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = MemberRewardFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.navigate(fragmentActivity);
  }

  /**
   * Returns the TradeActivity redirect without launching, with an empty Bundle;
   * buildShopFragmentRedirect does the same for WebFragment.
   */
  public static Navigator buildShopRedirect() {

    Bundle bundle = new Bundle();

    return AppHelper.buildClassRedirect(TradeActivity.class, bundle);
  }

  public static Navigator buildShopFragmentRedirect() {
    Bundle bundle = new Bundle();

    return AppHelper.buildClassRedirect(WebFragment.class, bundle);
  }

  /**
   * Launches MallShopHomePageActivity directly. The shop id uses the mallapp extra key, not the
   * generic shopId key used elsewhere.
   */
  public static void startShopHome(FragmentActivity fragmentActivity, int shopId) {

    Bundle args = new Bundle();
    args.putInt("com.torlanix.mallapp.extra.shopId", shopId);

    ActivityNavigator navigator = new ActivityNavigator();
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.activityClass = MallShopHomePageActivity.class;
    navigator.extras = args;
    navigator.navigate(fragmentActivity);
  }

  /**
   * Returns the navigator without launching. The sale page and category ids go in as ints under
   * product extra keys, and the category type as a Serializable.
   */
  public static ActivityNavigator buildProductPlusNavigator(int salePageId, int categoryId,
                                                            CategoryType categoryType) {

    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.product.extra.salePageId", salePageId);
    bundle.putInt("com.torlanix.product.extra.categoryId", categoryId);
    bundle.putSerializable("com.torlanix.product.extra.categoryType", categoryType);

    ActivityNavigator navigator = new ActivityNavigator();
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.activityClass = ProductPlusActivity.class;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * Launches through the fragment with startActivityForResult, so the result arrives in that
   * fragment's onActivityResult with requestCode. The fragment must be attached, because
   * getActivity() supplies the intent's context.
   */
  public static void startLargePicturePager(Fragment fragment, int requestCode,
                                            ArrayList<String> imageUrls, int imageIndex,
                                            LargePicturePagerActivity.PictureDescription description) {
    Intent intent = new Intent(fragment.getActivity(), LargePicturePagerActivity.class);
    intent.putExtra("com.torlanix.product.extra.imageUrls", imageUrls);
    intent.putExtra("com.torlanix.product.extra.imageIndex", imageIndex);
    intent.putExtra("com.torlanix.product.extra.pictureDescription", description);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Requests a weekly ranking of 20 items for shop 1042, with the period passed as the enum
   * constant's toString text.
   */
  public static ContentFragmentNavigator buildRankingList(String rankItemTitle) {

    Bundle args = new Bundle();
    args.putString("com.torlanix.ranking.extra.period", RankingFragment.RankingPeriod.weekly.toString());
    args.putInt("com.torlanix.ranking.extra.shopId", 1042);
    args.putInt("com.torlanix.ranking.extra.rankCount", 20);
    args.putString("com.torlanix.ranking.extra.title", rankItemTitle);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = HotSaleRankingItem.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = args;
    return navigator;
  }

  /**
   * The animations are first set like the other openers and then overwritten, so the navigator
   * ends with 0 for both. The action comes from the caller.
   */
  public static void startSalePage(Context context, final String action, SalePageData salePageData) {

    Bundle bundle = new Bundle();
    bundle.putParcelable("com.torlanix.product.extra.salePageData", salePageData);

    ActivityNavigator navigator = new ActivityNavigator();
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.enterAnim = 0;
    navigator.exitAnim = 0;
    navigator.activityClass = SkuSelectionActivity.class;
    navigator.extras = bundle;
    navigator.action = action;
    navigator.navigate(context);
  }

  /**
   * Fires a calendar event intent whose action the caller chooses. Begin and end both come from
   * startTime, so the event has zero length. startTime must be a decimal long in milliseconds, or
   * Long.parseLong throws NumberFormatException.
   */
  public static void addSellingEventToCalendar(android.app.Activity activity, String action,
                                               SalePage salePage, String startTime) {
    // The share link is built from UiHelper.salePageType and the sale page id, and it ends up in
    // the description text.
    String shareUrl = String.format("http://tw.shop.example/ref/1042/%s/%d", UiHelper.salePageType,
        Integer.valueOf(salePage.data.Id));
    Intent intent = new Intent(action);
    intent.setType("vnd.android.cursor.item/event");
    // TextHelper.truncateWithSuffix shortens the title with a limit of 15 and an ellipsis suffix
    // before it fills the title string resource.
    intent.putExtra("title",
        activity.getString(R.string.product_selling_event_title,
            TextHelper.truncateWithSuffix(salePage.data.Title, 15, "\u2026")));
    intent.putExtra("description",
        activity.getString(R.string.product_selling_event_description,
            salePage.data.ShopName, salePage.data.Title, shareUrl));
    intent.putExtra("beginTime", Long.parseLong(startTime));
    intent.putExtra("endTime", Long.parseLong(startTime));
    intent.putExtra("accessLevel", 2);
    intent.putExtra("availability", 0);
    activity.startActivity(intent);
  }

  public static void startECouponDetail(FragmentActivity fragmentActivity,
                                        final ECouponDetail eCouponDetail) {

    // DialogHost.newInstance builds the extras from the coupon id, with false as its second
    // argument, and DialogHost is also the page that opens.
    Bundle bundle = DialogHost.newInstance(
        eCouponDetail.Id, false);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = DialogHost.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    navigator.navigate(fragmentActivity);
  }

  /**
   * Each flag is stored under its own plain key for PromotionDetailFragment, and the keys differ
   * from the parameter names: showShopHome becomes "showShopHomeButton" and showShoppingCart
   * becomes "showshoppingcart".
   */
  public static ContentFragmentNavigator buildShopPromotion(int promotionId,
                                                            boolean showShopCategory,
                                                            boolean showShopHome,
                                                            boolean showShoppingCart) {

    Bundle bundle = new Bundle();
    bundle.putInt("promotionId", promotionId);
    bundle.putBoolean("showShopCategory", showShopCategory);
    bundle.putBoolean("showShopHomeButton", showShopHome);
    bundle.putBoolean("showshoppingcart", showShoppingCart);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = PromotionDetailFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * Builds the same bundle as buildECouponTabFragment, but the page is EcouponFragment instead of
   * RankingFragment.
   */
  public static ContentFragmentNavigator buildECouponTab(int rankingType,
                                                         boolean abFlag) {

    Bundle bundle = new Bundle();
    bundle.putInt("ecoupontabFragment.tab.key", rankingType);
    bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = EcouponFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * Fixes the category type to Shop and the order to DEFAULT, then navigates at once.
   * buildCategoryList instead takes the type from the caller and returns the navigator without
   * launching.
   */
  public static void startCategoryList(FragmentActivity fragmentActivity,
                                       int id,
                                       VerifyChannel verifyChannel) {

    Bundle args = new Bundle();
    args.putInt("com.torlanix.extra.categoryId", id);
    args.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
    args.putSerializable("com.torlanix.extra.listMode", verifyChannel);
    args.putSerializable("com.torlanix.extra.orderBy", ListFilterType.DEFAULT);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = SalePageListMainFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = args;
    navigator.navigate(fragmentActivity);
  }

  public static ContentFragmentNavigator buildCategoryList(int id,
                                                           CategoryType categoryType,
                                                           VerifyChannel verifyChannel) {

    Bundle args = new Bundle();
    args.putInt("com.torlanix.extra.categoryId", id);
    args.putSerializable("com.torlanix.extra.categoryType", categoryType);
    args.putSerializable("com.torlanix.extra.listMode", verifyChannel);
    args.putSerializable("com.torlanix.extra.orderBy", ListFilterType.DEFAULT);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = SalePageListMainFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = args;
    return navigator;
  }

  /**
   * Opens RefereeFragment without the login check that startWorkerPage performs.
   */
  public static void startWorkerPageDirect(FragmentActivity fragmentActivity,
                                           boolean isShowWorker) {

    final String action = "com.torlanix.CONTENT_REDIRECT";
    Bundle bundle = new Bundle();
    bundle.putBoolean("com.torlanix.isshow.worker", isShowWorker);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = RefereeFragment.class;
    navigator.action = action;
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    navigator.navigate(fragmentActivity);
  }

  /**
   * Both branches use the same bundle, so the worker flag reaches RefereeFragment after login too;
   * RefereeFragment's class name is the redirect target.
   */
  public static void startWorkerPage(FragmentActivity fragmentActivity,
                                     boolean isShowWorker) {

    final String action = "com.torlanix.CONTENT_REDIRECT";
    final String extendKey = RefereeFragment.class.getName();

    Bundle bundle = new Bundle();
    bundle.putBoolean("com.torlanix.isshow.worker", isShowWorker);

    final String userLogin = UserSessionManager.getInstance(fragmentActivity)
        .cookieStore
        .preferences
        .getString("com.torlanix.cookie.auth", null);

    if (userLogin != null) {
      ContentFragmentNavigator navigator = new ContentFragmentNavigator();
      navigator.fragmentClass = RefereeFragment.class;
      navigator.action = action;
      navigator.enterAnim = R.anim.zoom_in;
      navigator.exitAnim = R.anim.none_anim;
      navigator.extras = bundle;
      navigator.navigate(fragmentActivity);
    } else {
      buildClassRedirectWithBundle(extendKey, bundle, false)
          .navigate(fragmentActivity);
    }
  }

  /**
   * Logged-in users go straight to LocationBookPage through a TargetActivityNavigator with an
   * empty bundle. Others get the login redirect with a null bundle, which
   * buildClassRedirectWithBundle leaves untouched because showInfoList is false.
   */
  public static void startMemberOrLogin(FragmentActivity fragmentActivity) {

    final String action = "com.torlanix.CONTENT_REDIRECT";
    final String extendKey = LocationBookPage.class.getName();

    final String userLogin = UserSessionManager.getInstance(fragmentActivity)
        .cookieStore
        .preferences
        .getString("com.torlanix.cookie.auth", null);

    if (userLogin != null) {
      Bundle bundle = new Bundle();
      TargetActivityNavigator navigator = new TargetActivityNavigator();
      navigator.targetClass = LocationBookPage.class;
      navigator.action = action;
      navigator.enterAnim = R.anim.zoom_in;
      navigator.exitAnim = R.anim.none_anim;
      navigator.extras = bundle;
      navigator.navigate(fragmentActivity);
    } else {
      buildClassRedirectWithBundle(extendKey, null, false)
          .navigate(fragmentActivity);
    }
  }

  /**
   * The shop id and name travel in the same bundle on both paths, so the cart still has its shop
   * after the login redirect.
   */
  public static void startShoppingCartV3(FragmentActivity fragmentActivity,
                                         int shopId,
                                         String shopName) {
    final Class actClass = ShoppingCartSalePageFragment.class;
    final String extendKey = actClass.getName();
    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.shoppingcartv3.shopId", shopId);
    bundle.putString("com.torlanix.shoppingcartv3.shopName", shopName);

    final String userLogin = UserSessionManager.getInstance(fragmentActivity)
        .cookieStore
        .preferences
        .getString("com.torlanix.cookie.auth", null);

    if (userLogin != null) {
      ContentFragmentNavigator navigator = new ContentFragmentNavigator();
      navigator.fragmentClass = ShoppingCartSalePageFragment.class;
      navigator.action = "com.torlanix.CONTENT_REDIRECT";
      navigator.enterAnim = R.anim.zoom_in;
      navigator.exitAnim = R.anim.none_anim;
      navigator.extras = bundle;
      navigator.navigate(fragmentActivity);
    } else { // 未登入
      buildClassRedirectWithBundle(extendKey, bundle, false)
          .navigate(fragmentActivity);
    }
  }

  /**
   * Opens the same class as startECouponDetail, but the bundle is built here with the "bundle.id"
   * and "bundle.isshoppingcart" keys, and the navigator is returned without launching.
   */
  public static ContentFragmentNavigator buildCouponDetailFragment(int couponId,
                                                                   boolean isNeedFinishCheck) {
    Bundle bundle = new Bundle();
    bundle.putInt("bundle.id", couponId);
    bundle.putBoolean("bundle.isshoppingcart", isNeedFinishCheck);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = DialogHost.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * The location extra is written only when a Location is given, so the map fragment finds the key
   * missing rather than null when there is none. The shop list must hold Parcelable items for
   * putParcelableArrayList.
   */
  public static void startO2oShopMap(FragmentActivity fragmentActivity,
                                     ArrayList o2oShopList,
                                     String shopType,
                                     Location location) {

    Bundle args = new Bundle();
    args.putParcelableArrayList("com.torlanix.o2oshop.shopList",
        o2oShopList);
    args.putString("shopType", shopType);

    if (location != null) {
      args.putParcelable("com.torlanix.o2oshop.MyLocation", location);
    }

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = O2oShopMapFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = args;
    navigator.navigate(fragmentActivity);
  }

  public static ContentFragmentNavigator buildO2oShopList(int shopId) {

    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = StoreListFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * Opens the coupon pager with defaultTab set to 1; buildCouponListRedirect opens the same pager
   * with no extras.
   */
  public static ContentFragmentNavigator buildCouponTab() {

    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.coupon.defaultTab", 1);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = CouponPagerFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  public static ContentFragmentNavigator buildCouponListRedirect() {
    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = CouponPagerFragment.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    return navigator;
  }

  /**
   * Sends the coupon id under the coupon key to ActionController, without launching.
   */
  public static ContentFragmentNavigator buildCouponDetail(int couponId) {

    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.coupon.couponId", couponId);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = ActionController.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * CouponDetailFragment2 receives the coupon id and the finish flag under coupon extra keys.
   */
  public static ContentFragmentNavigator buildCouponSuccess(int couponId,
                                                            boolean issuccess) {

    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.coupon.couponId", couponId);
    bundle.putBoolean("com.torlanix.coupon.issuccess.finish", issuccess);

    ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    navigator.fragmentClass = CouponDetailFragment2.class;
    navigator.action = "com.torlanix.CONTENT_REDIRECT";
    navigator.enterAnim = R.anim.zoom_in;
    navigator.exitAnim = R.anim.none_anim;
    navigator.extras = bundle;
    return navigator;
  }

  /**
   * Each Request built below has a numeric request type fixed in its builder, except in
   * buildCouponRequest, and every one enables memory caching. Here all three values are passed as
   * strings, so appVersion 230 becomes "230".
   */
  public static Request buildAppVersionRequest(int shopId, String platform, int appVersion) {
    Request request = new Request(5000);
    request.put("com.torlanix.extra.appver", String.valueOf(appVersion));
    request.put("com.torlanix.extra.platform", platform);
    request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  public static Request buildRecommendRequest(RecommendSalePageListValue inputValue) {

    Request request = new Request(207);

    // The input value is serialized to JSON with AppConfig.gson and sent as the post text.
    String urlParams = AppConfig.gson.toJson(inputValue);

    request.put("com.torlanix.extra.post.text", urlParams);
    request.setMemoryCacheEnabled(true);
    return request;
  }

  public static Request buildAdRequest(String adCode, LayoutTemplateDataShort layoutTemplateDataShort) {

    Request request = new Request(201);

    request.setMemoryCacheEnabled(true);

    request.put("com.torlanix.extra.adCode", adCode);
    request.put("com.torlanix.extra.shortLayoutTemplate", (Parcelable) null);

    return request;
  }

  public static Request buildSalePageRequest(int salePageId, int salePageCategoryId) {

    Request request = new Request(509);

    request.setMemoryCacheEnabled(true);

    request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
    request.put("com.torlanix.extra.categoryId", Integer.toString(salePageCategoryId));
    return request;
  }

  /**
   * buildCategoryRequest and buildCategoryPageRequest fill the same four parameters and differ
   * only in request type, 300 versus 301. startIndex and maxCount go in as decimal strings.
   */
  public static Request buildCategoryRequest(int salePageCategoryId,
                                             ListFilterType filterBy,
                                             int startIndex, int maxCount) {

    Request request = new Request(300);

    request.setMemoryCacheEnabled(true);

    request.put("com.torlanix.extra.categoryId", Integer.toString(salePageCategoryId));

    // The result of toOrderByKey is dereferenced with name(), and a null filterBy throws
    // NullPointerException inside toOrderByKey.
    request.put("com.torlanix.extra.orderBy", toOrderByKey(filterBy).name());
    request.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
    request.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));
    return request;
  }

  /**
   * Maps by position: the ListFilterType at index i becomes the OrderByApi at index i, so the
   * third filter constant yields the third API constant. values() holds every constant, so any
   * non-null filterType is found before the final null return. The two enums must stay in the same
   * order, and OrderByApi must be at least as long.
   */
  public static OrderByApi toOrderByKey(ListFilterType filterType) {
    for (int i = 0; i < ListFilterType.values().length; i++) {
      if (filterType.equals(ListFilterType.values()[i])) {
        return OrderByApi.values()[i];
      }
    }
    return null;
  }

  public static Request buildCategoryPageRequest(int salePageCategoryId,
                                                 ListFilterType filterBy,
                                                 int startIndex,
                                                 int maxCount) {
    Request request = new Request(301);
    request.setMemoryCacheEnabled(true);

    request.put("com.torlanix.extra.categoryId", Integer.toString(salePageCategoryId));

    request.put("com.torlanix.extra.orderBy", toOrderByKey(filterBy).name());
    request.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
    request.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));
    return request;
  }

  /**
   * Search adds the keyword and shop id, as strings, to the same ordering and paging parameters
   * used by the category requests.
   */
  public static Request buildSearchRequest(String keyWord, ListFilterType filterBy,
                                           int shopId, int startIndex, int maxCount) {

    Request request = new Request(401);
    request.setMemoryCacheEnabled(true);

    request.put("com.torlanix.extra.keyword", keyWord);
    request.put("com.torlanix.extra.shopId", String.valueOf(shopId));

    request.put("com.torlanix.extra.orderBy", toOrderByKey(filterBy).name());
    request.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
    request.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));
    return request;
  }

  /**
   * Only the push profile list from profile.Data is copied into the input data before JSON
   * serialization, so profile.Data must be non-null. The action goes in as its toString text.
   */
  public static Request buildNotifyProfileRequest(final NotifyProfileReturnCode profile, NotifyProfileAction action) {

    Request request = new Request(703);

    request.setMemoryCacheEnabled(true);

    NotifyProfileInputData postData = new NotifyProfileInputData();
    postData.appPushProfileDataEntites = profile.Data.APPPushProfileList;

    String data = AppConfig.gson.toJson(postData);

    request.put("com.torlanix.extra.post.text", data);
    request.put("com.torlanix.extra.action", action.toString());
    return request;
  }

  /**
   * The five identifiers go in as strings, and the two coupon ids go in as ints through Request's
   * int overload.
   */
  public static Request buildLocationWizardRequest(String UUID,
                                                   String Major,
                                                   String Minor,
                                                   String locationId,
                                                   String memberId,
                                                   String requestType,
                                                   int couponId,
                                                   int usercouponId) {

    Request request = new Request(8001);
    request.setMemoryCacheEnabled(true);

    request.put("com.torlanix.extra.locationwizard.uuid", UUID);
    request.put("com.torlanix.extra.locationwizard.major", Major);
    request.put("com.torlanix.extra.locationwizard.minor", Minor);
    request.put("com.torlanix.extra.locationwizard.locationId", locationId);
    request.put("com.torlanix.extra.locationwizard.memberId", memberId);

    request.put("com.torlanix.extra.locationwizard.requestType", requestType);

    request.put("com.torlanix.extra.locationwizard.couponId", couponId);
    request.put("com.torlanix.extra.locationwizard.usercouponId", usercouponId);

    return request;
  }

  /**
   * The shop id comes from AppConfig.config.type rather than from a parameter.
   * buildShopDetailRequest, buildCartRequest, buildNewsRequest and buildEmployeeRequest use the
   * same source.
   */
  public static Request buildShopRequest() {
    Request request = new Request(801);
    request.put("com.torlanix.extra.shopId", Integer.toString(AppConfig.config.type));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  public static Request buildShopDetailRequest() {
    Request request = new Request(802);
    request.put("com.torlanix.extra.shopId", Integer.toString(AppConfig.config.type));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  public static Request buildSalePageDetailRequest(int salePageId, int shopId) {
    Request request = new Request(803);
    request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
    request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * All four ids go in as decimal strings under their product extra keys, so qty 2 becomes "2".
   */
  public static Request buildAddToCartRequest(int shopId, int salePageId, int skuId, int qty) {
    Request request = new Request(900);
    request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
    request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
    request.put("com.torlanix.extra.saleProductSKUId", Integer.toString(skuId));
    request.put("com.torlanix.extra.qty", Integer.toString(qty));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  public static Request buildCartRequest() {
    Request request = new Request(901);
    request.put("com.torlanix.extra.shopId",
        Integer.toString(AppConfig.config.type));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  public static Request buildUpdateQtyRequest(ShoppingCartUpdateQtyValue updateQtyValue) {
    Request request = new Request(903);
    String data = AppConfig.gson.toJson(updateQtyValue);
    // The whole update value goes in as JSON under the "com.torlanix.extra.qty" key.
    request.put("com.torlanix.extra.qty", data);
    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * AppConfig.gson serializes the whole cart, which is sent alongside the app version name.
   */
  public static Request buildCheckoutRequest(ShoppingCartData shoppingCartData, String appVersionName) {

    Request request = new Request(904);

    String data = AppConfig.gson.toJson(shoppingCartData);

    request.put("com.torlanix.extra.shoppingCart", data);
    request.put("com.torlanix.extra.appVersionName", appVersionName);
    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * String.valueOf(double) turns the coordinates into text, so 25.0 becomes "25.0" and very small
   * magnitudes come out in exponent form, such as "1.0E-4".
   */
  public static Request buildNearbyShopsRequest(int shopId, double MyLocationLatitude, double MyLocationLongitude) {
    Request request = new Request(1301);
    request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
    request.put("lat", String.valueOf(MyLocationLatitude));
    request.put("lon", String.valueOf(MyLocationLongitude));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * Sends the same coordinates as buildNearbyShopsRequest, but the shop id goes under its own
   * geofence key.
   */
  public static Request buildGeofenceRequest(int shopId, double MyLocationLatitude, double MyLocationLongitude) {
    Request request = new Request(1302);
    request.put("com.torlanix.extra.shopId.geofence", String.valueOf(shopId));
    request.put("lat", String.valueOf(MyLocationLatitude));
    request.put("lon", String.valueOf(MyLocationLongitude));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * Latitude and longitude use the same plain "lat" and "lon" keys as the shop location requests.
   */
  public static Request buildUseCouponRequest(int couponId,
                                              double MyLocationLatitude,
                                              double MyLocationLongitude) {

    Request request = new Request(1504);
    request.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(couponId));
    request.put("lat", String.valueOf(MyLocationLatitude));
    request.put("lon", String.valueOf(MyLocationLongitude));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * The keys come from PickByCodeOperation, so the reading side and this builder share one
   * definition. The code and guid values are the uuid and pickupLocationUrl arguments.
   */
  public static Request buildMemberRequest(int shopId, String uuid, String pickupLocationUrl) {
    String shopIdKey = PickByCodeOperation.shopIdKey;
    String codeKey = PickByCodeOperation.codeKey;
    String encodeGuidKey = PickByCodeOperation.guidKey;

    Request request = new Request(3004);

    request.put(shopIdKey, 1042);
    request.put(codeKey, uuid);
    request.put(encodeGuidKey, pickupLocationUrl);
    request.setMemoryCacheEnabled(true);

    return request;
  }

  /**
   * The order type and the fb id go in under member list keys, and a null fbId is stored as null.
   */
  public static Request buildMemberListRequest(final String orderType, final String fbId) {

    Request request = new Request(3008);
    request.put("com.member.list.string", orderType);

    request.put("com.member.list.fb.id", fbId);
    request.setMemoryCacheEnabled(true);

    return request;
  }

  /**
   * The shop id key is taken from ECouponShopListOperation, and the id is stored as an int rather
   * than a string.
   */
  public static Request buildFanPageRequest(int shopId) {
    final String key = ECouponShopListOperation.extraShopIdKey;
    Request request = new Request(3003);
    request.put(key, shopId);
    request.setMemoryCacheEnabled(true);

    return request;
  }

  public static Request buildNewsRequest() {
    Request request = new Request(9000);
    request.setMemoryCacheEnabled(true);
    request.put("com.torlanix.extra.shopId",
        String.valueOf(AppConfig.config.type));
    return request;
  }

  /**
   * Keys and values both come from the caller, and ints are stringified, so a content type of 3 is
   * sent as "3". The request type is 1601 on every call.
   */
  public static Request buildTrackRequest(final int requestId,
                                          final String trafficContentTypeKey,
                                          final int trafficContentType,
                                          final String trafficContentSubTypeKey,
                                          final int trafficContentSubType,
                                          final String idKey,
                                          final int id,
                                          final String eventTitleKey,
                                          final String eventTitle) {

    Request request = new Request(1601);

    request.put(trafficContentTypeKey, String.valueOf(trafficContentType));
    request.put(eventTitleKey, eventTitle);
    request.put(trafficContentSubTypeKey, String.valueOf(trafficContentSubType));
    request.put(idKey, String.valueOf(id));

    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * isRequestLogin is stringified to "true" or "false", and the shop id comes from
   * AppConfig.config.type.
   */
  public static Request buildEmployeeRequest(String tempUUID, int locationId,
                                             String employeeID,
                                             boolean isRequestLogin) {

    Request request = new Request(9003);
    request.setMemoryCacheEnabled(true);

    request.put("com.torlanix.extra.guid", tempUUID);

    request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.config.type));

    request.put("com.torlanix.extra.locationId", String.valueOf(locationId));

    request.put("com.torlanix.extra.employee.id", employeeID);

    request.put("com.torlanix.extra.isrequire.login", String.valueOf(isRequestLogin));

    return request;
  }

  /**
   * Uses short keys without a prefix: the code argument is sent as memberType, and type as
   * verifyType.
   */
  public static Request buildVerifyRequest(String phone,
                                           int shopId,
                                           String code,
                                           String type) {
    Request request = new Request(624);
    request.setMemoryCacheEnabled(true);

    request.put("cellPhone", phone);
    request.put("shopId", String.valueOf(shopId));

    request.put("memberType", code);
    request.put("verifyType", type);

    return request;
  }

  /**
   * This is the one builder whose request type comes from the caller. id is stored as an int and
   * couponCode as a string, under the caller's keys.
   */
  public static Request buildCouponRequest(final int requestCode,
                                           final String idKey,
                                           final int id,
                                           final String codeKey,
                                           final String couponCode) {

    Request request = new Request(requestCode);

    request.put(idKey, id);
    request.put(codeKey, couponCode);

    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * As in buildTrackRequest, the type is fixed, here at 1602, and the id is stringified under the
   * caller's key.
   */
  public static Request buildTrackCodeRequest(final int requestId,
                                              final String idKey,
                                              final int id,
                                              final String valueKey,
                                              final String value) {

    Request request = new Request(1602);

    request.put(idKey, String.valueOf(id));
    request.put(valueKey, value);

    request.setMemoryCacheEnabled(true);
    return request;
  }

  /**
   * buildShopInfoRequest and buildShopInfoRequestById send the same shop id parameter and differ
   * only in request type, 3000 versus 3011.
   */
  public static Request buildShopInfoRequest(int shopId) {
    Request request = new Request(3000);
    request.put("bundle.extra.shop.id", String.valueOf(shopId));
    request.setMemoryCacheEnabled(true);
    return request;
  }

  public static Request buildShopInfoRequestById(int shopId) {
    final String shopIdValue = String.valueOf(shopId);
    Request request = new Request(3011);
    request.put("bundle.extra.shop.id", shopIdValue);
    request.setMemoryCacheEnabled(true);
    return request;
  }

}
