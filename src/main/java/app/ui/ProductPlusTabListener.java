/*
 * Turns a tap on a row of tab labels into a click on the tab under the finger, then logs an
 * analytics event naming the chosen tab.
 */
package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.product.productplus.ProductPlusActivity;

public final class ProductPlusTabListener implements ItemTouchCallback {
    private ProductPlusActivity activity;

    public ProductPlusTabListener(ProductPlusActivity act) {
        this.activity = act;
    }

    /**
     * Checks each child of the tapped LinearLayout in turn, and every child must be a TextView or
     * the cast throws.
     */
    @Override
    public final void onItemTap(View view, MotionEvent event) {
        UiHelper.noOp();
        if (view instanceof LinearLayout) {
            UiHelper.noOp();

            for (int i = 0; i < ((LinearLayout)view).getChildCount(); ++i) {
                TextView child = (TextView)((LinearLayout)view).getChildAt(i);
                int[] viewCoords = new int[2];
                child.getLocationOnScreen(viewCoords);

                // The box spans the child's x range. Its top and bottom add the child's on-screen
                // y, but the hit test passes the box's own centre as y, so only the horizontal
                // position decides a match. For example, a child at x 120 with width 100 matches
                // any tap x from 120 to 219.
                Rect localRect = new Rect(
                        (int)child.getX(),
                        (int)child.getY() + viewCoords[1],
                        (int)child.getX() + child.getWidth(),
                        (int)child.getY() + viewCoords[1] + child.getBottom() + child.getRootView().getTop()
                );

                localRect.toShortString();
                event.getX();
                event.getY();


                // The loop keeps going after a match, so every child whose span covers the tap is
                // clicked.
                if (localRect.contains((int)event.getX(), localRect.centerY())) {
                    new StringBuilder("That's it:").append((Object) child.getText());
                    child.performClick();
                    // Index 0 logs the detail tab, index 1 the info tab, and any later index the
                    // recommend tab.
                    if (i == 0) {
                        AppHelper.sendEvent("ui_action", "salepage_tab", this.activity.getString(com.torlanix.shop.s001042.R.string.product_plus_ga_event_detail));
                    } else if (i == 1) {
                        AppHelper.sendEvent("ui_action", "salepage_tab", this.activity.getString(com.torlanix.shop.s001042.R.string.product_plus_ga_event_info));
                    } else {
                        AppHelper.sendEvent("ui_action", "salepage_tab", this.activity.getString(com.torlanix.shop.s001042.R.string.product_plus_ga_event_recommend));
                    }
                }
            }
        }
    }

    @Override
    public final void onViewClicked(View view) {
        UiHelper.noOp();
    }
}
