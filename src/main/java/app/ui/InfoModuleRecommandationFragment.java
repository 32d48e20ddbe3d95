/*
 * Shows a list of recommended info-module items for the shop. onCreateView sends a type-1603
 * request, and onRequestFinished turns the returned data into list items, puts them in a new
 * adapter and switches between the list and the empty view. When the fragment has no parent
 * fragment it hides the options menu and sets the action bar title from getRecommandationTitle.
 * Between onStart and onStop it is registered on the event bus, so detail events open a detail
 * screen that carries the same title.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.InfoModuleData;
import com.torlanix.data.model.infomodule.InfoModuleRecommandation;
import com.torlanix.event.newsidebarevent.InfoModuleDetailEvent;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoModuleRecommandationFragment extends BaseRequestFragment {

    private RecyclerView mRecyclerView;
    private View mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.infomodule_recommandation_layout, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.infomodule_recommandation_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The request type 1603 is the one matched in onRequestFinished, and the shop id goes with
        // it as an extra.
        Request request = new Request(1603);
        request.put("com.torlanix.extra.shopId", "1042");
        request.setMemoryCacheEnabled(true);
        this.handleRequest(request);

        // The empty view is only looked up here; its image and text are set in onActivityCreated,
        // which runs after this method.
        mEmptyView = view.findViewById(R.id.empty_view);

        return view;
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Having a parent fragment is taken to mean the fragment sits inside a tab; only the
		// standalone case hides the menu.
		boolean isContainedInTab = getParentFragment() != null;
		if (!isContainedInTab) {
			optionsMenu.setMenuVisible(false, false);
		}
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

	    boolean isContainedInTab = getParentFragment() != null;
	    // Only a standalone instance sets the action bar title; inside a tab the title is left
	    // untouched.
	    if (!isContainedInTab) {
		    try {
			    ActionBarHelper.setCustomTitle(getRecommandationTitle(), activity);
		    } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
			    // The framework callback cannot declare these, so they are rethrown unchecked.
			    throw sneakyThrow(e);
		    }
	    }

        ImageView emptyImg = (ImageView) mEmptyView.findViewById(R.id.empty_img);
        emptyImg.setImageResource(R.drawable.icon_empty_recommandation);
        TextView emptyTitle = (TextView) mEmptyView.findViewById(R.id.empty_title);
        emptyTitle.setText(R.string.infomodule_empty);
    }

    /**
     * Returns the custom name configured for the info module tab, or the default title when none is set.
     */
    private static String getRecommandationTitle()
            throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
	    new HomeTabs();
	    String key = HomeTabs.HomeTab.InfoModule.name();
	    // Reads a static Map field by reflection from a class found through PayloadLoader and
	    // looks up the InfoModule tab name; any reflection failure comes out as one of the
	    // declared checked exceptions.
	    String customName = (String) ((Map) PayloadLoader.findClass("o.Con").getField("\u02cb").get(null)).get(key);
	    // A null entry and an empty entry both fall back to the fixed default title.
	    if ((customName == null ? "" : customName).equals("")) {
		    return "主題推薦";
	    }
	    String nameKey = HomeTabs.HomeTab.InfoModule.name();
	    // The same key is read a second time; if that read gives null, an empty title is returned
	    // rather than null.
	    String name = (String) ((Map) PayloadLoader.findClass("o.Con").getField("\u02cb").get(null)).get(nameKey);
	    if (name == null) {
		    return "";
	    }
	    return name;
    }

    @Override
    public void onRequestFinished(final Request request, Bundle resultData) {
        // Results for requests this fragment no longer tracks are ignored, and removing the
        // request drops any second delivery of it.
        if (!this.requests.contains(request)) {
            return;
        }
        this.requests.remove(request);

        switch (request.getRequestType()) {
	        case 1603:
                InfoModuleRecommandation data = resultData.getParcelable("com.torlanix.extra.infomodule.recommandation");
                List<InfoModuleItem3.InfoModuleDataItem> itemList = convertToItemList(data.getData());
                // A null data list makes convertToItemList return null, and the views are then
                // left as they were.
                if (itemList == null)
		            break;
                // For example, zero items shows the empty view and hides the list, while three
                // items hide the empty view and show the list.
                mEmptyView.setVisibility(itemList.size() > 0 ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(itemList.size() > 0 ? View.VISIBLE : View.GONE);
                // Each result builds a new adapter, so earlier items are replaced rather than
                // appended.
                RecommendationAdapter mAdapter = new RecommendationAdapter();
                mAdapter.items.addAll(itemList);
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(mAdapter);
		    break;
            default:
                break;
        }
    }

    /**
     * Null input gives null, which the caller treats as "no change"; an empty input gives an empty
     * list, which shows the empty view.
     */
    private List<InfoModuleItem3.InfoModuleDataItem> convertToItemList(List<InfoModuleData> datas) {
        if (null == datas)
            return null;

        List<InfoModuleItem3.InfoModuleDataItem> itemList = new ArrayList<>();

        for (InfoModuleData data : datas) {
            itemList.add(new InfoModuleItem3.InfoModuleDataItem(data));
        }

        return itemList;
    }

    @Override
    public void onStart() {
        super.onStart();

	    AppHelper.setScreenName2("主題推薦");
	    AppHelper.sendScreenView();

	    // Registered here and unregistered in onStop, so detail events are handled only while the
	    // fragment is started.
	    EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
	    EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the detail navigation from the event's content type and id, using the same title as
     * the action bar; reflection failures propagate out of this handler.
     */
    public void onEventMainThread(InfoModuleDetailEvent event)
            throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
	    AppHelper.buildInfoModuleDetail(
			    event.getInfoModuleDataType(),
			    event.getContentId(),
			    getRecommandationTitle()).navigate(getActivity());
    }

    /**
     * The cast is unchecked and erased at runtime, so the original checked exception is thrown as
     * it is. The RuntimeException return type only lets callers write "throw sneakyThrow(e)", so
     * that the compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
