/*
 * Maps an item's view type to a span count. Hotspot ad, sale page list and hot-sale ranking types
 * take 3, the theme type takes 2, and every other type takes 6. Every item takes 1 while no
 * adapter is set.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public RecyclerView.Adapter adapter = null;

    @Override
    public final int getSpanSize(int i) {

        if (adapter == null) {
            return 1;
        }

        int type = adapter.getItemViewType(i);

        if (type == com.torlanix.shop.s001042.R.id.sp_hotspot_ad
                || type == com.torlanix.shop.s001042.R.id.salepage_list
                || type == com.torlanix.shop.s001042.R.id.hotsale_ranking) {
            return 3;
        } else if (type == com.torlanix.shop.s001042.R.id.sp_theme_pd) {
            return 2;
        } else {
            return 6;
        }
    }
}
