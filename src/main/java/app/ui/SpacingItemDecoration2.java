/*
 * Gives every RecyclerView item 16 dp of space below and 4 dp on each side, with no space on top,
 * whatever its position.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        parent.getChildPosition(view);

        outRect.top = 0;
        outRect.bottom = UiHelper.dpToPx(16.0F);
        outRect.left = UiHelper.dpToPx(4.0F);
        outRect.right = UiHelper.dpToPx(4.0F);
    }
}
