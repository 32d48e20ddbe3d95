/*
 * Holds a ZoomableWebView inside a product page list and loads the HTML text kept in mUrl into it
 * as text/html data. Touches at scale 1.0 go to a gesture detector, where a confirmed single tap
 * opens ProductPlusWebActivity with the same text. At other scales, touches drive the view's own
 * zoom. The loaded flag ties bindData, focus changes and layout changes together: losing focus
 * blanks the view and clears the flag, so the next bind loads the content again.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.torlanix.product.productplus.ProductPlusWebActivity;

public final class ProductWebViewHolder extends BaseViewHolder
{
  GestureDetector gestureDetector;
  private boolean loaded;
  private Context mContext;
  private String mUrl;
  private View mView;
  private ZoomableWebView webView;

  public ProductWebViewHolder(Context paramContext, View paramView)
  {
    super(paramContext, paramView);
    this.mContext = paramContext;
    this.mView = paramView;
    this.gestureDetector = new GestureDetector(paramContext, new WebTapListener());
    this.webView = ((ZoomableWebView)paramView.findViewById(com.torlanix.shop.s001042.R.id.id_web_info));
    this.webView.setOnTouchListener(new View.OnTouchListener()
    {
      public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
      {
        // At scale 1.0, zoom is turned off and the gesture detector decides the event; at any
        // other scale, zoom is on and the web view takes the event.
        if (ProductWebViewHolder.this.webView.getScale() == 1.0F)
        {
          ProductWebViewHolder.this.webView.enableZoom = false;
          return ProductWebViewHolder.this.gestureDetector.onTouchEvent(paramMotionEvent);
        }
        ProductWebViewHolder.this.webView.enableZoom = true;
        ProductWebViewHolder.this.webView.onTouchEvent(paramMotionEvent);
        return false;
      }
    });
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setLoadsImagesAutomatically(true);
    this.webView.getSettings().setSupportZoom(false);
    this.webView.getSettings().setDisplayZoomControls(false);
    this.webView.getSettings().setBuiltInZoomControls(true);
    // Cache mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK: cached resources are used even when
    // they are stale.
    this.webView.getSettings().setCacheMode(1);
    this.webView.setWebChromeClient(new CustomWebChromeClient(this));
    this.webView.setOnFocusChangeListener(new FocusListener());
    this.webView.setWebViewClient(new CustomWebViewClient(this));
    this.webView.getSettings().setLoadWithOverviewMode(true);
    this.webView.getSettings().setUseWideViewPort(true);
    // A wide viewport with overview mode fits the page width to the view, and the single-column
    // layout reflows text to that width.
    this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    this.webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
    {
      public final void onLayoutChange(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
      {
        // Every layout change reloads the content when mUrl is set, and marks it loaded even when
        // mUrl is not set.
        if ((ProductWebViewHolder.this.mUrl != null) && (ProductWebViewHolder.this.mUrl != ""))
          ProductWebViewHolder.this.webView.loadDataWithBaseURL(null, ProductWebViewHolder.this.mUrl, "text/html", "UTF-8", null);
        ProductWebViewHolder.this.loaded = true;
      }
    });
  }

  @Override
  public final void bindData(Object paramObject, int paramInt)
  {
    super.bindData(paramObject, paramInt);
    // A holder that is already loaded ignores later binds, and a null item leaves it untouched;
    // otherwise the item's string form becomes the content.
    if (this.loaded)
      return;
    if (paramObject == null)
      return;
    this.mUrl = String.valueOf(paramObject);
    UiHelper.logDebug();
    this.webView.loadDataWithBaseURL(null, this.mUrl, "text/html", "UTF-8", null);
    this.loaded = true;
  }

  @Override
  public final BaseViewHolder createHolder(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    // A config title, when present, is loaded as the content right away, so bindData will then
    // skip it.
    if (((ProductPlusAdapter.ProductPlusConfig)paramObject).title != null)
    {
      this.mUrl = ((ProductPlusAdapter.ProductPlusConfig)paramObject).title;
      this.webView.loadDataWithBaseURL(null, this.mUrl, "text/html", "UTF-8", null);
      this.loaded = true;
    }
    return super.createHolder(paramViewGroup, paramInt, paramObject);
  }

  @Override
  public final void setRecyclerView(ScrollRecyclerView paramScrollRecyclerView)
  {
    super.setRecyclerView(paramScrollRecyclerView);
    this.webView.setRecyclerView(paramScrollRecyclerView);
    // This replaces the FocusListener set in the constructor with a ScrollFocusListener.
    this.webView.setOnFocusChangeListener(new ScrollFocusListener(this));
  }

  final class FocusListener
    implements View.OnFocusChangeListener
  {
    FocusListener()
    {
    }

    public final void onFocusChange(View paramView, boolean paramBoolean)
    {
      if (paramBoolean)
      {
        if ((ProductWebViewHolder.this.mUrl != null) && (ProductWebViewHolder.this.mUrl != ""))
          ProductWebViewHolder.this.webView.loadDataWithBaseURL(null, ProductWebViewHolder.this.mUrl, "text/html", "UTF-8", null);
        ProductWebViewHolder.this.loaded = true;
      }
      else
      {
        // Losing focus loads about:blank and clears loaded, so the next bindData call loads the
        // content again.
        ProductWebViewHolder.this.webView.loadUrl("about:blank");
        ProductWebViewHolder.this.loaded = false;
      }
    }
  }

  final class WebTapListener extends GestureDetector.SimpleOnGestureListener
  {
    private WebTapListener()
    {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
    {
      // A blank content string shows a short toast and leaves the tap unconsumed; otherwise the
      // content is passed under "com.torlanix.product.productplus.webviewContent".
      if (TextHelper.isBlank(ProductWebViewHolder.this.mUrl))
      {
        Toast.makeText(ProductWebViewHolder.this.mContext, "mUrl is null", 0).show();
        return false;
      }
      Intent localIntent = new Intent(ProductWebViewHolder.this.mContext, ProductPlusWebActivity.class);
      Bundle localBundle = new Bundle();
      localBundle.putString("com.torlanix.product.productplus.webviewContent", ProductWebViewHolder.this.mUrl);
      localIntent.putExtras(localBundle);
      ProductWebViewHolder.this.mContext.startActivity(localIntent);
      return true;
    }
  }
}
