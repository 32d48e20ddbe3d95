/*
 * A WebView that asks an attached ScrollRecyclerView to lay itself out again after each zoom in or
 * out that succeeds. The list is set through setRecyclerView. Until it is set, zooming changes
 * only the web view.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ZoomableWebView extends WebView {

    private ScrollRecyclerView recyclerView;
    /** Set by ProductWebViewHolder: false while the page is at scale 1.0, true once zoomed. */
    public boolean enableZoom;

    public ZoomableWebView(Context context) {
        super(context);
    }

    public ZoomableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean zoomIn() {
        boolean result = super.zoomIn();
        UiHelper.noOp();
        // Layout is requested only when the scale really changed, because super returns false when
        // it could not zoom any further.
        if (result) {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        return result;
    }

    @Override
    public boolean zoomOut() {
        boolean result = super.zoomOut();
        UiHelper.noOp();
        if (result) {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        return result;
    }

    /**
     * Keeps only a reference to the list. Passing null stops the relayout requests after zooming.
     */
    public void setRecyclerView(ScrollRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        UiHelper.noOp();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        UiHelper.noOp();
    }
}
