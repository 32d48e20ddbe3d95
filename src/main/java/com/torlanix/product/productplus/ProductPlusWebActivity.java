/*
 * Shows HTML content passed in the intent extras inside a zoomable WebView, with custom zoom-in
 * and zoom-out buttons. onCreate sets up the toolbar, buttons, WebView settings and listeners,
 * loads the content, and hands the WebView a ZoomHintHandler. That handler shares the scale layout
 * which holds the zoom buttons, and it fades the layout in on message 1 and back out on message 0.
 * The static getters let the separate listener and handler classes reach the private webView and
 * scaleLayout.
 */
package com.torlanix.product.productplus;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

import app.ui.ActionBarHelper;
import app.ui.AppHelper;
import app.ui.BaseRequestActivity;
import app.ui.ProductPlusFadeInListener;
import app.ui.ProductPlusFadeOutListener;
import app.ui.ProductPlusFocusListener;
import app.ui.ProductPlusWebView;
import app.ui.ProductPlusWebViewClient;
import app.ui.ProductPlusZoomOutListener;
import app.ui.UiHelper;
import app.ui.ZoomInClickListener;

public class ProductPlusWebActivity extends BaseRequestActivity
{
    private Toolbar toolbar;
    private ProductPlusWebView webView;
    private float scale = 1.0f;
    private String htmlContent = "";

    private LinearLayout scaleLayout;
    private ImageButton zoomOutButton;
    private ImageButton zoomInButton;
    /**
     * Created as a field initializer, so the handler is bound to the main thread's Looper, the
     * thread constructing the activity.
     */
    private ZoomHintHandler zoomHintHandler = new ZoomHintHandler();

    @Override
    protected void onCreate( Bundle bundle )
    {
        super.onCreate(bundle);
        setContentView(R.layout.product_plus_web_activity);

        toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            String title = getString(R.string.product_plus_web_actionbar_title);

            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            ActionBarHelper.setCustomTitle(title, this);
            setToolbarBackNavigation(toolbar);

            int bgColor = this.getResources().getColor(R.color.bg_navi);
            int textColor = this.getResources().getColor(R.color.toolbar_textcolor);

            toolbar.setBackgroundColor(bgColor);
            toolbar.setTitleTextColor(textColor);
        }

        Bundle extras = getIntent().getExtras();
        String content = extras.getString("com.torlanix.product.productplus.webviewContent");

        scaleLayout = (LinearLayout) findViewById(R.id.id_linear_scale);
        // The handler gets its animation target here, before setMyHandler gives the web view a way
        // to post messages to it.
        zoomHintHandler.scaleLayout = this.scaleLayout;

        zoomInButton = (ImageButton) findViewById(R.id.id_imgbtn_scale_zoomin);
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));

        zoomOutButton = (ImageButton) findViewById(R.id.id_imgbtn_scale_zoomout);
        zoomOutButton.setOnClickListener(new ProductPlusZoomOutListener(this));

        webView = (ProductPlusWebView) findViewById(R.id.id_web_content);
        webView.setScaleLayout(scaleLayout);

        webView.getSettings().setJavaScriptEnabled(true); // 啟用JavaScript
        webView.getSettings().setLoadsImagesAutomatically(true); // 自動讀取圖片
        // Built-in zoom is on but its on-screen controls are hidden, so pinch zoom still works and
        // the activity's own buttons replace the stock controls.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setOnFocusChangeListener(new ProductPlusFocusListener(this));
        webView.setWebViewClient(new ProductPlusWebViewClient(this));

        // 讓它支援 responsive 網頁
        webView.getSettings().setUseWideViewPort(true);
        // A wide viewport plus SINGLE_COLUMN layout makes the page honour its viewport meta tag
        // and fit columns to the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 加载需要显示的网页
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        // Done after the content load is queued, so zoom hint messages reach zoomHintHandler from
        // then on.
        webView.setMyHandler(zoomHintHandler);
    }

    @Override
    public void onRequestFinished( Request request, Bundle resultData )
    {
        // Only untracked results are ignored here; tracked ones are removed, and no result data is
        // read.
        if (!requests.contains(request))
        {
            return;
        }
        requests.remove(request);

        request.getRequestType();
    }

    /**
     * Static accessor for the private web view, for use by classes that are given the activity.
     */
    public static ProductPlusWebView getWebView( ProductPlusWebActivity activity )
    {
        return activity.webView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Drives the fade of the zoom-button layout. Message 0 fades it out and message 1 fades it in,
     * and each new message cancels the running animation.
     */
    public static final class ZoomHintHandler extends Handler
    {
        LinearLayout scaleLayout;

        private ObjectAnimator alphaAnimator;

        @Override
        public final void handleMessage( Message msg )
        {
            super.handleMessage(msg);

            switch ( msg.what )
            {
            case 0:
                // Cancelling first stops two animators from writing alpha at once.
                if (alphaAnimator != null)
                {
                    alphaAnimator.cancel();
                }

                alphaAnimator = ObjectAnimator.ofFloat(this.scaleLayout, "alpha", 1f, 0f);
                alphaAnimator.addListener(new ProductPlusFadeInListener(this));
                // The layout stays visible for 3000 ms after the last message 0 and then takes 300
                // ms to fade, about 3.3 s in total. Each new message 0 restarts that countdown.
                alphaAnimator.setStartDelay(3000);
                alphaAnimator.setDuration(300);
                alphaAnimator.start();
                UiHelper.noOp();
                break;

            case 1:
                if (alphaAnimator != null)
                {
                    alphaAnimator.cancel();
                }

                // Forcing alpha to 0 makes the fade-in start fully hidden, even if a fade-out was
                // cancelled halfway.
                scaleLayout.setAlpha(0f);
                UiHelper.noOp();
                alphaAnimator = ObjectAnimator.ofFloat(this.scaleLayout, "alpha", 0f, 1f);
                alphaAnimator.addListener(new ProductPlusFadeOutListener(this));
                alphaAnimator.setDuration(300);
                alphaAnimator.start();

                break;

            default:
                break;
            }
        }

        /**
         * Static accessor for the layout that the fade listeners are constructed with.
         */
        public static LinearLayout getScaleLayout( ZoomHintHandler handler )
        {
            return handler.scaleLayout;
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Reports the HTML screen name each time the activity starts.
        AppHelper.setScreenName2(getString(R.string.product_plus_ga_screen_html));
        AppHelper.sendScreenView();
    }

}
