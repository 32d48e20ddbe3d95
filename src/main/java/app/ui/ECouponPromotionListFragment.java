/*
 * Shows shop coupon promotions in an expandable list, loaded in two stages through handleRequest
 * and onRequestResult. A fan-page request returns the shop coupon list (type 3003). That list is
 * filtered, saved to preferences when it holds an unpicked coupon, and wrapped in one of two
 * adapters chosen by UiHelper.isZero(1042), the same test that chooses the layout in onCreateView.
 * A non-empty list then triggers a member-status request (type 3008), whose statuses are handed to
 * that adapter. Login and coupon activities report back through sticky events that onResume reads
 * and removes, and pick results (3002, 3014) post events, write preferences and show dialogs or
 * toasts.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.event.ECouponActivityResultStickyEvent;
import com.torlanix.event.ECouponFBpushEvent;
import com.torlanix.event.ECouponListEvent;
import com.torlanix.event.ECouponListStatusEvent;
import com.torlanix.event.LoginStickyEvent;
import com.torlanix.event.TorlanixDialogFragmentDismissEvent;
import com.torlanix.event.PickECouponSuccessEvent;

import java.util.HashMap;

import org.apache.commons.collections.CollectionUtils;

/**
 * The fragment is its own click, child-click and group-click listener, and onCreateView registers
 * it for pull-to-refresh, which arrives in onRefresh.
 */
public class ECouponPromotionListFragment extends ECouponBaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    ExpandableListView expandableListView;
    private TextView headerText;
    private View headView;
    private ImageView emptyView;
    private ProgressBar progressBar;
    /**
     * Set by onClick whenever a header tap starts a login flow.
     */
    private boolean loginRequested = false;
    /**
     * Created in onCreateView; each 3003 result gives it a new linkedChecker before the coupon
     * filters run.
     */
    private ECouponTypeChecker couponFilter2;
    private Button pushButton;
    /**
     * Callback given to the dialog shown after a successful 3014 pick.
     */
    private MyECouponDialogListener requestCallback = new MyECouponDialogListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // Two layouts. When UiHelper.isZero(1042) holds, the list is inflated on its own.
        // Otherwise it is wrapped in a SwipeRefreshLayout whose pull gesture calls onRefresh.
        if (UiHelper.isZero(1042)) {
            v = inflater.inflate(com.torlanix.shop.s001042.R.layout.ecoupon_promotionlist_malllayout, container, false);
        } else {
            refreshLayout = (SwipeRefreshLayout) inflater.inflate(com.torlanix.shop.s001042.R.layout.swipe_refresh_widget, container, false);
            // With attachToRoot true, inflate returns refreshLayout itself. So v is the
            // wrapper, and the lookups below search inside it.
            v = inflater.inflate(com.torlanix.shop.s001042.R.layout.ecoupon_promotionlist_malllayout, refreshLayout, true);
            refreshLayout.setColorSchemeResources(com.torlanix.shop.s001042.R.color.bar_navi_refresh,
                    com.torlanix.shop.s001042.R.color.bar_navi_refresh, com.torlanix.shop.s001042.R.color.bar_navi_refresh,
                    com.torlanix.shop.s001042.R.color.bar_navi_refresh);
            refreshLayout.setOnRefreshListener(this);
        }
        pushButton = (Button) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_global_push);
        pushButton.setOnClickListener(new ECouponPushClickListener(this));
        // Shown by requestCouponList and by status events; hidden when a 3008 response arrives or
        // a 3003 response ends in the empty view.
        progressBar = (ProgressBar) v.findViewById(com.torlanix.shop.s001042.R.id.shopping_cart_list_progressbar);
        emptyView = (ImageView) v.findViewById(com.torlanix.shop.s001042.R.id.empty_view);

        expandableListView = (ExpandableListView) v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_promotionlist_listview);
        // Only the swipe layout gets the scroll listener; in the mall layout refreshLayout is
        // never inflated here.
        if (!UiHelper.isZero(1042)) {
            expandableListView.setOnScrollListener(new ScrollTopEnableListener(this));
        }
        headView = v.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_promotionlist_headview);
        headerText = (TextView) headView.findViewById(com.torlanix.shop.s001042.R.id.ecoupon_promotion_header);
        // Header taps reach onClick, which decides whether a login flow is needed.
        headView.setOnClickListener(this);

        couponFilter2 = new ECouponTypeChecker();
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each sticky event is removed as soon as it is read, so a later resume does not handle
        // the same login or result twice.
        LoginStickyEvent stickyEvent = EventBus.getDefault().getStickyEvent(LoginStickyEvent.class);
        if (stickyEvent != null) {
            stickyEvent.getParams().getBoolean("bundle.should.accesstoken");
            UiHelper.logDebug();
            EventBus.getDefault().removeStickyEvent(LoginStickyEvent.class);
            // If FacebookLoginHelper reports no login and the event asked for an access token, the
            // login action of ECouponActivity opens; otherwise the list is fetched again.
            if (!FacebookLoginHelper.isLoggedIn() && stickyEvent.getParams().getBoolean("bundle.should.accesstoken")) {
                Intent intent = new Intent(getActivity(), ECouponActivity.class);
                intent.setAction(ECouponActivity.ACTION_LOGIN);
                startActivity(intent);
            } else {
                handleRequest(AppHelper.buildFanPageRequest(1042));
                // When a status map is already in place, a More status goes straight to
                // handleListStatusEvent, without showing the progress bar.
                if (hasMoreData()) {
                    handleListStatusEvent(new ECouponListStatusEvent(ECouponListStatusEvent.Status.More));
                }
            }
        }
        ECouponActivityResultStickyEvent
            resultStickyEvent = EventBus.getDefault().getStickyEvent(ECouponActivityResultStickyEvent.class);
        if (null != resultStickyEvent) {
            resultStickyEvent.getRequestCode();
            resultStickyEvent.getResultCode();
            UiHelper.logDebug();
            EventBus.getDefault().removeStickyEvent(ECouponActivityResultStickyEvent.class);
            // Request code 1 is the code onLoggedIn packs into its result event, so this branch
            // refetches member statuses.
            if (resultStickyEvent.getRequestCode() == 1) {
                requestCouponList();
                if (hasMoreData()) {
                    // This goes through the event handler, which also shows the progress bar,
                    // unlike the direct call in the login branch above.
                    onEventMainThread(new ECouponListStatusEvent(ECouponListStatusEvent.Status.More));
                }
            } else if (resultStickyEvent.getRequestCode() == 2) {
                // Result code 3 for request 2 is reported as an API0001 pick success, the same
                // sticky event that case 3002 posts.
                if (resultStickyEvent.getResultCode() == 3) {
                    ReturnCode rc = new ReturnCode();
                    rc.ReturnCode = ReturnCodeEnum.API0001.toString();
                    EventBus.getDefault().postSticky(new PickECouponSuccessEvent(rc));
                }
            }
        }
        // adapter is set here only by a 3003 success with a non-null shop list; while it is null,
        // every resume requests the list.
        if (adapter == null) {
            handleRequest(AppHelper.buildFanPageRequest(1042));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to dataHelper's callback manager as well as to the base
        // class.
        dataHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True once a 3008 response has stored a status map in the current adapter; false with no
     * adapter, before that response, or when 3008 only set showAll.
     */
    private boolean hasMoreData() {
        if (adapter instanceof ECouponPromotionAdapter) {
            return (((ECouponPromotionAdapter) adapter).ecouponStatusMap != null);
        } else if (adapter instanceof ECouponExpandableAdapter2) {
            return (((ECouponExpandableAdapter2) adapter).expandedGroups != null);
        }
        return false;
    }


    @Override
    protected final void onRequestResult(Request request, Bundle resultData) {
        // The finished request is dropped from the tracked requests before its result is handled.
        if (requests.contains(request)) {
            requests.remove(request);
        }
        switch (request.getRequestType()) {
            case 3002:
                ReturnCode rc = (ReturnCode) resultData.get("com.torlanix.extra.pickby.ecouponid");
                // API0001 is the success code; any other code shows the server message as a short
                // toast.
                if (rc.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                    EventBus.getDefault().postSticky(new PickECouponSuccessEvent(rc));
                    // ready is set before the check, so for a success listener the first result
                    // sets finished and calls finish, and later results find finished already
                    // true.
                    progressDialog.ready = true;
                    if (progressDialog instanceof PickDialogClickListener.PickSuccessDialogListener) {
                        PickDialogClickListener listener = progressDialog;
                        UiHelper.logDebug();
                        if (!listener.finished) {
                            listener.finished = true;
                            if (listener.ready) {
                                listener.finish();
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), rc.Message, Toast.LENGTH_SHORT).show();
                }
                break;

            case 3003:
                // Case 3003 holds the shop coupon list; it replaces the stored eCouponList before
                // any checks.
                eCouponList = (ECouponShopECouponList) resultData.get("com.torlanix.extra.getlistwithoutcode");

                if (eCouponList.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                    ECouponPreferences prefs = new ECouponPreferences(this.getActivity());
                    // A null list skips filtering; the emptiness check below then shows the empty
                    // view.
                    if (eCouponList.ShopECouponList == null || eCouponList.ShopECouponList.equals("")) {
                        //do nothing
                    } else {
                        // Each shop's own coupons are filtered in place before the shops are, so
                        // ECouponNonEmptyPredicate sees the trimmed coupon lists.
                        ECouponTypeChecker checker = couponFilter2;
                        ECouponShopECouponList list = eCouponList;
                        checker.linkedChecker = new ECouponTypeChecker();
                        for (ECouponShopECoupon coupon : list.ShopECouponList) {
                            CollectionUtils.filter(coupon.ECouponList, new ECouponTypeFilter(checker));
                        }
                        CollectionUtils.filter(list.ShopECouponList, new ECouponNonEmptyPredicate(checker));
                        eCouponList = list;
                    }
                    // The filtered list is saved only while it still holds a coupon the
                    // preferences count as unpicked.
                    if (prefs.hasUnpickedCoupon(eCouponList)) {
                        prefs.savePromotion(eCouponList);
                    }
                    if (null != eCouponList.ShopECouponList) {
                        // Same isZero test as onCreateView, so the adapter type matches the
                        // inflated layout: ECouponPromotionAdapter for the mall layout,
                        // ECouponExpandableAdapter2 inside the swipe wrapper.
                        if (UiHelper.isZero(1042)) {
                            adapter = new ECouponPromotionAdapter(getActivity(), eCouponList);
                        } else {
                            adapter = new ECouponExpandableAdapter2(getActivity(), eCouponList);
                        }
                    }
                    // Null or zero shops after filtering count as empty and hide the progress bar
                    // here; a non-empty list leaves the bar for the 3008 response to hide.
                    boolean empty = (null == eCouponList.ShopECouponList || eCouponList.ShopECouponList.size() == 0);
                    if (empty) {
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                        expandableListView.setAdapter(adapter);
                        int groupCount = adapter.getGroupCount();
                        // Every group starts open; with 3 groups, expandGroup runs for 0, 1 and 2.
                        for (int i = 0; i < groupCount; i++) {
                            expandableListView.expandGroup(i);
                        }
                        expandableListView.setOnChildClickListener(this);
                        expandableListView.setOnGroupClickListener(this);
                        // Statuses are fetched only after the adapter is attached, since the 3008
                        // result writes into that adapter.
                        requestCouponList();
                    }
                } else {
                    // Any non-API0001 code shows the empty view with the off background.
                    progressBar.setVisibility(View.GONE); //turn off loading page
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setBackgroundResource(com.torlanix.shop.s001042.R.drawable.bg_emptysign_ecoupon_off);
                }
                break;

            case 3008:
                ECouponStatusList statusList = (ECouponStatusList) resultData.get("com.torlanix.extra.get.member.ecoupon.status.list");
                progressBar.setVisibility(View.GONE);
                // Statuses are keyed by String.valueOf(ECouponId), so id 57 becomes key "57"; a
                // repeated id keeps the last entry put.
                if (null != statusList && null != statusList.MemberECouponStatusList) {
                    HashMap<String, ECouponMemberECouponStatusList> map = new HashMap<String, ECouponMemberECouponStatusList>();
                    for (ECouponMemberECouponStatusList statusObj : statusList.MemberECouponStatusList) {
                        map.put(String.valueOf(statusObj.ECouponId), statusObj);
                    }
                    if (adapter instanceof ECouponPromotionAdapter) {
                        ((ECouponPromotionAdapter) adapter).ecouponStatusMap = map;
                        ((ECouponPromotionAdapter) adapter).notifyDataSetChanged();
                    } else if (adapter instanceof ECouponExpandableAdapter2) {
                        ((ECouponExpandableAdapter2) adapter).expandedGroups = map;
                        ((ECouponExpandableAdapter2) adapter).notifyDataSetChanged();
                    }
                } else {
                    // Without statuses, only the expandable adapter changes, switching to showAll;
                    // a promotion adapter keeps its previous state.
                    if (adapter instanceof ECouponExpandableAdapter2) {
                        ((ECouponExpandableAdapter2) adapter).showAll = true;
                        ((ECouponExpandableAdapter2) adapter).notifyDataSetChanged();
                    }
                }
                break;

            case 3014: {
                ReturnCode code = (ReturnCode) resultData.get("com.torlanix.extra.pickby.ecouponid");
                // Success sets the first-download picked flag, shows a dialog wired to
                // requestCallback and returns. API2001 sets the same flag and uses the
                // already-picked title, and other codes show the failure title.
                if (code.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                    String title = getString(com.torlanix.shop.s001042.R.string.ecoupon_get_title);
                    SharedPreferences.Editor editor = new ECouponPreferences(getActivity()).prefs.edit();
                    editor.putBoolean("com.ecoupon.is.firstdownload.picked", true);
                    // commit writes synchronously, so the flag is stored before the dialog
                    // appears.
                    editor.commit();
                    DialogUtils.showDialog(getActivity(), title, code.Message, null, null, requestCallback, null);
                    return;
                }
                String title;
                if (code.ReturnCode.equals(ReturnCodeEnum.API2001.toString())) {
                    title = getString(com.torlanix.shop.s001042.R.string.ecoupon_detail_u_already_pick);
                    SharedPreferences.Editor editor = new ECouponPreferences(getActivity()).prefs.edit();
                    editor.putBoolean("com.ecoupon.is.firstdownload.picked", true);
                    editor.commit();
                } else {
                    title = getString(com.torlanix.shop.s001042.R.string.ecoupon_get_fail_title);
                }
                DialogUtils.showDialog(getActivity(), title, code.Message, null, null, null, null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The base class's drawn-out ids are joined by dropping brackets and spaces from the list
     * text, so [3, 7] becomes "3,7". A logged-in user sends the current profile id, or an empty
     * string without a profile; otherwise the member id sent is "0".
     */
    private void requestCouponList() {
        progressBar.setVisibility(View.VISIBLE);
        if (FacebookLoginHelper.isLoggedIn()) {
            String list = super.getDrawOutCouponIds().toString().replace("[", "").replace("]", "").replace(", ", ",");
            String fbid = (null != dataHelper.getCurrentProfile()) ? dataHelper.getCurrentProfile().getId() : "";
            handleRequest(
                AppHelper.buildMemberListRequest(list, fbid)
            );
        } else {
            String list = super.getDrawOutCouponIds().toString().replace("[", "").replace("]", "").replace(", ", ",");
            handleRequest(
                AppHelper.buildMemberListRequest(list, "0")
            );
        }

    }

    @Override
    protected final void setLoginRequired(boolean tokenOnly) {
        // Stores tokenOnly under the key that onResume reads from LoginStickyEvent params, then
        // redirects.
        Bundle param = new Bundle();
        param.putBoolean("bundle.should.accesstoken", tokenOnly);
        FragmentActivity activity = getActivity();
        AppHelper.buildClassRedirectWithBundle(null, param, true).navigate(activity);
    }

    @Override
    protected final void onLoggedIn() {
        Intent intent = new Intent(getActivity(), ECouponActivity.class);
        intent.setAction(ECouponActivity.ACTION_ECOUPON_RESULT);
        // Request code 1 is the code onResume answers with a status refetch; the event travels to
        // ECouponActivity as Gson JSON.
        ECouponActivityResultStickyEvent event = new ECouponActivityResultStickyEvent(1, 0);
        intent.putExtra(ECouponActivity.EXTRA_RESULT_JSON,
            AppConfig.gson.toJson(event));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        // A stored auth cookie counts as a shop login. With it but no Facebook login, the login
        // action of ECouponActivity opens; without it, a redirect asks for an access token. A user
        // with both logins gets no action.
        boolean loggedIn = (authManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null);
        if (loggedIn) {
            if (!FacebookLoginHelper.isLoggedIn()) {
                this.loginRequested = true;
                Intent intent = new Intent(getActivity(), ECouponActivity.class);
                intent.setAction(ECouponActivity.ACTION_LOGIN);

                startActivity(intent);
            }
        } else {
            this.loginRequested = true;
            Bundle param = new Bundle();
            param.putBoolean("bundle.should.accesstoken", true);
            FragmentActivity activity = getActivity();
            AppHelper.buildClassRedirectWithBundle(null, param, true).navigate(activity);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView ex, View view, int groupPosition, int childPosition, long id) {
        // Child taps are not consumed, so the list's default handling runs.
        return false;
    }

    @Override
    public void onRefresh() {
        // Unlike the other fan-page requests here, the pull-to-refresh request is also recorded in
        // requestList.
        Request req = AppHelper.buildFanPageRequest(1042);
        requestList.add(req);
        handleRequest(req);
    }

    @Override
    public boolean onGroupClick(ExpandableListView ex, View view, int groupPosition, long id) {
        // With ECouponPromotionAdapter each group is a shop, and a tap opens that shop's home.
        // Otherwise groups index the first shop's coupons: group 2 opens coupon
        // ShopECouponList[0].ECouponList[2] in DialogHost, zooming in.
        if (adapter instanceof ECouponPromotionAdapter) {
            AppHelper.startShopHome(getActivity(), eCouponList.ShopECouponList.get(groupPosition).ShopId);

        } else {
            int couponId = eCouponList.ShopECouponList.get(0).ECouponList.get(groupPosition).Id;
            Bundle param = DialogHost.newInstance(couponId, false);
            ContentFragmentNavigator redirect = new ContentFragmentNavigator();
            redirect.fragmentClass = DialogHost.class;
            redirect.action = "com.torlanix.CONTENT_REDIRECT";
            redirect.enterAnim = com.torlanix.shop.s001042.R.anim.zoom_in;
            redirect.exitAnim = com.torlanix.shop.s001042.R.anim.none_anim;
            redirect.extras = param;
            redirect.navigate(getActivity());
        }
        // Returning true consumes the tap, so clicking a group never toggles its expansion.
        return true;
    }

    public void onEventMainThread(final ECouponListEvent event) {
        this.handleListEvent(event);
    }

    /**
     * Shows the progress bar before passing the status to the base handler.
     */
    public void onEventMainThread(final ECouponListStatusEvent event) {
        progressBar.setVisibility(View.VISIBLE);
        this.handleListStatusEvent(event);
    }

    public void onEventMainThread(final ECouponFBpushEvent event) {
    }

    public void onEventMainThread(final TorlanixDialogFragmentDismissEvent event) {
        // Closing a dialog reloads the whole shop list.
        handleRequest(AppHelper.buildFanPageRequest(1042));
    }
}
