/*
 * Grid span lookup for ProductPlusActivity in which the first six positions span the whole grid
 * and later positions take one column each.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

import com.torlanix.product.productplus.ProductPlusActivity;

public final class ProductPlusSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup
{
    public ProductPlusSpanSizeLookup(ProductPlusActivity activity, SmoothGridLayoutManager how)
    {
        this.activity = activity;
        spanCountProvider = how;
    }

    public final int getSpanSize(int position)
    {
        int spanSize;
        // Example: with a span count of 2, positions 0 to 5 return 2 and position 6 returns 1. The
        // span count is read on every call.
        if(position >= 6)
            spanSize = 1;
        else
            spanSize = spanCountProvider.getSpanCount();
        return spanSize;
    }

    private ProductPlusActivity activity;
    private SmoothGridLayoutManager spanCountProvider;
}
