/*
 * WebView that reports scrolling and zoom gestures to a ZoomHintHandler as empty messages. Touch
 * events pass through a scale detector and a gesture detector, both backed by GestureListener, and
 * WebView still decides how each event is handled. Scrolling, a double tap and a scale start or
 * step send message 1. Scrolling, a double tap, the end of a scale and setting the handler send
 * message 0. setMyHandler must be called before the first scroll or gesture, because these paths
 * use the handler without a null check.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torlanix.product.productplus.ProductPlusWebActivity;
import com.torlanix.shop.s001042.R;

public class ProductPlusWebView extends WebView {
    private ProductPlusWebActivity.ZoomHintHandler handler;
    private LinearLayout scaleLayout;
    private GestureDetector gestureDetector;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here, whichever constructor was used.
     */
    private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this.getContext(), new ProductPlusWebView.GestureListener());
    private Context context;

    public ProductPlusWebView(Context context) {
        super(context);
        this.context = context;
        this.gestureDetector = new GestureDetector(this.getContext(), new ProductPlusWebView.GestureListener());
    }

    public ProductPlusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.gestureDetector = new GestureDetector(this.getContext(), new ProductPlusWebView.GestureListener());
    }

    public ProductPlusWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.gestureDetector = new GestureDetector(this.getContext(), new ProductPlusWebView.GestureListener());
    }

    /**
     * The handler gets message 0 as soon as it is attached.
     */
    public void setMyHandler(ProductPlusWebActivity.ZoomHintHandler handler) {
        this.handler = handler;
        handler.sendEmptyMessage(0);
    }

    public void setScaleLayout(LinearLayout scaleLayout) {
        this.scaleLayout = scaleLayout;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The detectors only observe. Their results are ignored and WebView's own handling decides
        // whether the event is consumed.
        this.scaleGestureDetector.onTouchEvent(ev);
        this.gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll step sends message 1 and then message 0, in that order.
        this.handler.sendEmptyMessage(1);
        this.handler.sendEmptyMessage(0);
        this.computeVerticalScrollOffset();
        UiHelper.noOp();
    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private ProductPlusWebView owner;

        private GestureListener() {
            this.owner = ProductPlusWebView.this;
        }

        /**
         * GestureDetector calls this for the down, move and up events of the second tap. One
         * double tap can therefore send these messages and the analytics event more than once.
         */
        public final boolean onDoubleTapEvent(MotionEvent e) {
            ProductPlusWebView.this.handler.sendEmptyMessage(1);
            ProductPlusWebView.this.handler.sendEmptyMessage(0);
            AppHelper.sendEvent("ui_action", "btn_press", GestureListener.this.owner.context.getString(R.string.product_plus_ga_event_html_scale));
            return super.onDoubleTapEvent(e);
        }

        public final void onScaleEnd(ScaleGestureDetector detector) {
            ProductPlusWebView.this.handler.sendEmptyMessage(0);
            UiHelper.noOp();
            AppHelper.sendEvent("ui_action", "btn_press", GestureListener.this.owner.context.getString(R.string.product_plus_ga_event_html_scale));
        }

        /**
         * Returning true lets the detector go on with onScale and onScaleEnd for this gesture.
         */
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            ProductPlusWebView.this.handler.sendEmptyMessage(1);
            UiHelper.noOp();
            return true;
        }

        /**
         * Returning true tells the detector the step was used, so the next scale factor is
         * measured from this point.
         */
        public final boolean onScale(ScaleGestureDetector detector) {
            ProductPlusWebView.this.handler.sendEmptyMessage(1);
            UiHelper.noOp();
            return true;
        }
    }
}
