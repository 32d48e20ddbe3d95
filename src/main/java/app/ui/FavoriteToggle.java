/*
 * Provides a check box that adds or removes a favorite through the request manager when clicked.
 * Mode 0 targets a sale page item and mode 1 a shop. A click sends one request chosen by mode and
 * new checked state, and adds it to the pending list. onRequestFinished then updates the
 * preferences for item results and shows a toast. The error callbacks react only to requests still
 * pending from this toggle, and setId restores the checked state from the preferences in item
 * mode.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public class FavoriteToggle extends CheckBox implements View.OnClickListener, RequestManager.RequestListener {
    /**
     * 0 means sale page item and 1 means shop. Any other value makes clicks send nothing and makes
     * setId skip the preference check.
     */
    private int mode = 0;
    private int itemId;
    private ECouponRequestManager requestManager;
    /**
     * Requests sent by this toggle and not yet answered. The error callbacks ignore any request
     * not in this list, so each failure is reported once.
     */
    private ArrayList<Request> pendingRequests;
    private Context context;
    private FavoritePreferences favoritePrefs;

    public FavoriteToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnClickListener(this);
        this.pendingRequests = new ArrayList<Request>();
        this.requestManager = ECouponRequestManager.getInstance(this.context);
        this.favoritePrefs = new FavoritePreferences(this.context);
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * Keeps the value as the item id without calling super, so call setMode first. In mode 0 the
     * box is checked when the preferences hold the id as a key; for example, id 57 looks up key
     * "57".
     */
    @Override
    public void setId(int id) {
        itemId = id;
        if (mode == 0) {
            if (favoritePrefs.preferences.contains(String.valueOf(id))) {
                setChecked(true);
            } else {
                setChecked(false);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // isChecked() already holds the new state, because CompoundButton toggles before it calls
        // the click listener. Checked therefore means add and unchecked means remove.
        if (mode == 0) { // item
            if (isChecked()) {
                SalePageItemValues pageValues = new SalePageItemValues();
                pageValues.salePageId = String.valueOf(itemId);
                pageValues.shopId = "1042";
                // Type 800 carries the sale page id and the fixed shop id in the item extra; its
                // result is what stores the favorite.
                Request request = new Request(800);
                request.setMemoryCacheEnabled(true);
                request.put("com.torlanix.extra.salePageItem", pageValues);
                requestManager.execute(request, this);
                pendingRequests.add(request);
            } else {
                Request request = AppHelper.buildSalePageDetailRequest(itemId, 1042);
                requestManager.execute(request, this);
                pendingRequests.add(request);
            }
        } else if (mode == 1) { // store
            if (isChecked()) {
                int shopId = itemId;
                // Types 804 and 807 send the shop id as a string. Their results only show a toast
                // and leave the preferences untouched.
                Request request = new Request(804);
                request.setMemoryCacheEnabled(true);
                request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
                requestManager.execute(request, this);
                pendingRequests.add(request);
            } else {
                int shopId = itemId;
                Request request = new Request(807);
                request.setMemoryCacheEnabled(true);
                request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
                requestManager.execute(request, this);
                pendingRequests.add(request);
            }
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The result is handled by request type whether or not the request was in the pending
        // list.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
        }
        switch (request.getRequestType()) {
            case 800:
                String traceId = resultData.getString("com.torlanix.extra.traceSalePageId");
                // Integer.valueOf expects the returned id as a decimal string. The key is that
                // number written back as a string and the value is the number itself, which
                // matches the key setId checks.
                int traceSalePageId = Integer.valueOf(traceId);
                favoritePrefs.preferences.edit().putInt(String.valueOf(traceSalePageId), traceSalePageId).apply();
                UiHelper.showToast(context, context.getString(R.string.toast_favorite_add_success));
                EventBus.getInstance().post("onTraceItemAddOrRemoveSuccess");
                break;
            // 803 removes the key, so a later setId with that id leaves the box unchecked.
            case 803:
                traceId = resultData.getString("com.torlanix.extra.traceSalePageId");
                traceSalePageId = Integer.valueOf(traceId);
                favoritePrefs.preferences.edit().remove(String.valueOf(traceSalePageId)).apply();
                UiHelper.showToast(context, context.getString(R.string.toast_favorite_cancel));
                EventBus.getInstance().post("onTraceItemAddOrRemoveSuccess");
                break;
            case 804:
                UiHelper.showToast(context, context.getString(R.string.toast_favorite_add_success));
                break;
            case 807:
                UiHelper.showToast(context, context.getString(R.string.toast_favorite_cancel));
                break;
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            UiHelper.showNetworkError(context);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            UiHelper.showDataError(context);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            CancelAwareContinuation.logRequestFailure(request, resultData);
        }
    }
}
