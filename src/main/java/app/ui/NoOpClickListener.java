package app.ui;

import android.view.View;

/**
 * Click handler for the "ReachQty" target list; clicks there have no effect.
 */
final class NoOpClickListener implements ViewClickListener {

    private PromotionDetailFragment fragment;

    NoOpClickListener(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClicked(View v) {
        // Items of the target list do nothing on click.
    }
}
