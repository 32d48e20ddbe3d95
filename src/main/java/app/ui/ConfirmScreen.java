/*
 * Shows the member zone screen with one of two layout and presenter pairs, chosen by
 * UiHelper.isZero(1042), and shares one PrefKeys store with the presenter. Each presenter sends
 * its requests through this fragment, which is its RequestCallback, so every result comes back
 * through onRequestFinished here. That method drops requests the fragment is not tracking and
 * handles the type 7000 VIP result itself: it keeps the data for the member-right menu item and
 * updates the welcome name. It then forwards each remaining result to the presenter. The call
 * order matters: onCreate builds the store before onCreateView hands it to the presenter, and
 * onCreateView creates the presenter before onResume uses it.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.shop.s001042.R;
import o.Con;

/**
 * Member zone fragment.
 * <p/>
 * Inflates either the mall layout or the shop layout and hands the views and request results
 * to a matching {@link MemberZoneCallback}.
 * <p/>
 * R.id.memberzone_view: should be VipMemberCallback.
 */
public class ConfirmScreen extends BaseRequestFragment {

    /**
     * Set in onCreateView. onResume and onRequestFinished call it without a null check, so it must
     * exist before either runs.
     */
    private MemberZoneCallback presenter;
    /**
     * Both layouts must contain a view with this id that implements VipMemberCallback. It is
     * written in onCreateView for the mall layout and on every 7000 result.
     */
    private VipMemberCallback memberZoneView;
    /**
     * Created in onCreate, where getActivity is already available, and passed into whichever
     * presenter onCreateView builds.
     */
    PrefKeys store;

    /**
     * Null until the first 7000 result arrives. Until then the member-right menu item does
     * nothing.
     */
    private VipMemberDataRoot vipMemberData;

    @Override
    public void onStart() {
        super.onStart();
        // The screen name is set first, so that it is in place when sendScreenView runs.
        AppHelper.setScreenName2("會員專區頁");
        AppHelper.sendScreenView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        store = new PrefKeys(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // The same check is repeated below, so the welcome text from preferences is applied only
        // with the mall layout.
        if (UiHelper.isZero(1042)) {
            // mall layout
            view = inflater.inflate(R.layout.memberzone_malllayout, null, false);
            // Both presenters receive this fragment as their request callback, so their requests
            // are tracked by this fragment and their results return through its onRequestFinished.
            presenter = new ActionItemHolder(getActivity(), this, store);
        } else {
            // shop layout
            view = inflater.inflate(R.layout.memberzone_shoplayout, null, false);
            presenter = new ActionViewHolder(getActivity(), this, store);
        }

        // If the view is missing, findViewById returns null. The mall-layout setUserName call
        // below then throws.
        memberZoneView = (VipMemberCallback) view.findViewById(R.id.memberzone_view);
        if (UiHelper.isZero(1042)) {
            AnalyticsTracker tracker = new AnalyticsTracker(getActivity());
            // This is the name AnalyticsTracker.saveProfile stored. If nothing was saved,
            // getString returns null and the login prompt string is shown instead. A saved "Amy"
            // is passed as the format argument of user_welcome_with_format.
            String userName = tracker.preferences.getString("com.torlanix.user.name", null);
            memberZoneView.setUserName(userName != null
                    ? tracker.context.getString(R.string.user_welcome_with_format, userName)
                    : tracker.context.getString(R.string.sidebar_user_login));
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The optionsMenu field comes from the base class. It is changed before this fragment's
        // own menu is inflated.
        this.optionsMenu.setMenuVisible(false, false);
        inflater.inflate(R.menu.memberzone_menu, menu);

        // The member-right item is made visible only when Con.ˎ holds either key. Otherwise it
        // keeps the visibility given in memberzone_menu.
        if (Con.ˎ.containsKey("MemberModule")
                || Con.ˎ.containsKey("LocationMember")) {
            menu.findItem(R.id.action_memberright).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_memberright:
                FragmentActivity activity = getActivity();
                // Before any 7000 result, the tap is consumed and nothing opens.
                VipMemberDataRoot vipData = vipMemberData;

                if (vipData == null) {
                    return true;
                }

                Bundle bundle = new Bundle();
                // The VIP data travels as a Parcelable under MEMBERZONE_DATA. The navigator opens
                // MemberRightPrivacyFragment through the content redirect action, with a zoom-in
                // enter animation.
                bundle.putParcelable("MEMBERZONE_DATA", vipData);

                ContentFragmentNavigator navigator = new ContentFragmentNavigator();
                navigator.fragmentClass = MemberRightPrivacyFragment.class;
                navigator.action = "com.torlanix.CONTENT_REDIRECT";
                navigator.enterAnim = R.anim.zoom_in;
                navigator.exitAnim = R.anim.none_anim;
                navigator.extras = bundle;
                navigator.navigate(activity);

                break;
            case R.id.action_logout:
                // Logout asks for confirmation first. Only the positive button runs
                // LogoutClickListener, which is given this fragment. The negative button has no
                // listener, and cancelable is set to false.
                ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(getActivity());
                builder.title = builder.activity.getString(R.string.notice);
                builder.message = builder.activity.getString(R.string.user_confirm_logout);
                LogoutClickListener logoutListener = new LogoutClickListener(this);
                builder.positiveText = builder.activity.getString(R.string.ok);
                builder.positiveListener = logoutListener;
                builder.negativeText = builder.activity.getString(R.string.torlanix_cancel);
                builder.negativeListener = null;
                builder.cancelable = false;
                builder.show2();
                break;
            default:
                break;
        }

        // Every item is reported as handled, including the ones the switch does not match.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title uses the same two-key test as the menu. If either key is present,
        // memberzone_actionbar_title is used; otherwise actionbar_title_memberzone.
        ActionBarHelper.setCustomTitle(
                Con.ˎ.containsKey("MemberModule")
                || Con.ˎ.containsKey("LocationMember") ?
                        getActivity().getString(R.string.memberzone_actionbar_title) :
                        getActivity().getString(R.string.actionbar_title_memberzone),
                activity
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // These calls run on every resume, so coming back to the screen re-finds the views, shows
        // the progress bar again and reissues the requests. bindViews must come first, because the
        // result handlers use the views it stores.
        presenter.bindViews(getView());
        presenter.loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests this fragment is not tracking are ignored. Removing the request
        // here keeps a repeated callback from being handled twice.
        if (!requests.contains(request)) {
            return;
        }
        requests.remove(request);
        // Once the fragment is detached, the result is dropped and the presenter is not told
        // either.
        if (activity == null) {
            return;
        }

        switch (request.getRequestType()) {
            case 7000:
                // The 7000 case expects a non-null Parcelable with a datum and VIP member info. A
                // full name of "Lin" becomes "Lin" followed by the memberzone_welcom string, and
                // an empty or null name shows memberzone_hello_welcom.
                vipMemberData = resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo");
                memberZoneView.showVipMember(vipMemberData);
                if (vipMemberData.getDatum().getVipMemberInfo().getFullName() != null && !vipMemberData.getDatum().getVipMemberInfo().getFullName().isEmpty()) {
                    memberZoneView.setUserName(vipMemberData.getDatum().getVipMemberInfo().getFullName() + getActivity().getString(R.string.memberzone_welcom));
                } else {
                    memberZoneView.setUserName(getActivity().getString(R.string.memberzone_hello_welcom));
                }

                // Posted on the default EventBus after the view is updated, so any subscriber to
                // SideBarMemberZoneBadgeEvent learns that new VIP data arrived.
                EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());

                break;
            default:
                break;
        }
        // Every tracked result reaches the presenter, including 7000. That is how the shop
        // presenter starts its gift requests.
        presenter.onRequestFinished(request, resultData);
    }

    /**
     * View to hold mall version layout data
     */
    public static final class ActionItemHolder implements MemberZoneCallback {

        FragmentActivity activity;
        private RequestCallback requestManager;
        private View progressContainer;
        private MemberZoneTextView traceSaleButton;
        private MemberZoneTextView traceShopButton;
        /**
         * The progress bar is hidden only after both of these flags are true, meaning both trace
         * counts have arrived.
         */
        private boolean traceShopLoaded;
        private boolean traceSaleLoaded;
        PrefKeys store;


        public ActionItemHolder(FragmentActivity activity, ConfirmScreen requestCallback, PrefKeys store) {
            this.activity = activity;
            requestManager = requestCallback;
            this.store = store;
        }

        @Override
        public final void bindViews(View view) {

            MemberZoneTextView traceSaleButton = (MemberZoneTextView) view.findViewById(R.id.memberzone_tracesalepage);
            traceSaleButton.setOnClickListener(new RedirectClickListener(this));
            this.traceSaleButton = traceSaleButton;

            MemberZoneTextView traceShopButton = (MemberZoneTextView) view.findViewById(R.id.memberzone_traceshop);
            traceShopButton.setOnClickListener(new AltRedirectClickListener(this));
            this.traceShopButton = traceShopButton;

            // Each row's listener receives this holder, so it can reach the activity and the
            // request callback.
            view.findViewById(R.id.memberzone_locationbook).setOnClickListener(new ConfirmDialogClickListener2(this));
            view.findViewById(R.id.memberzone_invoice).setOnClickListener(new ShowDialogClickListener2(this));
            view.findViewById(R.id.memberzone_change_pwd).setOnClickListener(new ShowSettingsClickListener(this));
            view.findViewById(R.id.memberzone_customcenter).setOnClickListener(new ActionClickListener2(this));
            view.findViewById(R.id.memberzone_privacy).setOnClickListener(new SecondaryClickListener(this));
            view.findViewById(R.id.memberzone_member_service).setOnClickListener(new ShowDetailClickListener(this));
            view.findViewById(R.id.memberzone_logout).setOnClickListener(new LogoutClickListener2(this));

            // The bar is shown and both flags are cleared on every bind. The bar then waits for
            // fresh counts from both requests after each resume.
            progressContainer = view.findViewById(R.id.memberzone_progressbar_container);
            progressContainer.setVisibility(View.VISIBLE);
            traceShopLoaded = false;
            traceSaleLoaded = false;
        }

        @Override
        public final void loadData() {
            // Memory caching is enabled for the trace-shop count request. The handler below reads
            // counts from results of types 805 and 801.
            Request traceShopRequest = new Request(805);
            traceShopRequest.setMemoryCacheEnabled(true);
            requestManager.handleRequest(traceShopRequest);
            requestManager.handleRequest(AppHelper.buildShopRequest());
        }

        @Override
        public final void onRequestFinished(Request request, Bundle resultData) {
            switch (request.getRequestType()) {
            case 805:
                // Bundle.getInt returns 0 when the key is absent, so a result without a count
                // shows a badge of 0.
                int shopTotal = resultData.getInt("com.torlanix.extra.traceShopCount");
                traceShopButton.setBadge(shopTotal);
                traceShopLoaded = true;
                // If the 801 result arrives first, only traceSaleLoaded is true and the bar stays.
                // When 805 follows, both flags are true and the bar goes away.
                if (traceShopLoaded && traceSaleLoaded) {
                    progressContainer.setVisibility(View.GONE);
                }
                break;
            case 801:
                int saleTotal = resultData.getInt("com.torlanix.extra.traceSalePageCount");
                traceSaleButton.setBadge(saleTotal);
                traceSaleLoaded = true;
                if (traceShopLoaded && traceSaleLoaded) {
                    progressContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * View to hold shop version layout data
     */
    public static final class ActionViewHolder implements MemberZoneCallback {

        FragmentActivity activity;
        private RequestCallback requestManager;
        private final String statusType = "normal";
        VipMemberDataRoot vipData;
        private MemberZoneTextView storeGiftButton;
        private MemberZoneTextView birthdayGiftButton;
        private MemberZoneTextView memberDataButton;
        View progressContainer;
        private PrefKeys store;

        /**
         * These hold the last parsed present status, filled from the 1804, 1803 and 1802 results.
         */
        PresentStatus birthdayPresent;
        PresentStatus openCardPresent;
        private PresentStatus nonVipPresent;

        public ActionViewHolder(FragmentActivity activity, ConfirmScreen requestCallback, PrefKeys store) {
            this.requestManager = requestCallback;
            this.activity = activity;
            this.store = store;
        }

        @Override
        public final void bindViews(View view) {

            // The bar stays up until the first gift result arrives. The 7000 handler hides it and
            // may show it again.
            progressContainer = view.findViewById(R.id.memberzone_progressbar_container);
            progressContainer.setVisibility(View.VISIBLE);
            storeGiftButton = (MemberZoneTextView) view.findViewById(R.id.memberzone_storegift);
            birthdayGiftButton = (MemberZoneTextView) view.findViewById(R.id.memberzone_birthdaygift);
            view.findViewById(R.id.memberzone_locationbook).setOnClickListener(new MemberInfoClickListener(this));
            memberDataButton = (MemberZoneTextView) view.findViewById(R.id.memberzone_memberdata);
            memberDataButton.setOnClickListener(new VipMemberClickListener(this));

            view.findViewById(R.id.memberzone_trade).setOnClickListener(new CouponActionClickListener(this));
            view.findViewById(R.id.memberzone_shopqa).setOnClickListener(new ShopActionClickListener(this));
            // A view keeps only one click listener. The location book row therefore runs this
            // listener, not the one set a few lines above.
            view.findViewById(R.id.memberzone_locationbook).setOnClickListener(new ShareActionClickListener(this));
            view.findViewById(R.id.memberzone_invoice).setOnClickListener(new ViewToggleClickListener(this));
            view.findViewById(R.id.memberzone_change_pwd).setOnClickListener(
                new ChangePasswordClickListener(this));
        }

        @Override
        public final void loadData() {
            // This one request carries the shop number and whether LocationMember is present. The
            // handler below expects its answer as the type 7000 VIP info result.
            requestManager.handleRequest(Task.Completer.createBindingRequest(1042,
                    Con.ˎ.containsKey("LocationMember")));
        }

        @Override
        public final void onRequestFinished(Request request, Bundle resultData) {

            switch (request.getRequestType()) {
                case 7000:

                    vipData = resultData.getParcelable("com.torlanix.extra.memberzone.vipinfo");

                    progressContainer.setVisibility(View.GONE);

                    // The member data button is shown only when Con.ˎ holds either member key.
                    if (Con.ˎ.containsKey("LocationMember")
                            || Con.ˎ.containsKey("MemberModule"))
                        memberDataButton.setVisibility(View.VISIBLE);
                    else
                        memberDataButton.setVisibility(View.GONE);

                    // This branch runs when isVipStatus returns true: for a null or Normal status,
                    // or, while LocationMember is present, any status other than LocationVip. It
                    // shows a text badge and asks only for the non-VIP open-card present (1802).
                    // The other branch asks for both the 1803 and 1804 presents.
                    if (isVipStatus(vipData.getDatum().getVipMember().getStatusTypeDef())) {
                        memberDataButton.setBadge("未完成");
                        progressContainer.setVisibility(View.VISIBLE);

                        // 1802: non-VIP open card present status
                        String versionName = UiHelper.getVersionName();
                        Request nonVipRequest = new Request(1802);
                        // The shop id is sent as the string "1042" together with the current app
                        // version name. Memory caching is enabled, as in the other present
                        // requests.
                        nonVipRequest.put("com.torlanix.extra.nonvip.opencard.shopid", "1042");
                        nonVipRequest.put("com.torlanix.extra.nonvip.opencard.appVersionName", versionName);
                        nonVipRequest.setMemoryCacheEnabled(true);
                        requestManager.handleRequest(nonVipRequest);
                    } else {
                        memberDataButton.badgeView.setVisibility(View.GONE);
                        // The status type and, below, the full name and gender are persisted
                        // through PrefKeys. This happens only on this branch.
                        store.saveStatusTypeDef(vipData);

                        if (vipData.getDatum().getVipMember().getStatusTypeDef()!= null) {
                            store.saveFullName(vipData);
                            // 儲存vip會員性別
                            long gender = vipData.getDatum().getVipMemberInfo().getGender();
                            SharedPreferences.Editor editor = store.prefs.edit();
                            // Gender is stored as a long under KEY_GENDER and committed
                            // synchronously.
                            editor.putLong(PrefKeys.KEY_GENDER, gender);
                            editor.commit();
                        }

                        /**
                         * 1803 > check "opencard present"
                         * 1804 > check "birthday present"
                         */
                        progressContainer.setVisibility(View.VISIBLE);
                        String openCardVersionName = UiHelper.getVersionName();
                        Request openCardRequest = new Request(1803);
                        openCardRequest.put("com.torlanix.extra.opencard.present.shopid", "1042");
                        openCardRequest.put("com.torlanix.extra.opencard.present.appVersionName", openCardVersionName);
                        openCardRequest.setMemoryCacheEnabled(true);
                        requestManager.handleRequest(openCardRequest);
                        String birthdayVersionName = UiHelper.getVersionName();
                        // Each present request reads the version name for itself and uses its own
                        // extra keys for the same shop id.
                        Request birthdayRequest = new Request(1804);
                        birthdayRequest.put("com.torlanix.extra.birthday.present.shopid", "1042");
                        birthdayRequest.put("com.torlanix.extra.birthday.present.appVersionName", birthdayVersionName);
                        birthdayRequest.setMemoryCacheEnabled(true);
                        requestManager.handleRequest(birthdayRequest);
                    }
                    break;

                case 1803:
                    progressContainer.setVisibility(View.GONE);
                    openCardPresent = resultData.getParcelable("com.torlanix.extra.membercard.opencard.present");

                    // Unlike the 1804 and 1802 cases, this case checks only EnablePresentBtn and
                    // not Message. The click listener is attached only while the button is shown.
                    if (openCardPresent.Data.EnablePresentBtn) {
                        storeGiftButton.setVisibility(View.VISIBLE);
                        storeGiftButton.setImageBadge(R.drawable.icon_member_giftbadge);
                        storeGiftButton.setOnClickListener(new CardSubmitClickListener(this));
                    } else {
                        storeGiftButton.setVisibility(View.GONE);
                    }
                    break;
                case 1804:
                    progressContainer.setVisibility(View.GONE);
                    birthdayPresent = resultData.getParcelable("com.torlanix.extra.membercard.birthday.present");

                    // Message must equal "Success" exactly, including case, and the enable flag
                    // must be true. Any other combination hides the birthday button.
                    if (birthdayPresent.Message.equals("Success") && birthdayPresent.Data.EnablePresentBtn) {
                        birthdayGiftButton.setVisibility(View.VISIBLE);
                        birthdayGiftButton.setImageBadge(R.drawable.icon_member_giftbadge);
                        birthdayGiftButton.setOnClickListener(new CouponSourceClickListener(this));
                    } else {
                        birthdayGiftButton.setVisibility(View.GONE);
                    }
                    break;
                case 1802:
                    progressContainer.setVisibility(View.GONE);
                    // This case drives the same store gift button as 1803 but attaches
                    // OpenCardClickListener. Each 7000 result requests only one of 1802 or 1803.
                    nonVipPresent = resultData.getParcelable("com.torlanix.extra.membercard.nonvip.opencard.present");

                    if (nonVipPresent.Message.equals("Success") && nonVipPresent.Data.EnablePresentBtn) {

                        storeGiftButton.setVisibility(View.VISIBLE);
                        storeGiftButton.setImageBadge(R.drawable.icon_member_giftbadge);
                        storeGiftButton.setOnClickListener(new OpenCardClickListener(this));
                    } else {
                        storeGiftButton.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }

        /**
         * Returns true for null or Normal (compared ignoring case). For any other status it
         * returns true only when LocationMember is present and the status is not LocationVip. For
         * example, "Gold" without LocationMember gives false.
         */
        static boolean isVipStatus(String statusTypeDef) {
            if (statusTypeDef != null && !statusTypeDef.equalsIgnoreCase(MemberLevel.Normal.value)) {
                return Con.ˎ.containsKey("LocationMember")
                        && !statusTypeDef.equalsIgnoreCase(MemberLevel.LocationVip.value);
            }
            return true;
        }
    }

    /**
     * Implemented by the two holders above. bindViews runs before loadData. onRequestFinished
     * receives every result the fragment tracked, so implementations switch on the request type
     * and ignore the types they do not know.
     */
    public interface MemberZoneCallback {
        void bindViews(View view);
        void loadData();
        void onRequestFinished(Request request, Bundle resultData);
    }
}
