/*
 * Lets the search adapter read the fragment's sale-page radio state at each call, so suggestions
 * follow the current choice.
 */
package app.ui;

final class MallSearchCheckedSupplier implements ShopSearchAdapter.Callback {
    private MallSearchFragment fragment;

    MallSearchCheckedSupplier(MallSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean isShopScoped() {
        return fragment.salePageFilter.isChecked();
    }
}
