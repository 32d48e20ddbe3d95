/*
 * Feeds the home page grid. Each entry in items supplies its own view type id, and
 * createItemViewHolder turns that id into a holder inflated from the matching template layout.
 * resolveViewType and getItems override AnimatedListAdapter hooks, so the list returned from
 * getItems is the data the adapter works from.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class HomeLayoutAdapter extends AnimatedListAdapter {
    /**
     * Raw list. Every element must implement ViewTypeProvider, because resolveViewType casts it
     * and would throw ClassCastException otherwise.
     */
    private ArrayList items = new ArrayList();

    public HomeLayoutAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected final int resolveViewType(int position) {
        return ((ViewTypeProvider) this.items.get(position)).getViewId();
    }

    @Override
    protected final AnimatedListAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == com.torlanix.shop.s001042.R.id.mall_hot_pd) {
            return new LayoutTemplateTagClickListener(LayoutInflater.from(parent.getContext()).inflate(com.torlanix.shop.s001042.R.layout.template_mall_hotpd, parent, false));
        } else if (viewType == com.torlanix.shop.s001042.R.id.mall_focus_logo) {
            return new TemplateItemViewHolderB(LayoutInflater.from(parent.getContext()).inflate(com.torlanix.shop.s001042.R.layout.template_mall_focus_logo, parent, false));
        } else if (viewType == com.torlanix.shop.s001042.R.id.mall_focus_ad) {
            return new TemplateItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.torlanix.shop.s001042.R.layout.template_mall_focus_ad, parent, false));
        } else if (viewType == com.torlanix.shop.s001042.R.id.mall_focus_txt) {
            return new LayoutTemplateItemClickListener(LayoutInflater.from(parent.getContext()).inflate(com.torlanix.shop.s001042.R.layout.template_mall_focus_txt, parent, false));
        } else if (viewType == com.torlanix.shop.s001042.R.id.hotsale_ranking) {
            // Ranking rows and sale-page-list rows inflate the same small item layout but use
            // different holder classes.
            return new SalePageSmallViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(com.torlanix.shop.s001042.R.layout.salepage_list_small_item, parent, false));
        } else if (viewType == com.torlanix.shop.s001042.R.id.salepage_list) {
            return new SalePageSmallViewHolder2<>(LayoutInflater.from(parent.getContext()).inflate(com.torlanix.shop.s001042.R.layout.salepage_list_small_item, parent, false));
        } else {
            // Any unrecognised type id gets a holder around an empty Space, so an unknown item
            // renders as nothing instead of failing.
            return new AnimatedListAdapter.ItemViewHolder<>(new Space(parent.getContext()));
        }
    }

    @Override
    protected final List<ViewTypeProvider> getItems() {
        // Returns the field itself, so items added to this list are what the adapter shows.
        return this.items;
    }
}
