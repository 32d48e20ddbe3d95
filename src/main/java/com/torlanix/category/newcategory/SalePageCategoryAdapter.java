package com.torlanix.category.newcategory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.SalePageViewHolder2;

/**
 * Products of a product list (category, search results, browse history) in one of three display
 * modes, 0 large pictures, 1 small-picture grid, 2 list rows, with an optional header picture
 * from the list's layout template in front.
 */
public final class SalePageCategoryAdapter extends RecyclerView.Adapter<SalePageViewHolder2> {

    /**
     * The header picture entry. Its picture is the layout template's picture; id is its index
     * among the header entries (there is only one, so 0).
     */
    public static final class HeadSalePageShort extends SalePageShort {
        public final int id;
        public final LayoutTemplateData template;

        public HeadSalePageShort(int id, LayoutTemplateData template) {
            this.id = id;
            this.template = template;
            this.Title = template.Title;
            this.PicUrl = template.PicturePath != null ? template.PicturePath.FullUrl : null;
        }
    }

    private static final int TYPE_HEAD = 3;

    /**
     * The products, in list order, without the header entry.
     */
    public final ArrayList<SalePageShort> items = new ArrayList<>();

    /**
     * 0 large pictures, 1 small-picture grid, 2 list rows; the same order as the radio buttons
     * and the VerifyChannel constants b, s and l.
     */
    public int displayMode = 1;

    private HeadSalePageShort headPage;
    private final LayoutInflater inflater;

    public SalePageCategoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void addSalepages(List<SalePageShort> salePages) {
        int start = getItemCount();
        items.addAll(salePages);
        notifyItemRangeInserted(start, salePages.size());
    }

    public void clearSalepages() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the template's picture in front of the products.
     */
    public void setLayoutTemplate(LayoutTemplateData template) {
        headPage = new HeadSalePageShort(0, template);
        notifyDataSetChanged();
    }

    public HeadSalePageShort getHeadPage() {
        return headPage;
    }

    private int headCount() {
        return headPage != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return TYPE_HEAD;
        }
        return displayMode;
    }

    @Override
    public SalePageViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD: {
                View view = inflater.inflate(R.layout.salepage_list_head_item, parent, false);
                return new SalePageViewHolder2.HeadSalePageViewHolder(view);
            }
            case 0: {
                View view = inflater.inflate(R.layout.salepage_list_large_item, parent, false);
                return new SalePageViewHolder2.LargeSalePageViewHolder(view);
            }
            case 2: {
                View view = inflater.inflate(R.layout.salepage_list_normal_item, parent, false);
                return new SalePageViewHolder2.NormalSalePageViewHolder(view);
            }
            default: {
                View view = inflater.inflate(R.layout.salepage_list_small_item, parent, false);
                return new SalePageViewHolder2.SmallSalePageViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(SalePageViewHolder2 holder, int position) {
        if (position < headCount()) {
            holder.onSalePageSelected(headPage, position);
        } else {
            // Products are numbered from 0 without the header, as the click events report them.
            int index = position - headCount();
            holder.onSalePageSelected(items.get(index), index);
        }
    }
}
