/*
 * Suggestion listener for the product search box. A tapped suggestion is handed to
 * SearchHistoryStore together with the activity's current search keyword and the tapped position.
 */
package app.ui;

import android.support.v7.widget.SearchView;

import com.torlanix.product.productplus.ProductPlusActivity;

public final class ProductPlusSuggestionListener implements SearchView.OnSuggestionListener{
    private ProductPlusActivity activity;

    public ProductPlusSuggestionListener(ProductPlusActivity activity) {
        this.activity = activity;
    }

    public final boolean onSuggestionSelect(int position) {
        // Both callbacks return false, which lets SearchView also run its default handling.
        return false;
    }

    public final boolean onSuggestionClick(int position) {
        SearchHistoryStore.onHistoryItemClick(activity, ProductPlusActivity.getSearchKeyword(activity), position);
        return false;
    }
}
