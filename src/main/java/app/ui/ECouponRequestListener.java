/*
 * Tracks the e-coupon requests that an activity sends through ECouponRequestManager and reacts to
 * their results, mainly the coupon-list request of type 3003, which may pop up a dialog offering a
 * first-download or member-only coupon. pendingRequests is the shared state: executeRequest adds
 * to it, each callback acts only on requests still in it and removes them, and saveState and
 * restoreState carry it across activity recreation. restoreState must run before register,
 * unregister or executeRequest, because it sets both requestManager and the list. Preference flags
 * record whether the first-download dialog was shown.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.MainActivity;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public final class ECouponRequestListener implements RequestManager.RequestListener {

    public boolean enabled;
    /**
     * Wraps the coupon shared preferences that hold the dialog flags and the last-trigger time.
     */
    public ECouponPreferences couponManager;
    public FragmentActivity activity;

    /**
     * Fetched in restoreState, so it is null until that method runs.
     */
    private ECouponRequestManager requestManager;
    /**
     * Requests sent but not yet answered; a callback for a request missing from this list does
     * nothing.
     */
    private ArrayList<Request> pendingRequests;
    /**
     * The coupon chosen for the member-only dialog, set just before showMemberOnlyCouponDialog
     * reads it.
     */
    private ECouponDetail selectedCoupon;
    /**
     * The latest list from a 3003 response, kept so showMemberOnlyCouponDialog can save it with
     * savePromotion.
     */
    private ECouponShopECouponList couponList;

    /**
     * Binds the preferences to the activity; the request manager is not fetched until
     * restoreState.
     */
    public ECouponRequestListener(MainActivity activity) {

        enabled = true;

        this.activity = activity;
        couponManager = new ECouponPreferences(this.activity);

    }

    public final void restoreState(Bundle savedInstanceState) {

        this.requestManager = ECouponRequestManager.getInstance(activity);

        // Restore the saved request list if there is one
        if (savedInstanceState != null) {
            // The key must match the one that saveState writes.
            pendingRequests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            pendingRequests = new ArrayList<Request>();
        }

    }

    /**
     * Counterpart of register, which hands the same pending list back to the manager through
     * reattach.
     */
    public final void unregister() {
        // Remove the activity from the listeners only if pending requests
        if (!pendingRequests.isEmpty()) {
            requestManager.removeRequestListener(this);
        }
    }

    public final void register() {
        requestManager.reattach(this, pendingRequests);
    }

    /**
     * Writes the pending list so that restoreState can rebuild it after the activity is recreated.
     */
    public final void saveState(Bundle savedInstanceState) {
        savedInstanceState.putParcelableArrayList("savedStateRequestList", pendingRequests);
    }

    /**
     * A connection failure shows the generic network error whatever its status code.
     */
    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {

        // Checking membership first means a duplicate or stale callback shows nothing.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            UiHelper.showNetworkError(activity);
        }
    }

    /**
     * Malformed data shows the data error message.
     */
    @Override
    public final void onRequestDataError(Request request) {

        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);

            UiHelper.showDataError(activity);
        }

    }

    /**
     * A custom error is logged together with its result bundle, then the same data error message
     * is shown.
     */
    @Override
    public final void onRequestCustomError(Request request, Bundle resultData) {

        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            CancelAwareContinuation.logRequestFailure(request, resultData);
            UiHelper.showDataError(activity);
        }

    }

    /**
     * Requires restoreState to have run first; the request is added to the list so its callbacks
     * can be matched through pendingRequests.
     */
    public final void executeRequest(Request request) {

        // We launch the request
        requestManager.execute(request, this);

        // We add the request to the list
        pendingRequests.add(request);

    }

    /**
     * Only type 3003 is handled; any other finished request is just removed from the pending list.
     */
    @SuppressWarnings("incomplete-switch")
    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {

        if (pendingRequests.contains(request)) {

            pendingRequests.remove(request);

            // We check which request it is
            switch (request.getRequestType()) {
                case 3003:
                    // Reads the coupon list from the result under the list-without-code key and
                    // keeps it in couponList for the dialogs.
                    couponList = (ECouponShopECouponList) resultData.get("com.torlanix.extra.getlistwithoutcode");

                    // An empty shop list ends handling without a dialog.
                    if (couponList.ShopECouponList.size() > 0) {

                        // 看看有沒有firstdownload的新客券
                        boolean existingFirstDownload = false;
                        // Looks through every shop's coupons for a TypeDef equal to firstdownload,
                        // ignoring case; the label leaves both loops at the first match.
                        searchFirstDownload:
                        for (ECouponShopECoupon shopECoupon : couponList.ShopECouponList) {
                            for (ECouponDetail detail : shopECoupon.ECouponList) {
                                if (detail.TypeDef.toLowerCase().equals("firstdownload")) {
                                    existingFirstDownload = true;
                                    break searchFirstDownload;
                                }
                            }
                        }
                        if (existingFirstDownload) {
                            // If the first-download dialog was already shown, control goes to the
                            // member-only check in the else branch. If it was not shown but the
                            // coupon was already picked, nothing is shown.
                            if (!couponManager.prefs.getBoolean("com.ecoupon.is.firstdownload.dialog.showed", false)) {
                                if (!couponManager.prefs.getBoolean("com.ecoupon.is.firstdownload.picked", false)) {
                                    // 彈出dialog去領券
                                    ECouponDetail ecoupon = null;
                                    // Finds the same first matching coupon again, so ecoupon is
                                    // not null past this loop.
                                    searchFirstDownloadCoupon:
                                    for (ECouponShopECoupon shopECoupon : couponList.ShopECouponList) {
                                        for (ECouponDetail detail : shopECoupon.ECouponList) {
                                            if (detail.TypeDef.toLowerCase().equals("firstdownload")) {
                                                ecoupon = detail;
                                                break searchFirstDownloadCoupon;
                                            }
                                        }
                                    }
                                    // Creates the tracker if it does not exist yet, so its
                                    // register time can be read.
                                    if (AppVersionTracker.instance == null) {
                                        AppVersionTracker.instance = new AppVersionTracker();
                                    }
                                    // The dialog appears only if the period check passes for the
                                    // register time, and the shown flag is set only in that case,
                                    // so a later 3003 response can try again. Either way, handling
                                    // returns here.
                                    if (PushIntentHandler.isWithinCouponPeriod(AppVersionTracker.instance.getRegisterTime(), ecoupon)) {
                                        // 紀錄firstdownloa優惠券領取時間
                                        long ct = System.currentTimeMillis();
                                        SharedPreferences.Editor editor = couponManager.prefs.edit();
                                        // Records when a coupon dialog was last triggered;
                                        // showMemberOnlyCouponDialog writes the same key.
                                        editor.putLong("com.ecouponshare.last.trigger", ct);
                                        editor.commit();
                                        // The message is the coupon's wording followed by a
                                        // localized suffix; the coupon id tells the positive
                                        // button which coupon to open.
                                        showCouponDialog(activity.getString(R.string.ecoupon_firstdownload_ecoupon_dialog_title),
                                                ecoupon.EcouponWording + activity.getString(R.string.ecoupon_firstdownload_ecoupon_dialog), ecoupon.Id);

                                        // 紀錄第一次登入跳出優惠券的dialog
                                        SharedPreferences.Editor showedEditor = couponManager.prefs.edit();
                                        showedEditor.putBoolean("com.ecoupon.is.firstdownload.dialog.showed", true);
                                        showedEditor.commit();
                                    }
                                    return;
                                }

                            } else {

                                // Once the first-download dialog has been shown, the member-only
                                // offer is checked instead.
                                if (couponManager.hasUnpickedCoupon(couponList)) {
                                    int firstUnpickedIndex = couponManager.findFirstUnpickedIndex(couponList);
                                    // The index is used only when it is not negative; otherwise
                                    // handling returns with no dialog.
                                    if (firstUnpickedIndex >= 0) {
                                        // 尚未領取的新客券
                                        selectedCoupon = couponList.ShopECouponList.get(0).ECouponList.get(firstUnpickedIndex);
                                        showMemberOnlyCouponDialog();
                                    }
                                    return;
                                }
                            }

                        } else {

                            // When the list has no first-download coupon, the member-only offer is
                            // checked directly.
                            if (couponManager.hasUnpickedCoupon(couponList)) {
                                int firstUnpickedIndex = couponManager.findFirstUnpickedIndex(couponList);
                                if (firstUnpickedIndex >= 0) {
                                    // 檢查是否需要跳出
                                    // 尚未領取的新客券
                                    selectedCoupon = couponList.ShopECouponList.get(0).ECouponList.get(firstUnpickedIndex);
                                    showMemberOnlyCouponDialog();
                                }
                            }
                            return;
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Needs both selectedCoupon and couponList to be set first. It stamps the trigger time, saves
     * the list through savePromotion, then shows a dialog with a title and no message.
     */
    private void showMemberOnlyCouponDialog() {
        // 紀錄指定券領取時間
        long ct = System.currentTimeMillis();
        SharedPreferences.Editor editor = couponManager.prefs.edit();
        editor.putLong("com.ecouponshare.last.trigger", ct);
        editor.commit();

        couponManager.savePromotion(couponList);

        // The title is the currency sign, then the discount, then a localized suffix; a
        // DiscountPrice of 100 gives the sign followed by 100 and the suffix.
        showCouponDialog(activity.getString(R.string.dollar_sign) + selectedCoupon.DiscountPrice + activity.getString(R.string.ecoupon_memberonly_ecoupon_dialog),
                null, selectedCoupon.Id);

    }

    /**
     * A null title or message is left out. The positive button opens the coupon with the given id
     * through RightAwayClickListener, and the negative button only closes the dialog.
     */
    private void showCouponDialog(String title, String message, int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setTitle(title);
        }

        if (message != null) {
            builder.setMessage(message);
        }

        builder.setCancelable(true);

        builder.setPositiveButton(R.string.ecoupon_dialog_right_away, new RightAwayClickListener(this, id));

        builder.setNegativeButton(R.string.ecoupon_dialog_goback, null);

        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
