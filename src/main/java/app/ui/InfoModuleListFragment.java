/*
 * Shows a paged list of info-module items of one type (article, album or video) in a RecyclerView
 * and fetches them in pages of 100 through request type 1601. onCreate reads the list id, type and
 * title from the arguments. onResume sends the first request while the adapter is empty, and
 * onRequestFinished appends each page and advances startIndex and totalCount. The scroll callback
 * reaches onLoadMore, which asks for the next page until startIndex passes totalCount. Detail
 * events that arrive between onStart and onStop open the detail screen for the event's content id.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.event.newsidebarevent.InfoModuleDetailEvent;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.ui.EventBus;

public class InfoModuleListFragment extends BaseRequestFragment implements HomeScrollCallback.OnLoadMoreListener
{
	private String actionBarTitle;
	/**
	 * A lower-case type name such as "article"; every branch compares it with a lower-cased
	 * ShopItemType name. A type that matches none gets no request, no empty image and no screen
	 * name.
	 */
	private String infoModuleType;
	private int infoModuleListId;
	private boolean showActionBarTitle;

	/**
	 * The offset sent as infoModuleStartIndex; it grows by 100 for each non-empty page, so it
	 * already points past the last page received.
	 */
	private int startIndex = 0;
	private int totalCount;

	private RecommendationAdapter adapter;
	private RecyclerView recyclerView;
	private View emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments must be present and carry infomoduleType, because onActivityCreated and
		// onStart call equals on infoModuleType and would throw on null.
		Bundle bundle = getArguments();

		infoModuleListId = bundle.getInt("infomoduleListId");
		infoModuleType = bundle.getString("infomoduleType");
		actionBarTitle = bundle.getString("actionBarTitle");
		showActionBarTitle = bundle.getBoolean("isShowActionBarTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.infomodule_list_main, container, false);

		recyclerView = (RecyclerView) v.findViewById(R.id.info_module_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Passes this fragment as the OnLoadMoreListener of HomeScrollCallback, which is the path
		// by which scrolling reaches onLoadMore.
		recyclerView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true, new HomeScrollCallback(this)));
		adapter = new RecommendationAdapter();
		recyclerView.setAdapter(adapter);

		emptyView = v.findViewById(R.id.empty_view);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Picks the empty-state image for the type; any other type keeps the image set in the
		// layout.
		if (infoModuleType.equals(ShopItemType.Article.name().toLowerCase()))
		{
			ImageView empty = (ImageView) emptyView.findViewById(R.id.empty_img);
			empty.setImageResource(R.drawable.bg_emptysign_info_content);
		}
		else if (infoModuleType.equals(ShopItemType.Album.name().toLowerCase()))
		{
			ImageView empty = (ImageView) emptyView.findViewById(R.id.empty_img);
			empty.setImageResource(R.drawable.bg_emptysign_info_album);
		}
		else if (infoModuleType.equals(ShopItemType.Video.name().toLowerCase()))
		{
			ImageView empty = (ImageView) emptyView.findViewById(R.id.empty_img);
			empty.setImageResource(R.drawable.bg_emptysign_info_video);
		}
		
		
		// Only a top-level fragment sets the action bar title, so a list nested in another
		// fragment leaves the host's title as it is.
		if (getParentFragment() == null)
		{
			ActionBarHelper.setCustomTitle(actionBarTitle, activity);
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Events Register
		EventBus.getDefault().register(this);
		
		// Tracking Screen Name
		if (infoModuleType.equals(ShopItemType.Article.name().toLowerCase()))
		{
			// Each type reports its own screen name before the screen view is sent.
			AppHelper.setScreenName2("文章模組清單頁");
			AppHelper.sendScreenView();
		}
		else if (infoModuleType.equals(ShopItemType.Album.name().toLowerCase()))
		{
			AppHelper.setScreenName2("相簿模組清單頁");
			AppHelper.sendScreenView();
		}
		else if (infoModuleType.equals(ShopItemType.Video.name().toLowerCase()))
		{
			AppHelper.setScreenName2("影片模組清單頁");
			AppHelper.sendScreenView();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Loads only while the adapter is empty, so returning to a filled list keeps its items and
		// skips a refetch. After an empty first page startIndex is still 0, so the retry starts
		// again from the top.
		if (adapter != null && adapter.getItemCount() == 0)
		{
			if (TextHelper.isEqual(ShopItemType.Article.name().toLowerCase(), infoModuleType))
			{
				// Asks for up to 100 items from startIndex at the article list URL; the album and
				// video branches differ only in the URL.
				Request queryGet = AppHelper.buildTrackRequest(
						1601, 
						"infoModuleListId", 
						infoModuleListId,
						"infoModuleStartIndex", 
						startIndex,
						"infoModuleMaxCount",
						100,
						"infoModuleListUrl",
						AppConfig.getO2oArticleListUrl());

				handleRequest(queryGet);
			}
			else if (TextHelper.isEqual(ShopItemType.Album.name().toLowerCase(), infoModuleType))
			{
				Request queryGet = AppHelper.buildTrackRequest(
						1601, 
						"infoModuleListId", 
						infoModuleListId,
						"infoModuleStartIndex", 
						startIndex,
						"infoModuleMaxCount",
						100,
						"infoModuleListUrl",
						AppConfig.getO2oAlbumListUrl());

				handleRequest(queryGet);
			}
			else if (TextHelper.isEqual(ShopItemType.Video.name().toLowerCase(), infoModuleType))
			{
				Request queryGet = AppHelper.buildTrackRequest(
						1601, 
						"infoModuleListId", 
						infoModuleListId,
						"infoModuleStartIndex", 
						startIndex,
						"infoModuleMaxCount",
						100,
						"infoModuleListUrl",
						AppConfig.getO2oVideoListUrl());

				handleRequest(queryGet);
			}
		}
	}

	@Override
	public void onPause()
	{
		// Resumes the shared ImageLoader before the fragment pauses, so image loading is not left
		// paused when this screen goes away.
		ImageLoader.getInstance().resume();
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Pairs with the register call in onStart, so no detail event reaches a stopped fragment.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		optionsMenu.setMenuVisible(false, false);
		UiHelper.isZero(1042);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
            case R.id.action_cart:
                AppHelper.startShoppingCart(getActivity());
                return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestFinished(final Request request, Bundle resultData)
	{
		// Only results for requests still held in requests are handled; removing the request first
		// means a second delivery of it is ignored.
		if (!requests.contains(request))
		{
			return;
		}

		requests.remove(request);

		switch (request.getRequestType())
		{
			case 1601:
			{
				ArrayList<PhpInfomoduleItem> resultList = resultData.getParcelableArrayList("com.torlanix.extra.php.infomodule.list");
				// Visibility follows the size of the page just received.
				emptyView.setVisibility(resultList.size() > 0 ? View.GONE : View.VISIBLE);
				recyclerView.setVisibility(resultList.size() > 0 ? View.VISIBLE : View.GONE);

				if (adapter != null && resultList.size() > 0)
				{
					startIndex += 100;
					// Holds the number of items received so far. With full pages of 100,
					// startIndex equals totalCount, so paging goes on. With a page of 40 after
					// one full page, startIndex 200 is greater than 140, so it stops.
					totalCount += resultList.size();
					List list = new ArrayList();
					if (resultList != null)
					{
						for (PhpInfomoduleItem item : resultList)
						{
							// Each server item is wrapped for the adapter, then the batch is
							// appended and the whole list is redrawn.
							list.add(new InfoModuleItem3.PhpInfoModuleItem(item));
						}
					}
					adapter.items.addAll(list);
					adapter.notifyDataSetChanged();
					return;
				}

				// An empty page sets totalCount to 0, so any startIndex above 0 then makes
				// onLoadMore return at once.
				totalCount = 0;
				break;
			}
		}
	}

	@Override
	public final void onLoadMore()
	{
		// Stops once startIndex has passed the count received, as after a short page; startIndex
		// 100 with totalCount 100 still loads.
		if (startIndex > totalCount)
		{
			return;
		}

		{
			// The request starts from the current startIndex, which onRequestFinished has already
			// moved past the last page.
			final int nextStartIndex = startIndex;
			int infomoduleListId = this.infoModuleListId;
			
			if (TextHelper.isEqual(ShopItemType.Article.name().toLowerCase(), infoModuleType))
			{
				Request queryGet = AppHelper.buildTrackRequest(
						1601,
						"infoModuleListId",
						infomoduleListId,
						"infoModuleStartIndex",
						nextStartIndex,
						"infoModuleMaxCount",
						100,
						"infoModuleListUrl",
						AppConfig.getO2oArticleListUrl());

				handleRequest(queryGet);
			}
			else if (TextHelper.isEqual(ShopItemType.Album.name().toLowerCase(), infoModuleType))
			{
				Request queryGet = AppHelper.buildTrackRequest(
						1601,
						"infoModuleListId",
						infomoduleListId,
						"infoModuleStartIndex",
						nextStartIndex,
						"infoModuleMaxCount",
						100,
						"infoModuleListUrl",
						AppConfig.getO2oAlbumListUrl());

				handleRequest(queryGet);
			}
			else if (TextHelper.isEqual(ShopItemType.Video.name().toLowerCase(), infoModuleType))
			{
				Request queryGet = AppHelper.buildTrackRequest(
						1601,
						"infoModuleListId",
						infomoduleListId,
						"infoModuleStartIndex",
						nextStartIndex,
						"infoModuleMaxCount",
						100,
						"infoModuleListUrl",
						AppConfig.getO2oVideoListUrl());
				
				handleRequest(queryGet);
			}
		}
	}
	
	public void onEventMainThread(InfoModuleDetailEvent event)
	{
		final FragmentActivity activity = getActivity();
		// Builds the detail navigation from the event's data type and content id, carries the list
		// title along, and navigates from the host activity.
		AppHelper.buildInfoModuleDetail(event.getInfoModuleDataType(), event.getContentId(), actionBarTitle).navigate(activity);
	}
}
