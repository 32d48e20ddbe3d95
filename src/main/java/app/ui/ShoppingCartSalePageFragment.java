/*
 * Shows one shop's shopping cart as a list with a calculator footer, a summary footer and a bottom
 * total bar, and drives checkout through numbered requests sent with handleRequest. Every response
 * arrives in onRequestFinished, which switches on the request type. Cart loads (909) and checkout
 * results (904) replace the cart and redraw it through refreshCartView, deletions (906) remove
 * rows and recalculate, and a confirmed checkout (907) opens the next page. The cart field and the
 * RequestGate are shared state, and the next-step button does nothing while the gate is closed.
 * Coupon choices come back through EventBus events handled between onResume and onPause.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartV3;
import com.torlanix.event.ShoppingCartSalePageOnModifyEvent;
import com.torlanix.event.ShoppingCartSelectCouponEvent;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartSalePageFragment extends BaseListFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener, CartCalculator.Listener {

    /**
     * Cart count holder: its listener sends cart requests, and the 901 branch passes responses
     * back to it.
     */
    private ShoppingCartCountHolder presenter;
    private ShoppingCartAdapter adapter;
    private FavoritePreferences favorites;
    /**
     * Keeps the next-step button inert until a cart or checkout result has arrived; see
     * handleRequest and the 904 and 909 branches.
     */
    private RequestGate requestGate;
    /**
     * Latest cart from a 909 or 904 response. It is null before the first load and again after a
     * successful 907, and a null cart makes onResume fetch it anew.
     */
    private ShoppingCartV3 cart;
    /**
     * Footer view that shows the cart calculation and calls back into this fragment to open coupon
     * selection.
     */
    private CartCalculator footer;
    private SalePageSummaryView summary;
    private TextView totalPaymentText;
    private ViewGroup summaryBar;
    private ProgressBar progressBar;
    /**
     * Set when the coupon selector is opened, so that onResume re-sends the checkout request on
     * return; the next 904 response clears it.
     */
    private boolean needsReload;

    /**
     * The shop name becomes the action bar title, and the shop id is sent with the cart load in
     * onResume.
     */
    public static final ShoppingCartSalePageFragment newInstance(int shopId, String shopName)
    {
        ShoppingCartSalePageFragment instance = new ShoppingCartSalePageFragment();

        Bundle args = new Bundle();
        args.putInt("com.torlanix.shoppingcartv3.shopId", shopId);
        args.putString("com.torlanix.shoppingcartv3.shopName", shopName);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);

        requestGate = new RequestGate();

        adapter = new ShoppingCartAdapter(getActivity());
        // The adapter reports back to this fragment through its presenter field.
        adapter.presenter = this;

        favorites = new FavoritePreferences(getActivity());
        presenter = new ShoppingCartCountHolder(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedState)
    {
        View view = inflater.inflate(
                R.layout.shopping_cart_salepage_list, parent, false);

        summaryBar = (ViewGroup) view.findViewById(R.id.summary_bar);
        totalPaymentText = (TextView) view.findViewById(R.id.total_payment);
        view.findViewById(R.id.next_step_btn).setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);

        // A 10 dp blank footer separates the last row from the calculator footer.
        TextView spacing = new TextView(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(10.0F));
        spacing.setLayoutParams(params);
        getListView().addFooterView(spacing);

        // Footers are added in order, so the calculator follows the spacer and the summary, added
        // as not selectable, comes last.
        footer = (CartCalculator) getLayoutInflater(null).inflate(R.layout.shopping_cart_salepage_list_footer, null);
        footer.listener = this;
        footer.requestHandler = this;
        getListView().addFooterView(footer);

        summary = new SalePageSummaryView(getActivity());
        getListView().addFooterView(summary, null, false);

        setListAdapter(adapter);
        if (emptyView != null)
            ((ImageView) emptyView.findViewById(R.id.empty_img)).setImageResource(R.drawable.icon_empty_cartshopping);
        if (emptyView != null)
            ((TextView) emptyView.findViewById(R.id.empty_title)).setText(R.string.shopping_cart_empty_title);
        if (emptyView != null)
            ((TextView) emptyView.findViewById(R.id.empty_subtitle)).setText(R.string.shopping_cart_empty_subtitle);
        getListView().setOnItemClickListener(this);
        // The list stays hidden until refreshCartView chooses between rows and the empty view.
        getListView().setVisibility(View.GONE);

        Bundle args = getArguments();
        if (args != null) {
            args.getBoolean("com.torlanix.extra.loadHomeBtn");
        }
        String title;
        if (getArguments() != null) {
             title = getArguments().getString("com.torlanix.shoppingcartv3.shopName");
         } else {
            title = null;
        }
        // Uses the default cart title when no shop name was passed.
        ActionBarHelper.setCustomTitle(title != null ? title: getString(R.string.actionbar_title_cart), activity);

        // Asks for the cart count through the count holder's listener.
        presenter.listener.handleRequest(AppHelper.buildCartRequest());
    }

    @Override
    public void onStart()
    {
        super.onStart();

        AppHelper.setScreenName2("商店購物車");
        AppHelper.sendScreenView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        // Registering here pairs with unregister in onPause, so coupon events are handled only
        // while the fragment is resumed.
        EventBus.getDefault().register(this, true, 0);
        // With no cart yet, loads it as request 909. The shop id defaults to 1042 when there are
        // no arguments or the key is absent.
        if (cart == null) {
            int shopId = (getArguments() != null) ? getArguments().getInt("com.torlanix.shoppingcartv3.shopId", 1042) : 1042;
            String appVersionName = UiHelper.getVersionName();

            Request request = new Request(909);
            request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
            request.put("com.torlanix.extra.appVersionName", appVersionName);
            request.setMemoryCacheEnabled(true);
            handleRequest(request);
            progressBar.setVisibility(View.VISIBLE);
        } else if (needsReload) {
            Request request = AppHelper.buildCheckoutRequest(cart.Data, UiHelper.getVersionName());
            handleRequest(request);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        // Drops references to views that go away with the view hierarchy.
        footer = null;
        summary = null;
        summaryBar = null;

        super.onDestroyView();
    }
    
    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Ignores results for requests this fragment is not tracking in pendingRequests; tracked
        // ones are removed before dispatch.
        if (!pendingRequests.contains(request)) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        pendingRequests.remove(request);

        int requestType = request.getRequestType();

        switch (requestType) {
            case 500: {
                // Opens the full-screen picture pager for a tapped product. Each image URL is
                // "http:" + PicUrl + ".png", so a PicUrl of "p" gives "http:p.png".
                SalePage salePage = resultData.getParcelable("com.torlanix.extra.salePage");

                LargePicturePagerActivity.PictureDescription description = new LargePicturePagerActivity.PictureDescription();
                description.title = salePage.data.Title;
                description.suggestPrice = salePage.data.SuggestPrice;
                description.price = salePage.data.Price;

                List<String> urls = new ArrayList<String>();

                for (int i = 0, ii = salePage.data.ImageList.size(); i < ii; i++) {
                    String url = new StringBuilder()
                        .append("http:")
                        .append(salePage.data.ImageList.get(i).PicUrl)
                        .append(".png").toString();
                    urls.add(url);
                }

                AppHelper.startLargePicturePager(this, 0, (ArrayList<String>) urls, 0, description);
                break;
            }
            case 903: {
                ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");

                // A successful result triggers a fresh checkout request for the current cart.
                if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                    Request checkoutRequest = AppHelper.buildCheckoutRequest(cart.Data, UiHelper.getVersionName());
                    handleRequest(checkoutRequest);
                }
                break;
            }
            case 904: {
                // A checkout result reopens the gate that handleRequest closed and clears
                // needsReload.
                requestGate.enabled = true;
                
                needsReload = false;
                cart = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                refreshCartView();
                break;
            }
            case 907: {
                ReturnCode returnCode = resultData.getParcelable("com.torlanix.extra.returnCode");
                if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                    // The checkout type is read before cart is cleared. Clearing cart makes the
                    // next onResume load it again, and returnCode.Data carries the URL handed to
                    // the next page.
                    String shoppingCartCheckoutType = cart.Data.SelectedCheckoutType != null ? cart.Data.SelectedCheckoutType.Type : null;
                    cart = null;
                    Bundle bundle = new Bundle();
                    bundle.putString("com.torlanix.extra.url", returnCode.Data);
                    bundle.putString("shoppingCartCheckoutType", shoppingCartCheckoutType);
                    AppHelper.startClassPageWithBundle(getActivity(), AdTrackingFragment.class, bundle);
                } else {
                    ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
                    builder.message = returnCode.Message;
                    builder.showDialog();
                }
                break;
            }
            case 909: {
                // The cart is stored before its code is checked. API0001 shows it. API0003
                // refreshes the count and shows a dialog whose OK starts the main activity. Any
                // other code shows the server's message.
                final ShoppingCartV3 cart = resultData.getParcelable("com.torlanix.extra.shoppingCart");
                this.cart = cart;
                if (cart.ReturnCode.equals(ReturnCodeEnum.API0001.name())) {
                    requestGate.enabled = true;
                    refreshCartView();
                } else if (cart.ReturnCode.equals(ReturnCodeEnum.API0003.name())) {
                    presenter.listener.handleRequest(AppHelper.buildCartRequest());

                    ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(getActivity());
                    builder.message = getString(R.string.shopping_cart_dialog_blacklist_message);
                    builder.positiveText = getString(R.string.ok);
                    builder.positiveListener = new BlacklistDialogListener(this);
                    builder.show2();
                } else {
                    ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(getActivity());
                    builder.message = cart.Message;
                    builder.positiveText = getString(R.string.ok);
                    builder.positiveListener = null;
                    builder.show2();
                }
                break;
            }
            case 906: {
                boolean isShoppingCartDel = resultData.getBoolean("com.torlanix.extra.shoppingCartDel");
                if (isShoppingCartDel) {
                    SalePageItemValues salePageItem = resultData.getParcelable("com.torlanix.extra.shoppingCartSalePageItem");
                    if (salePageItem != null && salePageItem.theSalePage != null) {
                        boolean result = false;

                        ShoppingCartSalePageV3 salePage = salePageItem.theSalePage;
                        // Because of the short circuit, the sold-out list is searched only when
                        // the row was not in the main list. A removal clears the checked rows,
                        // redraws the list and requests checkout again.
                        result = (cart.Data.SalePageList.remove(salePage) || cart.Data.SoldoutSalePageList.remove(salePage));
                        if (result) {
                            adapter.checkedItems.clear();
                            adapter.notifyDataSetChanged();
                        }

                        if (result) {
                            Request request2 = AppHelper.buildCheckoutRequest(cart.Data, UiHelper.getVersionName());
                            handleRequest(request2);
                        }
                    }
                    // The cart count is refreshed after every delete result, even when no local
                    // row matched.
                    Request shoppingCartRequest = AppHelper.buildCartRequest();
                    presenter.listener.handleRequest(shoppingCartRequest);
                }
                break;
            }
            case 901: {
                presenter.handleCartResponse(request, resultData);
                break;
            }
            case 800: {
                // Moves an item to favorites. The sale page id is stored under its own string key,
                // so id 123 is saved as "123" mapped to 123. Listeners are then notified, and a
                // 906 is sent whose result the delete branch above handles.
                final boolean isTraceSalePageAdd = resultData.getBoolean("com.torlanix.extra.traceSalePageAdd");
                if (isTraceSalePageAdd) {
                    SalePageItemValues values = resultData.getParcelable("com.torlanix.extra.traceSalePageItem");
                    int salePageId = Integer.valueOf(values.salePageId);
                    favorites.preferences.edit().putInt(String.valueOf(salePageId), salePageId).apply();
                    UiHelper.showToast(getActivity(), getString(R.string.toast_cart_favorite_add_success));
                    EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");

                    Request request2 = new Request(906);
                    request2.put("com.torlanix.extra.salePageItem", values);
                    request2.setMemoryCacheEnabled(true);
                    handleRequest(request2);
                }
                break;
            }
        }
    }

    private void refreshCartView()
    {
        // A cart without Data shows as empty: the list is hidden, adapter rows and calculator
        // footer are cleared, and the total bar is hidden.
        if (cart.Data != null) {
            DeliveryTypeSource calculation = new DeliveryTypeSource(cart.Data);
            // The list is shown exactly when the empty view is hidden.
            emptyView.setVisibility(calculation.hasItems() ? View.GONE : View.VISIBLE);
            getListView().setVisibility(emptyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            adapter.setCartData(calculation.cartData);
            footer.update(calculation);
            summary.setContent(calculation);
            String totalPaymentTitle;
            // A negative TotalDiscount selects the discounted-payment label; zero or a positive
            // value uses the plain one.
            if (cart.Data.TotalDiscount < 0) {
                totalPaymentTitle = getString(R.string.label_total_discounted_payment);
            } else {
                totalPaymentTitle = getString(R.string.label_total_payment);
            }
            // The text is the label, a space, then the dollar-signed, formatted TotalPayment in
            // the price colour.
            totalPaymentText.setText(TextUtils.concat(
                totalPaymentTitle,
                " ",
                new ColoredText(
                    new PlainText(TextHelper.dollarSign + TextHelper.formatDecimal(cart.Data.TotalPayment)),
                    getResources().getColor(R.color.font_color_price)).build()));

            // The summary bar is shown only while the cart has rows.
            if (adapter.getCount() > 0) {
                summaryBar.setVisibility(View.VISIBLE);
            } else {
                summaryBar.setVisibility(View.GONE);
            }
        } else {
            getListView().setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            adapter.salePages.clear();
            adapter.notifyDataSetChanged();
            footer.removeAllViews();
            summaryBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View view)
    {
        // The next-step button does nothing until the gate opens.
        if (!requestGate.enabled) {
            return;
        }

        AppHelper.sendEvent("ui_action", "checkout", "下一步");

        // A cart with only sold-out items counts as empty here, because only SalePageList is
        // checked.
        if (cart == null || cart.Data == null || cart.Data.SalePageList == null ||
            cart.Data.SalePageList.size() <= 0) {
            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
            builder.title = getString(R.string.attention);
            builder.message = getString(R.string.shopping_cart_dialog_all_items_soldout_message);
            builder.showDialog();
        } else {
            ScreenInfo.getInstance().density = cart.Data.TotalPayment;
            ScreenInfo.getInstance().width = cart.Data.TotalQty;
            // Sends the cart data as JSON for checkout confirmation; the 907 branch handles the
            // outcome.
            Request request = new Request(907);
            request.put("com.torlanix.extra.shoppingCart", AppConfig.gson.toJson(cart.Data));
            request.setMemoryCacheEnabled(true);
            handleRequest(request);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void handleRequest(Request request)
    {
        // A pending 904 closes the gate, and its response opens it again.
        if (request.getRequestType() == 904) {
            requestGate.enabled = false;
        }
        super.handleRequest(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AppHelper.sendEvent("ui_action", "cart_peek", "看商店購物車內商品");

        // The list's footer adapter gives footer rows an id of -1, so only cart rows load product
        // details. The row id is sent as the product id of request 500.
        if (id >= 0) {
            Request request = new Request(500);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.productId", Integer.toString((int) id));
            handleRequest(request);
        }
    }

    /************************************************************************
    /** CartCalculator.Listener
    /************************************************************************/

    @Override
    public final void showCouponSelector(boolean useGlobal) {
        // Marks the cart for recalculation when this fragment resumes after the coupon page.
        needsReload = true;

        ECouponUseFragment couponFragment = new ECouponUseFragment();
        Bundle bundle = new Bundle();
        // The coupon page receives the whole cart data, and useGlobal sets its shouldShowDialog
        // flag.
        bundle.putParcelable("com.torlanix.ecoupon.shoppingCart", cart.Data);
        bundle.putBoolean("com.torlanix.ecoupon.shouldShowDialog", useGlobal);
        couponFragment.setArguments(bundle);

        LoginStep step = new LoginStep(getActivity());
        step.fragment = couponFragment;
        step.isBackStackEnabled = true;
        UiHelper.navigateToPage(getActivity(), step);
    }

    /************************************************************************
    /** Event Handling
    /************************************************************************/

    public void onEventMainThread(ShoppingCartSelectCouponEvent event)
    {
        // Removing the sticky event stops it from being delivered again at the next register in
        // onResume.
        EventBus.getDefault().removeStickyEvent(event);

        Request request = AppHelper.buildCheckoutRequest(event.getData(), UiHelper.getVersionName());
        handleRequest(request);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(ShoppingCartSalePageOnModifyEvent event)
    {
        FragmentActivity activity = getActivity();
        ShoppingCartData mData = event.getmData();
        int mPosition = event.getmPosition();
        // mPosition must be a valid index into ReachQtyPromotionList. The promotion id at that
        // index goes with the data to the coupon selection activity.
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.shoppingcart.select.coupon.data", mData);
        bundle.putInt("com.shoppingcart.select.coupon.pos", mPosition);
        bundle.putInt("com.shoppingcart.select.coupon.promotionid", mData.ReachQtyPromotionList.get(mPosition).getPromotionId());
        ActivityNavigator target1 = new ActivityNavigator();
        target1.enterAnim = R.anim.zoom_in;
        target1.exitAnim = R.anim.none_anim;
        target1.activityClass = ShoppingCartSelectCouponActivity.class;
        target1.extras = bundle;
        target1.navigate(activity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Hides the cart and search actions while this page is shown.
        optionsMenu.cartItem.setVisible(false);
        optionsMenu.searchItem.setVisible(false);
    }

    /**
     * Mutable flag shared by handleRequest, the response branches and onClick; it starts closed.
     */
    public static final class RequestGate {
        boolean enabled = false;
    }
}
