/*
 * Holds a drawable resource, title, subtitle, loading flag and optional retry action for a
 * PlayerControl row. The getters map these onto the interface: getPageCount returns the drawable
 * resource, getPageIndex is fixed at 0, and isVisibleState reports the loading flag, which
 * setLoading changes. setTitle ignores its argument, so the title stays as given to the
 * constructor.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class IconTextItem implements PlayerControl
{
  private int iconRes;
  private boolean isLoading;
  private Runnable retryAction;
  private String subtitle;
  private String title;

  public IconTextItem(@DrawableRes int paramInt, @NonNull String paramString1, @NonNull String paramString2, boolean paramBoolean, @Nullable Runnable paramRunnable)
  {
    this.iconRes = paramInt;
    this.title = paramString1;
    this.subtitle = paramString2;
    this.isLoading = paramBoolean;
    this.retryAction = paramRunnable;
  }

  @Override
  public final int getPageCount()
  {
    return this.iconRes;
  }

  @Override
  public final int getPageIndex()
  {
    return 0;
  }

  @Override
  public final Runnable getRetryAction()
  {
    return this.retryAction;
  }

  @Override
  public final String getSubtitle()
  {
    return this.subtitle;
  }

  @Override
  public final String getTitle()
  {
    return this.title;
  }

  @Override
  public final boolean isVisibleState()
  {
    return this.isLoading;
  }

  @Override
  public final void setLoading(boolean paramBoolean)
  {
    this.isLoading = paramBoolean;
  }

  @Override
  public final void setTitle(String paramString)
  {
  }
}
