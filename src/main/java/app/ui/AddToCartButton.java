/*
 * Button that adds a product to the shopping cart, with its behaviour chosen by a pluggable
 * AddToCartMode. In direct modes a click sends a type-500 request carrying salePageId. The
 * returned sale page is stored and passed to handleSalePageStatus. Other modes pass the sale page
 * already given through setSalePage. handleSalePageStatus opens the sale page screen for products
 * with SKUs, sends an add-to-cart request for those without, or shows a toast for unavailable
 * statuses. Every request sent is kept in pendingRequests, and the request-manager callbacks
 * ignore results for requests not in that list.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public class AddToCartButton extends Button
        implements View.OnClickListener, RequestManager.RequestListener, RequestCallback {
    /**
     * Information of the shop.
     */
    public static final class ShopInfo {

        /**
         * Copied from the sale page in addToCart and passed to the V3 cart screen when a mode
         * opens the cart after adding.
         */
        public int shopId;
        public String shopName;

        public ShopInfo(int shopId, String shopName) {
            this.shopId = shopId;
            this.shopName = shopName;
        }

    }

    /**
     * Notified when an add-to-cart request is sent ({@link #getLabel()})
     * and when its result has been handled ({@link #getAction()}).
     */
    public interface AddToCartListener {
        /**
         * Called from onRequestFinished after the type-900 result has been shown, whatever the
         * return code, and before the cart may be opened.
         */
        void getAction();

        /**
         * Called from addToCart right after the add-to-cart request is queued, before any result
         * has arrived.
         */
        void getLabel();
    }

    /**
     * Strategy for the event handlers of the button.
     */
    public interface AddToCartMode {

        /**
         * The default click strategy.
         */
        static final class DefaultAddToCartMode implements AddToCartMode {

            @Override
            public String getAction() {
                return "btn_press";
            }

            @Override
            public String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public String getLabel() {
                return "\u52a0\u5165\u8cfc\u7269\u8eca";
            }

            /**
             * Direct mode: onClick fetches the sale page by salePageId instead of using one set
             * through setSalePage.
             */
            @Override
            public boolean shouldAddDirectly() {
                return true;
            }

            @Override
            public boolean shouldOpenCart() {
                return false;
            }
        }

        /**
         * Uses the sale page set through setSalePage rather than fetching one, and opens the
         * shopping cart once the add-to-cart result has been handled.
         */
        static final class BuyNowMode implements AddToCartMode {

            @Override
            public String getAction() {
                return "add_to_cart";
            }

            @Override
            public String getIntentAction() {
                return "com.torlanix.product.BUY_NOW";
            }

            @Override
            public String getLabel() {
                return "\u5546\u54c1\u9801_\u7acb\u5373\u7d50\u5e33";
            }

            @Override
            public boolean shouldAddDirectly() {
                return false;
            }

            @Override
            public boolean shouldOpenCart() {
                return true;
            }
        }

        /**
         * Like BuyNowMode it acts on the preset sale page, but it leaves the user on the current
         * screen after adding.
         */
        static final class ProductAddToCartMode implements AddToCartMode {

            @Override
            public String getAction() {
                return "add_to_cart";
            }

            @Override
            public String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public String getLabel() {
                return "\u5546\u54c1\u9801_\u52a0\u5165\u8cfc\u7269\u8eca";
            }

            @Override
            public boolean shouldAddDirectly() {
                return false;
            }

            @Override
            public boolean shouldOpenCart() {
                return false;
            }
        }

        /**
         * Same flags as DefaultAddToCartMode (fetch by ID, no cart opening); only the action and
         * label strings differ.
         */
        static final class DiscountAddToCartMode implements AddToCartMode {

            @Override
            public String getAction() {
                return "add_to_cart";
            }

            @Override
            public String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public String getLabel() {
                return "\u6298\u6263\u8cc7\u8a0a\u9801_\u52a0\u5165\u8cfc\u7269\u8eca";
            }

            @Override
            public boolean shouldAddDirectly() {
                return true;
            }

            @Override
            public boolean shouldOpenCart() {
                return false;
            }
        }

        /**
         * Same action and flags as DiscountAddToCartMode; only the label differs.
         */
        static final class FavoriteAddToCartMode implements AddToCartMode {

            @Override
            public String getAction() {
                return "add_to_cart";
            }

            @Override
            public String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public String getLabel() {
                return "\u6536\u85cf\u5546\u54c1_\u52a0\u5165\u8cfc\u7269\u8eca";
            }

            @Override
            public boolean shouldAddDirectly() {
                return true;
            }

            @Override
            public boolean shouldOpenCart() {
                return false;
            }
        }

        /**
         * Sent as the second argument of the analytics event in onClick.
         */
        public String getAction();

        /**
         * Passed to AppHelper.startSalePage when a Normal sale page has SKUs.
         */
        public String getIntentAction();

        /**
         * Sent as the third argument of the analytics event in onClick.
         */
        public String getLabel();

        /**
         * When true, onClick requests the sale page by salePageId and handles it when the result
         * arrives; when false, it handles the stored salePage at once.
         */
        public boolean shouldAddDirectly();

        /**
         * When true, the cart screen opens after every add-to-cart result, failed ones included.
         */
        public boolean shouldOpenCart();
    }

    /**
     * Receives type-901 cart responses, and its listener field is asked to send the cart request
     * after a successful add.
     */
    private ShoppingCartCountHolder cartHandler;

    private AddToCartListener listener;
    /**
     * Starts as DefaultAddToCartMode; setMode replaces it, and the new mode applies from the next
     * click or result onward.
     */
    private AddToCartMode mode;

    /**
     * The product ID.
     */
    private int salePageId;

    /**
     * The {@link ECouponRequestManager} instance.
     */
    private ECouponRequestManager requestManager;

    /**
     * The collection of pending requests.
     */
    private ArrayList<Request> pendingRequests;

    /**
     * The sale page.
     */
    private SalePage salePage;

    /**
     * The shop information.
     */
    private ShopInfo shopInfo;

    public AddToCartButton(Context context) {
        super(context);
        initialize();
    }

    public AddToCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AddToCartButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Shared by all three constructors. The button is its own click listener. The request manager
     * comes from ECouponRequestManager.getInstance, and onDetachedFromWindow must remove this
     * listener from it.
     */
    private void initialize() {
        this.cartHandler = new ShoppingCartCountHolder(getContext(), this);
        this.mode = new AddToCartMode.DefaultAddToCartMode();
        setOnClickListener(this);

        this.pendingRequests = new ArrayList<>();
        this.requestManager = ECouponRequestManager.getInstance(getContext());
    }

    /**
     * Set the ID of the sale page.
     *
     * @param salePageId The ID of the sale page
     */
    public void setSalePageId(int salePageId) {
        // Zero means unset: while it is 0, a click in a direct mode sends no request.
        this.salePageId = salePageId;
    }

    /**
     * A click in a direct mode with a zero salePageId does nothing for the cart. The analytics
     * event fires only when a sale page is already stored and has no SKU. On the first direct-mode
     * click, before the type-500 result arrives, no event is sent unless setSalePage was called
     * earlier.
     */
    @Override public void onClick(View v) {
        if (mode.shouldAddDirectly()) {
            if (salePageId != 0) {
                int salePageId = this.salePageId;
                Request request = new Request(500);
                request.setMemoryCacheEnabled(true);
                // The ID is sent as a decimal string, for example 1234 becomes "1234".
                request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
                requestManager.execute(request, this);
                // Tracked so the callbacks accept this request's result; results for untracked
                // requests are ignored.
                pendingRequests.add(request);
            }
        } else {
            // Uses the stored salePage; handleSalePageStatus ignores a null one.
            handleSalePageStatus(salePage);
        }

        // The null check keeps a click that has no stored sale page from reading its data.
        if (salePage != null && !salePage.data.HasSKU) {
            mode.getLabel();
            AppHelper.sendEvent("ui_action", mode.getAction(), mode.getLabel());
        }
    }

    public void setSalePage(SalePage salePage) {
        this.salePage = salePage;
    }

    public void setMode(AddToCartMode mode) {
        this.mode = mode;
    }

    public void setonAddShoppingCartListener(AddToCartListener listener) {
        this.listener = listener;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Results that arrive after detach no longer reach this view; entries left in
        // pendingRequests are not cleared.
        requestManager.removeRequestListener(this);
    }

    /**
     * Execute an add-to-cart request.
     *
     * @param salePage The sale page
     */
    private void addToCart(SalePage salePage) {
        // Stored here so the V3 cart screen can be opened for this shop when the result arrives
        // under a mode that opens the cart.
        shopInfo = new ShopInfo(salePage.data.ShopId, salePage.data.ShopName);
        // Always adds quantity 1 of the first entry in SKUPropertySetList; get(0) throws if that
        // list is empty.
        Request request = AppHelper.buildAddToCartRequest(salePage.data.ShopId, salePage.data.Id,
                salePage.data.SKUPropertySetList.get(0).SaleProductSKUId, 1);
        requestManager.execute(request, this);
        pendingRequests.add(request);

        if (listener != null) {
            listener.getLabel();
        }
    }

    /**
     * Requests built elsewhere, such as the cart request sent after a successful add, are tracked
     * like the button's own, so their results, for example type 901, are handled here.
     */
    @Override
    public final void handleRequest(Request request) {
        requestManager.execute(request, this);
        pendingRequests.add(request);
    }

    /**
     * Handle the sale page status.
     *
     * @param salePage The sale page
     */
    private void handleSalePageStatus(SalePage salePage) {
        // A null page, such as one from a direct-mode click before the fetch returns, is ignored.
        if (salePage == null) {
            return;
        }

        // StatusDef is matched to a SalePageStatus name ignoring case; any status not handled
        // below gives no feedback.
        final SalePageStatus status =
                ECouponPreferences.parseEnumIgnoreCase(salePage.data.StatusDef, SalePageStatus.values());
        if (status == SalePageStatus.Normal) {
            // A product with SKUs needs a choice first, so the sale page screen opens with the
            // mode's intent action instead of adding directly.
            if (salePage.data.HasSKU) {
                AppHelper.startSalePage(getContext(), mode.getIntentAction(), salePage.data);
            } else {
                addToCart(salePage);
            }
        } else if (status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing) {
            UiHelper.showToast(getContext(), getContext().getString(R.string.salepage_not_available));
        } else if (status == SalePageStatus.NoStart) {
            UiHelper.showToast(getContext(), getContext().getString(R.string.salepage_not_start));
        } else if (status == SalePageStatus.SoldOut) {
            UiHelper.showToast(getContext(), getContext().getString(R.string.btn_label_soldout));
        }
    }

    @Override public void onRequestFinished(Request request, Bundle resultData) {
        // Each tracked request is removed before it is handled, so a repeated callback for the
        // same request is ignored.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            final int requestType = request.getRequestType();
            switch (requestType) {
                // Sale page loaded
                case 500: {
                    // The fetched page replaces salePage, so the analytics check and non-direct
                    // handling on later clicks use it.
                    salePage = resultData.getParcelable("com.torlanix.extra.salePage");
                    handleSalePageStatus(salePage);
                    break;
                }

                // Add-to-cart result
                case 900: {
                    ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");

                    // API0001 gives the success toast and then a cart request to refresh the
                    // count. API0002 shows the server's own message. Anything else, including a
                    // missing return code, shows the generic failure text.
                    if (returnCode != null && returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                        UiHelper.showToast(getContext(), getContext().getString(R.string.add_cart_success));
                        cartHandler.listener.handleRequest(AppHelper.buildCartRequest());
                    } else if (returnCode != null && returnCode.ReturnCode.equals(ReturnCodeEnum.API0002.toString())) {
                        UiHelper.showToast(getContext(), returnCode.Message);
                    } else {
                        UiHelper.showToast(getContext(), getContext().getString(R.string.add_cart_fail));
                    }

                    if (listener != null) {
                        listener.getAction();
                    }
                    if (mode.shouldOpenCart()) {
                        // The context cast throws unless the button lives in a FragmentActivity.
                        // The V3 variant reads shopInfo, which is set only by addToCart.
                        if (UiHelper.isZero(1042)) {
                            AppHelper.startShoppingCartV3((FragmentActivity) getContext(), shopInfo.shopId,
                                    shopInfo.shopName);
                        } else {
                            AppHelper.startShoppingCart((FragmentActivity) getContext());
                        }
                    }
                    break;
                }

                case 901: {
                    // Cart responses are passed to ShoppingCartCountHolder.
                    cartHandler.handleCartResponse(request, resultData);
                    break;
                }

                default: {
                    break;
                }
            }
        }
    }

    /**
     * Connection and data errors only drop the request from tracking; the user gets no feedback.
     */
    @Override public void onRequestConnectionError(Request request, int statusCode) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            // No implementation
        }
    }

    @Override public void onRequestDataError(Request request) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            // No implementation
        }
    }

    @Override public void onRequestCustomError(Request request, Bundle resultData) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            // Unlike the other error callbacks, custom errors are also logged.
            CancelAwareContinuation.logRequestFailure(request, resultData);
        }
    }
}
