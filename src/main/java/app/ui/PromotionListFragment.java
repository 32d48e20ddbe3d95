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

/**
 * Lists the promotions passed in through the arguments. Tapping a row opens that promotion by its
 * Id.
 */
public final class PromotionListFragment extends BaseToolbarListFragment
  implements AdapterView.OnItemClickListener
{
  private PromotionAdapter adapter;

  /**
   * Always create this fragment here: onCreate reads getArguments() without a null check, so one
   * built by the bare constructor fails. A null list is allowed and gives an empty list.
   */
  public static final PromotionListFragment newInstance(ArrayList<PromotionShort> paramArrayList)
  {
    PromotionListFragment localPromotionListFragment = new PromotionListFragment();
    Bundle localBundle = new Bundle();
    localBundle.putParcelableArrayList("com.torlanix.extra.promotionList", paramArrayList);
    localPromotionListFragment.setArguments(localBundle);
    return localPromotionListFragment;
  }

  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The adapter is built before any view exists, so it already holds the items when
    // onActivityCreated attaches it.
    this.adapter = new PromotionAdapter(getActivity());
    ArrayList localArrayList = getArguments().getParcelableArrayList("com.torlanix.extra.promotionList");
    // With no list the adapter stays empty and the list view shows its empty view.
    if (localArrayList != null)
    {
      PromotionAdapter localPromotionAdapter = this.adapter;
      localPromotionAdapter.items.clear();
      localPromotionAdapter.items.addAll(localArrayList);
      localPromotionAdapter.notifyDataSetChanged();
    }
  }

  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(com.torlanix.shop.s001042.R.layout.promote_app_activity_list, paramViewGroup, false);
  }

  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // The layout must declare an empty view, because getEmptyView() is used without a null check.
    getListView().getEmptyView().setBackgroundResource(com.torlanix.shop.s001042.R.drawable.bg_emptysign_discount);
    getListView().setOnItemClickListener(this);
    setListAdapter(this.adapter);
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    FragmentActivity localFragmentActivity = getActivity();
    // paramLong is the row id from getItemId, which is the promotion's Id, narrowed to int.
    AppHelper.buildShopPromotion((int)paramLong, true, true, false).navigate(localFragmentActivity);
  }

  /**
   * The fragment writes to items directly, so every change must be followed by
   * notifyDataSetChanged.
   */
  public static final class PromotionAdapter extends BaseAdapter
  {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    ArrayList<PromotionShort> items = new ArrayList();
    private LayoutInflater mInflater;

    public PromotionAdapter(FragmentActivity paramFragmentActivity)
    {
      this.mInflater = LayoutInflater.from(paramFragmentActivity);
    }

    /**
     * Replaces the rows with the given promotions.
     */
    public final void update(List<PromotionShort> promotions)
    {
      this.items.clear();
      this.items.addAll(promotions);
      notifyDataSetChanged();
    }

    public final int getCount()
    {
      return this.items.size();
    }

    public final Object getItem(int paramInt)
    {
      return this.items.get(paramInt);
    }

    public final long getItemId(int paramInt)
    {
      // Row ids are the promotion Ids, and onItemClick navigates with them.
      return ((PromotionShort)this.items.get(paramInt)).Id;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      ItemViewHolder localItemViewHolder;
      // A new row has its child views looked up once and stored as its tag. A recycled row reuses
      // that tag.
      if (paramView == null)
      {
        paramView = this.mInflater.inflate(com.torlanix.shop.s001042.R.layout.promote_activity_list_item, paramViewGroup, false);
        localItemViewHolder = new ItemViewHolder();
        localItemViewHolder.icon = ((ImageView)paramView.findViewById(com.torlanix.shop.s001042.R.id.promote_activity_list_item_icon));
        localItemViewHolder.shopName = ((TextView)paramView.findViewById(com.torlanix.shop.s001042.R.id.promote_activity_list_item_shopname));
        localItemViewHolder.title = ((TextView)paramView.findViewById(com.torlanix.shop.s001042.R.id.promote_activity_list_item_title));
        paramView.setTag(localItemViewHolder);
      }
      else
      {
        localItemViewHolder = (ItemViewHolder)paramView.getTag();
      }
      PromotionShort localPromotionShort = (PromotionShort)this.items.get(paramInt);
      // icon URLs without a scheme get "http:" put in front
      if (localPromotionShort.IconURL.startsWith("http:") || localPromotionShort.IconURL.startsWith("https:"))
        this.imageLoader.displayImage(localPromotionShort.IconURL, localItemViewHolder.icon);
      else
        this.imageLoader.displayImage("http:" + localPromotionShort.IconURL, localItemViewHolder.icon);
      localItemViewHolder.shopName.setText(localPromotionShort.ShopName);
      localItemViewHolder.title.setText(localPromotionShort.Title);
      return paramView;
    }

    final class ItemViewHolder
    {
      ImageView icon;
      TextView shopName;
      TextView title;
    }
  }
}
