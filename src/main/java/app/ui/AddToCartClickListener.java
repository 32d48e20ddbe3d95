/*
 * Handles a tap on the add-to-cart button of the SKU selection screen. It stores the chosen
 * property key on the host and maps it to a SKU id through the host's SkuHelper. It then checks
 * the typed quantity against that SKU's available stock. If the check fails it shows an error
 * toast; otherwise it sends a tracking event, hands an add-to-cart request to the host and reveals
 * the progress bar.
 */
package app.ui;

import android.view.View;

import com.torlanix.shop.s001042.R;

// "加入購物車"按鈕的 listener(已選規格)
final class AddToCartClickListener implements View.OnClickListener {
    private SkuSelectionActivity host;

    AddToCartClickListener(SkuSelectionActivity activity) {
        host = activity;
    }

    public final void onClick(View view) {
        try {
            // 暫存使用者選取的商品規格
            host.selectedPropertyKey = host.getMessage();

            // 加入購物車前判斷該規格/數量是否合理
            SkuHelper tracker = host.skuHelper;
            String selectedPropertyKey = host.selectedPropertyKey;
            UiHelper.noOp();
            // A property key with no entry in skuIdMap gives -1, and the available quantity is
            // then looked up for that -1 id.
            int skuId = tracker.skuIdMap.get(selectedPropertyKey) != null ?
                    tracker.skuIdMap.get(selectedPropertyKey) : -1;
            int availableQty = tracker.getAvailableQty(skuId);

            String qtyInputString = host.qtyLayout.qtyText.getText().toString();
            // toString never yields null, so the null check does not guard empty text; an empty
            // field makes parseInt throw, the catch below swallows it, and the tap does nothing.
            int qtyInput = qtyInputString != null ? Integer.parseInt(qtyInputString): 0;

            SkuHelper tracker1 = host.skuHelper;
            String selectedPropertyKey1 = host.selectedPropertyKey;
            UiHelper.noOp();
            int skuId1 = tracker1.skuIdMap.get(selectedPropertyKey1) != null ?
                    tracker1.skuIdMap.get(selectedPropertyKey1) : -1;

            // 驗證該規格及數量是否合理
            UiHelper.noOp();
            // Accepted quantities run from 1 to the available stock inclusive; with 5 in stock, 5
            // passes and both 0 and 6 show the toast.
            if (qtyInput <= 0 || qtyInput > availableQty) {
                UiHelper.showToast(host, host.getString(R.string.add_cart_choose_correct_prop_and_qty));
            } else {
                AppHelper.sendEvent("ui_action", "add_to_cart", host.trackingLabel);
                UiHelper.noOp();
                host.handleRequest(AppHelper.buildAddToCartRequest(host.salePageData.ShopId, host.salePageData.Id, skuId1, qtyInput));
                // The bar is switched on only when it is GONE, so a repeated tap does not toggle
                // it again.
                if (host.progressBar != null && host.progressBar.getVisibility() == View.GONE) {
                    host.progressBar.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
