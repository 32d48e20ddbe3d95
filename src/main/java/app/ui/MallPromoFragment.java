/*
 * Shows a single-column RecyclerView inside a swipe-to-refresh layout and fills it from layout
 * template data. The layout list passed to newInstance is handed to the presenter once the view
 * exists. A refresh sends a cached request of type 204, and onRequestResult walks its result entry
 * by entry. In that walk a title code starts a new TemplateSectionLoader, and each later entry
 * carrying data is bound into the most recent loader, so list order decides which section an entry
 * lands in. Clicks on views tagged with LayoutTemplateData open that template.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class MallPromoFragment extends BaseRequestFragment implements View.OnClickListener {

	private MallPromoAdapter recyclerAdapter;

	private RecyclerView recyclerView;

	private ViewGroup container;

	private TemplateSectionLoader sectionLoader;

	private final String logTag = getClass().getSimpleName();

	private final LayoutMetaDataHelper presenter;

	public MallPromoFragment() {
		presenter = new LayoutMetaDataHelper(1042);
	}

	public static final MallPromoFragment newInstance(ArrayList<LayoutTemplateCodeAndData> list) {
		MallPromoFragment fragment = new MallPromoFragment();

		Bundle args = new Bundle();
		// The key must match the one read back in onViewCreated, or that method gets a null list.
		args.putParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData", list);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_widget, container, false);
		// With attachToRoot true, inflate returns refreshLayout itself, so view is the swipe
		// layout and findViewById searches the promo layout inside it.
		View view = inflater.inflate(R.layout.mall_promo_v2, refreshLayout, true);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);

		recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
		// A span count of 1 makes the grid lay out as a plain vertical list.
		GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 1);
		recyclerView.setLayoutManager(gridLayout);

		recyclerAdapter = new MallPromoAdapter(recyclerView);
		recyclerView.setAdapter(recyclerAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle arguments = getArguments();

		ArrayList<LayoutTemplateCodeAndData> layoutList = arguments.getParcelableArrayList("com.torlanix.extra.layoutTemplateCodeData");
		presenter.filterLayouts(layoutList);
	}

	@Override
	public void onDestroyView() {
		container = null;
		super.onDestroyView();
	}

	@Override
	protected void onRequestResult(Request request, Bundle resultData) {
		// The request is removed before its result is handled, so a second callback for it is
		// ignored.
		if (requests.contains(request)) {
			requests.remove(request);

			switch (request.getRequestType()) {
				case 204:
					ArrayList<LayoutTemplateCodeAndData> layoutList =
						resultData.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");

					if ((layoutList == null) || (layoutList.size() <= 0)) {
						return;
					}

					for (int i = 0, count = layoutList.size(); i < count; i++) {
						LayoutTemplateCodeAndData codeAndData = layoutList.get(i);
						String layoutCode = codeAndData.Code;

						try {
							// For example MobileHome_MallPmATitle matches and replaces the current
							// loader, while MobileHome_MallPmCTitle does not. A null Code throws
							// inside matches and is caught, so that entry starts no section.
							if (layoutCode.matches("MobileHome_MallPm[ABEFGH]Title")) {
								sectionLoader = new TemplateSectionLoader(getActivity(), this);
								sectionLoader.inflate(null);
							}
						} catch (NullPointerException e) {
						}

						if (codeAndData.Data != null && codeAndData.Data.size() > 0) {
							try {
								// If no loader exists yet, the NullPointerException is caught and
								// this entry's data is dropped.
								sectionLoader.bind(codeAndData.Code, codeAndData.Data);
							} catch (NullPointerException e) {
							}

						}
					}

					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The tag must be a LayoutTemplateData; any other tag type throws ClassCastException.
		LayoutTemplateData data = (LayoutTemplateData) view.getTag();
		AppHelper.startLayoutTemplate(getActivity(), 1042, data);
	}

	@Override
	public void onRefresh() {

		if (container != null) {
			container.removeAllViews();
		}

		// request data source
		Request request = new Request(204);
		request.setMemoryCacheEnabled(true);

        requestList.add(request);
		handleRequest(request);
	}
}
