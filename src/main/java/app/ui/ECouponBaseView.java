/*
 * Base presenter for the e-coupon screens. A subclass's createView builds its layout through
 * inflateLayout, which finds the progress bar, empty view, list and header. When data arrives,
 * setMemberData or showEmpty switches which of those views are visible, and onDataBound lets the
 * subclass fill the list. Clicking the header opens a page showing the how-to-use URL.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.shop.s001042.R;

abstract class ECouponBaseView implements View.OnClickListener {
	private View headView;
	protected Fragment fragment;
	private ProgressBar progressBar;
	private View emptyView;
	protected ListView listView;
	protected ECouponMemberList memberData;

	public ECouponBaseView(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Must run before setMemberData or showEmpty, because both use the views found here; the
	 * header gets this object as its click listener.
	 */
	protected final View inflateLayout(int pLayoutId, LayoutInflater inflater, ViewGroup container) {
		View vRoot = inflater.inflate(pLayoutId, container, false);
		this.progressBar = (ProgressBar) vRoot.findViewById(R.id.shopping_cart_list_progressbar);
		this.emptyView = vRoot.findViewById(R.id.empty_view);
		this.listView = (ListView) vRoot.findViewById(R.id.ecoupon_promotionlist_listview);
		this.headView = vRoot.findViewById(R.id.ecoupon_prmotion_headview);
		this.headView.setOnClickListener(this);
		return vRoot;
	}

	abstract View createView(LayoutInflater inflater, ViewGroup container);

	public final void setMemberData(ECouponMemberList pMemberData) {
		this.memberData = pMemberData;
		// ECouponList must not be null, and the calling fragment checks that before binding. With
		// zero groups the header and list hide and the empty view shows, so onDataBound runs only
		// for a non-empty list.
		boolean isListEmpty = this.memberData.ECouponList.size() == 0;
		if (isListEmpty) {
			this.headView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else {
			this.headView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			this.onDataBound();
		}
		this.progressBar.setVisibility(View.GONE);
	}

	protected abstract void onDataBound();

	/**
	 * Leaves the header and list visibility as they are and only swaps the spinner for the empty
	 * view.
	 */
	public final void showEmpty() {
		this.progressBar.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = this.fragment.getActivity();
		String url = AppConfig.getEcouponHowToUseUrl();
		Bundle pBundle = new Bundle();
		pBundle.putString("com.torlanix.extra.url", url);
		AppHelper.buildClassRedirect(BaseFragment.class, pBundle).navigate(activity);
	}
}
