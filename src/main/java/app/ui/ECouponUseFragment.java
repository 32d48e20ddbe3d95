/*
 * Lets the user choose which of their picked e-coupons to apply to a shopping cart. The cart
 * object arrives in the fragment arguments and is changed in place: choosing a row stores its id,
 * the status button resets it to 0, and either action pops this fragment off the back stack. The
 * coupon list is requested when the view is created, unless a dialog is asked for instead, and
 * again after each pick-success event; it is shown when the 3011 result arrives. EventBus
 * registration is held between onResume and onPause.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.shop.s001042.R;

/**
 * 可使用的ECoupon (已領取的 ECoupon 折價卷)
 *
 */
public final class ECouponUseFragment extends BaseListFragment2
        implements AdapterView.OnItemClickListener, View.OnClickListener {


    private ShoppingCartData shoppingCart;
    private Button statusButton;
    private boolean shouldShowDialog;


    private View emptyView3;
    private FrameLayout progressContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are required: a missing shouldShowDialog value makes the Boolean unboxing
        // throw, and a missing cart fails later when its fields are read.
        this.shoppingCart = (ShoppingCartData) this.getArguments().get("com.torlanix.ecoupon.shoppingCart");
        this.shouldShowDialog = (Boolean) this.getArguments().get("com.torlanix.ecoupon.shouldShowDialog");
        this.setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ecoupon_useecoupon_layout, container, false);
        TextView tv = (TextView) v.findViewById(R.id.ecoupon_tab);
        // The tab shows two lines: the tab label, then a grey #999999 caption whose size is
        // derived from 15sp through UiHelper's conversions.
        ColoredText coloredText = new ColoredText(
                new PlainText(this.getString(R.string.ecoupon_listTab_bottom)), Color.parseColor("#999999"));
        CharSequence viewString = new TextSource(coloredText, UiHelper.pxToDp(UiHelper.spToPx(15))).build();
        tv.setText(TextUtils.concat(this.getString(R.string.ecoupon_listTab) + "\n", viewString));
        this.progressContainer = (FrameLayout) v.findViewById(R.id.ecoupon_progressbar_container);
        this.emptyView3 = v.findViewById(R.id.empty_view);
        this.statusButton = (Button) v.findViewById(R.id.ecoupon_detail_status_btn);

        // The reset button appears only when the cart already lists coupons; a pick-success event
        // can reveal it later.
        if (this.shoppingCart.ECouponList.size() > 0) {
            this.statusButton.setVisibility(View.VISIBLE);
            this.statusButton.setOnClickListener(this);
        }

        // When the dialog is requested, no list request is sent here; one is sent only when a
        // pick-success event arrives.
        if (this.shouldShowDialog) {
            DialogPresenter.DefaultDialogPresenter presenter = new DialogPresenter.DefaultDialogPresenter(
                    this.getActivity());
            presenter.showDialog();
        } else {
            this.progressContainer.setVisibility(View.VISIBLE);
            this.handleRequest(AppHelper.buildShopInfoRequestById(this.shoppingCart.ShopId));
        }
        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Record screen flow
        AppHelper.setScreenName2("購物車內我的折價券");

        AppHelper.sendScreenView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.getDefault().register(this, false, 0);
        ActionBarHelper.setCustomTitle(String.format(this.getString(R.string.ecoupon_myecoupon),
                this.shoppingCart.ShopName),
                activity);
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu,inflater);

        // hide action bar menu items
        this.optionsMenu.cartItem.setVisible(false);
        this.optionsMenu.searchItem.setVisible(false);

        inflater.inflate(R.menu.ecoupon_keyincoupon, menu);

        // update title/click branch

        MenuItem item = menu.findItem(R.id.action_txt);

        View view = item.getActionView();

        TextView txt = (TextView) view.findViewById(R.id.ecoupon_keyin);

        txt.setText(this.getString(R.string.ecoupon_keyincoupon));

        // A custom action view does not reach onOptionsItemSelected by itself, so the text gets
        // its own listener tied to this fragment and the menu item.
        txt.setOnClickListener(new MenuItemClickListener(this, item));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // action_txt opens the same dialog as on creation and reports the item as handled; other
        // ids go to the base class.
        switch (itemId) {
            case R.id.action_txt:
                DialogPresenter.DefaultDialogPresenter presenter = new DialogPresenter.DefaultDialogPresenter(
                        this.getActivity());
                presenter.showDialog();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment started and still tracks are handled; removing each one
        // first means a repeated callback for it is ignored.
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            int requestType = request.getRequestType();
            switch (requestType) {
                case 3011:
                    ECouponMemberList memberlist = resultData.getParcelable("com.torlanix.extra.membercouponlist.shoppingcart");

                    // The progress indicator is hidden for every 3011 result, but the list and its
                    // click handling are set up only when at least one shop entry comes back;
                    // otherwise the empty view stays.
                    this.progressContainer.setVisibility(View.GONE);

                    if (memberlist.ECouponList.size() != 0) {
                        // Only the first shop's coupons are copied into the cart, while the
                        // adapter gets the whole member list plus the selected id so it can mark
                        // the current choice.
                        this.shoppingCart.ECouponList = memberlist.ECouponList.get(0).ECouponList;

                        this.emptyView3.setVisibility(View.GONE);

                        this.setListAdapter(new CouponListAdapter2(this, memberlist, this.shoppingCart.SelectedECouponSlaveId));
                        this.getListView().setOnItemClickListener(this);
                        this.getListView().setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        ECouponCouponDetail coupon = (ECouponCouponDetail) this.getListAdapter().getItem(position);
        CouponListAdapter2 adapter;

        // The choice is written into the shared cart object before the fragment is popped, so it
        // outlives this screen.
        this.shoppingCart.SelectedECouponSlaveId = coupon.Id;
        adapter = (CouponListAdapter2) this.getListAdapter();

        // Only one check mark is visible at a time: the view remembered in the adapter's holder is
        // hidden before the tapped row's mark is shown and remembered.
        if (adapter.checkHolder.checkButton != null) {
            adapter.checkHolder.checkButton.setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.ecoupon_checkbtn).setVisibility(View.VISIBLE);
        adapter.checkHolder.checkButton = view.findViewById(R.id.ecoupon_checkbtn);
        // Pops synchronously, so this fragment is already off the back stack when onItemClick
        // returns.
        this.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public final void onClick(View v) {
        // Zero replaces any chosen coupon id before leaving.
        this.shoppingCart.SelectedECouponSlaveId = 0;
        this.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 領取折價券成功後產生的Event
     */
    public final void onEventMainThread(PickECouponSuccessEvent event) {
        event.getCode();
        UiHelper.noOp();
        // Reloads the list so a newly picked coupon appears, and reveals the reset button with its
        // listener if onCreateView left it hidden.
        this.progressContainer.setVisibility(View.VISIBLE);
        this.handleRequest(AppHelper.buildShopInfoRequestById(this.shoppingCart.ShopId));
        if (this.statusButton.getVisibility() != View.VISIBLE) {
            this.statusButton.setVisibility(View.VISIBLE);
            this.statusButton.setOnClickListener(this);
        }
    }

    /**
     * Holds the check-mark view of the currently selected row, so onItemClick can hide it when
     * another row is picked.
     */
    public static final class SelectedHolder {
        /** 勾勾 */
        View checkButton;
    }

}
