/*
 * RecyclerView adapter for home sections that uses each item's view id as its view type and builds
 * a matching holder. The AnimatedListAdapter base calls resolveViewType for a position, then
 * createItemViewHolder for that type, and reads rows through getItems. The list starts empty and
 * is owned here. Whatever fills it must supply providers whose getViewId matches one of the ids
 * handled below, or the row gets the fallback holder.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;

public final class HomeSectionAdapter extends AnimatedListAdapter {

    /**
     * Backs every position, and getItems returns this same list object, so changes made through it
     * show up here directly.
     */
    private ArrayList<ViewTypeProvider> items;

    public HomeSectionAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        items = new ArrayList<ViewTypeProvider>();
    }

    @Override
    protected int resolveViewType(int index) {
        // The view type is a resource id. For example, an item returning R.id.section_hdr is built
        // by the section header branch.
        return items.get(index).getViewId();
    }

    @Override
    protected AnimatedListAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        AnimatedListAdapter.ItemViewHolder holder;

        // Image-only rows cast the inflated root to ImageView, so these layouts need an ImageView
        // root or a ClassCastException follows.
        if (viewType == R.id.sp_banner) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.template_sp_banner_item, parent, false);
            holder = new ScaledAdImageViewHolder<>((ImageView)view);

        } else if (viewType == R.id.sp_theme_ad) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.template_sp_theme_ad_item, parent, false);
            holder = new ThemeAdViewHolder<>((ImageView)view);

        }

        else if (viewType == R.id.sp_theme_pd) {

            // Theme products, hot-sale ranking and the fallback all inflate
            // salepage_list_small_item, but each wraps it in a different holder class.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salepage_list_small_item, parent,
                    false);
            holder = new SalePageSmallViewHolder3<>(view);

        }

        else if (viewType == R.id.sp_hotspot_ad) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.template_sp_hotspot_ad_item, parent, false);
            holder = new AdImageViewHolder<>((ImageView)view);

        }

        else if (viewType == R.id.sp_hotspot_txt) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.template_txt_item, parent, false);
            holder = new TitleTextViewHolder<>(view);

        }

        else if (viewType == R.id.info_module) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.infomodule_recommandation_image_item, parent, false);
            holder = new InfoModuleViewHolder<>(view);

        }

        else if (viewType == R.id.hotsale_ranking) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salepage_list_small_item, parent,
                    false);
            holder = new SalePageSmallViewHolder<>(view);

        }

        else if (viewType == R.id.section_hdr) {
            
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_section_header, parent, false);
            holder = new HomeSectionViewHolder<>(view);

        } else {

            // Any id not matched above falls through to SalePageSmallViewHolder2.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salepage_list_small_item, parent,
                    false);
            holder = new SalePageSmallViewHolder2<>(view);

        }

        return holder;
    }

    @Override
    protected List<ViewTypeProvider> getItems() {
        return items;
    }

}
