package app.ui;

import android.annotation.TargetApi;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;

/**
 * Web view client that logs each URL a page tries to load and hands it to an OpenUrlAction,
 * together with the activity module's activity.
 */
final class UrlLoadingWebViewClient extends WebViewClient{

    UrlLoadingWebViewClient(InfomoduleViewHolder.VideoViewHolder videoViewHolder, InfoModuleItem2.ActivityModule activityModule){
        this.overrideCallback = videoViewHolder;
        this.loadCallback = activityModule;
    }

    @TargetApi(11)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Crashlytics.log("WebView Log , Packagename:InfoModuleDetailViewHolder,Url:" + url);
        new UrlResolver();
        final UrlAction handler = new OpenUrlAction();
        // Returning true tells the WebView the URL is handled. If the action throws, false lets
        // the WebView load the URL itself.
        try {
            handler.handle(loadCallback.activity, null, view, url);
            return true;
        } catch (Exception e) {
            e.getMessage();
            UiHelper.noOp();
        }
        return false;
    }

    private InfomoduleViewHolder.VideoViewHolder overrideCallback;
    private InfoModuleItem2.ActivityModule loadCallback;
}
