package app.ui;

import android.view.View;

public final class ViewSpan {

    /**
     * The tab bar starts shown: animationState 1 is shown, 2 hidden (see TabBarScrollListener).
     */
    public ViewSpan(){
        
        view = null;
        animationState = 1;
        
    }
    public View view;
    public int animationState;
}
