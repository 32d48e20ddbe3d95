/*
 * Click listener holding a ProductPlusActivity whose onClick only calls UiHelper.noOp with no
 * arguments.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;

public final class ProductPlusButtonListener
        implements View.OnClickListener
{
    public ProductPlusButtonListener(ProductPlusActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        UiHelper.noOp();
    }

    private ProductPlusActivity activity;
}
