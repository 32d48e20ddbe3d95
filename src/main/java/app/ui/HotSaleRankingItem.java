/*
 * Shows a sale-page ranking in a two-column grid and reloads it each time the fragment resumes.
 * Shop id, period and rank count come from the arguments bundle and are passed to
 * AppHelper.buildAppVersionRequest. onRequestFinished handles only its own results of type 5000.
 * It turns them into grid items, marks favourites from preferences, and replaces the adapter
 * contents. A tap on an item opens the product page for that sale page.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotSaleRankingItem extends BaseRequestFragment implements AdapterView.OnItemClickListener, SmallSalePageAdapter.OnItemClickListener {
	private RecyclerView recyclerView;
	private SmallSalePageAdapter adapter;
	private FavoritePreferences favorites;
	private View emptyView;

	public static HotSaleRankingItem newInstance(Bundle args) {
		HotSaleRankingItem fragment = new HotSaleRankingItem();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores the given title, the period "Weekly", shop id 1042 and rank count 20.
	 */
	public final static HotSaleRankingItem createWeeklyRanking(int shopId, String title, int count) {
		HotSaleRankingItem hotSaleRankingItem = new HotSaleRankingItem();
		Bundle args = new Bundle();
		args.putInt("com.torlanix.ranking.extra.shopId", 1042);
		args.putString("com.torlanix.ranking.extra.title", title);
		args.putString("com.torlanix.ranking.extra.period", "Weekly");
		args.putInt("com.torlanix.ranking.extra.rankCount", 20);

		hotSaleRankingItem.setArguments(args);
		return hotSaleRankingItem;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		favorites = new FavoritePreferences(getActivity());
		// The title is set only when the fragment is not nested in a parent fragment and a title
		// argument exists. The tabs built by RankingFragment carry no title key, so they skip
		// this.
		if (getParentFragment() == null && getArguments().containsKey("com.torlanix.ranking.extra.title")) {
			ActionBarHelper.setCustomTitle(getArguments().getString("com.torlanix.ranking.extra.title"), activity);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params from XML are not applied.
		View view = inflater.inflate(R.layout.hotsale_ranking_period_layout, null);
		emptyView = view.findViewById(R.id.empty_view);

		recyclerView = (RecyclerView) view.findViewById(R.id.hot_sale_ranking_listview);

		adapter = new SmallSalePageAdapter(getActivity());
		// Two items per row.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new SpacingItemDecoration2());
		recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(),true,true));
		// Grid taps arrive through the onItemClick overload that takes a SaleRankingItem.
		adapter.listener = this;
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getArguments().containsKey("com.torlanix.ranking.extra.title")) {
			UiHelper.isZero(1042);
		}
		if (!UiHelper.isZero(1042)) {
			AppHelper.setScreenName2("商店熱銷排行榜");
			AppHelper.sendScreenView();
		}

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onResume() {
		super.onResume();

		// refresh the favorite state of the items already shown
		for (SaleRankingGridLayout.SaleRankingItem entity : adapter.items) {
			// The favourite key is the sale page id as a string, for example 123 becomes "123".
			// This is the same form used when results arrive.
			entity.setFav(adapter.imageHelper.preferences.contains(String.valueOf(entity.getSalePageId())));
		}

		// When UiHelper.isZero is true for the stored shop id, the request is sent with shop id 0;
		// otherwise the stored id is used. Period and rank count pass through unchanged in both
		// cases.
		if (UiHelper.isZero(getArguments().getInt("com.torlanix.ranking.extra.shopId"))) {
			this.handleRequest(AppHelper.buildAppVersionRequest(0, getArguments().getString("com.torlanix.ranking.extra.period"), getArguments().getInt("com.torlanix.ranking.extra.rankCount")));
		} else {
			this.handleRequest(AppHelper.buildAppVersionRequest(getArguments().getInt("com.torlanix.ranking.extra.shopId"), getArguments().getString("com.torlanix.ranking.extra.period"), getArguments().getInt("com.torlanix.ranking.extra.rankCount")));
		}

	}

	/**
	 * Left empty; item taps come through the SaleRankingItem overload below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public final void onItemClick(SaleRankingGridLayout.SaleRankingItem salePage) {
		// Opens the product screen for this sale page, with category id -1 and category type Shop.
		Intent intent = new Intent(getActivity(), ProductPlusActivity.class);

		Bundle args = new Bundle();
		args.putInt("com.torlanix.product.extra.salePageId", salePage.getSalePageId());
		args.putInt("com.torlanix.product.extra.categoryId", -1);
		args.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);

		intent.putExtras(args);
		startActivity(intent);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Results are ignored for requests this fragment did not issue or has already handled.
		// Removing the request means each result is processed once.
		if (!requests.contains(request)) {
			return;
		}

		requests.remove(request);

		if (request.getRequestType() == 5000) {
			SaleRanking saleRanking = resultData.getParcelable("com.torlanix.extra.hot.salepage.ranking");
			ArrayList<SaleRankingGridLayout.SaleRankingItem> items = new SaleRankingGridLayout.SaleRankingList(saleRanking).toItems();

			for (SaleRankingGridLayout.SaleRankingItem entity : items) {
				entity.setFav(favorites.preferences.contains(String.valueOf(entity.getSalePageId())));
			}

			// Contents are replaced rather than appended, so a reload on every resume does not
			// duplicate rows.
			adapter.items.clear();
			adapter.items.addAll(items);
			adapter.notifyDataSetChanged();

            // The empty view is shown only when the ranking returned no items.
            if (items.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
