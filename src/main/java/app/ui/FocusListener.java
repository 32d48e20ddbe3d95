/*
 * Focus listener for a ProductWebViewHolder whose onFocusChange does nothing, so setting it only
 * replaces any listener set earlier.
 */
package app.ui;

import android.view.View;

final class FocusListener  implements View.OnFocusChangeListener {
    private ProductWebViewHolder callback;

    FocusListener(ProductWebViewHolder paramProductWebViewHolder) {
        this.callback = paramProductWebViewHolder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {}
}
