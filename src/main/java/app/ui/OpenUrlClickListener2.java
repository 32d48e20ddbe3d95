/*
 * Click handler that opens the e-coupon how-to-use page: it puts that URL into a bundle and passes
 * it to a redirect targeting BaseFragment. The redirect is navigated from the host's activity.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/* package */
final class OpenUrlClickListener2 implements View.OnClickListener {
	
	private DialogHost fragment;
	
	/* package */
	OpenUrlClickListener2(final DialogHost fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {

		final FragmentActivity fragmentActivity = fragment.getActivity();
		final String url = AppConfig.getEcouponHowToUseUrl();
		Bundle args = new Bundle();
		args.putString("com.torlanix.extra.url", url);
		AppHelper.buildClassRedirect(BaseFragment.class, args).navigate(fragmentActivity);

	}

}
