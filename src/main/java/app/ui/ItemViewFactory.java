/*
 * Row view contract: createView builds a view from a context, and bindView fills it using an
 * ImageLoader and two objects.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ItemViewFactory
{
  public abstract View createView(Context paramContext);

  public abstract void bindView(Context paramContext, ImageLoader paramImageLoader, Object paramObject1, Object paramObject2);
}
