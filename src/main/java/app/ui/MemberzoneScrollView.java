/*
 * Sends its requests through ECouponRequestManager with itself as the listener. Each request stays
 * in pendingRequests until a callback for it arrives, so callbacks for any other request are
 * ignored. When a member request finishes, form.container is set to rootLayout. If there are
 * items, the form binds them between event-bus posts sent before and after the binding. Detaching
 * from the window unregisters the listener, so no result reaches a detached view.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.event.MemberzoneSettingAfterAddViewEvent;
import com.torlanix.event.MemberzoneSettingBeforeAddViewEvent;
import com.torlanix.event.salepagelistevent.AddViewDoneEvent;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads member items for the stored card into rootLayout through the form. With no stored card
 * id, it first runs a binding request and chains the member request from that result.
 */
public class MemberzoneScrollView extends ScrollView implements RequestManager.RequestListener {

    public static int MODE_LIST = 1;
    public static int MODE_GRID = 2;

    private List<VipMemberItemCommon> members;
    public PrefKeys preferences;
    /**
     * Requests sent by this view that have not been answered yet. A request leaves this list when
     * it finishes or when any of the three error callbacks fires for it.
     */
    private ArrayList<Request> pendingRequests;

    private ECouponRequestManager requestManager;
    public VipMemberForm form;

    private int position;

    private LinearLayout rootLayout;

    public MemberzoneScrollView(Context context) {

        super(context);
        this.initViews();
    }

    public MemberzoneScrollView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        this.initViews();
    }

    public MemberzoneScrollView(final Context context, final AttributeSet attrs, final int defStyle) {

        super(context, attrs, defStyle);
        this.initViews();
    }

    private void initViews() {

        preferences = new PrefKeys(getContext());
        pendingRequests = new ArrayList<>();
        requestManager = ECouponRequestManager.getInstance(getContext());

        // Inflating with attachToRoot true adds the layout as this ScrollView's child and returns
        // this view, so the root LinearLayout is looked up inside it.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.memberzone_scrollview_layout, this, true);
        rootLayout = (LinearLayout) view.findViewById(R.id.memberzone_scrollview_root);

    }

    /**
     * Call this after construction with the form that will receive the items. The position is kept
     * so a chained member request can use it later.
     */
    public final void load(final VipMemberForm adapter, int position) {

        try {
            this.form = adapter;
            this.position = position;

            // A stored card id of zero or less, including the -1 default when nothing is stored,
            // sends the flow down the binding path instead.
            if (preferences.prefs.getLong(PrefKeys.KEY_CARD_ID, -1L) > 0L) {
                final Request memberRequest = Task.Completer.createMemberRequest(1042, preferences.prefs.getLong(PrefKeys.KEY_CARD_ID, -1L), position, UiHelper.getVersionName());
                requestManager.execute(memberRequest, this);
                pendingRequests.add(memberRequest);
            } else {
                // the constants map of app.ui.Con is looked up reflectively
                final Request vipInfoRequest = Task.Completer.createBindingRequest(1042,
                        ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember"));
                requestManager.execute(vipInfoRequest, this);
                pendingRequests.add(vipInfoRequest);
            }
        } catch (Throwable thrown) {
            // The reflective field lookup and read throw checked exceptions. rethrow passes any of
            // them on unchanged instead of wrapping them, so callers see the original exception
            // type.
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        // Without this, the request manager could still call back into a detached view, and a late
        // member result would bind items into it.
        requestManager.removeRequestListener(this);
    }

    public void onRequestFinished(final Request request, final Bundle bundle) {

        // The request is removed before it is handled, so a second callback for the same request
        // finds nothing and does nothing.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            switch (request.getRequestType()) {
                case 7000:
                    VipMemberDataRoot locationRoot = bundle.getParcelable("com.torlanix.extra.memberzone.vipinfo");
                    if (locationRoot != null && locationRoot.getDatum() != null) {
                        // The card id is stored first so that later load calls skip the binding
                        // step and go straight to the member request.
                        preferences.saveCardId(locationRoot.getDatum().getVipShopMemberCard().getId());

                        // The chained member request uses the card id just received and the
                        // position saved by load.
                        final Request memberRequest = Task.Completer.createMemberRequest(1042, locationRoot.getDatum().getVipShopMemberCard().getId(), position, UiHelper.getVersionName());
                        requestManager.execute(memberRequest, this);
                        pendingRequests.add(memberRequest);
                    }
                    break;
                case 7002:
                    VipMemberItemData itemData = bundle.getParcelable("com.torlanix.extra.memberzone.memberitem");
                    if (itemData != null && itemData.getDatum() != null) {
                        members = itemData.getDatum().getMembers();
                        // The container is set even when the list is empty, although nothing is
                        // bound in that case.
                        form.container = rootLayout;
                        if (members.size() > 0) {
                            // Listeners get rootLayout before the form binds into it and again
                            // after, with AddViewDoneEvent(true) posted between the two.
                            EventBus.getDefault().post(new MemberzoneSettingBeforeAddViewEvent(rootLayout));
                            form.bindItems(members);
                            EventBus.getDefault().post(new AddViewDoneEvent(true));
                            EventBus.getDefault().post(new MemberzoneSettingAfterAddViewEvent(rootLayout));
                        }
                    }
                    break;
            }
        }
    }

    public void onRequestConnectionError(final Request request, final int statusCode) {

        // Connection and data errors only drop the request. The view then stays empty and nothing
        // is retried.
        if (pendingRequests.contains(request)) pendingRequests.remove(request);
    }

    public void onRequestDataError(final Request request) {

        if (pendingRequests.contains(request)) pendingRequests.remove(request);
    }

    public void onRequestCustomError(final Request request, final Bundle resultData) {

        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            // Only custom errors are logged, and the result bundle is passed along with the
            // request.
            CancelAwareContinuation.logRequestFailure(request, resultData);
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
