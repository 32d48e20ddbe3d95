package app.ui;

import android.view.View;

/**
 * Share action of an article, album or video page: opens the share-target context menu that
 * InfomoduleDetailFragment registered for the action view.
 */
final class InfomoduleShareClickListener implements View.OnClickListener {
	private InfomoduleDetailFragment fragment;

	InfomoduleShareClickListener(InfomoduleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		v.showContextMenu();
	}
}
