/*
 * Adapts a list of RefereeEmployeeListInfo to list rows, with position 0 drawn as a title row and
 * every other position as an item row, both showing FullName. getItemViewType decides the row
 * kind. getViewTypeCount reports those two kinds so the list recycles views only within a kind,
 * and getView inflates or reuses the matching layout and holder.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.data.model.referee.RefereeEmployeeListInfo;

import java.util.ArrayList;

public final class RefereeEmployeeAdapter extends BaseAdapter
{
  private LayoutInflater mInflater;
  ArrayList<RefereeEmployeeListInfo> mItems = new ArrayList();

  public RefereeEmployeeAdapter(FragmentActivity paramFragmentActivity, ArrayList paramArrayList)
  {
    this.mInflater = LayoutInflater.from(paramFragmentActivity);
    // The adapter keeps the caller's list itself rather than a copy, so changes the caller makes
    // to it appear in the rows; a null list makes getCount throw.
    this.mItems = paramArrayList;
  }

  public final int getCount()
  {
    return this.mItems.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.mItems.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return ((RefereeEmployeeListInfo)this.mItems.get(paramInt)).Id;
  }

  public final int getItemViewType(int paramInt)
  {
    if (paramInt == 0)
      return 0;
    return 1;
  }

  public final int getViewTypeCount()
  {
    return 2;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TitleHolder localTitleHolder = null;
    ItemHolder localItemHolder = null;
    int i = getItemViewType(paramInt);
    // Example: with three items, position 0 inflates the title layout and positions 1 and 2 the
    // item layout; a reused view carries the holder for its own kind because the list recycles by
    // view type.
    if (paramView == null)
    {
      switch (i)
      {
      case 0:
        localTitleHolder = new TitleHolder();
        paramView = this.mInflater.inflate(com.torlanix.shop.s001042.R.layout.referee_location_list_item_title, paramViewGroup, false);
        localTitleHolder.titleView = ((TextView)paramView.findViewById(com.torlanix.shop.s001042.R.id.referee_location_list_item_title));
        paramView.setTag(localTitleHolder);
        break;
      case 1:
        localItemHolder = new ItemHolder();
        paramView = this.mInflater.inflate(com.torlanix.shop.s001042.R.layout.referee_location_list_item, paramViewGroup, false);
        localItemHolder.textView = ((TextView)paramView.findViewById(com.torlanix.shop.s001042.R.id.referee_location_list_item_text));
        paramView.setTag(localItemHolder);
        break;
      default:
        break;
      }
    }
    else
    {
      switch (i)
      {
      case 0:
        localTitleHolder = (TitleHolder)paramView.getTag();
        break;
      case 1:
        localItemHolder = (ItemHolder)paramView.getTag();
        break;
      default:
        break;
      }
    }
    switch (i)
    {
    case 0:
      localTitleHolder.titleView.setText(((RefereeEmployeeListInfo)this.mItems.get(paramInt)).FullName);
      break;
    case 1:
      localItemHolder.textView.setText(((RefereeEmployeeListInfo)this.mItems.get(paramInt)).FullName);
      break;
    default:
      break;
    }
    return paramView;
  }

  static final class ItemHolder
  {
    TextView textView;
  }

  static final class TitleHolder
  {
    TextView titleView;
  }
}
