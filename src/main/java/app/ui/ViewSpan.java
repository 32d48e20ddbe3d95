package app.ui;

import android.view.View;

public final class ViewSpan {

    /**
     * A new span defaults to 1, so an unset span counts as one.
     */
    public ViewSpan(){
        
        view = null;
        span = 1;
        
    }
    public View view;
    public int span;
}
