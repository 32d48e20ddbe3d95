package app.ui;

import android.view.View;

final class ViewToggleClickListener implements View.OnClickListener {

    private ConfirmScreen.ActionViewHolder holder;

    ViewToggleClickListener(ConfirmScreen.ActionViewHolder holder){
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        boolean isInvisible;
        // 0 is View.VISIBLE, so the page opens only while the progress view is invisible or gone.
        isInvisible = holder.progressContainer.getVisibility() != 0;
        if (isInvisible) {
            AppHelper.startBwPage(holder.activity);
        }
    }
}
