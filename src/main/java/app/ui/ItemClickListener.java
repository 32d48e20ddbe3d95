/*
 * Turns a tap on a sale page in a cart row's horizontal strip into a cached request for that page,
 * handed to the ShopCartAdapter's RequestCallback.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

final class ItemClickListener implements HorizontalItemListView.OnItemClickListener {

    private ShopCartAdapter callback;

    ItemClickListener(ShopCartAdapter paramShopCartAdapter) {
        this.callback = paramShopCartAdapter;
    }

    @Override
    public final void onItemClick(long salePageId) {
        RequestCallback requestCallback = callback.callback;
        Request request = new Request(500);
        request.setMemoryCacheEnabled(true);
        // The long id is narrowed to int and sent as a decimal string, so an id above
        // Integer.MAX_VALUE would wrap.
        request.put("com.torlanix.extra.productId", Integer.toString((int)salePageId));
        requestCallback.handleRequest(request);
    }
}
