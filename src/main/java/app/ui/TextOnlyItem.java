/*
 * A PlayerControl row with only a title: getPageCount returns 0, getPageIndex 1, there is no retry
 * action, the subtitle is empty and isVisibleState is false. Both setters ignore their arguments,
 * so the item never changes after construction.
 */
package app.ui;

import android.support.annotation.NonNull;

public final class TextOnlyItem implements PlayerControl
{
  private String title;

  public TextOnlyItem(@NonNull String paramString)
  {
    this.title = paramString;
  }

  @Override
  public final int getPageCount()
  {
    return 0;
  }

  @Override
  public final int getPageIndex()
  {
    return 1;
  }

  @Override
  public final Runnable getRetryAction()
  {
    return null;
  }

  @Override
  public final String getSubtitle()
  {
    return "";
  }

  @Override
  public final String getTitle()
  {
    return this.title;
  }

  @Override
  public final boolean isVisibleState()
  {
    return false;
  }

  @Override
  public final void setLoading(boolean paramBoolean)
  {
  }

  @Override
  public final void setTitle(String paramString)
  {
  }
}
