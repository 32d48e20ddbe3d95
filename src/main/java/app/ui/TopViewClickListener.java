/*
 * Click listener that makes SkuSelectionActivity's background view transparent and then runs the
 * activity's back handling, so the backdrop clears first.
 */
package app.ui;

import android.view.View;

final class TopViewClickListener implements View.OnClickListener {
	private SkuSelectionActivity activity;


	TopViewClickListener(SkuSelectionActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.backgroundView.setBackgroundColor(activity.getResources().getColor(com.torlanix.shop.s001042.R.color.all_transparent));
		activity.onBackPressed();
        
	}
	
	
}
