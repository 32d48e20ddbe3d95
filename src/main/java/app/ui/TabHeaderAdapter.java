/*
 * Supplies the header view holder for a RecyclerView section source, choosing it by an id derived
 * from position. Id 17 selects the tab header, a ProductPlusHeader, once items exist and position
 * is past 0. Otherwise id 0 selects an empty header that binding collapses to zero size. Holders
 * are created once per id and cached, so later calls for that id return the same instance.
 * getSectionHeader and refresh throw UnsupportedOperationException.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class TabHeaderAdapter implements RecyclerSectionSource {

    /**
     * Must be set before the first getViewHolder call for id 17, because the tab header receives
     * the toolbar when it is created and is then cached.
     */
    public Toolbar toolbar;
    private ScrollRecyclerView dataSource;
    /**
     * Only an empty or filled state matters here: with no items every position maps to the empty
     * header and bindViewHolder hides it.
     */
    public List<ProductPlusAdapter.AdapterItem> items = Collections.synchronizedList(new ArrayList<ProductPlusAdapter.AdapterItem>());
    private int currentPosition;
    private Context context;

    /**
     * The constructor replaces this initial list with tabItems, which the tab header is created
     * and bound with.
     */
    private List<ProductPlusActivity.TabItem> plusItems = Collections.synchronizedList(new ArrayList<ProductPlusActivity.TabItem>());

    public TabHeaderAdapter(ProductPlusActivity activity, ScrollRecyclerView dataSource, List<ProductPlusActivity.TabItem> tabItems) {
        this.context = activity;
        this.dataSource = dataSource;
        this.plusItems = tabItems;
    }

    /**
     * Keyed by header id, so at most one holder exists per id for the adapter's lifetime.
     */
    private HashMap<Long, RecyclerView.ViewHolder> viewHolderCache = new HashMap<>();

    @Override
    public BaseViewHolder getSectionHeader(RecyclerView recyclerView) {
        throw new UnsupportedOperationException("not support this method");
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(RecyclerView parent, long id) {
        // A cached id returns its holder without inflating; an id other than 17 or 0 that is not
        // cached returns null.
        if (viewHolderCache.containsKey(id)) {
            return viewHolderCache.get(id);
        }else if (id == 17){
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.viewholder_tab_header, parent, false);
            ProductPlusHeader viewHolder = new ProductPlusHeader(context, view, dataSource, plusItems, toolbar);
            viewHolderCache.put(id, viewHolder);
            return viewHolder;
        }else if (id == 0){
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.viewholder_empty_tab_header, parent, false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(context, view);
            viewHolderCache.put(id, viewHolder);
            return viewHolder;
        }
        return null;

    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, long id) {
        // The position is recorded on every bind, including binds that hide the header.
        currentPosition = position;
        // With no items every header is hidden, whichever holder is passed.
        if (items == null || items.size() == 0) {
            holder.itemView.setVisibility(View.GONE);
        }else{
            if (id == 0) {
                holder.itemView.setVisibility(View.GONE);
                // Setting width and height to 0 makes the empty header take no space, on top of
                // being GONE.
                ViewGroup.LayoutParams params =  holder.itemView.getLayoutParams();
                params.width = 0;
                params.height = 0;
                holder.itemView.setLayoutParams(params);
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.getVisibility();
                if (items != null && items.size() > 0 && position > 0) {
                }
            }else {
                ((BaseViewHolder)holder).bindData(plusItems,position);
                // Any id other than 0 is bound through BaseViewHolder.bindData with the tab items
                // and position, then shown.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.getVisibility();
                if (items != null && items.size() > 0 && position > 0) {
                }
            }
        }
    }

    @Override
    public void refresh() {
        throw new UnsupportedOperationException("not support this method");
    }

    @Override
    public long getItemId(int position){
        // Example: with three items, position 0 gives 0 and position 2 gives 17; with no items
        // every position gives 0.
        if (items != null && items.size() > 0 && position > 0) {
            return 17;
        }else{
            return 0;
        }

    }



}
