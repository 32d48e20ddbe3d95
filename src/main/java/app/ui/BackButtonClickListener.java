package app.ui;

import android.app.Activity;
import android.view.View;

import com.torlanix.shop.s001042.R;

final class BackButtonClickListener implements View.OnClickListener {
    BackButtonClickListener(MallCategoryController mallCategoryController) {
        this.mallCategoryController = mallCategoryController;
    }

    private MallCategoryController mallCategoryController;

    @Override
    public final void onClick(View v) {
        AppHelper.sendEvent("ui_action", "btn_press", this.mallCategoryController.context.getString(R.string.product_plus_ga_event_product_category_back));
        // The category dialog is closed first, then the host goes back as with the back key. The
        // context is cast to Activity, so the controller must hold an Activity context or this
        // throws ClassCastException.
        MallCategoryController.dismiss();
        ((Activity)this.mallCategoryController.context).onBackPressed();
    }
}
