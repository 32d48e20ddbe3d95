/*
 * Forwards every change of the search text to ProductPlusActivity.setSearchKeyword for the stored
 * activity, so the keyword follows typing rather than submission.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.product.productplus.ProductPlusActivity;

public final class ProductSearchListener implements SearchView.OnQueryTextListener {

    private ProductPlusActivity activity;

    public ProductSearchListener(ProductPlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false from both callbacks leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ProductPlusActivity.setSearchKeyword(activity,newText);
        return false;
    }
}
