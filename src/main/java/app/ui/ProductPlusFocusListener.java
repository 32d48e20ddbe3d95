/*
 * Focus-change listener tied to a ProductPlusWebActivity; its onFocusChange body is empty, so
 * focus changes do nothing.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.ProductPlusWebActivity;

public final class ProductPlusFocusListener implements View.OnFocusChangeListener {
    private ProductPlusWebActivity activity;

    public ProductPlusFocusListener(ProductPlusWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
