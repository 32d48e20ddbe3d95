/*
 * Shows the delivery and payment details of one sale page. onCreate binds the views and reads the
 * sale page id from the intent extras. onResume issues a type-500 request only while no SalePage
 * has been loaded. onRequestFinished then fills in the header image, title and prices, and appends
 * payment and delivery sections to the product layout. The salePage field is set only when a
 * type-500 result arrives, which stops later resumes from fetching again. Results for requests not
 * held in the inherited requests collection are ignored.
 */
package com.torlanix.product.productplus;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.ActionBarHelper;
import app.ui.AppHelper;
import app.ui.BaseRequestActivity;
import app.ui.PaymentDescriptionView;
import app.ui.SalePagePayInfo;
import app.ui.TextHelper;
import app.ui.UiHelper;

public class ProductPlusDeliverActivity extends BaseRequestActivity
{
    private final String className = getClass().getSimpleName();
    private SalePage salePage;

    private RelativeLayout deliverInfoLayout;
    private LinearLayout productLayout;
    private ProgressBar progressBar;
    private int salePageId;
    private Toolbar toolbar;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_plus_deliver);

        deliverInfoLayout = (RelativeLayout) findViewById(R.id.product_more_info_upper_layout);
        productLayout = (LinearLayout) findViewById(R.id.product_layout);
        progressBar = (ProgressBar) findViewById(R.id.product_delivery_progressbar);
        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests sale page 0.
        // A null extras bundle would throw here.
        salePageId = getIntent().getExtras().getInt("com.torlanix.product.extra.salePageId");

        toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        // Toolbar setup is skipped entirely when the layout has no view with this id.
        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            String title = getString(R.string.product_plus_deliver_actionbar_title);

            // setDisplayOptions(int) replaces every display flag, so only the custom view set by
            // setCustomTitle is shown.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            ActionBarHelper.setCustomTitle(title, this);

            setToolbarBackNavigation(toolbar);

            int bgColor = this.getResources().getColor(R.color.bg_navi);
            int textColor = this.getResources().getColor(R.color.toolbar_textcolor);

            toolbar.setBackgroundColor(bgColor);
            toolbar.setTitleTextColor(textColor);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The first resume after onCreate triggers the initial load. Later resumes skip it once a
        // result has been stored.
        if (salePage == null)
        {
            this.getDateRequest(salePageId);
        }
    }


    @Override
    public void onRequestFinished( Request request, Bundle resultData )
    {
        if (!requests.contains(request))
        {
            return;
        }

        // The spinner is hidden and the request dropped for any tracked result, before its type is
        // checked.
        setSupportProgressBarIndeterminateVisibility(false);
        progressBar.setVisibility(View.GONE);
        requests.remove(request);

        int requestType = request.getRequestType();

        // 500 matches the request type built in getDateRequest.
        if (requestType == 500)
        {
            salePage = resultData.getParcelable("com.torlanix.extra.salePage");
            SalePageData data = salePage.data;

            ImageView pic = (ImageView) deliverInfoLayout.findViewById(R.id.product_deliverinfo_image);
            // With an empty image list the image view is left as it was.
            if (data.ImageList.size() > 0)
            {
                // The URL is built as "http:" + PicUrl + ".png", so PicUrl is used as a
                // scheme-relative path without an extension.
                ImageLoader.getInstance().displayImage("http:" + data.ImageList.get(0).PicUrl + ".png", pic);
            }

            TextView titleTextView = (TextView) deliverInfoLayout.findViewById(R.id.product_deliverinfo_title);
            titleTextView.setText(data.Title);
            UiHelper.setBoldText(titleTextView);

            LinearLayout tagLayout = (LinearLayout) deliverInfoLayout.findViewById(R.id.product_deliverinfo_deliver_type_tags_layout);
            // Old tag views are cleared, and none are added back in this method.
            tagLayout.removeAllViews();

            deliverInfoLayout.findViewById(R.id.product_deliverinfo_price_layout).setVisibility(View.VISIBLE);

            TextView suggestPrice = ((TextView) deliverInfoLayout.findViewById(R.id.product_deliverinfo_suggest_price));
            // The suggested price is shown with a "原價" label before the currency sign.
            suggestPrice.setText("原價" + getString(R.string.dollar_sign) + TextHelper.formatDecimal(data.SuggestPrice));

            TextView price = ((TextView) deliverInfoLayout.findViewById(R.id.product_deliverinfo_price));
            price.setText(getString(R.string.dollar_sign) + TextHelper.formatDecimal(data.Price));

            // The payment and delivery sections are appended into productLayout, which gets them
            // again each time a tracked type-500 result is handled.
            PaymentDescriptionView paymentDescriptionView = new PaymentDescriptionView(this.productLayout, this, new SalePagePayInfo(data));
            paymentDescriptionView.addPaymentInfo();
            paymentDescriptionView.addDeliveryInfo();
        }
    }

    private void getDateRequest( int salePageId )
    {
        // Memory caching lets a repeated request for the same id be answered from cache. The id is
        // sent as a string under the productId key.
        Request request = new Request(500);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
        handleRequest(request);
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // The screen name has to be set before sendScreenView so the view is reported under the
        // HTML-free deliver screen name.
        AppHelper.setScreenName2(getString(R.string.product_plus_ga_screen_deliver));
        AppHelper.sendScreenView();
    }


    @Override
    public void onStop()
    {
        super.onStop();
    }
}
