/*
 * Sets up process-wide services once when the application starts and exposes them through static
 * getters. onCreate stores the instance and configures the event bus, an HTTP response cache, the
 * image loader, the Facebook SDK and crash reporting. It then builds the API client from fixed
 * hosts and three byte arrays, and registers the client with AppConfig. The static getters read
 * the stored instance, so they only work after onCreate has run. Analytics trackers are created
 * lazily and cached per TrackerType. Any Throwable in onCreate is rethrown unchanged, so startup
 * fails instead of continuing half configured.
 */
package com.torlanix;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.HashMap;

import app.ui.AppConfig;
import app.ui.AppConfig;
import app.ui.CrashReporting;
import app.ui.EventBus;
import app.ui.HasNavigationTarget;
import app.ui.MainImageHelper;
import app.ui.PayloadLoader;
import app.ui.SearchHistoryStore;
import app.ui.SignatureKeys;
import app.ui.SpanConfig;
import app.ui.UrlResolver;

import org.altbeacon.beacon.BeaconManager;

public class TorlaNixApp extends Application
	implements HasNavigationTarget {
	/**
	 * Assigned in onCreate. Before that, getInstance returns null, and getAppResources,
	 * getApiClient and getLaunchIntent throw NullPointerException.
	 */
	private static TorlaNixApp instance;
	/**
	 * Accessed only inside the synchronized getTracker, and holds at most one Tracker per
	 * TrackerType.
	 */
	private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType,Tracker>();
	private SearchHistoryStore apiClient;
    /**
     * Filled lazily by getNavigationTarget, and the same UrlResolver is then returned on every
     * later call.
     */
    private UrlResolver sessionHolder = null;

    public enum TrackerType { APP_TRACKER, GLOBAL_TRACKER }
    public BeaconManager beaconManager;

    @Override
    public void onCreate() {
        // The outer try exists so that checked exceptions from the reflective lookups below can
        // leave onCreate through rethrowUnchecked.
        try {
            super.onCreate();
            Log.e("ShopApp", "TorlaNixApp/ onCreate()");
            EventBus.Config c = EventBus.getConfig();
            c.debugMode = false;
            c.init();
            // The instance is set before the image loader configuration, which is built from it a
            // few lines below.
            instance = this;
            File httpCacheDir = new File(this.getCacheDir(), "http");
            // 50 * 1024 * 1024 = 52,428,800 bytes, the size cap for the "http" subdirectory of the
            // app cache directory.
            long sizeInByte = 50 * 1024 * 1024;
            try {
                // HttpResponseCache.install is found and invoked by reflection. Any exception,
                // including a missing class, is swallowed, and the app then runs without an HTTP
                // response cache.
                Class.forName("android.net.http.HttpResponseCache").getMethod("install", File.class, long.class).invoke(null, httpCacheDir, sizeInByte);
            } catch (Exception httpResponseCacheNotAvailable) {
                //no-op
            }
            // Thread priority NORM_PRIORITY - 2 (that is, 3) keeps image work below normal
            // threads. The weak memory cache lets the garbage collector reclaim bitmaps. Denying
            // multiple sizes keeps only one decoded size per image in memory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(instance)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new WeakMemoryCache())
                    .denyCacheImageMultipleSizesInMemory()
                    .defaultDisplayImageOptions(MainImageHelper.createDisplayOptions())
                    .build();
            ImageLoader.getInstance().init(config);
            FacebookSdk.sdkInitialize(getApplicationContext());
            CrashReporting.init(this, new Crashlytics.Builder().disabled(false).build());
            // These hosts are the starting values; the welcome screen can later replace the
            // client's cdnHost at runtime with a domain returned by the server.
            SearchHistoryStore.ServerConfig config1 = new SearchHistoryStore.ServerConfig(1042);
            config1.webApiHost = "webapi.shop.example";
            config1.api2Host = "api2.shop.example";
            config1.cdnHost = "cdn1.shop.example";
            config1.ecouponHost = "ecoupon.shop.example";
            config1.twHost = "tw.shop.example";
            config1.sslValidationEnabled = true;
            // The three byte arrays come from static fields of a class located through
            // PayloadLoader. A missing class or field throws here, reaches the outer catch, and
            // stops startup.
            config1.serverInfo = new SignatureKeys((byte[]) PayloadLoader.findClass("o.Con").getField("\u02ca").get(null), (byte[]) PayloadLoader.findClass("o.Con").getField("\u141d").get(null), (byte[]) PayloadLoader.findClass("o.Con").getField("\u02cf").get(null));
            config1.serverConfig = new SpanConfig(3);
            apiClient = new SearchHistoryStore(config1);
            // Registers the client globally so other code can reach it through AppConfig, in
            // addition to the static getApiClient.
            AppConfig.setConfig(apiClient);
        } catch (Throwable t) {
            // rethrowUnchecked always throws, so this throw is never reached; it only tells Java
            // that onCreate ends on this path.
            throw rethrowUnchecked(t);
        }
    }
	
	/**
	 * Synchronized so that two first calls for the same type cannot both create and register a
	 * tracker.
	 */
	public final synchronized Tracker getTracker(TrackerType trackerId) {
	    if (!trackers.containsKey(trackerId)) {
	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      // Double quotes are stripped from the resource values before parsing, and
	      // Boolean.parseBoolean gives false for anything other than a case-insensitive "true".
	      String dryRun = this.getString(R.string.ga_global_dryRun).replaceAll("\"", "");
	      String reportException = this.getString(R.string.ga_global_reportUncaughtExceptions).replaceAll("\"", "");
	      this.getString(R.string.ga_global_logLevel);
	      String appTrackerID = this.getString(R.string.ga_app_trackingId).replaceAll("\"", "");
	      String globalTrackerID = this.getString(R.string.ga_global_apptracker).replaceAll("\"", "");
	      
	      analytics.setDryRun(Boolean.parseBoolean(dryRun));
	      // The dispatch period is given in seconds, so hits are sent every 1800 s, which is 30
	      // minutes.
	      analytics.setLocalDispatchPeriod(1800);
	      
	      Tracker t;
	      if(trackerId == TrackerType.APP_TRACKER) {
	    	  t = analytics.newTracker(appTrackerID);
	      } else {
	    	  t = analytics.newTracker(globalTrackerID);
	      }
	      
	      t.enableExceptionReporting(true);
	      t.enableAdvertisingIdCollection(true);
	      t.enableAutoActivityTracking(true);

	      // Only the global tracker gets the "All_" prefix; an app_name of "Shop", for example,
	      // becomes "All_Shop".
	      if(trackerId == TrackerType.GLOBAL_TRACKER) {
	    	  t.setAppName("All_" + this.getString(R.string.app_name));
	      }

	      // The reporter wraps whichever default handler is current, so earlier handlers still run
	      // after reporting. Because this happens on the first creation of each type, requesting
	      // both types chains two reporters.
	      if(Boolean.parseBoolean(reportException)) {
	    	  ExceptionReporter reporter = new ExceptionReporter(t, Thread.getDefaultUncaughtExceptionHandler(), this);
	    	  Thread.setDefaultUncaughtExceptionHandler(reporter);
	      }
		  trackers.put(trackerId, t);
	    }
	    // Later calls return the cached tracker and do not re-read the resources.
	    return trackers.get(trackerId);
	}
	
	public static TorlaNixApp getInstance() { 
		return instance;
	}
	
	public static Resources getAppResources() {
		return instance.getResources();
	}
	
	public static SearchHistoryStore getApiClient() {
		return instance.apiClient;
	}
	
	/**
	 * Returns null when the package is not installed. getLaunchIntentForPackage can also return
	 * null when the package has no launcher activity.
	 */
	public static Intent getLaunchIntent(final String packageName) {
        PackageManager packageManager = instance.getPackageManager();
        try {
        	PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        	return packageManager.getLaunchIntentForPackage(packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
        	return null;
        }
    }

    @Override
    public final UrlResolver getNavigationTarget() {
        if (sessionHolder == null) {
            sessionHolder = new UrlResolver();
        }
        return sessionHolder;
    }

    // Rethrows checked exceptions (e.g. from the reflective lookups) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as it is. The declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
	
}
