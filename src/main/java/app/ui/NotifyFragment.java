/*
 * Shows the shop's notification messages in a list, with an optional announcement header. onResume
 * sends a count request (707); its result can lower the message limit, which starts at 30, and
 * then triggers the list request (706). When UiHelper.isZero(1042) is false an announcement
 * request (1101) is also sent. The messagesLoaded and announcementLoaded flags record which
 * results have arrived, and updateHeaderState, called after 706 and after 1101, places the header
 * only once both are in. A long press on the version menu icon sets deviceInfoRequested and runs
 * onOptionsItemSelected, which builds a device and server information text and shows it in a share
 * dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class NotifyFragment extends BaseListFragment2 implements AdapterView.OnItemClickListener {
	private boolean showHomeButton;
	private NotifyMessageAdapter adapter;
	private ProgressBar progressBar;
	/**
	 * Upper bound on messages fetched, only ever lowered to the server's count when that is
	 * smaller: a count of 12 makes it 12, and it stays 12 on later resumes even if the count grows
	 * again.
	 */
	private int maxNotifyCount = 30;
	/**
	 * Source of the stored ad tracking id and timestamp shown in the device info text.
	 */
	private LoginResources adTracking;
	/**
	 * Inflated without a parent so updateHeaderState can move it between the list's header slot
	 * and the fragment's root view.
	 */
	private View headerView;
	private TextView announcementText;
	private ImageView emptyView2;
	ArrayListHolder screenTracker;

	/**
	 * Reset in onResume and set when the matching result arrives; the header layout waits for both
	 * when the announcement is in use.
	 */
	private boolean messagesLoaded = false;
	private boolean announcementLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.screenTracker = new ArrayListHolder();

		Bundle args = getArguments();
		// The home button flag stays false unless the arguments carry this key.
		if (args != null && args.containsKey("com.torlanix.extra.loadHomeBtn")) {
			showHomeButton = args.getBoolean("com.torlanix.extra.loadHomeBtn");
		}
		adapter = new NotifyMessageAdapter(getActivity());
		adTracking = new LoginResources(getActivity());

		// Needed for onCreateOptionsMenu to run, which adds the version item and its long-press
		// handler.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notify_list, container, false);
		progressBar = (ProgressBar) view.findViewById(R.id.notify_list_progressbar);

		headerView = inflater.inflate(R.layout.notify_list_header, null);
		announcementText = (TextView) headerView.findViewById(R.id.notify_announcement);
		emptyView2 = (ImageView) headerView.findViewById(R.id.notify_emptyview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setListAdapter(adapter);
		getListView().setOnItemClickListener(this);
		// Image loading is paused while the list is touch-scrolled but not while it flings.
		getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));

		// The title follows the same isZero check that decides whether an announcement is
		// requested.
		int resId = UiHelper.isZero(1042) ? R.string.actionbar_title_notify : R.string.actionbar_title_notify_announce;
		ActionBarHelper.setCustomTitle(activity.getString(resId), activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The announcement is requested only when the isZero check is false, and its flag is reset
		// so the header waits for the fresh result.
		if (!UiHelper.isZero(1042)) {
			Request notifyAnnouncement = new Request(1101);
			notifyAnnouncement.put("com.torlanix.extra.shopId", Integer.toString(1042));
			notifyAnnouncement.setMemoryCacheEnabled(true);
			handleRequest(notifyAnnouncement);
			announcementLoaded = false;
		}

		messagesLoaded = false;
		Request notifyCount = new Request(707);
		notifyCount.setMemoryCacheEnabled(true);
		// Messages are fetched for the configured shop id, while the announcement request above
		// uses the literal shop id.
		notifyCount.put("com.torlanix.extra.shopId", Integer.toString(AppConfig.config.type));
		handleRequest(notifyCount);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		// Resume image loading in case the scroll listener left it paused.
		ImageLoader.getInstance().resume();
		super.onPause();

	}

	@Override
	public void onStart() {
		super.onStart();
		AppHelper.setScreenName2("\u8a0a\u606f\u901a\u77e5\u8207\u516c\u544a");
		AppHelper.sendScreenView();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// These items belong to the base class menu built by super and are hidden on this screen.
		optionsMenu.cartItem.setVisible(false);
		optionsMenu.searchItem.setVisible(false);
		inflater.inflate(R.menu.notify_menu, menu);

		MenuItem version = menu.findItem(R.id.action_version);
		// Without the version item no long-press handler is attached, so the device info dialog
		// cannot be opened.
		if (version == null) {
			return;
		}
		View view = version.getActionView().findViewById(R.id.main_icon);
		view.setOnLongClickListener(new VersionLongClickListener(this, version));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
				case R.id.action_version:
					// Runs only after the long-press listener set the flag; a plain tap on the
					// item just clears it below and consumes the selection.
					if (this.deviceInfoRequested) {
						SearchHistoryStore apiClient = TorlaNixApp.getApiClient();
						int shopId = apiClient.type;
						String versionName = "";
						int versionCode = -1;
						try {
							// If the package is not found, the name stays empty and the code stays
							// -1.
							PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
							versionName = pInfo.versionName;
							versionCode = pInfo.versionCode;
						} catch (PackageManager.NameNotFoundException e) {
						}

						String versionGit = getString(R.string.git_version);
						String gcmToken = "";
						String deviceId = (new DeviceIdHelper(getActivity())).getDeviceId2();
						SharedPreferences shares = getActivity().getSharedPreferences(
								"com.torlanix.shared.preference", Activity.MODE_PRIVATE);
						String guid = shares.getString("com.torlanix.app.guid", "");
						String fr_cookie = adTracking.preferences.getString("AdTrackingHelper.adtrackid", "");
						// -1 means no stored timestamp; otherwise the millisecond value is shown
						// as year/month/day hour:minute in the device locale.
						long cookie_timestamp = adTracking.preferences.getLong("AdTrackingHelper.timekey", -1L);
						String fr_cookie_timestamp = "";
						if (cookie_timestamp != -1L) {
							Date date = new Date();
							date.setTime(cookie_timestamp);
							SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
							fr_cookie_timestamp = dateFormate.format(date);
						}
						boolean isUploadGcm = false;

						// isUploadGcm only reflects whether the token key exists in preferences.
						if (shares.contains("com.torlanix.gcm.token")) {
							isUploadGcm = true;
							gcmToken = shares.getString("com.torlanix.gcm.token", "");
						}

						StringBuffer sb = new StringBuffer();
						sb.append("shopId: ").append(shopId).append("\n\n");
						// Reads a static Map by reflection; any reflection exception propagates to
						// the outer catch and is rethrown unchanged.
						sb.append("isSmartWifi: ").append(
								((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("SmartWifi")).append("\n\n");
						sb.append("versionName: ").append(versionName).append("\n\n");
						sb.append("versionCode: ").append(versionCode).append("\n\n");
						sb.append("versionGit: ").append(versionGit).append("\n\n");
						sb.append("gcmToken: ").append(gcmToken).append("\n\n");
						sb.append("deviceId: ").append(deviceId).append("\n\n");
						sb.append("guid: ").append(guid).append("\n\n");
						sb.append("gcm update to server: ").append(isUploadGcm).append("\n\n");
						sb.append("Web Server: ").append(apiClient.twHost)
								.append("\n\n");
						sb.append("API server: ").append(apiClient.webApiHost)
								.append("\n\n");
						sb.append("PHP Server: ").append(apiClient.api2Host)
								.append("\n\n");
						sb.append("FR Cookie: ").append(fr_cookie).append("\n\n");
						sb.append("FR Cookie TimeStamp: ").append(fr_cookie_timestamp)
								.append("\n\n");
						sb.append("CDN Server: ").append(apiClient.cdnHost).append("\n\n");
						// Official Url is shown empty when the same map has no entry for it.
						Object officialShopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
						sb.append("Official Url: ").append(
								officialShopUrl == null ? "" : (String) officialShopUrl).append("\n\n");

						UiHelper.showShareDialog(getActivity(), "Device Info", sb.toString(), true, getActivity());
					}
					// Cleared on every selection of this item, so the next plain tap shows
					// nothing.
					this.deviceInfoRequested = false;
					return true;

				default:
					return super.onOptionsItemSelected(item);
			}
		} catch (Throwable thrown) {
			// rethrow throws the original throwable itself, so checked exceptions leave this
			// method unwrapped and this throw never completes.
			throw rethrow(thrown);
		}
	}

	/**
	 * Set true by VersionLongClickListener just before it calls onOptionsItemSelected.
	 */
	boolean deviceInfoRequested;

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {

		// Results for untracked requests are ignored; tracked ones are removed so a repeated
		// delivery is dropped.
		if (this.pendingRequests.contains(request)) {
			this.pendingRequests.remove(request);
		} else {
			return;
		}

		switch (request.getRequestType()) {
			case 707:
				int notifyCount = resultData.getInt("com.torlanix.extra.notifyMessageCount");
				// Keeps the smaller of the count and the current limit, e.g. a count of 45 with a
				// limit of 30 keeps 30.
				if (notifyCount < this.maxNotifyCount) {
					this.maxNotifyCount = notifyCount;
				}

				Request notifyListRequest = new Request(706);
				notifyListRequest.setMemoryCacheEnabled(true);
				notifyListRequest.put("com.torlanix.extra.shopId", Integer.toString(AppConfig.config.type));
				// The list is always fetched from index 0, up to the current limit.
				notifyListRequest.put("com.torlanix.extra.startIndex", Integer.toString(0));
				notifyListRequest.put("com.torlanix.extra.maxCount", Integer.toString(this.maxNotifyCount));

				handleRequest(notifyListRequest);
				break;

			case 706:
				progressBar.setVisibility(View.GONE);

				ArrayList<NotifyMessage> messageList = resultData.getParcelableArrayList("com.torlanix.extra.notifyMessageList");
				// A missing list leaves the previous messages in place but still marks messages as
				// loaded.
				if (messageList != null) {
					this.adapter.messages.clear();
					this.adapter.messages.addAll(messageList);
					this.adapter.notifyDataSetChanged();
				}

				this.messagesLoaded = true;

				updateHeaderState();

				break;

			case 1101:
				ShopIntroduction shopIntroduction = resultData.getParcelable("com.torlanix.extra.shopIntroduction");
				// Uses the ShopNote of the second introduction entity, or sets null text when that
				// entity is absent.
				announcementText.setText(shopIntroduction.ShopIntroduceEntity_2 != null ? shopIntroduction.ShopIntroduceEntity_2.ShopNote : null);

				this.announcementLoaded = true;

				updateHeaderState();
				break;

			default:
				break;
		}
	}

	// Places the announcement header either inside the list or directly in the fragment's view.
	private void updateHeaderState() {
		// When the announcement is in use, nothing changes until both results are in; three
		// layouts follow from the message count and the announcement text.
		if (!UiHelper.isZero(1042)) {
			if (announcementLoaded == true && messagesLoaded == true) {
				// With messages and non-empty announcement text, the header becomes a
				// non-selectable list header.
				if (adapter.getCount() != 0 && !announcementText.getText().toString().isEmpty()) {
					emptyView2.setVisibility(View.GONE);
					((ViewGroup) getView()).removeView(headerView);
					// Removing it from both parents first keeps the single header view from being
					// attached twice.
					getListView().removeHeaderView(headerView);

					// A list header needs AbsListView.LayoutParams; the other branches use plain
					// ViewGroup params because they add the header to the root view.
					AbsListView.LayoutParams headerViewParams = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT);
					headerView.setLayoutParams(headerViewParams);

					// The adapter is detached and reattached around addHeaderView because ListView
					// on older Android versions accepts headers only while no adapter is set.
					setListAdapter(null);
					getListView().addHeaderView(headerView, null, false);
					setListAdapter(adapter);
				} else if (adapter.getCount() == 0) {
					// With no messages the empty image is shown and the header, announcement
					// included, is added directly to the fragment's root view, which must be a
					// ViewGroup.
					emptyView2.setVisibility(View.VISIBLE);
					((ViewGroup) getView()).removeView(headerView);
					getListView().removeHeaderView(headerView);

					ViewGroup.LayoutParams headerViewParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					headerView.setLayoutParams(headerViewParams);

					((ViewGroup) getView()).addView(headerView);
				} else {
					// Messages are present but the announcement text is empty, so the header goes
					// to the root view with the empty image hidden.
					emptyView2.setVisibility(View.GONE);
					((ViewGroup) getView()).removeView(headerView);
					getListView().removeHeaderView(headerView);

					ViewGroup.LayoutParams headerViewParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					headerView.setLayoutParams(headerViewParams);

					((ViewGroup) getView()).addView(headerView);
				}
			}
		} else {
			// Without the announcement the header only carries the empty image: it is added to the
			// root view with the announcement text hidden when there are no messages, and removed
			// otherwise.
			if (adapter.getCount() == 0) {
				((ViewGroup) getView()).removeView(headerView);
				announcementText.setVisibility(View.GONE);
				getListView().removeHeaderView(headerView);

				ViewGroup.LayoutParams headerViewParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				headerView.setLayoutParams(headerViewParams);
				((ViewGroup) getView()).addView(headerView);
			} else {
				((ViewGroup) getView()).removeView(headerView);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		NotifyMessage msg = (NotifyMessage) l.getItemAtPosition(position);

		// Records a push click event that carries the message content.
		AppHelper.sendEvent("\u8a0a\u606f\u63a8\u64ad", "push_click", msg.Content);

		Navigator navigator = AppHelper.getComponent(
				getActivity()).resolveNotifyMessage(msg);
		if (navigator != null) {
			// Fragment navigators are put on the back stack so that back returns to this list;
			// other navigators navigate unchanged.
			if (navigator instanceof FragmentNavigator) {
				FragmentNavigator fragmentNavigator = (FragmentNavigator) navigator;
				fragmentNavigator.addToBackStack = true;
				fragmentNavigator.navigate(getActivity());
			} else {
				navigator.navigate(getActivity());
			}
		}
	}

	// Rethrows checked reflection exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as is and the
		// method never returns normally.
		throw (T) thrown;
	}

}
