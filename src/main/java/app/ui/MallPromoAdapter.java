/*
 * RecyclerView adapter for mall promotion items, built on AnimatedListAdapter. The base class asks
 * resolveViewType for each position and createItemViewHolder for each new holder, while getItems
 * exposes the backing list.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item's view id is its view type, which createItemViewHolder matches against the template
 * layouts; any other id is shown as an empty Space holder.
 */
public final class MallPromoAdapter extends AnimatedListAdapter {
   /**
    * Raw list: every element must implement ViewTypeProvider, or resolveViewType throws
    * ClassCastException.
    */
   private ArrayList items = new ArrayList();

   /**
    * The RecyclerView is handed to the base class, which drives the list animations.
    */
   public MallPromoAdapter(RecyclerView recyclerView) {
      super(recyclerView);
   }

   @Override
   protected final int resolveViewType(int position) {
      return ((ViewTypeProvider) this.items.get(position)).getViewId();
   }

   @Override
   protected final AnimatedListAdapter.ItemViewHolder createItemViewHolder(ViewGroup group, int viewType) {
      // The ad layout uses LayoutTemplateHolder2 and the text layout uses
      // LayoutTemplateItemHolder.
      if(viewType == com.torlanix.shop.s001042.R.id.mall_pm_ad) {
         View view = LayoutInflater.from(group.getContext()).inflate(com.torlanix.shop.s001042.R.layout.template_sp_hotspot_ad, group, false);
         return new LayoutTemplateHolder2(view);
      } else if(viewType == com.torlanix.shop.s001042.R.id.mall_pm_text) {
         View view = LayoutInflater.from(group.getContext()).inflate(com.torlanix.shop.s001042.R.layout.template_sp_hotspot_txt, group, false);
         return new LayoutTemplateItemHolder(view);
      }
      return new AnimatedListAdapter.ItemViewHolder<>(new Space(group.getContext()));
   }

   /**
    * Returns the live list rather than a copy, so callers add or remove items directly through it.
    */
   @Override
   protected final List<ViewTypeProvider> getItems() {
      return this.items;
   }
}
