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
        // The context is cast to Activity, so the controller must hold an Activity context or this
        // throws ClassCastException.
        AppHelper.goBack((Activity)this.mallCategoryController.context);
    }
}
