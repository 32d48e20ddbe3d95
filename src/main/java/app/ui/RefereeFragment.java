/*
 * List screen for choosing a referee store. On resume it requests the store list (request type
 * 9001). When the app config map has an LBS entry and a location provider is on, it sorts the
 * stores by distance from the cached location and shows them under section header rows; otherwise
 * they are shown unsorted. A search box filters the loaded list by name. Tapping a store either
 * opens RefereeSpecifyFragment (worker mode) or asks for confirmation in a dialog. A 9003 result
 * saves the chosen names in preferences and restarts the main activity. The access$ statics let
 * the separate listener classes reach this fragment's state.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.referee.RefereeLocationListInfo;
import com.torlanix.event.LocationEvent;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class RefereeFragment extends BaseListFragment2 implements AdapterView.OnItemClickListener {
	/**
	 * Position of the store last tapped outside worker mode, kept while its confirmation dialog is
	 * open.
	 */
	int selectedPosition;
	String searchText = "";

	TextView emptyText;
	RefereeLocationList refereeLocationList;
	RefereeInsert refereeInsert;
	private ProgressBar progressBar;
	PreferenceHelper.Preferences preferences;
	RefereeLocationAdapter adapter;
	/**
	 * Full list that filtering starts from; showLocations and loadNearbyLocations replace it with
	 * the response's list.
	 */
	ArrayList<RefereeLocationListInfo> allLocations = new ArrayList<RefereeLocationListInfo>();
	/**
	 * One list object reused as the adapter's items: it holds the stores plus the header rows
	 * added in front of them.
	 */
	private ArrayList<RefereeLocationListInfo> displayedLocations = new ArrayList<RefereeLocationListInfo>();
	/**
	 * Chosen from the fragment arguments: true sends a tap to RefereeSpecifyFragment, false opens
	 * a confirmation dialog instead.
	 */
	private boolean isWorkerMode = false;
	private SearchView searchView;
	private MenuItem searchMenuItem;

	/**
	 * Reset to false on every resume and set to true once a list is attached to the view.
	 */
	boolean listLoaded = false;
	/**
	 * Once true, a turned-off location service shows the unsorted list instead of asking again to
	 * enable location.
	 */
	boolean gpsPromptShown = false;
	GeoLocationManager locationProvider;
	/**
	 * One-shot switch: only the first LocationEvent that arrives with a provider on triggers the
	 * distance sort.
	 */
	private boolean autoLocate = true;
	private StoreDistanceComparator distanceComparator;

	/**
	 * Opens the system location settings screen so the user can turn a provider on.
	 */
	static void access$4600(RefereeFragment fragment) {
		fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
	}

	// Filters the store list by the search text and refreshes the adapter.
	static void access$5300(RefereeFragment fragment, String query) {
		try {
			ArrayList<RefereeLocationListInfo> filtered = new ArrayList<RefereeLocationListInfo>();
			// Trims only the query; a null query throws, and the exception is rethrown unchanged
			// below.
			String keyword = query.trim();
			filtered.clear();
			// An empty query rebuilds the full list with headers. With LBS and stores s1 to s3 the
			// rows become [open header, s1, all header, s2, s3]; with one store there is no all
			// header, because the size is not above 2.
			if (keyword.length() == 0) {
				filtered.addAll(fragment.allLocations);
				// Reads a static Map through reflection on a class loaded by PayloadLoader and
				// checks it for the key "LBS"; reflection failures are rethrown by the catch
				// below.
				if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LBS")
						&& fragment.locationProvider.isGpsOrNetworkEnabled()) {
					RefereeLocationListInfo openListTitle = new RefereeLocationListInfo(fragment.getString(R.string.referee_location_list_open));
					RefereeLocationListInfo allListTitle = new RefereeLocationListInfo(fragment.getString(R.string.referee_location_all_list));
					filtered.add(0, openListTitle);
					if (filtered.size() > 2) {
						filtered.add(2, allListTitle);
					}
				} else {
					filtered.add(0, new RefereeLocationListInfo(fragment.getString(R.string.referee_location_all_list)));
				}
				RefereeLocationAdapter locationAdapter = fragment.adapter;
				locationAdapter.mItems = filtered;
				// mShowLbsItem is static, so this setting applies to every adapter instance.
				RefereeLocationAdapter.mShowLbsItem = false;
				locationAdapter.notifyDataSetChanged();
				fragment.emptyText.setVisibility(View.GONE);
				return;
			}
			for (RefereeLocationListInfo info : fragment.allLocations) {
				// Case-sensitive substring match on the trimmed name: "Park" matches "Central
				// Park" but not "central park".
				if (info.Name.trim().contains(keyword)) {
					filtered.add(info);
				}
			}
			// On no match, this empties the list the adapter holds, which may be
			// displayedLocations itself; allLocations is untouched, so a later empty query can
			// rebuild everything.
			if (filtered.size() <= 0) {
				fragment.emptyText.setVisibility(View.VISIBLE);
				RefereeLocationAdapter locationAdapter = fragment.adapter;
				locationAdapter.mItems.clear();
				locationAdapter.notifyDataSetChanged();
				return;
			}
			fragment.emptyText.setVisibility(View.GONE);
			// Matching stores get a single header row on top, and this path alone sets the
			// adapter's LBS flag to true.
			filtered.add(0, new RefereeLocationListInfo(fragment.getString(R.string.referee_location_fit_store)));
			RefereeLocationAdapter locationAdapter = fragment.adapter;
			locationAdapter.mItems = filtered;
			RefereeLocationAdapter.mShowLbsItem = true;
			locationAdapter.notifyDataSetChanged();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static void access$5400(RefereeFragment fragment, ArrayList<RefereeLocationListInfo> locationlist) {
		fragment.showLocations(locationlist);
	}

	/**
	 * Marks the GPS prompt as answered whatever the argument is, so the next 9001 result shows the
	 * list instead of the dialog.
	 */
	static boolean access$5600(RefereeFragment fragment, boolean shown) {
		fragment.gpsPromptShown = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments Bundle must be set before onCreate, or getArguments() returns null and
		// this call throws.
		isWorkerMode = getArguments().getBoolean("com.torlanix.isshow.worker");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View refereeView = inflater.inflate(R.layout.referee_specify, container, false);
		preferences = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
		progressBar = (ProgressBar) refereeView.findViewById(R.id.progressbar);
		emptyText = (TextView) refereeView.findViewById(R.id.hide_Text);

		ActionBarHelper.setCustomTitle(activity.getString(R.string.actionbar_title_specify_referee), activity);

		return refereeView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is created here but set on the list only when showLocations or
		// loadNearbyLocations first fills it.
		adapter = new RefereeLocationAdapter(getActivity());
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		// Hides the cart and search items that the base menu creates, then adds this screen's own
		// search item.
		optionsMenu.cartItem.setVisible(false);
		optionsMenu.searchItem.setVisible(false);
		getActivity().getMenuInflater().inflate(R.menu.referee_menu, menu);
		searchMenuItem = menu.findItem(R.id.referee_search);
		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setOnQueryTextListener(new SearchQueryListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only between onResume and onPause, so LocationEvents reach onEventMainThread
		// only while the screen is visible.
		EventBus.getDefault().register(this, false, 0);

		this.progressBar.setVisibility(View.VISIBLE);

		locationProvider = GeoLocationManager.getInstance(TorlaNixApp.getInstance());
		listLoaded = false;

		// Request type 9001 loads the store list, with the shop id taken from the config type and
		// sent as a string.
		Request getUserRequest = new Request(9001);
		getUserRequest.setMemoryCacheEnabled(true);
		getUserRequest.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.config.type));
		this.handleRequest(getUserRequest);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Collapses the search view, so the screen returns with the search box closed.
		searchMenuItem.collapseActionView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		try {
			// Only requests this fragment started and has not yet handled get processed; removing
			// a request first means a repeated callback for it is ignored.
			if (pendingRequests.contains(request)) {
				pendingRequests.remove(request);
				switch (request.getRequestType()) {
					case 9003:
						this.progressBar.setVisibility(View.GONE);

						refereeInsert = resultData.getParcelable("com.torlanix.extra.referee.insert");
						if (refereeInsert != null) {
							// API0001 means success: the store name, and the person's name if
							// sent, are committed synchronously before the activity finishes.
							if (refereeInsert.getReturnCode().equals("API0001")) {
								String newrefereeStore;
								newrefereeStore = refereeInsert.getDatum().LocationName;
								preferences.preferences.edit().putString("newrefereeStore", newrefereeStore).commit();

								String newRefereeName = null;
								if (refereeInsert.getDatum().Name != null) {
									newRefereeName = refereeInsert.getDatum().Name;
									preferences.preferences.edit().putString("newrefereeName", newRefereeName).commit();
								}

	                            // Finishes the current activity, then uses the same reference to
	                            // start the main activity as a new task.
	                            FragmentActivity mActivity = getActivity();
	                            mActivity.finish();
								AppHelper.startMainActivityNewTask(mActivity);
							}else if (refereeInsert.getReturnCode().equals("API2001")){
								AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
								dialog.setTitle(R.string.referee_dialog_title);
								dialog.setMessage(refereeInsert.getMessage());
								dialog.setPositiveButton(R.string.ok, new RefereeSaveClickListener(this));
								dialog.setCancelable(false);
								dialog.show();
							}else if (refereeInsert.getReturnCode().equals("API2002")){
	                            FragmentActivity mActivity = getActivity();
	                            mActivity.finish();
								AppHelper.startMainActivityNewTask(mActivity);
							}
						}
						break;

					case 9001:

						refereeLocationList = resultData.getParcelable("com.torlanix.extra.referee.list");
						if (refereeLocationList != null) {
							if (refereeLocationList.getReturnCode().equals("API0001")) {
								// Location sorting applies only when the config map holds LBS;
								// without it the list is shown in server order.
								if(((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LBS")){
									if (locationProvider.isGpsOrNetworkEnabled()) {
										// If the location client is already connected, sort now;
										// otherwise connect and let the later LocationEvent start
										// the sort.
										if (locationProvider.apiClient != null ? locationProvider.apiClient.isConnected() : false) {
											loadNearbyLocations();
										} else {
											locationProvider.connect();
										}
									}else if (!locationProvider.isGpsOrNetworkEnabled() && gpsPromptShown){
										showLocations(refereeLocationList.getDatum().LocationList);
									}else {
										// First time with location off: offer to open the settings
										// or to ignore, and the progress bar stays visible until a
										// list is shown.
										AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
										alertDialog.setTitle(getActivity().getString(R.string.gps_service_alert_title));
										alertDialog.setMessage(getActivity().getString(R.string.gps_service_alert_message));
										alertDialog.setPositiveButton(getActivity().getString(R.string.enable_rightnow), new ConfirmDialogListener(this));
										alertDialog.setNegativeButton(getActivity().getString(R.string.ignore), new LocationDialogClickListener(this));
										alertDialog.setCancelable(false);
										alertDialog.show();
									}
								} else {
									showLocations(refereeLocationList.getDatum().LocationList);
								}

							} else {
							// A failed list request shows the server message and has no cancel, so
							// the only way out is the OK button's listener.
							AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
							dialog.setMessage(refereeLocationList.getMessage());
							dialog.setPositiveButton(R.string.ok, new FinishDialogClickListener(this));
							dialog.setCancelable(false);
							dialog.show();
							}
						}

						break;
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Taps are ignored when no adapter exists, when it is empty, or when the row's item id is
		// 0.
		if (adapter == null || adapter.getCount() == 0 || adapter.getItemId(position) == 0) {
			return;
		}
		// The item id is cast to int, so this keeps only its low 32 bits.
		int selectedId = (int) adapter.getItemId(position);
		String selectedStore = adapter.mItems.get(position).Name;
		if (isWorkerMode) {
			FragmentActivity currentActivity = getActivity();
			Bundle bundle = new Bundle();
			bundle.putInt("com.torlanix.location.id", selectedId);
			bundle.putString("com.torlanix.location.name", selectedStore);
			ContentFragmentNavigator redirect = new ContentFragmentNavigator();
			redirect.fragmentClass = RefereeSpecifyFragment.class;
			redirect.action = "com.torlanix.CONTENT_REDIRECT";
			redirect.enterAnim = R.anim.zoom_in;
			redirect.exitAnim = R.anim.none_anim;
			redirect.extras = bundle;
			redirect.navigate(currentActivity);
		} else {
			// Kept for the dialog listeners, because the dialog only passes the store id to its OK
			// button.
			selectedPosition = position;

			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle(R.string.referee_notice_dialog_title_onlystore);
			String originalContent = TorlaNixApp.getInstance().getString(R.string.referee_notice_dialog_content_test);
			CharSequence newreferralNotice = SearchHistoryStore.ServerConfig.truncate(originalContent, selectedStore);
			dialog.setMessage(newreferralNotice);
			dialog.setPositiveButton(R.string.ok, new ReferralLoginClickListener(this, selectedId));
			dialog.setNegativeButton(R.string.referee_notice_dialog_reduce, new ResetDialogClickListener(this));
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Checks the GPS and network providers directly through LocationManager, not through
	 * locationProvider; either one counts as enabled.
	 */
	public void onEventMainThread(LocationEvent locationEvent) {
		boolean GPSEnabled = ((LocationManager) getActivity().getSystemService(
						getActivity().LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)
						|| ((LocationManager) getActivity().getSystemService(
						getActivity().LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// Clearing autoLocate first means later location events leave the list order as it is.
		if (GPSEnabled && autoLocate) {
			autoLocate = false;
			loadNearbyLocations();
		}
	}

	/**
	 * Keeps the caller's list object as allLocations and shows a copy of it with one all-stores
	 * header in front, so 3 stores give 4 rows.
	 */
	private void showLocations(ArrayList<RefereeLocationListInfo> locationlist) {
		allLocations = locationlist;
		displayedLocations.clear();
		displayedLocations.addAll(allLocations);
		RefereeLocationListInfo allListTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
		displayedLocations.add(0, allListTitle);
		adapter.mItems = displayedLocations;
		// mShowLbsItem is static, so this write goes to the class field even though it is written
		// through the instance.
		adapter.mShowLbsItem = false;
		adapter.notifyDataSetChanged();
		this.setListAdapter(adapter);
		listLoaded = true;
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Needs a successful 9001 result in refereeLocationList and a non-null cached location; a null
	 * cached location makes getLatitude throw.
	 */
	private void loadNearbyLocations() {
		Location userLocation = locationProvider.getCachedLocation();
		double latitude = userLocation.getLatitude();
		double longitude = userLocation.getLongitude();
		UiHelper.logDebug();
		distanceComparator = new StoreDistanceComparator(latitude, longitude);

		// Sorts the response list in place by distance, so the response object and allLocations
		// share the same order.
		Collections.sort(refereeLocationList.getDatum().LocationList, distanceComparator);
		allLocations = refereeLocationList.getDatum().LocationList;

		displayedLocations.clear();
		displayedLocations.addAll(allLocations);

		RefereeLocationListInfo openListTitle = new RefereeLocationListInfo(getString(R.string.referee_location_list_open));
		RefereeLocationListInfo allListTitle = new RefereeLocationListInfo(getString(R.string.referee_location_all_list));
		displayedLocations.add(0, openListTitle);
        // Adds the all-stores header only when at least one store comes after the nearest one; for
        // example 2 stores give [open header, s1, all header, s2].
        if(displayedLocations.size() > 2) {
            displayedLocations.add(2, allListTitle);
        }
		adapter.mItems = displayedLocations;
		adapter.mShowLbsItem = false;
		adapter.notifyDataSetChanged();
		this.setListAdapter(adapter);
		listLoaded = true;
		progressBar.setVisibility(View.GONE);
	}

	// Rethrows checked reflection exceptions without wrapping them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because of erasure, the cast to T does nothing at runtime, so the original throwable is
		// thrown as is; callers write throw rethrow(...), which lets the compiler treat it as a
		// RuntimeException even though no value is ever returned.
		throw (T) thrown;
	}
}
