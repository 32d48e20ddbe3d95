/*
 * Pads RecyclerView rows by spacing on the left, right and bottom.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
  int spacing;
  private int topOffset = 0;

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    // Only position 0 gets a top inset, so with a spacing of 8 the gap between rows is 8, from the
    // bottom of the row above, not 16.
    if (parent.getChildPosition(view) == 0)
    {
      outRect.top = this.spacing;
    }
    outRect.left = this.spacing;
    outRect.right = this.spacing;
    outRect.bottom = this.spacing;
  }
}
