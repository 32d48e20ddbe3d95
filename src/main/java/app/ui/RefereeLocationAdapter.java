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

/**
 * Title rows and item rows share one list. The item at selectedPosition is painted white.
 */
public final class RefereeLocationAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater mInflater;
  ArrayList<RefereeLocationListInfo> mItems = new ArrayList();
  private GeoLocationManager mLocationSettings;
  /**
   * Static, so this setting is shared by every adapter instance.
   */
  static boolean mShowLbsItem = false;
  /**
   * Defaults to 0, which is always a title row, so no item is highlighted until this is set.
   */
  int selectedPosition;

  public RefereeLocationAdapter(FragmentActivity paramFragmentActivity)
  {
    this.mInflater = LayoutInflater.from(paramFragmentActivity);
    this.context = paramFragmentActivity;
    this.mItems = new ArrayList();
    this.mLocationSettings = GeoLocationManager.getInstance(TorlaNixApp.getInstance());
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
    return ((RefereeLocationListInfo)this.mItems.get(paramInt)).Id;
  }

  public final int getItemViewType(int paramInt)
  {
    // If the map has "LBS" and GPS or network location is on, position 2 is also a title unless
    // mShowLbsItem is true. Otherwise only position 0 is a title. Example: with LBS on and
    // mShowLbsItem false, positions 0 and 2 are titles.
    try
    {
      // the feature map is read reflectively from a static field of app.ui.Con
      if ((((Map)PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LBS")) && (this.mLocationSettings.isGpsOrNetworkEnabled()))
      {
        if (paramInt == 0)
          return 0;
        if ((paramInt == 2) && (!mShowLbsItem))
          return 0;
        return 1;
      }
      if (paramInt == 0)
        return 0;
      return 1;
    }
    catch (Throwable localThrowable)
    {
      // Reflection failures propagate unchanged, not wrapped.
      throw sneakyThrow(localThrowable);
    }
  }

  public final int getViewTypeCount()
  {
    return 2;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TitleHolder localTitleHolder = null;
    ItemHolder localItemHolder = null;
    // The reflective lookup runs on every getView call through getItemViewType.
    int i = getItemViewType(paramInt);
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
        localItemHolder.itemLayout = ((RelativeLayout)paramView.findViewById(com.torlanix.shop.s001042.R.id.referee_item_layout));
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
      localTitleHolder.titleView.setText(((RefereeLocationListInfo)this.mItems.get(paramInt)).Name);
      break;
    case 1:
      localItemHolder.textView.setText(((RefereeLocationListInfo)this.mItems.get(paramInt)).Name);
      if (paramInt == this.selectedPosition)
        localItemHolder.itemLayout.setBackgroundColor(-1);
      else
        localItemHolder.itemLayout.setBackgroundColor(0);
      break;
    default:
      break;
    }
    return paramView;
  }

  // rethrows checked reflection exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // Never returns. The RuntimeException return type only lets callers write "throw
    // sneakyThrow(...)", so the compiler treats the call as ending the method.
    throw (T)paramThrowable;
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
