/*
 * Shows the detail page of one info module entry whose type is article, album or video.
 * newInstance stores the type, detail id and title as arguments; onResume sends request 1602 with
 * the type's detail URL while the adapter is empty, and onRequestFinished turns the returned
 * PhpInfomoduleItem into InfoModuleItem2 modules for a two-column grid. The loaded detailItem also
 * feeds the share context menu, which builds Facebook, LINE, SMS or mail content from it.
 * onActivityResult and needsReload work with onResume so that an album page chosen in another
 * screen is kept.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.php.PhpInfomoduleItemElement;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import app.ui.ShopLinkFactory.ItemLink;
import app.ui.ShopLinkFactory.ItemLink.ItemLinkData;

public class InfomoduleDetailFragment extends BaseRequestFragment {
	private Activity attachedActivity;
	private PhpInfomoduleItem detailItem;
	private String videoName;
	private int infomoduleDetailId;
	private String infomoduleType;
	private ProgressBar progressBar;
	private RecyclerView recyclerView;
	private ItemLink shareController;
	private GridSpacingDecoration itemDecoration;
	private InfomoduleAdapter adapter;
	/**
	 * Package-visible because InfomoduleSpanSizeLookup reads it by adapter position to choose span
	 * sizes, so its order has to match the adapter's.
	 */
	ArrayList<InfoModuleItem2> items;
	/**
	 * Set by onActivityResult after an album page is returned, so the next onResume skips
	 * notifyDataSetChanged once.
	 */
	private boolean needsReload = false;

	private SalePageClickHandler itemListener = new SalePageClickHandler(this);

	/**
	 * inId becomes infomoduleType, which is later matched case-insensitively against the
	 * lowercased ShopItemType names Article, Album and Video; any other value loads and tracks
	 * nothing.
	 */
	public static InfomoduleDetailFragment newInstance(String inId, int detailId, String title) {
		InfomoduleDetailFragment fragment = new InfomoduleDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("infomoduleType", inId);
		bundle.putInt("infomoduleDetailId", detailId);
		bundle.putString("com.torlanix.infomodule.detail.title", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		attachedActivity = activity;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareController = new ItemLink();
		infomoduleType = getArguments().getString("infomoduleType");
		infomoduleDetailId = getArguments().getInt("infomoduleDetailId", 0);
		// videoName becomes the button text of the video module; when the argument is absent it is
		// null.
		videoName = getArguments().getString("videoName");
		// The retained instance keeps detailItem across configuration changes, but onCreateView
		// still builds a new adapter and an empty items list, so the next onResume sees zero items
		// and requests the data again.
		setRetainInstance(true);
		setHasOptionsMenu(true);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.infomodule_detail_layout, container, false);

		progressBar = (ProgressBar) view.findViewById(R.id.infomodule_detail_progressbar);
		progressBar.setVisibility(View.VISIBLE);

		recyclerView = (RecyclerView) view.findViewById(R.id.infomodule_detail_recyclerview);
		adapter = new InfomoduleAdapter();
		items = new ArrayList<>();

		// Two spans: InfomoduleSpanSizeLookup gives type-5 modules one column each and all other
		// modules both columns; the 8dp spacing is converted to pixels first.
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		manager.setSpanSizeLookup(new InfomoduleSpanSizeLookup(this));
		itemDecoration = new GridSpacingDecoration();
		itemDecoration.spacing = UiHelper.dpToPx(8.0f);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(itemDecoration);

		return view;
	}

	@Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.salepage_share_type, menu);
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// optionsMenu comes from the base class; its own items are hidden so that only the share
		// action shows here.
		this.optionsMenu.setMenuVisible(false, false);
		inflater.inflate(R.menu.action_share, menu);
		MenuItem menuItem = menu.findItem(R.id.action_share);
		// The share action view gets both a context menu, whose items are handled in
		// onContextItemSelected, and a click listener.
		registerForContextMenu(menuItem.getActionView());
		menuItem.getActionView().setOnClickListener(new InfomoduleShareClickListener(this));
	}

	@SuppressLint("DefaultLocale")
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context item callbacks reach every fragment of the activity until one returns true, so a
		// fragment that is not visible declines, and nothing is shared before detailItem has
		// loaded.
		if (!getUserVisibleHint()) {
			return false;
		}
		if (detailItem == null) {
			return false;
		}

		ItemLinkData linkData = new ItemLinkData(detailItem, infomoduleType);
		// shareController gets the current item and type before a create call below builds the
		// content for the chosen target.
		shareController.setPayload(linkData);

		switch (item.getItemId()) {
		case R.id.share_fb: {
			ShareContent shareContent2 = shareController.createPrimary();
			ShareContentBuilder facebookShareHelper = new ShareContentBuilder(this);
			facebookShareHelper.contentBuilder.setContentTitle(shareContent2.getTitle());
			facebookShareHelper.contentBuilder.setContentDescription(shareContent2.getDescription());
			facebookShareHelper.contentBuilder.setContentUrl(Uri.parse(shareContent2.getUrl()));
			// The image is optional; a blank image URL is left off the Facebook content.
			if (!TextHelper.isBlank(shareContent2.getImageUrl())) {
				facebookShareHelper.contentBuilder.setImageUrl(Uri.parse(shareContent2.getImageUrl()));
			}
			facebookShareHelper.share();
			return true;
		}
		case R.id.share_line: {
			ShareContent3 shareContent3 = shareController.createSecondary();
			FavoritePreferences.shareLine(getActivity(), shareContent3.getShareText());
			return true;
		}
		case R.id.share_sms: {
			ShareContent4 shareContent4 = shareController.createTertiary();
			FavoritePreferences.shareSms(getActivity(), shareContent4.getShareText());
			return true;
		}
		case R.id.share_mail: {
			ShareEmailContent shareEmailContent = shareController.createQuaternary();
			FavoritePreferences.shareMail(getActivity(), shareEmailContent.getSubject(), shareEmailContent.getBody(),
					shareEmailContent.getChooserTitle());
			return true;
		}
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override public void onResume() {
		super.onResume();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// An empty adapter means nothing has loaded yet, on the first show or after the view was
		// rebuilt; an unrecognized type sends no request, so the progress bar stays visible.
		if (adapter.getItemCount() == 0) {
			if (ShopItemType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
				handleRequest(AppHelper.buildTrackCodeRequest(1602, "infoModuleDetailArticleId", infomoduleDetailId,
						"infoModuleDetailUrl", AppConfig.getO2oArticleDetailUrl()));
			} else if (ShopItemType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
				handleRequest(AppHelper.buildTrackCodeRequest(1602, "infoModuleDetailArticleId", infomoduleDetailId,
						"infoModuleDetailUrl", AppConfig.getO2oAlbumDetailUrl()));
			} else if (ShopItemType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
				handleRequest(AppHelper.buildTrackCodeRequest(1602, "infoModuleDetailArticleId", infomoduleDetailId,
						"infoModuleDetailUrl", AppConfig.getO2oVideoDetailUrl()));
			}
		}
		// Skips one full rebind after onActivityResult, so the album holder keeps the page it was
		// just set to; on every other resume the adapter is refreshed.
		if (this.needsReload) {
			this.needsReload = false;
		}
		else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override public void onRequestFinished(Request request, Bundle resultData) {
		// Results for requests this fragment did not issue are ignored, and a handled request is
		// removed so a repeated result for it is ignored too.
		if (!requests.contains(request)) {
			return;
		}
		requests.remove(request);

		int requestType = request.getRequestType();
		switch (requestType) {

		case 1602: {
			// A null entity counts as outdated content: the user sees a toast and is sent to the
			// main activity.
			PhpInfomoduleItem dataEntity = resultData.getParcelable("com.torlanix.extra.php.infomodule.detail");
			if (dataEntity != null) {
				detailItem = dataEntity;
				// Each type maps the item's fields onto its header module in its own way, for
				// example an album puts introduction in imageUrl and gallery in codes, so follow
				// these assignments rather than the field names.
				if (ShopItemType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
					InfoModuleItem2.LinkModule linkModule = new InfoModuleItem2.LinkModule();
					linkModule.title = detailItem.title;
					linkModule.subtitle = detailItem.published_date;
					linkModule.imageUrl = detailItem.uuid;
					linkModule.linkUrl = detailItem.introduction;
					linkModule.shopElement = detailItem.shop;
					linkModule.activity = getActivity();
					items.add(linkModule);
				} else if (ShopItemType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
					InfoModuleItem2.ListModule listModule = new InfoModuleItem2.ListModule();
					listModule.title = detailItem.title;
					listModule.subtitle = detailItem.published_date;
					listModule.imageUrl = detailItem.introduction;
					listModule.codes = detailItem.gallery;
					listModule.count = detailItem.theme;
					listModule.shopElement = detailItem.shop;
					listModule.template = this;
					items.add(listModule);
				} else if (ShopItemType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
					InfoModuleItem2.ActivityModule activityModule = new InfoModuleItem2.ActivityModule();
					activityModule.title = detailItem.title;
					activityModule.imageUrl = detailItem.published_date;
					activityModule.subtitle = detailItem.introduction;
					activityModule.linkUrl = detailItem.cliplink;
					activityModule.shopElement = detailItem.shop;
					activityModule.buttonText = videoName;
					activityModule.activity = getActivity();
					items.add(activityModule);
				}

				// The shop module always follows the header; for an unrecognized type it is the
				// first item.
				InfoModuleItem2.ShopModule shopModule = new InfoModuleItem2.ShopModule();
				shopModule.shopElement = dataEntity.shop;
				shopModule.position = dataEntity.theme;
				items.add(shopModule);

				// The EmptyModule spacer and the element modules are added only when elements
				// exist, so an item without elements gives just the header and the shop module.
				if (dataEntity.items != null && dataEntity.items.size() > 0) {
					items.add(new InfoModuleItem2.EmptyModule());
					for (PhpInfomoduleItemElement element : dataEntity.items) {
						InfoModuleItem2.ItemModule itemModule = new InfoModuleItem2.ItemModule();
						itemModule.itemElement = element;
						items.add(itemModule);
					}
				}

				adapter.addItems(items);
				adapter.setOnClickHandler(itemListener);
				// headerCount takes the position the adapter reports for type 5, the type that
				// InfomoduleSpanSizeLookup lays out one per column.
				itemDecoration.headerCount = adapter.findPositionByType(5);
				progressBar.setVisibility(View.GONE);
			} else {
				UiHelper.showToast(attachedActivity, getString(R.string.infomodule_detail_outdateMessage));
				AppHelper.startMainActivity(getActivity());
			}
		}
		}
	}

	@Override public void onStart() {
		super.onStart();
		// Sends a screen view under a name for each type; an unrecognized type sends none.
		if (ShopItemType.Article.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
			AppHelper.setScreenName2("文章模組內容頁");
			AppHelper.sendScreenView();
		} else if (ShopItemType.Album.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
			AppHelper.setScreenName2("相簿模組內容頁");
			AppHelper.sendScreenView();
		} else if (ShopItemType.Video.name().toLowerCase().equalsIgnoreCase(infomoduleType)) {
			AppHelper.setScreenName2("影片模組內容頁");
			AppHelper.sendScreenView();
		}
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// activity is a field of the base class, set apart from attachedActivity in onAttach.
		ActionBarHelper.setCustomTitle(getArguments().getString("com.torlanix.infomodule.detail.title"), activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // With request code 1 and RESULT_OK, the returned page index, 0 when the extra is missing,
	    // goes to the album holder at the first type-2 position; findViewHolderForPosition gives
	    // null for a row that is not laid out, and then nothing changes.
	    if(requestCode == 1) {
	       if(resultCode == Activity.RESULT_OK){
	    	   int pos = adapter.findPositionByType(2);
	    	   if (pos >= 0) {
	    		   RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(pos);
	    		   if (holder instanceof InfomoduleViewHolder.AlbumViewHolder) {
	    			   ((InfomoduleViewHolder.AlbumViewHolder)holder).setCurrentPage(data.getIntExtra("resultExtraPageIndex", 0));
	    			   this.needsReload = true;
	    		   }
	    	   }
	       }
	    }
	}
}
