/*
 * Stops any scroll in progress on the holder's RecyclerView when the watched view gains focus.
 * Losing focus does nothing.
 */
package app.ui;

import android.view.View;

final class ScrollFocusListener implements View.OnFocusChangeListener {
    private ProductWebViewHolder callback;

    ScrollFocusListener(ProductWebViewHolder paramProductWebViewHolder) {
        this.callback = paramProductWebViewHolder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        UiHelper.noOp();
        if (hasFocus){
            callback.recyclerView.stopScroll();
        }
    }
}
