/*
 * Lists the promotions of one shop, whose id comes from the fragment arguments. On resume, while
 * the adapter is empty, it sends a cached request of type 1001 with the shop id as a string. The
 * matching result updates the adapter, and tapping a row navigates to the shop promotion built
 * from that row's id.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.promotion.PromotionAllList;
import com.torlanix.shop.s001042.R;

/**
 * Fragment for display Shop Promotion List
 */
public class PromoteShopListFragment extends BaseListFragment2 implements AdapterView.OnItemClickListener {

	/**
	 * Argument key holding the shop id that onCreate reads.
	 */
	public static String shopIdArg = "com.torlanix.PromoteShopListFragment.shopid";

	private PromotionListFragment.PromotionAdapter shopAdapter;

	private int shopId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shopAdapter = new PromotionListFragment.PromotionAdapter(getActivity());
		// getArguments must be non-null here; a missing key falls back to 1042.
		shopId = getArguments().getInt(shopIdArg, 1042);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.promote_app_activity_list, container, false);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// If the result list was empty, the adapter stays empty, so the request is sent again on
		// every resume.
		if (shopAdapter.getCount() <= 0) {
			Request request = new Request(1001);
			request.put("com.exta.shopid", Integer.toString(shopId));
			request.setMemoryCacheEnabled(true);
			handleRequest(request);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActionBarHelper.setCustomTitle(activity.getString(R.string.actionbar_title_shop_promotion), activity);

		// The inflated layout must supply an empty view, or getEmptyView returns null here.
		getListView().getEmptyView().setBackgroundResource(R.drawable.bg_emptysign_discount);
		getListView().setOnItemClickListener(this);

		setListAdapter(shopAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentActivity activity = getActivity();
		ContentFragmentNavigator param = AppHelper.buildShopPromotion((int)id, false, false, false);
		param.navigate(activity);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (pendingRequests.contains(request)) {
			pendingRequests.remove(request);

			switch (request.getRequestType()) {
				case 1001:

					PromotionAllList list = (PromotionAllList) resultData.getParcelable("com.torlanix.extra.promotionAllList");

					// A null or empty list returns early and leaves the adapter's current rows in
					// place.
					if ((list.PromotionList == null) || (list.PromotionList.size() <= 0)) {
						return;
					}
					shopAdapter.update(list.PromotionList);
					break;
			}
		}
	}

}
