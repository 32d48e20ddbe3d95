/*
 * Base for list scroll listeners, giving subclasses a bottom-of-list test and a clamped
 * translation helper, with each subclass supplying its own hide distance.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerHideOnScrollListener extends RecyclerView.OnScrollListener {

    public abstract int getHideDistance();

    protected static boolean isAtBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // With no children the index is -1 and getChildAt returns null, so an empty list is never
        // at the bottom.
        View lastChild = recyclerView.getChildAt(layoutManager.getChildCount() - 1);
        if (lastChild == null) {
            return false;
        }
        int lastChildBottom = layoutManager.getDecoratedBottom(lastChild);
        int adapterItems = adapter.getItemCount() - 1;

        return (adapterItems == recyclerView.getChildPosition(lastChild)) &&
               (lastChildBottom <= recyclerView.getBottom() - recyclerView.getPaddingBottom());
    }

    protected static void clampTranslationY(View child, int dy, int distance) {
        // Moves opposite to dy and keeps the result within distance..0. From 0, dy 30 with
        // distance -100 gives -30, a further dy 90 clamps to -100, and dy -200 then clamps back to
        // 0.
        float translationY = child.getTranslationY() - (float) dy;

        if (translationY < (float) distance) {
            translationY = (float) distance;
        } else if (translationY > 0.0F) {
            translationY = 0.0F;
        }

        child.setTranslationY(translationY);
    }
}
