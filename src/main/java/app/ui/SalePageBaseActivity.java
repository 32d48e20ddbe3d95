/*
 * Base for sale page screens that gathers a page's data through a chain of asynchronous requests
 * and hands it to a subclass. For each finished request it sent, it removes the request from the
 * pending list, stores the result in a field, and usually sends the next request. The hot list
 * result (type 509) calls displaySalePage with everything collected so far. Results of types 201,
 * 502 and 510 read salePage.data, so the type-500 sale page result must have arrived first, with
 * data. Cart-count results (type 901) are delegated to the ShoppingCartCountHolder created in
 * onCreate.
 */
package app.ui;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageMoreInfo;
import com.torlanix.data.model.salepage.SalePageRealTimeDatum;

import java.util.ArrayList;

public abstract class SalePageBaseActivity extends BaseRequestActivity {
    /**
     * Created in onCreate and null before it runs.
     */
    public ShoppingCartCountHolder requestHandler;
    /**
     * Public and not assigned here; it is used as the product id of the type-502 request.
     */
    public int salePageId;
    private int shopCategoryId;
    public String productTag;
    private SalePage salePage;
    private ArrayList<LayoutTemplateData> layoutTemplateDataList;
    private SalePageMoreInfo moreInfo;
    private SalePageHotList hotList;
    private SalePageRealTimeDatum realTimeDatum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestHandler = new ShoppingCartCountHolder(this, this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results of requests this activity did not send, or has already handled, are ignored.
        if (requests.contains(request)) {
            // The progress indicator is hidden for each accepted result, even when a follow-up
            // request is sent below.
            setSupportProgressBarIndeterminateVisibility(Boolean.valueOf(false));
            requests.remove(request);
            switch (request.getRequestType()) {
                case 500:
                    this.salePage = (SalePage) resultData
                            .getParcelable("com.torlanix.extra.salePage");
                    // With no data the ad request is skipped and shopCategoryId keeps its previous
                    // value; otherwise a category id of 12 gives the ad key
                    // "SpItemAd_ShopCategory_12".
                    if (salePage.data != null) {
                        shopCategoryId = salePage.data.ShopCategoryId;
                        Request adRequest = AppHelper.buildAdRequest(
                                "SpItemAd_ShopCategory_"
                                        + salePage.data.ShopCategoryId,
                                (LayoutTemplateDataShort) null);
                        handleRequest(adRequest);
                    }

                    break;

                case 201: {
                    layoutTemplateDataList = resultData
                            .getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
                    // This local shadows the salePageId field; the 510 request uses the loaded
                    // page's own Id, so Id 345 is sent as the string "345".
                    int salePageId = salePage.data.Id;
                    Request request1 = new Request(510);
                    request1.setMemoryCacheEnabled(true);
                    request1.put("com.torlanix.extra.productId",
                            Integer.toString(salePageId));

                    handleRequest(request1);
                    break;
                }

                case 502:
                    moreInfo = (SalePageMoreInfo) resultData
                            .getParcelable("com.torlanix.extra.salePageMoreInfo");
                    // The next request is built from the loaded page's Id and ShopCategoryId.
                    Request request3 = AppHelper.buildSalePageRequest(
                            salePage.data.Id, salePage.data.ShopCategoryId);
                    handleRequest(request3);
                    break;

                case 509:
                    hotList = (SalePageHotList) resultData
                            .getParcelable("com.torlanix.extra.salePageHotList");
                    // Fields whose results have not arrived are passed as null, or as values left
                    // from an earlier load.
                    displaySalePage(salePage, layoutTemplateDataList, moreInfo,
                            hotList, realTimeDatum);
                    break;

                case 510: {
                    realTimeDatum = (SalePageRealTimeDatum) resultData
                            .getParcelable("com.torlanix.extra.soldqty");
                    // Unlike case 201, this uses the public salePageId field rather than
                    // salePage.data.Id.
                    int salePageId = this.salePageId;
                    Request request2 = new Request(502);
                    request2.setMemoryCacheEnabled(true);
                    request2.put("com.torlanix.extra.productId",
                            Integer.toString(salePageId));
                    handleRequest(request2);
                    break;
                }

                case 901:
                    requestHandler.handleCartResponse(request, resultData);
                    break;
            }
        }
    }

    /**
     * Called when the hot list result arrives; any of the parts may be null if its request has not
     * completed.
     */
    protected abstract void displaySalePage(SalePage salePage2,
                                         ArrayList<LayoutTemplateData> layoutTemplateDataList2,
                                         SalePageMoreInfo moreInfo2, SalePageHotList salePageHotList,
                                         SalePageRealTimeDatum realTimeDatum2);

}
