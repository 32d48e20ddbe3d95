/*
 * Lazily created shared manager that requests the category list for shop 1042 and keeps track of
 * its own requests. A successful result rebuilds categories as SideBarShopCategory wrappers and
 * posts ShowCategoryTreeEvent when the list is non-empty. Error callbacks show a network or data
 * error through UiHelper. findCategoryIndex then maps a category id to head-menu and sub-menu
 * positions in the list built last.
 */
package app.ui;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.category.ShopCategory;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.event.ShowCategoryTreeEvent;
import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.ArrayList;

/**
 * Manager for shop category list information.
 *
 */
public final class ShopCategoryManager
        implements RequestManager.RequestListener {

    public static ShopCategoryManager instance;

    public ArrayList<SideBarShopCategory> categories = new ArrayList<SideBarShopCategory>();

    private ECouponRequestManager requestManager;
    /**
     * Requests issued by this manager; each is removed when its result or error arrives, and
     * callbacks for any other request are ignored.
     */
    private ArrayList<Request> pendingRequests;

    public static ShopCategoryManager getInstance() {
        if (instance == null) {
            instance = new ShopCategoryManager();
        }
        return instance;
    }

    public ShopCategoryManager() {
        this.requestManager = ECouponRequestManager.getInstance(TorlaNixApp.getInstance());
        this.pendingRequests = new ArrayList<Request>();
    }

    /**
     * Check if shopCategoryId exists in categories. First number of return
     * array is head menu; second is sub menu.
     */
    public final int[] findCategoryIndex(int shopCategoryId) {
        // The default {0, -1} is also returned for an unknown id, which matches what a hit on the
        // first head category returns; a hit on the second child of the third category gives {2,
        // 1}.
        int[] pos = new int[]{0, -1};
        int mainMenuIndex = 0, subMenuIndex;
        for (SideBarShopCategory c : this.categories) {
            if (c.shopCategory.ShopCategory_Id == shopCategoryId) {
                pos[0] = mainMenuIndex;
                pos[1] = -1;
                return pos;
            }

            // 子類別
            if (c.children != null) {
                subMenuIndex = 0;
                // subMenuIndex counts every child, including nodes that are not
                // SideBarShopCategory, so it is the position in the children list.
                for (TreeNode sub : c.children) {
                    if ((sub instanceof SideBarShopCategory)
                            && ((SideBarShopCategory) sub).shopCategory.ShopCategory_Id == shopCategoryId) {
                        pos[0] = mainMenuIndex;
                        pos[1] = subMenuIndex;
                        return pos;
                    }
                    subMenuIndex++;
                }
            }
            mainMenuIndex++;
        }
        return pos;
    }

    /* public */

    /**
     * Request shop category list information
     */
    public final void requestCategories() {
        Request request;

        // Type 100 is the request type that onRequestFinished switches on; the result may be
        // served from the memory cache.
        request = new Request(100);
        request.setMemoryCacheEnabled(true);
        request.put(
                "com.torlanix.extra.shopId",
                Integer.toString(1042));
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }

    /* @OVERRIDE(RequestListener) */

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        if (!this.pendingRequests.contains(request)) {
            return;
        }

        this.pendingRequests.remove(request);
        int type = request.getRequestType();
        switch (type) {
            case 100: {
                ShopCategoryList categoryList = resultData.getParcelable("com.torlanix.extra.shopCategoryList");

                // The list is replaced as a whole, and the event is posted only for a non-empty
                // list, so listeners are not told about an empty result.
                this.categories.clear();
                for (ShopCategory c : categoryList.List) {
                    SideBarShopCategory sc = new SideBarShopCategory(c);
                    this.categories.add(sc);
                }
                if (this.categories.size() > 0)
                    EventBus.getInstance().post(new ShowCategoryTreeEvent());
                break;
            }
        }
    }

    @Override
    public final void onRequestConnectionError(Request request, int statusCode) {
        if (!this.pendingRequests.contains(request)) {
            return;
        }

        this.pendingRequests.remove(request);
        UiHelper.showNetworkError(TorlaNixApp.getInstance());
    }

    @Override
    public final void onRequestDataError(Request request) {
        if (!this.pendingRequests.contains(request)) {
            return;
        }

        this.pendingRequests.remove(request);
        UiHelper.showDataError(TorlaNixApp.getInstance());
    }

    @Override
    public final void onRequestCustomError(Request request, Bundle resultData) {
        if (!this.pendingRequests.contains(request)) {
            return;
        }

        this.pendingRequests.remove(request);
        // Custom errors are logged with their result data and then shown to the user as a network
        // error.
        CancelAwareContinuation.logRequestFailure(request, resultData);
        UiHelper.showNetworkError(TorlaNixApp.getInstance());
    }
}
