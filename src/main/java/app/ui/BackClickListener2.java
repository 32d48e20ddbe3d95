/*
 * Pops the top entry of the hosting activity's support fragment back stack on click, so the owner
 * fragment must still be attached.
 */
package app.ui;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	private PromotionDetailFragment.SidebarSubentryFragment owner;

	BackClickListener2(PromotionDetailFragment.SidebarSubentryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().getSupportFragmentManager().popBackStack();
	}

}
