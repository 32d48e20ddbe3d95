package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives header taps from ItemTouchListener along with the raw event.
 */
public interface ItemTouchCallback extends ViewClickListener{
    /**
     * Callback for when user taps a row.
     *
     * @param view the view tapped
     */
    void onItemTap(View view, MotionEvent event);


}
