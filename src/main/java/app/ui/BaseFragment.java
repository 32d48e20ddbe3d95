/*
 * Hosts a WebView page in a fragment and decides, link by link, whether the page keeps loading or
 * a native action takes over. onCreate picks the start URL from subclass fields or arguments,
 * onCreateView configures the WebView and installs a WebClient and a FullscreenChromeClient, and
 * onResume loads the URL once. WebClient records page state from its page callbacks: the share
 * match from onPageStarted and the forgot-password flag from onPageFinished.
 * shouldOverrideUrlLoading passes that state, the fragment's title and showHeader in a
 * UrlHandlingState and picks at most one UrlAction to run. FullscreenChromeClient swaps the
 * WebView for a fullscreen custom view and back, and sets the action bar title.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseFragment extends BaseRequestFragment implements ValidationCallback, RefreshCallback
{
	/**
	 * Checks whether a URL contains a marker string; if it does, found is true and text is the URL
	 * with every occurrence of the marker removed, e.g. "abcMARKERdef" gives "abcdef". A null URL
	 * leaves found false and text empty.
	 */
	public static final class ShareContent
	{
		public String text = "";
		public boolean found = false;

		public ShareContent(String url, String share)
		{
			if (url != null &&
				url.indexOf(share) >= 0)
			{
				this.found = true;
				this.text = url.replace(share, "");
			}
		}
	}

	/**
	 * Page flags for one WebClient; forgotPasswordShown only ever turns true, and once true it
	 * makes shouldOverrideUrlLoading pick ShowDialogUrlAction for http mall links.
	 */
	public static final class PageState
	{
		public boolean forgotPasswordShown = false;
	}

	/**
	 * One instance is created in each onCreateView; its shareContent and pageState fields carry
	 * what earlier page callbacks saw into shouldOverrideUrlLoading.
	 */
	public final class WebClient extends WebViewClient
	{
		private BaseFragment f = BaseFragment.this;
		private ShareContent shareContent;
		private PageState pageState;

		public WebClient()
		{
			super();
			pageState = new PageState();
		}

		/** 完成下載網頁
		 * url - 目前的網頁網址
		 */
		@Override
		public final void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);

			CookieManager cookieManager = CookieManager.getInstance();
			String cookieStr = cookieManager.getCookie(url);

			PageState pageState = this.pageState;

			// Substring match, so the flag is also set when extra query parameters follow the '?'.
			if (url.indexOf("https://mall.example/login/ForgetPwd?") >= 0)
			{
				pageState.forgotPasswordShown = true;
			}
		}

		/** 準備開始下載網頁
		 * url - 目前的網頁網址
		 */
		@Override
		public final void onPageStarted (WebView view, String url, Bitmap favicon)
		{
			Log.e("ShopApp", "onPageStarted ---> MyWebViewClient/ onPageStarted() url: " + url);

			// While the fragment is detached, getActivity() is null and shareContent keeps the
			// previous page's value, which is null before the first page.
			if (f.getActivity() != null)
			{
				this.shareContent = new ShareContent(url, f.getActivity().getString(R.string.line_share_content));
			}
		}

		/** Give the host application a chance to handle the url itself.
		 * view - WebView(套件內建的調用後台實體)
		 * url - 目前的網頁網址
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// state.url holds the fragment's title, not the link; further down it is tested as a
			// substring of the link to detect pages that need a login.
			UrlHandlingState state = new UrlHandlingState();
			state.url = f.title;
			state.pageState = this.pageState;
			state.shareContent = this.shareContent;
			state.nativeLinksEnabled = f.showHeader;

			FragmentActivity activity = f.getActivity();
			UrlAction urlAction;

			// Each rule that matches assigns urlAction and breaks out, so the first match wins and
			// order matters; e.g. an internal URL containing both "errMsg=" and "/Pay?k=" shows
			// the error, not checkout.
			selectAction:
			{
				// Links with the custom analytics scheme are handled before every host rule.
				if (Uri.parse(url).getScheme().equals("analytics"))
				{
					urlAction = new AnalyticsUrlAction();
					break selectAction;
				}

				// Both shop-redirect rules apply only when UiHelper.isZero(1042) is false and the
				// URL is not blank.
				if (!UiHelper.isZero(1042) && !TextHelper.isBlank(url))
				{
					// {0,1} makes the slash after mallhome optional, so both .../ref/5/mallhome
					// and .../ref/5/mallhome/x match and map to shop id 0.
					if (Pattern.compile("http://mall.example/ref/\\d+/mallhome/{0,1}.*").matcher(url).matches())
					{
						urlAction = new ShopPageUrlAction(0);
						break selectAction;
					}

					// For .../ref/7/shophome/123abc, group 1 captures 123. matches() has already
					// checked the whole URL, but a fresh matcher needs find() before group(1) can
					// be read.
					if (Pattern.compile("http://mall.example/ref/\\d+/shophome/(\\d+).*").matcher(url).matches())
					{
						Matcher matcher = Pattern.compile("http://mall.example/ref/\\d+/shophome/(\\d+).*").matcher(url);
						if (matcher.find())
						{
							int shopId = Integer.parseInt(matcher.group(1));
							urlAction = new ShopPageUrlAction(shopId);
							break selectAction;
						}
					}
				}

				// Both http and https count as internal for the error, cart and pay rules.
				boolean internalPage =
						url.startsWith("http://mall.example/") ||
						url.startsWith("https://mall.example/");

				if (internalPage)
				{
					// lastIndexOf(...) > 0 means the marker appears after the first character,
					// which holds for any internal URL that contains it.
					if (url.lastIndexOf("errMsg=") > 0)
					{
						urlAction = new ErrorMessageUrlAction();
						break selectAction;
					}
					// This rule runs after the errMsg= rule and before the cart and pay rules, so
					// any internal URL containing "err" anywhere, e.g. a /Pay?k= link whose query
					// includes "err", goes to ActivityResultUrlHandler.
					if (url.lastIndexOf("err") > 0)
					{
						urlAction = new ActivityResultUrlHandler();
						break selectAction;
					}
					if (url.contains("/ShoppingCart/Preview"))
					{
						urlAction = new ActivityResultUrlHandler();
						break selectAction;
					}
					if (url.contains("/Pay?k="))
					{
						urlAction = new CheckoutUrlHandler();
						break selectAction;
					}
					if (url.contains("/Pay/Finish"))
					{
						urlAction = new PurchaseCompleteUrlHandler();
						break selectAction;
					}
				}

				// Reached only when no earlier rule broke out; from here exactly one branch
				// assigns urlAction. The title-in-link branch sends the user to
				// LoginRequiredUrlAction only while no auth cookie value is stored in the session
				// preferences.
				if (internalPage && url.contains("ref=home"))
				{
					urlAction = new HomeUrlHandler();
				}
				else if (internalPage && url.contains("CustomerServiceCenter"))
				{
					urlAction = new ShopIdUrlAction();
				}
				else if (url.startsWith("tel:"))
				{
					urlAction = new DialUrlHandler();
				}
				else if (url.startsWith("http://line.naver.jp/ti/p/"))
				{
					urlAction = new ViewUrlHandler();
				}
				else if (url.startsWith("mailto:"))
				{
					urlAction = new EmailUrlHandler();
				}
				else if (url.matches("\\S+play.google.com\\S+|market://\\S+"))
				{
					urlAction = new BrowserUrlHandler();
				}
				else if (!TextHelper.isBlank(state.url) && url.contains(state.url)
						&& UserSessionManager.getInstance(TorlaNixApp.getInstance()).cookieStore.preferences
								.getString("com.torlanix.cookie.auth", null) == null)
				{
					// Not logged in yet.
					urlAction = new LoginRequiredUrlAction();
				}
				else
				{
					// Native routing runs only when showHeader is true. A navigator from the
					// resolver wins; otherwise a ref path opens SalePageUrlAction. When neither
					// applies, control falls through to the checks below.
					if (state.nativeLinksEnabled)
					{
						Navigator navigator = null;
						UrlResolver urlResolver = AppHelper.getComponent(activity);
						if (urlResolver != null)
						{
							navigator = urlResolver.resolveUrl(url);
							if (navigator != null)
							{
								urlAction = new OpenNativePageAction();
								break selectAction;
							}
						}

						if (navigator == null && AppHelper.isRefPath(url, false))
						{
							urlAction = new SalePageUrlAction();
							break selectAction;
						}
					}

					// The flag comes from an earlier page's onPageFinished. After that page has
					// been seen, any later link containing the http (not https) mall address opens
					// ShowDialogUrlAction.
					if (state.pageState != null && state.pageState.forgotPasswordShown
							&& url.indexOf("http://mall.example/") >= 0)
					{
						urlAction = new ShowDialogUrlAction();
					}
					else if (state.shareContent != null && state.shareContent.found)
					{
						// The share match comes from the last onPageStarted, that is, from the
						// page being shown, not from the link being tested here.
						urlAction = new ShareUrlAction(state.shareContent);
					}
					else if (url.matches("http://mall.example/") || url.matches("https://mall.example/"))
					{
						urlAction = new DialogUrlHandler();
					}
					else
					{
						// With no action, false is returned and the WebView loads the link itself.
						urlAction = null;
					}
				}
			}

			// true means the action has taken over and the WebView does not load the link. If the
			// action throws, the exception is swallowed and false lets the WebView load the link
			// normally.
			if (urlAction != null)
			{
				try
				{
					urlAction.handle(f.getActivity(), f, view, url);
					return true;
				}
				catch (Exception ex)
				{
					return false;
				}
			}

			return false;
		}

		@Override
		public final void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)
		{
			// Any certificate error cancels the load instead of proceeding.
			handler.cancel();
		}
	}

	/**
	 * Sets the action bar title for each page and shows a fullscreen custom view in
	 * customViewContainer in place of the WebView.
	 */
	final class FullscreenChromeClient extends WebChromeClient
	{
		private BaseFragment fragment = BaseFragment.this;

		@Override
		public final void onReceivedTitle(WebView view, String title)
		{
			String url = view.getUrl();
			String host = view.getUrl();

			// Case-insensitive substring test on the whole URL; a match sets a fixed
			// string-resource title instead of the page's title.
			boolean hasComplateTitle = url.toLowerCase().indexOf("mfme.map.com") >= 0;

			if (hasComplateTitle)
			{
				ActionBarHelper.setCustomTitle(this.fragment.getString(R.string.shopping_cart_select_family), this.fragment.activity);
				return;
			}

			Uri uri = Uri.parse(host);
			host = uri.getSchemeSpecificPart().toLowerCase();
			hasComplateTitle = host.contains("emap.shopping7.com.tw/emap") || host.contains("emap.pcsc.com.tw/mobilemap");

			if (hasComplateTitle)
			{
				ActionBarHelper.setCustomTitle("選擇7-11取貨門市", this.fragment.activity);
				return;
			}

			// A pageTitle set by a subclass overrides whatever title the page reports.
			String setTitle = this.fragment.pageTitle != null ? this.fragment.pageTitle : title;
			ActionBarHelper.setCustomTitle(setTitle, this.fragment.activity);		
		}

		@Override
		public final void onShowCustomView(View view, CustomViewCallback callback)
		{
			// Only one custom view can be shown at a time; a second request is turned down at once
			// by telling its callback the view is hidden.
			if (this.fragment.customView != null)
			{
				callback.onCustomViewHidden();
				return;
			}

			// The view and callback are stored so that onHideCustomView and onStop can release
			// them; the WebView is hidden while the container is brought to the front.
			this.fragment.customViewContainer.addView(view);
			this.fragment.customView = view;
			this.fragment.customViewCallback = callback;

			this.fragment.webView.setVisibility(View.GONE);
			this.fragment.customViewContainer.setVisibility(View.VISIBLE);
			this.fragment.customViewContainer.bringToFront();
		}

		@Override
		public final void onHideCustomView()
		{
			super.onHideCustomView();

			// The null check lets this run safely when no view is shown, while the container and
			// WebView visibility are restored either way.
			if (this.fragment.customView != null)
			{
				this.fragment.customView.setVisibility(View.GONE);
				this.fragment.customViewContainer.removeView(this.fragment.customView);
				this.fragment.customView = null;
			}

			this.fragment.customViewContainer.setVisibility(View.GONE);
			this.fragment.webView.setVisibility(View.VISIBLE);

			if (this.fragment.customViewCallback != null)
			{
				this.fragment.customViewCallback.onCustomViewHidden();
			}
		}

		@Override
		public final void onProgressChanged(WebView view, int newProgress)
		{	
		}
	}

	/**
	 * True between onCreateView and onDestroyView.
	 */
	boolean viewAttached;

	/**
	 * Read by shouldOverrideUrlLoading as nativeLinksEnabled; false turns off native page and sale
	 * page routing.
	 */
	protected boolean showHeader = true;
	protected boolean showHomeButton = false;
	/**
	 * Makes onResume load the URL only on the first resume of this instance; later resumes keep
	 * the current page.
	 */
	private boolean pendingLoad = true;

	/**
	 * 用來放全螢幕view
	 */
	private FrameLayout customViewContainer;
	/**
	 * Non-null only while a fullscreen custom view is shown.
	 */
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;

	/**
	 * Start URL. Subclasses set it before calling super.onCreate, and an argument URL overrides
	 * both the default and the subclass value.
	 */
	protected String url = AppConfig.getMainUrlWithUtm();
	/**
	 * Matched as a substring of links by the login rule in shouldOverrideUrlLoading; a null or
	 * blank title disables that rule.
	 */
	protected String title;

	WebView webView;
	/**
	 * When set, it replaces the page's own title in onReceivedTitle.
	 */
	protected String pageTitle;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);

		// Set in onCreate so the cookie already exists when onResume makes the first load.
		AppHelper.setWebCookie(AppConfig.getMainBaseUrl(), "isDisplayHeader", "false", "mall.example", "/");

		// Argument values override the fields a subclass set before calling super.onCreate.
		if(getArguments() != null)
		{
			if(getArguments().containsKey("com.torlanix.extra.url"))
			{
				this.url = getArguments().getString("com.torlanix.extra.url");
				String value = this.url;
				Crashlytics.log("WebView Log , Packagename:" + getActivity().getPackageName() + ",Url:" + value);
			}

			if (getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
			{
				this.showHomeButton = getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
			}
		}
	}

	/** 建立頁面，在fragment讀取元件檔 (xml文件):Fragment取得 LayoutInflater實體(是一個可以幫我們把Layout xml檔 轉換成 View物件的類別)
	 * R.layout.webview_with_control - Fragment的xml檔位置
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.webview_with_control, container, false);

		this.customViewContainer = (FrameLayout) view.findViewById(R.id.framelayout);
		this.webView = (WebView)view.findViewById(R.id.webview_wv);

		this.viewAttached = true;

		this.webView.requestFocus(View.FOCUS_DOWN);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		// A fresh WebClient for each view creation, so its share and forgot-password state start
		// empty.
		this.webView.setWebViewClient(new WebClient());
		this.webView.setWebChromeClient(new BaseFragment.FullscreenChromeClient());
		// Exposes the bridge to page scripts as the global object Android, so a page can call
		// Android.showKeyboard().
		this.webView.addJavascriptInterface(new JsKeyboardBridge(webView), "Android");

		return view;
	}

	@Override
	public void onResume()
	{
		webView.onResume();
		super.onResume();

		if (pendingLoad)
		{
			this.pendingLoad = false;

			boolean internalPage =
					url.startsWith("http://mall.example/") ||
					url.startsWith("https://mall.example/");

			if (internalPage)
			{
				// Checkout URLs are rebuilt from the parsed URI after applyCheckoutType receives
				// this fragment; every other URL loads unchanged.
				if (url.contains("/Pay?k="))
				{
					CheckoutUrlHandler checkout = new CheckoutUrlHandler();
					FragmentActivity activity = this.getActivity();
					Uri uri = Uri.parse(this.url);
					CheckoutUrlHandler.applyCheckoutType(this);
					webView.loadUrl(CheckoutUrlHandler.buildUrlWithParams(uri));
					return;
				}

				webView.loadUrl(this.url);
				return;
			}

			webView.loadUrl(this.url);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPause()
	{
		super.onPause();
		webView.onPause();
	}

	/**
	 * Releases a fullscreen custom view that is still shown.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		// Tells WebView that a fullscreen view still open is hidden. Clearing customView lets a
		// later onShowCustomView be accepted instead of rejected.
		if (this.customView != null)
		{
			if (this.customViewCallback != null)
			{
				this.customViewCallback.onCustomViewHidden();
			}

			this.customView = null;
		}
	}

	@Override
	public void onDestroyView()
	{
		this.viewAttached = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		// The null check and the nulling make a repeated call harmless. Afterwards isValid, reset
		// and refresh see null and do nothing.
		if (webView != null)
		{
			webView.getSettings().setBuiltInZoomControls(false);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

	@Override
	public final boolean isValid()
	{
		// True when the WebView has history; SecondaryActivity then calls reset to step back one
		// page instead of leaving.
		if (this.webView != null)
		{
			return this.webView.canGoBack();
		}

		return false;
	}

	@Override
	public final void reset()
	{
		if (this.webView != null &&
			this.webView.canGoBack())
		{
			this.webView.goBack();
		}
	}

	@Override
	public final void refresh()
	{
		if (this.webView != null)
		{
			this.webView.reload();
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{
		// Only requests tracked in requests are handled, and each only once, because it is removed
		// before the cart count is updated.
		if (requests.contains(request))
		{
			requests.remove(request);
			ShoppingCartCountHolder cart = new ShoppingCartCountHolder(this.getActivity(), null);
			cart.handleCartResponse(request, resultData);
		}
	}

	@Override
	public final ToolbarMenuActions wrapMenu(Menu menu)
	{
		// Each call returns a new EmptyCartSearchMenu and ignores the menu passed in.
		return new EmptyCartSearchMenu();
	}
}
