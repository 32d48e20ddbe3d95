/*
 * Click handler that takes the hosting fragment's activity at click time and runs a redirect
 * navigator built from two null arguments and false.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {

	private ServiceDescriptionFragment fragment;

	ShowDialogClickListener(ServiceDescriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		FragmentActivity context = this.fragment.getActivity();

		AppHelper.buildClassRedirectWithBundle(null, null, false).navigate(context);
	}
}
