/*
 * Intercepts every URL the web view tries to load and hands it, together with the link module's
 * activity, to an open-URL action instead of loading it in the view.
 */
package app.ui;

import android.annotation.TargetApi;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideWebViewClient extends WebViewClient {
    @Override
    @TargetApi(11)
    public final boolean shouldOverrideUrlLoading (WebView view, String url) {

        new UrlLogger();
        UrlAction c = new OpenUrlAction();
        try {
            c.handle(
                    urlCallback.activity,
                    null,
                    view,
                    url);
            // Returning true tells the WebView the URL was handled; if the action throws,
            // returning false lets the WebView load the URL itself.
            return true;
        } catch (Exception e) {
            e.getMessage();
            UiHelper.noOp();
            return false;
        }


    }

    UrlOverrideWebViewClient(InfomoduleViewHolder.ArticleViewHolder pageCallback, InfoModuleItem2.LinkModule urlCallback) {
        this.pageCallback = pageCallback;
        this.urlCallback = urlCallback;
    }

    private InfomoduleViewHolder.ArticleViewHolder pageCallback;
    private InfoModuleItem2.LinkModule urlCallback;
}
