/*
 * Splash screen that runs the startup handshake every time it resumes, and moves on only once
 * gcmReady, cdnReady and linkFetched are all true. onResume clears the flags, sends the app
 * notification request (709) and starts the deferred app link fetch. A 709 result either shows an
 * offline dialog and stops there, or sends the CDN request (710), sets up cookies and starts GCM
 * registration. GCM registration events then send app register (700) or token update (704); the
 * success of either sets gcmReady. A 710 result or a 710 connection error sets cdnReady, while
 * linkFetched is set only through the static setLinkFetched. navigateNext records the ad tracking
 * source and posts continueTask.
 */
package com.torlanix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.facebook.applinks.AppLinkData;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.CDNDomainData;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;
import com.torlanix.shop.s001042.R;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.ActivityHelper;
import app.ui.ReturnCodeEnum;
import app.ui.AppConfig;
import app.ui.AppHelper;
import app.ui.AppVersionTracker;
import app.ui.BaseRequestActivity;
import app.ui.DeferredAppLinkCompletion;
import app.ui.DeviceIdHelper;
import app.ui.EventBus;
import app.ui.ExtraKeys;
import app.ui.FinishActivityListener;
import app.ui.GcmRegistrar;
import app.ui.ImageUriHolder;
import app.ui.LoginResources;
import app.ui.NetworkMonitor;
import app.ui.PreferenceHelper;
import app.ui.RetryClickListener2;
import app.ui.UiHelper;
import app.ui.WelcomeRedirectRunnable;

public class WelcomePageActivity extends BaseRequestActivity {
	private ActivityHelper dialogHelper;
	private DeviceIdHelper udidHelper;
	/**
	 * Together with cdnReady and linkFetched, this must be true before navigateNext runs; all
	 * three are cleared in onResume, so each resume repeats the whole handshake.
	 */
	private boolean gcmReady;
	private boolean cdnReady;
	private boolean linkFetched;
	private ImageUriHolder dataHelper;
	private SharedPreferences prefs;
	/**
	 * Set true after a successful register (700) and false after a successful token update (704).
	 */
	private boolean registeredFlag = false;

	/**
	 * Created with the looper of the thread constructing the activity, which is the main thread
	 * for a normally started activity, so continueTask runs there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Posted by navigateNext and removed in onDestroy, so it cannot run after the activity is
	 * destroyed.
	 */
	private WelcomeRedirectRunnable continueTask = new WelcomeRedirectRunnable(this);

	/**
	 * Guards against both a null intent and null extras, and is true whenever the key is present,
	 * whatever its value.
	 */
	static public boolean hasNotificationExtra(WelcomePageActivity activity) {
		return activity.getIntent() != null
				&& activity.getIntent().getExtras() != null
				&& activity.getIntent().getExtras().containsKey(ExtraKeys.NOTIFICATION_EXTRA);
	}

	static public boolean setLinkFetched(WelcomePageActivity activity, boolean value) {
		return activity.linkFetched = true;
	}

	static public boolean hasReferralExtra(WelcomePageActivity activity) {
		return activity.getIntent() != null
			&& activity.getIntent().getExtras() != null
			&& activity.getIntent().getExtras().containsKey(ExtraKeys.REFERRAL_EXTRA);
	}

	static public Class getTargetClass(WelcomePageActivity activity) {
		return ExtraKeys.parseTargetClass(activity.getIntent());
	}

	static public ImageUriHolder getDataHelper(WelcomePageActivity activity) {
		return activity.dataHelper;
	}

	/**
	 * Lets callers outside the class trigger navigation; nothing happens unless all three flags
	 * are already true.
	 */
	static public void proceedIfReady(WelcomePageActivity activity) {
		activity.tryProceed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogHelper = new ActivityHelper(this);
		dataHelper = new ImageUriHolder();
	}
	
	/**
	 * A null scheme gives false; only "http" or the ref_scheme string resource count as a referral
	 * launch.
	 */
	private boolean isRefScheme() {
		String scheme = getIntent().getScheme();
		if (scheme != null) {
        	if ("http".equals(scheme)) {
        		return true;
        	}
        	
        	if (getString(R.string.ref_scheme).equals(scheme)) {
        		return true;
        	}

		}
		
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();

        EventBus bus = EventBus.getDefault();
        // Registered here and unregistered in onPause, so the GCM event handlers below are called
        // only between resume and pause.
        bus.register(this, false, 0);

        // The layout is set again on each resume rather than once in onCreate.
        setContentView(R.layout.welcome_page);

        prefs = getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE);
        udidHelper = new DeviceIdHelper(this);
        
		gcmReady = cdnReady = linkFetched = false;

        Request request2EcPoint = new Request(709);
        request2EcPoint.setMemoryCacheEnabled(true);
        handleRequest(request2EcPoint);
	
		// The deferred link fetch runs alongside the request chain below, and either one may
		// finish first.
		AppLinkData.fetchDeferredAppLinkData(this, new DeferredAppLinkCompletion(this));
	}

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Only requests this activity tracks are handled, and each is removed once handled, so a
		// second delivery of the same request is ignored.
		if (requests.contains(request)) {
			setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);
			requests.remove(request);
			AppNotificationData data;
			CDNDomainData cdnData;
			switch (request.getRequestType()) {
			// app notification.
			case 709:
				data = (AppNotificationData) resultData.getParcelable("com.torlanix.extra.app.notification");

                // Status is compared exactly and case-sensitively, and a null Status throws. Any
                // value other than "online" shows a non-cancelable dialog and breaks off, so
                // neither the CDN request nor registration is started.
                boolean isOK = data.Status.equals("online");
                if (isOK == false) {
                    ActivityHelper helper = dialogHelper;
                    String message = data.OfflineMessage;
                    new AlertDialog.Builder(helper.activity)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new FinishActivityListener(helper))
                        .setTitle(R.string.notice).setCancelable(false).show();
                    break;
                }

                // The CDN request is sent before registration begins, so both run in parallel.
                Request request2CdnDomain = new Request(710);
                request2CdnDomain.setMemoryCacheEnabled(true);
                handleRequest(request2CdnDomain);

                Context context = getApplicationContext();
                // Installs a java.net CookieManager as the default cookie handler for URL
                // connections, and lets the WebView cookie manager accept cookies;
                // CookieSyncManager is created first because older platform versions require it
                // before the WebView cookie manager is used.
                CookieHandler.setDefault(new CookieManager());
                CookieSyncManager.createInstance(context);
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                // When AppHelper.syncAuthCookies returns true and either a device id or a stored
                // udid exists, the udid is stored and register2 gets 1; in every other case,
                // register2 gets 0 at the end of this case.
                if (AppHelper.syncAuthCookies(this)) {
                    DeviceIdHelper deviceIdHelper = udidHelper;
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId can return null, for example on devices without telephony; the
                    // ANDROID_ID setting is then used instead.
                    String deviceId = telephonyManager.getDeviceId();
                    if (deviceId == null) {
                        deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
                    }
                    // An empty id string counts the same as no id.
                    boolean hasDeviceId = deviceId != null && deviceId.isEmpty() == false;
                    boolean hasStoredUdid = deviceIdHelper.preferences.contains("udidhelper.udid.param");
                    if ((hasDeviceId || hasStoredUdid) != false) {
                        DeviceIdHelper deviceIdHelper1 = udidHelper;
                        // The value stored is whatever getDeviceId2 returns, not the deviceId
                        // computed above.
                        String result = udidHelper.getDeviceId2();
                        SharedPreferences.Editor editor = deviceIdHelper1.preferences.edit();
                        editor.putString("udidhelper.udid.param", result);
                        editor.commit();
                        new GcmRegistrar(this).register2(1);
                        // This break skips register2(0) below, so only one registration is started
                        // per 709 result.
                        break;
                    }
                }

                new GcmRegistrar(this).register2(0);
				break;
			// cdn domain.
			case 710:
				cdnData = (CDNDomainData)resultData.getParcelable("com.torlanix.extra.app.get.cdn.domain");
				String cdnDomain = cdnData.CDNDomain;
				// A null or empty domain keeps the host that was configured at startup.
				if(cdnDomain != null && !cdnDomain.equals("")) {
                    TorlaNixApp.getApiClient().cdnHost = cdnDomain;
				}
				// cdnReady is set even when no domain came back, so a missing domain never blocks
				// navigation.
				cdnReady = true;
				// The non-short-circuit & evaluates linkFetched too, but the result is the same as
				// with &&.
				if(gcmReady && cdnReady & linkFetched) {
					navigateNext();
				}
				break;
			// app register.
			case 700:
				if(AppVersionTracker.instance == null) AppVersionTracker.instance = new AppVersionTracker();
				// store the registration time
				if(AppVersionTracker.instance == null) AppVersionTracker.instance = new AppVersionTracker();
				AppVersionTracker versionTracker = AppVersionTracker.instance;
				// The date is formatted as year/month/day hour:minute in 24-hour time, using the
				// default locale and time zone. It is written before the return code is checked,
				// so a failed attempt also overwrites it.
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				Date date = new Date();
				SharedPreferences.Editor registerEditor = versionTracker.prefs.edit();
				registerEditor.putString("appRegisterDate", format.format(date));
				registerEditor.commit();
				ReturnCode returnCode = (ReturnCode) resultData.getParcelable("com.torlanix.extra.returnCode");
				// Only API0001 counts as success; a missing returnCode parcelable throws here.
				if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
					PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
					String uauth = returnCode.uAUTH;
					preferenceHelper.preferences.edit().putString("com.torlanix.cookie.uauth", uauth).commit();
					
					SharedPreferences.Editor editor = prefs.edit();
					// This stored GUID is what the type 1 GCM event reads later in order to send
					// the token update (704).
					editor.putString("com.torlanix.app.guid", returnCode.Data);
					editor.commit();
					AppHelper.setAuthCookie("uAUTH", returnCode.uAUTH);
					
					DeviceIdHelper deviceIdHelper = udidHelper;
					String udid = udidHelper.getDeviceId2();
					SharedPreferences.Editor editor2 = deviceIdHelper.preferences.edit();
					editor2.putString("udidhelper.udid.param", udid);
					editor2.commit();
					
					// A successful register alone satisfies the GCM step.
					gcmReady = true;
					registeredFlag = true;
					if(gcmReady && cdnReady & linkFetched) {
						navigateNext();
					}
				}
				else {
					// On failure, gcmReady stays false, so navigation waits until a retry from
					// RetryClickListener2 succeeds.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog
						.setMessage(returnCode.Message)
						.setPositiveButton(R.string.ok,
							new RetryClickListener2(this))
						.show();
				}
				break;
			// gcm token update.
			case 704:
				if(AppVersionTracker.instance == null) AppVersionTracker.instance = new AppVersionTracker();
				// On any other return code, nothing is shown and gcmReady stays false.
				if (((ReturnCode) resultData.getParcelable("com.torlanix.extra.returnCode")).ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
					SharedPreferences.Editor editor = prefs.edit();
					// The saved token comes from the result bundle, not from the request that was
					// sent.
					editor.putString("com.torlanix.gcm.token", resultData.getString("com.torlanix.extra.notifyGcmToken"));
					editor.commit();
					GcmRegistrar registrar = new GcmRegistrar(this);
					SharedPreferences registerPrefs = registrar.context.getSharedPreferences("TorlanixGCMRegister", 0);
					int appVersion = registrar.getAppVersion();
					SharedPreferences.Editor editor2 = registerPrefs.edit();
					// Records the current app version under appVersionKey in the GCM registration
					// preferences.
					editor2.putInt(GcmRegistrar.appVersionKey, appVersion);
					editor2.commit();
					gcmReady = true;
					registeredFlag = false;
					if(gcmReady && cdnReady & linkFetched) {
						navigateNext();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void tryProceed() {
		if(gcmReady && cdnReady && linkFetched) {
			navigateNext();
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		super.onRequestConnectionError(request, statusCode);
		// A CDN connection error still marks CDN as ready, so startup continues with the
		// configured host, and navigates if the other steps are already done.
		if (request.getRequestType() == 710) {
			cdnReady = true;
			tryProceed();
		}
	}

	private void navigateNext() {
        UiHelper.isZero(1042);
        LoginResources loginResources = new LoginResources(this);
        // The ad tracking source is saved as follows: a GCM launch uses the frcode extra, or
        // "direct" when that extra is missing or empty; a referral scheme saves "ref"; any other
        // launch saves nothing.
        if (this.isFromGcm()) {
            String frCode = getIntent().getStringExtra("com.torlanix.welcomepageactivity.frcode");
            if (frCode != null && !frCode.isEmpty()) {
                loginResources.saveAdTrackingId(frCode);
            }else{
                loginResources.saveAdTrackingId("direct");
            }
        } else if (this.isRefScheme()) {
            loginResources.saveAdTrackingId("ref");
        }
		// Posting makes the redirect run on a later pass of the message loop rather than inside
		// the result callback.
		handler.post(continueTask);
	}
	
	private boolean isFromGcm() {
		// If the key is present with a null value, calling equals on it throws
		// NullPointerException.
		return getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("com.torlanix.welcomepageactivity.fromwhere")
				&& getIntent().getExtras().get("com.torlanix.welcomepageactivity.fromwhere").equals("FromGcm");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Unregisters the shared NetworkMonitor each time the screen stops.
		NetworkMonitor.getInstance(getApplicationContext(), true).unregister();
	}
	
	public void onEventMainThread(GCMRegEvent event) {

        EventBus bus = EventBus.getDefault();
        // The event is removed from sticky storage before it is handled, so re-registering on the
        // next resume does not deliver it again.
        bus.removeStickyEvent(event);
		// Type 0 sends app register (700) with the udid, shop type and token. Type 1 sends the
		// token update (704) only when both the stored GUID and the regid are non-null; otherwise
		// nothing is sent and gcmReady stays false.
		if(event.type == 0) {
			String udid = udidHelper.getDeviceId2();
			String regid = event.regid;
			Request request = new Request(700);
			request.setMemoryCacheEnabled(true);
		    request.put("com.torlanix.extra.udid", udid);
			request.put("com.torlanix.extra.shopId", AppConfig.config.type);
		    request.put("com.torlanix.extra.token", regid);
			handleRequest(request);
		}
		if(event.type == 1) {
			String guid = getSharedPreferences(
					"com.torlanix.shared.preference", MODE_PRIVATE).getString(
					"com.torlanix.app.guid", null);
			String regid = event.regid;
			if(guid != null && regid != null) {
				Request request = new Request(704);
				request.setMemoryCacheEnabled(true);
			    request.put("com.torlanix.extra.guid", guid);
			    request.put("com.torlanix.extra.token", regid);
			    handleRequest(request);
			}
				
		}
	}
	
	public void onEventMainThread(GCMFailEvent event) {
		// Only a toast is shown; gcmReady is not set, so navigation cannot happen from this path.
		Toast.makeText(
				this,
				getString(R.string.network_error) + " GCM",
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		// Removes any pending redirect first, so it cannot start after the activity is gone.
		handler.removeCallbacks(continueTask);
		super.onDestroy();
	}
	
}
