/*
 * Adapts RefereeLocationListInfo entries to title rows and item rows, both showing Name, and
 * highlights the item at selectedPosition. getItemViewType chooses the row kind for each position
 * from three inputs: a feature map read by reflection, the device location providers and the
 * shared mShowLbsItem flag. getView then inflates or reuses the matching layout and fills it.
 * mItems starts empty and is package-visible for filling.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.ArrayList;
import java.util.Map;

public final class RefereeLocationAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater mInflater;
  ArrayList<RefereeLocationListInfo> mItems = new ArrayList();
  private GeoLocationManager mLocationSettings;
  /**
   * Static, so one value is shared by every adapter instance.
   */
  static boolean mShowLbsItem = false;
  /**
   * Defaults to 0, which is always a title row, so no item is highlighted until it is set.
   */
  int selectedPosition;

  public RefereeLocationAdapter(FragmentActivity activity)
  {
    this.mInflater = LayoutInflater.from(activity);
    this.context = activity;
    this.mItems = new ArrayList();
    this.mLocationSettings = GeoLocationManager.getInstance(TorlaNixApp.getInstance());
  }

  public final int getCount()
  {
    return this.mItems.size();
  }

  public final Object getItem(int position)
  {
    return this.mItems.get(position);
  }

  public final long getItemId(int position)
  {
    return ((RefereeLocationListInfo)this.mItems.get(position)).Id;
  }

  public final int getItemViewType(int position)
  {
    // The map lookup and the provider check run on every call, and getView calls this for each
    // row. Example with the LBS key present, a provider on and mShowLbsItem false: positions 0 and
    // 2 are titles, 1 and 3 onward are items. With the flag true, or without the key or providers,
    // only position 0 is a title.
    try
    {
      // the feature map is read reflectively from a static field of app.ui.Con
      if ((((Map)PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LBS")) && (this.mLocationSettings.isGpsOrNetworkEnabled()))
      {
        if (position == 0)
          return 0;
        if ((position == 2) && (!mShowLbsItem))
          return 0;
        return 1;
      }
      if (position == 0)
        return 0;
      return 1;
    }
    catch (Throwable throwable)
    {
      // Any failure from the reflective lookup, such as a missing class or field or a non-Map
      // value, leaves this method as the original Throwable.
      throw sneakyThrow(throwable);
    }
  }

  public final int getViewTypeCount()
  {
    return 2;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TitleHolder titleHolder = null;
    ItemHolder itemHolder = null;
    int viewType = getItemViewType(position);
    if (convertView == null)
    {
      switch (viewType)
      {
      case 0:
        titleHolder = new TitleHolder();
        convertView = this.mInflater.inflate(com.torlanix.shop.s001042.R.layout.referee_location_list_item_title, parent, false);
        titleHolder.titleView = ((TextView)convertView.findViewById(com.torlanix.shop.s001042.R.id.referee_location_list_item_title));
        convertView.setTag(titleHolder);
        break;
      case 1:
        itemHolder = new ItemHolder();
        convertView = this.mInflater.inflate(com.torlanix.shop.s001042.R.layout.referee_location_list_item, parent, false);
        itemHolder.textView = ((TextView)convertView.findViewById(com.torlanix.shop.s001042.R.id.referee_location_list_item_text));
        itemHolder.itemLayout = ((RelativeLayout)convertView.findViewById(com.torlanix.shop.s001042.R.id.referee_item_layout));
        convertView.setTag(itemHolder);
        break;
      default:
        break;
      }
    }
    else
    {
      switch (viewType)
      {
      case 0:
        titleHolder = (TitleHolder)convertView.getTag();
        break;
      case 1:
        itemHolder = (ItemHolder)convertView.getTag();
        break;
      default:
        break;
      }
    }
    switch (viewType)
    {
    case 0:
      titleHolder.titleView.setText(((RefereeLocationListInfo)this.mItems.get(position)).Name);
      break;
    case 1:
      itemHolder.textView.setText(((RefereeLocationListInfo)this.mItems.get(position)).Name);
      // Both branches set a color because a recycled row may still carry the highlight: -1 is
      // opaque white and 0 is transparent.
      if (position == this.selectedPosition)
        itemHolder.itemLayout.setBackgroundColor(-1);
      else
        itemHolder.itemLayout.setBackgroundColor(0);
      break;
    default:
      break;
    }
    return convertView;
  }

  // rethrows checked reflection exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
    throw (T)throwable;
  }

  static final class ItemHolder
  {
    RelativeLayout itemLayout;
    TextView textView;
  }

  static final class TitleHolder
  {
    TextView titleView;
  }
}
