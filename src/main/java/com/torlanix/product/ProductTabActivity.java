package com.torlanix.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.event.ProductSalePageEvent;
import com.torlanix.shop.s001042.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.ActionBarHelper;
import app.ui.AppHelper;
import app.ui.DeliverInfoFragment;
import app.ui.EventBus;
import app.ui.FinishActivityClickListener;
import app.ui.ProductInfoFragment;
import app.ui.ProductTabDialogClickListener;
import app.ui.SalePageStatus;
import app.ui.TabbedPageActivity;

/**
 * The older product page: tabs for the product (ProductInfoFragment) and for its payment and
 * delivery (DeliverInfoFragment), both opened with this activity's extras (salePageId,
 * categoryId, categoryType). When the product arrives, the title becomes its name; a closed or
 * unlisted product shows a dialog that closes the page, and a product not on sale yet offers a
 * calendar reminder of its selling start.
 */
public class ProductTabActivity extends TabbedPageActivity {

    /**
     * The product of the last ProductSalePageEvent.
     */
    private SalePage salePage;
    /**
     * Each product's dialog is shown once, not again on every reload of the tab.
     */
    private int dialogShownForId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_tab_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ActionBarHelper.setCustomTitle(getString(R.string.product_tab_title), this);

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        addTab(getString(R.string.product_tab_info), ProductInfoFragment.class, new Bundle(extras));
        addTab(getString(R.string.product_tab_deliver), DeliverInfoFragment.class, new Bundle(extras));
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The product tab loaded the sale page.
     */
    public void onEventMainThread(ProductSalePageEvent event) {
        salePage = event.getSalepage();
        if (salePage == null || salePage.data == null) {
            showNotAvailable();
            return;
        }
        if (salePage.data.Title != null) {
            ActionBarHelper.setCustomTitle(salePage.data.Title, this);
        }
        if (dialogShownForId == salePage.data.Id) {
            return;
        }
        String status = salePage.data.StatusDef;
        if (SalePageStatus.IsClosed.name().equals(status) || SalePageStatus.UnListing.name().equals(status)) {
            dialogShownForId = salePage.data.Id;
            showNotAvailable();
        } else if (SalePageStatus.NoStart.name().equals(status) && salePage.data.SellingStartDateTime != null) {
            dialogShownForId = salePage.data.Id;
            new AlertDialog.Builder(this)
                    .setMessage(R.string.product_tab_remind_selling_start)
                    .setPositiveButton(R.string.ok, new ProductTabDialogClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    private void showNotAvailable() {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.salepage_not_available)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new FinishActivityClickListener(this))
                .show();
    }

    /**
     * The reminder was accepted: the calendar opens with an event at the selling start, read from
     * the "/Date(millis)/" value. The edit screen is tried first, then the insert screen.
     */
    public static void handleConfirm(ProductTabActivity activity) {
        SalePage salePage = activity.salePage;
        if (salePage == null || salePage.data == null || salePage.data.SellingStartDateTime == null) {
            return;
        }
        Matcher matcher = Pattern.compile("/Date\\((\\d+)\\)").matcher(salePage.data.SellingStartDateTime);
        if (!matcher.find()) {
            return;
        }
        String timeStamp = matcher.group(1);
        try {
            AppHelper.addSellingEventToCalendar(activity, Intent.ACTION_EDIT, salePage, timeStamp);
        } catch (Exception e) {
            try {
                AppHelper.addSellingEventToCalendar(activity, Intent.ACTION_INSERT, salePage, timeStamp);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
