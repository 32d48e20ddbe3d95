package app.ui;

import android.annotation.TargetApi;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.crashlytics.android.Crashlytics;

final class UrlLoadingWebViewClient extends WebViewClient{

    UrlLoadingWebViewClient(InfoModuleDetailAdapter.VideoViewHolder videoViewHolder, ActivityModules.ActivityModule activityModule){
        this.overrideCallback = videoViewHolder;
        this.loadCallback = activityModule;
    }

    @TargetApi(11)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Crashlytics.log("WebView Log , Packagename:InfoModuleDetailViewHolder,Url:" + url);
        new UrlRouter();
        final UrlHandler handler = new WebUrlHandler();
        try {
            handler.handleUrl(loadCallback.activity, null, view, url);
            return true;
        } catch (Exception e) {
            e.getMessage();
            UiHelper.noOp();
        }
        return false;
    }

    private InfoModuleDetailAdapter.VideoViewHolder overrideCallback;
    private ActivityModules.ActivityModule loadCallback;
}
