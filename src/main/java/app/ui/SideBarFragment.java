/*
 * Builds the tree of entries shown in the sliding side menu and turns taps on them into screen
 * changes. onCreate fills a fixed list of entries, inserts module sections read reflectively from
 * a class loaded by name, and sends a shop request. onResume sends the shop-introduction request
 * (type 1101) or its timed refresh (1102), and onRequestFinished folds those results, the category
 * list (100) and a count (801) into sidebarItems, then reloads the view's current level. Between
 * onStart and onStop the fragment receives EventBus events, sticky ones included: taps on leaf
 * items are dispatched by their subtitle, while taps on items with children slide a child level
 * into the SideBarView.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.category.ShopCategory;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.event.newsidebarevent.SideBarLoginClickEvent;
import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.models.SideBarShopCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import dravira.com.sidebarview.sidebar.event.SideBarViewItemClickEvnet;
import dravira.com.sidebarview.sidebar.event.SideBarViewItemClickSendEvent;
import dravira.com.sidebarview.sidebar.event.SideBarViewItemGoNextEvent;

public final class SideBarFragment extends BaseRequestFragment {

	/**
	 * Renders sidebarItems. After each data change its adapter is reloaded from its stack, so only
	 * the level currently on screen is redrawn.
	 */
	private SideBarView sidebarView;

	/**
	 * Top-level entries in display order. The same list instance goes to sidebarIndexer and the
	 * view, so insertions made here are seen by both. categoryStartIndex is a position in this
	 * list.
	 */
	private List<TreeNode> sidebarItems;

	/**
	 * Holds the activity and the dialog widgets that the share branch of the click handler fills
	 * in each time the share entry is tapped.
	 */
	private ShareDialog2 shareHelper;

	/**
	 * Filled from each introduction result and then used to label each category with discounts.
	 * buildPromoteTargets therefore runs before the category request is sent.
	 */
	private PromoteTargetManager categoryCache;

	/**
	 * Keeps the time of the last introduction fetch under "CBC.time". onResume compares it with
	 * cacheTimeout.
	 */
	private CbcTimeStore introCache;

	/**
	 * Finds positions of particular entries in sidebarItems on demand. Callers treat a negative
	 * result as not found.
	 */
	private SideBarIndexer sidebarIndexer;

	/**
	 * Read for the stored member type when the member-zone button is tapped.
	 */
	private PrefKeys loginPrefs;

	private final String defaultMode = "normal";

	/**
	 * List position recorded while module items are added. The category header and the categories
	 * are inserted here only when request 100 returns, which pushes later entries down instead of
	 * moving this index.
	 */
	private int categoryStartIndex;

	/**
	 * Set when the category result is inserted. It blocks a second insertion and turns on the
	 * timed refresh in onResume.
	 */
	private boolean categoriesLoaded = false;

	/**
	 * Set when the first introduction result arrives. Until then, every onResume requests the
	 * introduction again.
	 */
	private boolean introLoaded = false;

	/**
	 * Adds the leading fixed entries, then the configured module sections, then the trailing fixed
	 * entries. The position of each entry in the menu is its order of addition. Context-dependent
	 * helpers are built from getActivity(), so this needs an attached activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categoryCache = new PromoteTargetManager();
		introCache = new CbcTimeStore(getActivity());
		sidebarItems = new ArrayList<TreeNode>();
		loginPrefs = new PrefKeys(getActivity());
		sidebarIndexer = new SideBarIndexer(sidebarItems);
		shareHelper = new ShareDialog2(getActivity());

		sidebarItems.add(new SideBarLoginItem());
		sidebarItems.add(new TitledSidebarItem(getString(R.string.sidebar_notify_announce)));
		sidebarItems.add(new SideBarItem(getString(R.string.sidebar_trace_salepage)));
		sidebarItems.add(new NullSidebarItem());
		sidebarItems.add(new SidebarGroupItem());
		sidebarItems.add(new SidebarItemWithArgs(
				getString(R.string.sidebar_shop_home),
				R.drawable.sidebar_home,
				ShopMainFragment.class.getName(),
				new Bundle()));
		// The history entry opens BrowseHistoryFragment with history mode on and its category type
		// and list mode preset in its arguments.
		Bundle historyBundle = new Bundle();
		historyBundle.putBoolean("com.torlanix.extra.historyMode", true);
		historyBundle.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
		historyBundle.putSerializable("com.torlanix.extra.listMode", VerifyChannel.s);
		sidebarItems.add(new SidebarItemWithArgs(
				getString(R.string.sidebar_history),
				R.drawable.sidebar_records,
				BrowseHistoryFragment.class.getName(),
				historyBundle));

		// Module sections land between the history entry and the about-us header, so their place
		// depends on this call coming exactly here.
		addModuleItems();

		sidebarItems.add(new EmptyNavItem(getString(R.string.sidebar_aboutus)));
		// The "ShareDialog" string matches a branch in the click handler that builds the share
		// dialog instead of navigating.
		sidebarItems.add(new SidebarItemWithArgs(
				getString(R.string.share_app_sidebar_title),
				R.drawable.sidebar_share,
				"ShareDialog",
				new Bundle()));

		// The intro entry starts SecondaryActivity. It passes InfoTargetFragment's class name and
		// an empty bundle under the target-name and target-arguments keys.
		Bundle introBundle = new Bundle();
		introBundle.putString("com.torlanix.extra.targetName",
				InfoTargetFragment.class.getName());
		introBundle.putBundle("com.torlanix.extra.targetArguments",
				new Bundle());
		sidebarItems.add(new SidebarItemWithArgs(
				getString(R.string.sidebar_intro),
				R.drawable.sidebar_service,
				SecondaryActivity.class.getName(),
				introBundle));

		// The click handler matches this entry's "sidebaraddLine" marker and opens a URL built
		// from a stored code.
		sidebarItems.add(new AddLineSidebarItem());

		sidebarItems.add(new SidebarItemWithArgs(
				getString(R.string.sidebar_setting),
				R.drawable.sidebar_setting,
				SettingsFragment.class.getName(),
				new Bundle()));

		sidebarItems.add(new SideBarGoToMallItem());

		Request shopRequest = AppHelper.buildShopRequest();
		handleRequest(shopRequest);
	}

	/**
	 * Reads a static list of module names from a class loaded by name and handles them in list
	 * order, so that order decides the order of the sections. A Category name only records the
	 * current list size as categoryStartIndex. InfoModule and RetailStore add one entry for each
	 * feature key found in a static map of the same class. Names that match no branch add nothing.
	 */
	private void addModuleItems() {
		try {
			ArrayList<String> moduleNameList = (ArrayList<String>) PayloadLoader.findClass("o.Con").getField("\u02bb").get(null);
			for (String moduleName : moduleNameList) {
				if (moduleName.equals(ModuleType.Category.name())) {
					categoryStartIndex = sidebarItems.size();
				} else if (moduleName.equals(ModuleType.InfoModule.name())) {
					boolean hasInfomodule = false;
					// The size is taken before adding so the header can go in front afterwards.
					// With 8 entries and both Article and Video present, those land at 8 and 9;
					// the header then goes in at 8, moving them to 9 and 10.
					int startIndex = sidebarItems.size();
					if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("Article")) {
						hasInfomodule = true;
						sidebarItems.add(new SideBarInfoItem(ShopItemType.Article));
					}

					if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("Album")) {
						hasInfomodule = true;
						sidebarItems.add(new SideBarInfoItem(ShopItemType.Album));
					}

					if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("Video")) {
						hasInfomodule = true;
						sidebarItems.add(new SideBarInfoItem(ShopItemType.Video));
					}
					if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("FacebookPage")) {
						hasInfomodule = true;
						Bundle fanpageBundle = new Bundle();
						fanpageBundle.putBoolean("bundle.ismodifytitle", true);
						sidebarItems.add(new SidebarItemWithArgs(
								getString(R.string.sidebar_fanpage),
								R.drawable.sidebar_facebook,
								FanpageFragment.class.getName(),
								fanpageBundle));
					}
					// A section with no matching feature keys gets no header, so the menu shows no
					// empty section.
					if (hasInfomodule) {
						sidebarItems.add(startIndex, new EmptyNavItem(getString(R.string.sidebar_recommendation)));
					}
				} else if (moduleName.equals(ModuleType.RetailStore.name())) {
					boolean hasRetailstore = false;
					// Same pattern as the info section: remember the size, add what is configured,
					// then insert the store header in front only if something was added.
					int startIndex = sidebarItems.size();
					if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LBS")) {
						hasRetailstore = true;
						sidebarItems.add(new SidebarItemWithArgs(
								getString(R.string.sidebar_physicalstore_info),
								R.drawable.sidebar_location,
								StoreListFragment.class.getName(),
								new Bundle()));
					}
					if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationWizard")) {
						hasRetailstore = true;
						sidebarItems.add(new SidebarItemWithArgs(
								getString(R.string.sidebar_crm_coupon),
								R.drawable.sidebar_match,
								LocationWizardPairFragment.class.getName(),
								new Bundle()));
					}

					if (hasRetailstore) {
						sidebarItems.add(startIndex, new EmptyNavItem(getString(R.string.sidebar_store)));
					}
				}
			}
		} catch (Throwable throwable) {
			// Any failure in the reflective reads, including a missing class or field or a failed
			// cast, is rethrown unchanged. onCreate then fails rather than continuing.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Inflates the layout, styles the SideBarView and passes it sidebarItems. Entries added later
	 * by request results appear only after the adapter is reloaded from the view's stack.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.newsidebar_layout, container, false);
		this.sidebarView = (SideBarView) root.findViewById(R.id.sidebarview);
		this.sidebarView.setBackBackground(getResources().getColor(R.color.bg_side_member));
		this.sidebarView.setBackIcon(R.drawable.icon_sidebar_back);
		this.sidebarView.setBackTextColor(Color.parseColor("#ffffff"));
		this.sidebarView.setRecyclerViewBackground(Color.parseColor("#fafafa"));

		this.sidebarView.setAdapter(new SidebarAdapter2());
		this.sidebarView.setData(sidebarItems);
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		AppHelper.setScreenName2("側邊頁");

		// registerSticky also delivers the most recent sticky event of each subscribed type, so a
		// badge or login event posted while stopped is still handled. onStop undoes this.
		EventBus.getDefault().registerSticky(this);
	}

	/**
	 * Category data is requested only after the first introduction arrives, so categoriesLoaded
	 * implies introLoaded. Each call therefore sends at most one of the two requests (1101 or
	 * 1102), both for shop id 1042 with memory caching on.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (!introLoaded) {
			Request request = new Request(1101);
			request.put("com.torlanix.extra.shopId", Integer.toString(1042));
			request.setMemoryCacheEnabled(true);
			handleRequest(request);
		}

		// The refresh runs only once categories exist. A missing stored time counts as expired.
		// With lastTime 1,000,000 ms, a refresh happens once now exceeds 1,000,000 +
		// cacheTimeout.
		if (categoriesLoaded) {
			Date now = new Date();
			boolean isTimeout;
			if (introCache.preferences.contains("CBC.time")) {
				long lastTime = introCache.preferences.getLong("CBC.time", 0L);
				isTimeout = now.getTime() - lastTime > CbcTimeStore.cacheTimeout;
			} else {
				isTimeout = true;
			}
			if (isTimeout) {
				Request request = new Request(1102);
				request.put("com.torlanix.extra.shopId", Integer.toString(1042));
				request.setMemoryCacheEnabled(true);
				handleRequest(request);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Matches the registration in onStart, so no handler here runs while the fragment is
		// stopped.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Drops results for requests this fragment is not tracking. It removes each handled request,
	 * so a repeated delivery of the same request is ignored. It then branches on the request type.
	 */
	@Override
	public void onRequestFinished(final Request request, Bundle resultData) {
		if (!this.requests.contains(request))
			return;

		this.requests.remove(request);

		switch (request.getRequestType()) {
			// First introduction result. Stamps the cache time, marks the introduction as loaded,
			// adds promotions, may set "new" badges, prepares promote targets and, if needed,
			// requests the category list.
			case 1101:
				introCache.updateTime();

				final ShopIntroduction introResult = resultData
						.getParcelable("com.torlanix.extra.shopIntroduction");

				introLoaded = true;

				if (hasPromotions(introResult)) {
					addPromotionItems(introResult);
					// The view draws from its stack's current level, so the adapter is reloaded
					// from there after children change.
					sidebarView.adapter.setItems(sidebarView.stack.getCurrentItems());
					sidebarView.adapter.notifyDataSetChanged();
				}
				ShopIntroduction cbcResult = introResult;
				boolean hasEcoupon = false;
				// A first-download coupon counts only while the picked flag is unset. The first
				// coupon whose lower-cased TypeDef is "firstdownload" is used, so "FirstDownload"
				// also matches. It must have a total count above zero and pass
				// isWithinCouponPeriod against the registration time.
				if (!new ECouponPreferences(TorlaNixApp.getInstance()).prefs.getBoolean("com.ecoupon.is.firstdownload.picked", false)) {
					new ECouponTypeChecker();
					ECouponDetail firstDownload = null;
					if (cbcResult.ShopIntroduceEntity_2 != null && cbcResult.ShopIntroduceEntity_2.ECouponList != null) {
						for (ECouponDetail eCoupon : cbcResult.ShopIntroduceEntity_2.ECouponList) {
							if (eCoupon.TypeDef.toLowerCase().equals("firstdownload")) {
								firstDownload = eCoupon;
								break;
							}
						}
					}
					if (firstDownload != null) {
						if (firstDownload.CouponTotalCount > 0) {
							// The shared AppVersionTracker is created on first use.
							if (AppVersionTracker.instance == null)
								AppVersionTracker.instance = new AppVersionTracker();
							hasEcoupon = PushIntentHandler.isWithinCouponPeriod(AppVersionTracker.instance.getRegisterTime(), firstDownload);
						}
					}
				}
				if (hasEcoupon) {
					// Marks both the secondary entry and its e-coupon child with the title "new",
					// skipping either one the indexer does not find. The "onSlidingMenuOpened"
					// handler clears them once the coupon is picked.
					int cbcIdx_2 = sidebarIndexer.indexOfSecondaryItem();
					if (cbcIdx_2 >= 0) {
						sidebarItems.get(cbcIdx_2).setTitle("new");
						int downloadIdx = sidebarIndexer.indexOfEcouponItem(cbcIdx_2);
						if (downloadIdx >= 0) {
							((TreeNode) sidebarItems.get(cbcIdx_2).getChildren2().get(downloadIdx)).setTitle("new");
						}
						sidebarView.adapter.setItems(sidebarView.stack.getCurrentItems());
						sidebarView.adapter.notifyDataSetChanged();
					}
				}

				// This must come before request 100 is sent, because case 100 labels each category
				// through categoryCache.
				categoryCache.buildPromoteTargets(introResult);

				if (!categoriesLoaded) {
					Request shopCategoryListRequest = new Request(100);
					shopCategoryListRequest.setMemoryCacheEnabled(true);
					shopCategoryListRequest.put("com.torlanix.extra.shopId", Integer.toString(1042));
					handleRequest(shopCategoryListRequest);
				}

				break;
			// Timed refresh. When the new result has promotions, every NavItem child of the
			// secondary entry is removed, which includes earlier promotion entries, and the new
			// ones are added. Other children are kept. Without promotions, the old entries stay.
			case 1102:
				introCache.updateTime();
				final ShopIntroduction introResult1 = resultData
						.getParcelable("com.torlanix.extra.shopIntroduction");
				if (hasPromotions(introResult1)) {
					int cbcIdx_1 = sidebarIndexer.indexOfSecondaryItem();
					List<TreeNode> removeToTreeNode = new ArrayList<TreeNode>();
					List<TreeNode> children = (List<TreeNode>) sidebarItems.get(cbcIdx_1).getChildren2();
					for (TreeNode ti : children) {
						if (ti instanceof NavItem) {
							removeToTreeNode.add(ti);
						}
					}
					children.removeAll(removeToTreeNode);
					addPromotionItems(introResult1);
					sidebarView.refresh();
				}
				break;
			// Runs once per fragment. With categoryStartIndex 9 and three categories, the header
			// goes to 9 and the categories to 10–12, and the entry that was at 9 moves to 13. The
			// shared ShopCategoryManager list is cleared first, so it holds only this result.
			case 100:
				if (!categoriesLoaded) {
					categoriesLoaded = true;

					sidebarItems.add(categoryStartIndex, new EmptyNavItem(getString(R.string.sidebar_shop_category)));

					final ShopCategoryList shopCategoryList = resultData.getParcelable("com.torlanix.extra.shopCategoryList");
					if (ShopCategoryManager.instance == null) {
						ShopCategoryManager.instance = new ShopCategoryManager();
					}
					ShopCategoryManager categoryManager = ShopCategoryManager.instance;
					categoryManager.categories.clear();
					for (ShopCategory entity : shopCategoryList.List) {
						SideBarShopCategory shopCategory = new SideBarShopCategory(entity);
						categoryCache.applyDiscountLabels(shopCategory);
						categoryManager.categories.add(shopCategory);
					}
					// Inserts the same category objects that were stored in the shared manager.
					sidebarItems.addAll(categoryStartIndex + 1, categoryManager.categories);
					sidebarView.adapter.setItems(sidebarView.stack.getCurrentItems());
					sidebarView.adapter.notifyDataSetChanged();
				}
				break;

			// Shows the returned count as the title of the entry that indexOfPrimaryItem finds. If
			// that entry is absent, nothing changes.
			case 801:
				int count = resultData.getInt("com.torlanix.extra.traceSalePageCount");
				int index = sidebarIndexer.indexOfPrimaryItem();

				if (index >= 0) {
					sidebarItems.get(index).setTitle(String.valueOf(count));
					sidebarView.adapter.setItems(sidebarView.stack.getCurrentItems());
					sidebarView.adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * Returns false for a null ShopIntroduceEntity_2, a null list or an empty list. The argument
	 * itself must be non-null.
	 */
	private static boolean hasPromotions(ShopIntroduction shopIntroduction) {
		return
				shopIntroduction.ShopIntroduceEntity_2 != null &&
						shopIntroduction.ShopIntroduceEntity_2.PromotionList != null &&
						shopIntroduction.ShopIntroduceEntity_2.PromotionList.size() > 0;
	}

	/**
	 * Appends one NavItem per promotion to the children of the secondary entry, in list order,
	 * each opening PromotionDetailFragment with the promotion id, custom title and two display
	 * flags. Category-targeted promotions get the pricematch icon and all others the offer icon.
	 * The list is read without null checks, so callers check hasPromotions first.
	 */
	private void addPromotionItems(ShopIntroduction shopIntroduction) {
		int cbcIdx = sidebarIndexer.indexOfSecondaryItem();
		List<TreeNode> children = (List<TreeNode>) sidebarItems.get(cbcIdx).getChildren2();
		if (cbcIdx > 0) {
			for (int i = 0; i < shopIntroduction.ShopIntroduceEntity_2.PromotionList.size(); i++) {
				Bundle bundle = new Bundle();
				bundle.putInt("promotionId", shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).Id);
				bundle.putBoolean("showShopCategory", true);
				bundle.putBoolean("com.torlanix.extra.loadHomeBtn", true);
				bundle.putString("customtitle", shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).PromotionString);
				children.add(shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).PromotionTargetType
						.equals(PromoteTargetType.Category.name()) ?
						new NavItem(
								shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).Title,
								R.drawable.sidebar_pricematch,
								PromotionDetailFragment.class.getName(),
								bundle) :
						new NavItem(
								shopIntroduction.ShopIntroduceEntity_2.PromotionList.get(i).Title,
								R.drawable.sidebar_offer,
								PromotionDetailFragment.class.getName(),
								bundle));
			}
		}
	}

	/**
	 * Dispatches a leaf tap by its subtitle. Marker strings select share, add-line and go-to-mall,
	 * and some class names start activities. Any other subtitle is treated as a fragment class
	 * name for navigateTo. Most branches then call perform() on an activity implementing Action;
	 * the share, SecondaryActivity and LoginActivity branches do not.
	 */
	public void onEventMainThread(SideBarViewItemClickSendEvent event) {

		event.getItem().getSubtitle();

		if (event.getItem().getSubtitle().equals("ShareDialog")) {
			AppHelper.sendEvent("ui_action", "App_Share", "點擊分享這個APP");
			ShareDialog2 share = shareHelper;
			// titles and icons are parallel arrays: position i of one labels position i of the
			// other in ShareAppAdapter.
			String[] titles = {share.activity.getString(R.string.action_share_line2),
					share.activity.getString(R.string.action_share_fb),
					share.activity.getString(R.string.action_share_qrcode),
					share.activity.getString(R.string.action_share_sms2),
					share.activity.getString(R.string.action_share_mail),
					share.activity.getString(R.string.share_app_text_copy)};
			Integer[] icons = {R.drawable.icon_share_line,
					R.drawable.icon_share_fb,
					R.drawable.icon_share_qrcode,
					R.drawable.icon_share_message,
					R.drawable.icon_share_email,
					R.drawable.icon_share_copylink};
			share.dialog = new AlertDialog.Builder(share.activity).create();
			share.dialog.setCanceledOnTouchOutside(true);
			share.dialog.show();
			share.window = share.dialog.getWindow();
			share.window.setLayout(UiHelper.dpToPx(300.0F), UiHelper.dpToPx(495.0F));
			share.window.setGravity(Gravity.CENTER);
			share.window.setFlags(0, 4);
			share.window.setContentView(R.layout.share_app_dialog);
			share.listView = (ListView) share.window.findViewById(R.id.share_view);
			share.qrLayout = (LinearLayout) share.window.findViewById(R.id.share_qrcode_layout);
			share.qrImage = (ImageView) share.window.findViewById(R.id.share_app_qrcodeview);
			share.appNameText = (TextView) share.window.findViewById(R.id.share_app_shop_name);
			share.adapter = new ShareAppAdapter(share.activity, titles, icons);
			share.listView.setAdapter(share.adapter);
			share.listView.setOnItemClickListener(share.itemClickListener);

		} else if (event.getItem().getSubtitle().equals(
				SecondaryActivity.class.getName())) {
			Intent intent = new Intent(getActivity(), SecondaryActivity.class);
			intent.putExtras(event.getItem().getExtras());
			startActivity(intent);
		} else if (event.getItem().getSubtitle().equals(
				LoginActivity.class.getName())) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtras(event.getItem().getExtras());
			startActivity(intent);
		} else if (event.getItem().getSubtitle().equals(
				LocationWizardPairFragment.class.getName())) {
			// A stored auth cookie string counts as being logged in. Without one, the target goes
			// through a class redirect instead of direct navigation.
			boolean hasUserCookie = UserSessionManager.getInstance(getActivity()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;
			if (hasUserCookie) {
				this.navigateTo(event.getItem().getSubtitle(),
						event.getItem().getExtras());
				if (getActivity() instanceof Action) {
					((Action) getActivity()).perform();
				}
			} else {
				FragmentActivity activity = getActivity();
				AppHelper.buildClassRedirectWithBundle(event.getItem().getSubtitle(), event.getItem().getExtras(), false).navigate(activity);
				if (getActivity() instanceof Action) {
					((Action) getActivity()).perform();
				}
			}

		} else if (event.getItem().getSubtitle().equals(
				"sidebaraddLine")) {
			// Builds a view intent from a fixed URL prefix plus the stored code. With no stored
			// code, nothing opens but perform() still runs.
			SharedPreferences _pref = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
			String lineId = "";

			if (_pref.contains("com.torlanix.shop.onlineCRMCode")) {
				lineId = _pref.getString("com.torlanix.shop.onlineCRMCode", "");
				Uri uri = Uri.parse("http://line.naver.jp/ti/p/" + lineId);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			if (getActivity() instanceof Action) {
				((Action) getActivity()).perform();
			}
		} else if (event.getItem().getSubtitle().equals(
				"SideBarGoToMall")) {
			AppHelper.sendEvent("ui_action", "btn_press", "側欄_footer");

			FragmentActivity _activity = getActivity();
			Bundle bundle = new Bundle();
			bundle.putString("com.torlanix.extra.targetName", OpenShopIntroActivity.class.getName());
			AppHelper.startClassPageWithBundle(_activity, OpenShopIntroActivity.class, bundle);
			if (getActivity() instanceof Action) {
				((Action) getActivity()).perform();
			}
		} else if (event.getItem().getSubtitle().equals(
				SideBarEntryActivity.class.getName())) {
			// Here perform() runs before the activity starts, unlike the other branches.
			if (getActivity() instanceof Action) {
				((Action) getActivity()).perform();
			}
			Intent intent = new Intent(getActivity(), SideBarEntryActivity.class);
			startActivity(intent);
		} else {
			this.navigateTo(event.getItem().getSubtitle(),
					event.getItem().getExtras());
			if (getActivity() instanceof Action) {
				((Action) getActivity()).perform();
			}
		}

	}

	/**
	 * Opening a category's child level also shows that category's screen. Other parent items only
	 * expand.
	 */
	public void onEventMainThread(SideBarViewItemGoNextEvent event) {
		if (event.getItem() instanceof SideBarShopCategory) {
			this.navigateTo(event.getItem().getSubtitle(),
					event.getItem().getExtras());
		}
	}

	/**
	 * 更新側邊選單的數字
	 *
	 * @param event event
	 */
	public void onEventMainThread(SideBarMemberZoneBadgeEvent event) {
		// The item objects are not replaced. Reloading the adapter from the current level makes
		// the view bind them again and show new badge values.
		sidebarView.adapter.setItems(sidebarView.stack.getCurrentItems());
		sidebarView.adapter.notifyDataSetChanged();
	}

	/**
	 * Member zone always opens ConfirmScreen. It also opens the coupon page when MemberModule is
	 * configured and the stored type is empty or Normal, or when LocationMember is configured and
	 * the type is not LocationVip; && binds tighter than ||. Fav and Message open their fragments,
	 * and other click types do nothing.
	 */
	public void onEventMainThread(SideBarLoginClickEvent event) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
		if (event.getClickType().equals(SideBarLoginBigView.SideBarLoginItem.Memberzone)) {
			if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("MemberModule") &&
					loginPrefs.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equals("")
					|| ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("MemberModule") &&
					loginPrefs.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.Normal.value)
					|| ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LocationMember") &&
					!loginPrefs.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.LocationVip.value)) {
				this.navigateTo(ConfirmScreen.class.getName(), new Bundle());
				AppHelper.startCouponPage(getActivity());
			} else {
				this.navigateTo(ConfirmScreen.class.getName(), new Bundle());

			}
		} else if (event.getClickType().equals(SideBarLoginBigView.SideBarLoginItem.Fav)) {
			this.navigateTo(FavoriteFragment.class.getName(), new Bundle());
		} else if (event.getClickType().equals(SideBarLoginBigView.SideBarLoginItem.Message)) {
			this.navigateTo(NotifyFragment.class.getName(), new Bundle());
		}
	}

	/**
	 * Pops all back-stack entries immediately, because a null name with flag 1 is an inclusive pop
	 * of everything. It then creates the fragment from its class name and bundle and shows it in
	 * content_frame with slide animations. clsName must name a Fragment subclass.
	 */
	private void navigateTo(String clsName, Bundle bundle) {
		getActivity().getSupportFragmentManager().popBackStackImmediate(null, + 1);
		clsName.equals(ShopMainFragment.class.getName());
		Fragment fragment = Fragment.instantiate(getActivity(), clsName, bundle);

		ActionBarHelper.putShowAsHome(fragment);
		FragmentNavigator navigator = FragmentNavigator.create();
		navigator.fragment = fragment;
		navigator.containerId = R.id.content_frame;
		navigator.enterAnim = R.anim.enter_right;
		navigator.exitAnim = R.anim.leave_left;
		navigator.popEnterAnim = R.anim.enter_left;
		navigator.popExitAnim = R.anim.leave_right;
		navigator.navigate(getActivity());
	}

	/**
	 * Handles plain string events and ignores any others. When the menu opens after the coupon was
	 * picked, it clears the "new" titles on entries whose key is set and re-sends the shop
	 * request. A trace change also re-sends it, and a CRM code becoming available just redraws.
	 */
	public void onEventMainThread(String event) {
		if (event.equals("onSlidingMenuOpened")) {
			ECouponPreferences pref = new ECouponPreferences(TorlaNixApp.getInstance());
			if (pref.prefs.getBoolean("com.ecoupon.is.firstdownload.picked", false)) {
				int cbcIdx = sidebarIndexer.indexOfSecondaryItem();
				if (cbcIdx >= 0 && sidebarItems.get(cbcIdx).getKey2() != null) {
					sidebarItems.get(cbcIdx).setTitle(null);
					int downloadIdx = sidebarIndexer.indexOfEcouponItem(cbcIdx);
					if (downloadIdx >= 0 && ((TreeNode) sidebarItems.get(cbcIdx).getChildren2().get(downloadIdx)).getKey2() != null) {
						((TreeNode) sidebarItems.get(cbcIdx).getChildren2().get(downloadIdx)).setTitle(null);
					}
					sidebarView.adapter.setItems(sidebarView.stack.getCurrentItems());
					sidebarView.adapter.notifyDataSetChanged();
				}
			}

			Request shopRequest = AppHelper.buildShopRequest();
			handleRequest(shopRequest);
		} else if (event.equals("onOnlineCRMCodeAvailable")) {
			sidebarView.adapter.setItems(sidebarView.stack.getCurrentItems());
			sidebarView.adapter.notifyDataSetChanged();
		} else if (event.equals("onTraceItemAddOrRemoveSuccess")) {
			Request shopRequest = AppHelper.buildShopRequest();
			handleRequest(shopRequest);
		}
	}

	/**
	 * Taps are ignored while a slide is running. A leaf tap posts the send event and marks the
	 * selection. A parent tap pushes an offset, installs a new adapter holding the child items,
	 * pushes the position and slides the new level in.
	 */
	public void onEventMainThread(SideBarViewItemClickEvnet event) {
		SideBarView sidebar = sidebarView;
		if (sidebar.animating) {
			return;
		}
		if (!event.isHasChild()) {
			EventBus.getDefault().post(new SideBarViewItemClickSendEvent(event.getPosition(), sidebar.stack.getChildAt(event.getPosition())));
			sidebar.adapter.setSelectedPosition(event.getPosition());
		} else {
			int[] location = new int[2];
			event.getView().getLocationOnScreen(location);
			// The offset is the tapped view's screen top minus half its height: a top of 400 and a
			// height of 100 give 350.
			int offset = location[1] - event.getView().getHeight() / 2;
			sidebar.stack.offsets.push(offset);
			sidebar.animating = true;
			sidebar.adapter.setSelectedPosition(event.getPosition());
			sidebar.recyclerView.getScrollY();
			// The go-next event carries the tapped item, so category items also navigate (see the
			// handler above).
			EventBus.getDefault().post(new SideBarViewItemGoNextEvent(sidebar.stack.getChildAt(event.getPosition())));

			sidebar.addView(sidebar.createHeader());

			List<TreeNode> nextItems = new ArrayList<>();
			nextItems.addAll(sidebar.stack.getChildrenAt(event.getPosition()));
			sidebar.backView.setVisibility(View.VISIBLE);
			sidebar.adapter = sidebar.createAdapter();
			if (sidebar.adapter != null) {
				sidebar.adapter.setItems(nextItems);
				sidebar.recyclerView.setAdapter(sidebar.adapter);
				// The position is pushed before the back label is read, so getCurrentTitle
				// reflects the level being opened.
				sidebar.stack.positions.push(event.getPosition());
				sidebar.backView.setText(sidebar.stack.getCurrentTitle());
			}

			sidebar.getChildAt(0).animate().setDuration(SideBarView.ANIMATION_DURATION).setInterpolator(sidebar.interpolator).start();
			sidebar.getChildAt(1).setTranslationX(sidebar.getWidth());
			// The new level starts one full view width to the right and slides to 0 over
			// ANIMATION_DURATION.
			sidebar.getChildAt(1).animate().setDuration(SideBarView.ANIMATION_DURATION).translationX(0).setInterpolator(sidebar.interpolator).setListener(new SlideAnimatorListener(sidebar)).start();
		}

	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// Because of erasure the cast to T performs no check at run time, so the original
		// throwable propagates as is. The RuntimeException return type lets callers write throw
		// sneakyThrow(t); the method never returns normally.
		throw (T) throwable;
	}

}
