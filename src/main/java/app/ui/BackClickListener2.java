package app.ui;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	private PromotionDetailFragment owner;

	BackClickListener2(PromotionDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		// Pops the top back stack entry, returning to the previous screen.
		owner.getActivity().getSupportFragmentManager().popBackStack();
	}

}
