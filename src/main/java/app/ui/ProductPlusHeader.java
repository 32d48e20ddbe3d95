/*
 * View holder whose item view must be a StickyTab, or the cast in the constructor throws. The
 * constructor hands the tab the recycler view, tab items and toolbar. Each bind only asks the tab
 * to rebuild its tabs, and clicks sent to this holder do nothing.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.product.productplus.stickytab.StickyTab;

import java.util.List;

public final class ProductPlusHeader extends BaseViewHolder implements View.OnClickListener {

    private StickyTab stickyTab;
    private Context context2;
    private ScrollRecyclerView recyclerHost;
    private List<ProductPlusActivity.TabItem> items;
    private Toolbar toolbar;

    public ProductPlusHeader(Context context, View itemView,
                             ScrollRecyclerView recyclerHost,
                             List<ProductPlusActivity.TabItem> items, Toolbar toolbar) {
        super(context, itemView);
        context2 = context;
        this.recyclerHost = recyclerHost;
        this.items = items;
        this.toolbar = toolbar;
        this.stickyTab = (StickyTab) itemView;
        this.stickyTab.setRecyclerView(recyclerHost, items, toolbar);
    }

    @Override
    public final void onClick(View view) {

    }

    @Override
    public final void bindData(Object object, int position) {
        // The bound object and position are ignored.
        stickyTab.bindTabs();
    }
}
