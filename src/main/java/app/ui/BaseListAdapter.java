/*
 * Base for list adapters that keep their rows in an untyped ArrayList and serve them to an
 * AdapterView by position; subclasses supply the views.
 */
package app.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class BaseListAdapter<T> extends BaseAdapter
{
  protected static ImageLoader imageLoader;
  Comparator<T> comparator;
  protected Context context;
  ArrayList items;
  Object selectedItem;
  boolean sortable;

  public BaseListAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.items = new ArrayList();
    // The ImageLoader is static and shared by every adapter, so only the first construction
    // fetches the singleton.
    if (imageLoader == null)
    {
      this.imageLoader = ImageLoader.getInstance();
      return;
    }
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public T getItem(int paramInt)
  {
    return (T) this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
}
