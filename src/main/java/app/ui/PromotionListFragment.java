/*
 * Shows a list of promotions passed in at creation and opens a promotion's shop page when a row is
 * tapped. newInstance stores the list in the fragment arguments, and onCreate builds the
 * PromotionAdapter and fills it from them. onActivityCreated, which runs later, attaches the
 * adapter and click listener to the list. Each row's id is the promotion Id, which onItemClick
 * hands to AppHelper.buildShopPromotion for navigation.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.promotion.PromotionShort;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PromotionListFragment extends BaseToolbarListFragment
  implements AdapterView.OnItemClickListener
{
  private PromotionAdapter adapter;

  public static final PromotionListFragment newInstance(ArrayList<PromotionShort> promotions)
  {
    PromotionListFragment fragment = new PromotionListFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList("com.torlanix.extra.promotionList", promotions);
    fragment.setArguments(args);
    return fragment;
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.adapter = new PromotionAdapter(getActivity());
    // Arguments are only set by newInstance, so creating the fragment another way makes this line
    // throw; a missing list leaves the adapter empty.
    ArrayList promotions = getArguments().getParcelableArrayList("com.torlanix.extra.promotionList");
    if (promotions != null)
    {
      // Same steps as PromotionAdapter.update, filling the rows before the list is attached.
      PromotionAdapter promotionAdapter = this.adapter;
      promotionAdapter.items.clear();
      promotionAdapter.items.addAll(promotions);
      promotionAdapter.notifyDataSetChanged();
    }
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(com.torlanix.shop.s001042.R.layout.promote_app_activity_list, container, false);
  }

  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Relies on the promote_app_activity_list layout giving the list an empty view, which is shown
    // with this background when there are no rows.
    getListView().getEmptyView().setBackgroundResource(com.torlanix.shop.s001042.R.drawable.bg_emptysign_discount);
    getListView().setOnItemClickListener(this);
    setListAdapter(this.adapter);
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    FragmentActivity activity = getActivity();
    // id is the row id from getItemId, which is the promotion's Id, narrowed to int.
    AppHelper.buildShopPromotion((int)id, true, true, false).navigate(activity);
  }

  public static final class PromotionAdapter extends BaseAdapter
  {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Filled directly by the fragment or through update; getItemId exposes each row's Id for click
     * handling.
     */
    ArrayList<PromotionShort> items = new ArrayList();
    private LayoutInflater mInflater;

    public PromotionAdapter(FragmentActivity activity)
    {
      this.mInflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the rows with the given promotions.
     */
    public final void update(List<PromotionShort> promotions)
    {
      this.items.clear();
      // A null list throws from addAll after the old rows are already cleared.
      this.items.addAll(promotions);
      notifyDataSetChanged();
    }

    public final int getCount()
    {
      return this.items.size();
    }

    public final Object getItem(int position)
    {
      return this.items.get(position);
    }

    public final long getItemId(int position)
    {
      return ((PromotionShort)this.items.get(position)).Id;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
      ItemViewHolder holder;
      // The list passes back a previously returned view when it can; its tag holds the
      // ItemViewHolder made at inflation, so findViewById runs once per row view.
      if (convertView == null)
      {
        convertView = this.mInflater.inflate(com.torlanix.shop.s001042.R.layout.promote_activity_list_item, parent, false);
        holder = new ItemViewHolder();
        holder.icon = ((ImageView)convertView.findViewById(com.torlanix.shop.s001042.R.id.promote_activity_list_item_icon));
        holder.shopName = ((TextView)convertView.findViewById(com.torlanix.shop.s001042.R.id.promote_activity_list_item_shopname));
        holder.title = ((TextView)convertView.findViewById(com.torlanix.shop.s001042.R.id.promote_activity_list_item_title));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ItemViewHolder)convertView.getTag();
      }
      PromotionShort promotion = (PromotionShort)this.items.get(position);
      // icon URLs without a scheme get "http:" put in front
      if (promotion.IconURL.startsWith("http:") || promotion.IconURL.startsWith("https:"))
        this.imageLoader.displayImage(promotion.IconURL, holder.icon);
      else
        this.imageLoader.displayImage("http:" + promotion.IconURL, holder.icon);
      holder.shopName.setText(promotion.ShopName);
      holder.title.setText(promotion.Title);
      return convertView;
    }

    final class ItemViewHolder
    {
      ImageView icon;
      TextView shopName;
      TextView title;
    }
  }
}
