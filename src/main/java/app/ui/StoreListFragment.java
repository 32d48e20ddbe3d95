/*
 * Shows one shop's stores sorted by distance from the user, and opens a store's detail page on
 * tap. onCreateView either resets the list at once, if the location client is already connected,
 * or asks it to connect. GmsConnectedEvent and LocationEvent, received only between onResume and
 * onPause, can trigger the same reset later. resetStoreList builds a fresh adapter anchored at the
 * cached location and sends a nearby-shops request; onRequestFinished then fills, sorts and counts
 * the list. The locationPending flag lets a location-driven reset happen at most once per fragment
 * instance.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.event.GmsConnectedEvent;
import com.torlanix.event.LocationEvent;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class StoreListFragment extends BaseListFragment2 implements AdapterView.OnItemClickListener {
	private static final String CLASS_NAME = StoreListFragment.class.getCanonicalName();

	/**
	 * Factory
	 */
	public static final StoreListFragment newInstance(final int shopId) {
		StoreListFragment frag = new StoreListFragment();
		Bundle args = new Bundle();
		args.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
		frag.setArguments(args);
		return frag;
	}

    /**
     * Set in onAttach; package-visible so HeaderClickListener can build its dialog and check Play
     * services against it.
     */
    Activity activity5;
    /**
     * Null until resetStoreList runs; every other use checks it for null first.
     */
    ClassItemAdapter adapter;
    private DistanceComparator distanceComparator;
    private GeoLocationManager locationProvider;
    private int shopId;
    private LinearLayout headerView;

    /**
     * Whether the store list still waits for the first location.
     * It is turned off only once, so the list is not reloaded again.
     */
    private boolean locationPending = true;

	@Override
	public void onAttach(final Activity pActivity) {
		super.onAttach(pActivity);

		this.activity5 = pActivity;
	}

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		Bundle args = getArguments();
		// Defaults to 1042 when the key is absent; args is dereferenced directly, so the fragment
		// must be created through newInstance or given arguments.
		this.shopId = args.getInt("com.torlanix.o2oshop.shoplist.ShopId", 1042);

		UiHelper.noOp();
	}

	@Override
	public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer,
			final Bundle pSavedInstanceState) {
		View v = pInflater.inflate(R.layout.o2o_store_list, null, false);
        // Header showing the total store count
        this.headerView = (LinearLayout) v.findViewById(R.id.o2o_store_list_header);
        HeaderClickListener clickListener = new HeaderClickListener(this);
        this.headerView.setOnClickListener(clickListener);
        // Location provider used to locate the user
        this.locationProvider = GeoLocationManager.getInstance(TorlaNixApp.getInstance());
        // A null apiClient counts as not connected, so connect is requested. With providers off,
        // the list resets at once to the fallback position. With a last location known, the first
        // location-driven reset happens here instead of waiting for LocationEvent.
        if (this.locationProvider.apiClient != null ? this.locationProvider.apiClient.isConnected() : false) {
            if (!this.locationProvider.isGpsOrNetworkEnabled()) {
                this.resetStoreList();
            } else if (this.locationProvider.lastLocation != null && this.isLocationEnabled() && this.locationPending) {
                this.locationPending = false;
                this.resetStoreList();
            }
        } else {
            this.locationProvider.connect();
        }
		return v;
	}

	@Override
	public void onActivityCreated(final Bundle pSavedInstanceState) {
		super.onActivityCreated(pSavedInstanceState);

		ListView lv = getListView();

		lv.setOnItemClickListener(this);

		if (this.emptyView != null) {
			((ImageView) this.emptyView.findViewById(R.id.empty_img))
					.setImageResource(R.drawable.icon_empty_location);
		}

		if (this.emptyView != null) {
			((TextView) this.emptyView.findViewById(R.id.empty_title))
					.setText(R.string.o2o_store_empty_title);
		}

		if (this.emptyView != null) {
			((TextView) this.emptyView.findViewById(R.id.empty_subtitle))
					.setText(R.string.o2o_store_empty_subtitle);
		}

		// The custom action bar title is set only when this fragment is top-level, not nested
		// inside a parent fragment.
		if (getArguments() != null) {
			if (getParentFragment() == null) {
				ActionBarHelper.setCustomTitle(activity.getString(R.string.actionbar_title_physicalstore_info), activity);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
        // log screen usage
        if (getParentFragment() == null) {
            AppHelper.setScreenName2("門市列表頁");
            AppHelper.sendScreenView();
        }
	}

	@Override
	public void onResume() {
		super.onResume();

        // Registering here and unregistering in onPause limits event delivery to the resumed
        // state; the count refresh updates the header from any adapter already populated.
        EventBus.getDefault().register(this, false, 0);
        updateStoreCount();
	}

	/**
	 * Sends a nearby-shops request for the cached location, or for a fixed coordinate pair when no
	 * provider is enabled; does nothing before an adapter exists, and results are handled in
	 * onRequestFinished.
	 */
	private void loadStoresByLocation() {
        if (this.adapter != null) {
            if (this.locationProvider.isGpsOrNetworkEnabled()) {
                handleRequest(AppHelper.buildNearbyShopsRequest(shopId, this.locationProvider.getCachedLocation().getLatitude(), this.locationProvider.getCachedLocation().getLongitude()));
            } else {
                // Fall back to a fixed default position
                handleRequest(AppHelper.buildNearbyShopsRequest(shopId, 25.038141, 121.550246));
            }
        }
	}

	@Override
	public void onPause() {
		super.onPause();
        EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			UiHelper.noOp();
			// Releases the shared location manager unless a map, read by reflection from a static
			// field, contains the key LBS; any throwable, checked or not, is rethrown unchanged
			// through sneakyThrow.
			if (!((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("LBS")) {
				GeoLocationManager.getInstance(getActivity()).release();
			}
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle data) {
		// Only requests this fragment still tracks are handled, and each is removed so a repeated
		// delivery is ignored.
		if (pendingRequests.contains(request)) {
		    pendingRequests.remove(request);
		    switch (request.getRequestType()) {
		    case 1301:
		        ArrayList<PhpLocationItem> locationList =
		                data.getParcelableArrayList("com.torlanix.extra.php.locationList");
		        if (locationList != null) {
				    // An empty result shows the empty view and hides the header; a null list
				    // leaves both unchanged.
				    emptyView.setVisibility(locationList.size() > 0 ? View.GONE : View.VISIBLE);
                    headerView.setVisibility(locationList.size() > 0 ? View.VISIBLE : View.GONE);

                    // adapt the result into ListView
                    if (locationList.size() > 0 && this.adapter != null) {
                        // When the result bundle marks the list as store-sorted, distance sorting
                        // is turned off; otherwise the list is sorted with the comparator from
                        // resetStoreList before it replaces the adapter's items.
                        boolean isStoreSort = data.getBoolean("com.torlanix.extra.php.locationListstoreSort");
                        adapter.sortable = !isStoreSort;
                        adapter.items.clear();
                        if (adapter.sortable && adapter.comparator != null) {
                            Collections.sort(locationList, adapter.comparator);
                        }
                        adapter.items.addAll(locationList);
                        adapter.notifyDataSetChanged();

                        updateStoreCount();
                    }
		        }
                break;

		    default:
		        break;
		    }
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> pParent, final View pView,
			final int pPosition, final long pId) {
		if (this.adapter != null && this.adapter.getCount() != 0) {
			// The tapped store goes as the o2oStore extra to O2oStoreDetailFragment, opened
			// through the content redirect action with a zoom-in animation.
			PhpLocationItem t = (PhpLocationItem) adapter.getItem((int) pPosition);
			FragmentActivity activity = getActivity();
			Bundle extras = new Bundle();
			extras.putParcelable("o2oStore", t);
			ContentFragmentNavigator navigator = new ContentFragmentNavigator();
			navigator.fragmentClass = O2oStoreDetailFragment.class;
			navigator.action = "com.torlanix.CONTENT_REDIRECT";
			navigator.enterAnim = R.anim.zoom_in;
			navigator.exitAnim = R.anim.none_anim;
			navigator.extras = extras;
			navigator.navigate(activity);
		}
	}

    /**
     * True when either the GPS or the network provider is enabled; it looks up LocationManager
     * through activity5, so the fragment must be attached.
     */
    final boolean isLocationEnabled() {
        return ((LocationManager) this.activity5.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                ((LocationManager) this.activity5.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

	/**
	 * Writes the formatted count only for a non-empty adapter; with zero stores the old text
	 * stays, though onRequestFinished hides the header for an empty result.
	 */
	private void updateStoreCount() {
		if (this.adapter != null) {
			int storeCount = adapter.getCount();
			if (storeCount > 0) {
				TextView _storeCount = (TextView) this.headerView.findViewById(R.id.o2o_store_list_header_storecount);
				_storeCount.setText(getActivity().getString(R.string.o2o_shop_store_count_message, storeCount));
			}
		}
	}

	/**
	 * Event comes when google play services are connected; if location
	 * providers are off, the list is reset.
	 */
    @SuppressWarnings("unused")
    public void onEventMainThread(GmsConnectedEvent pEvent) {
        // Covers the case where onCreateView only asked the client to connect: with providers off
        // there is no location to wait for, so the list resets to the fixed fallback position.
        if (!isLocationEnabled()) {
            this.resetStoreList();
        }
    }

	/**
	 * Event comes when a location is available; if location providers are on
	 * and locationPending is true, the list is reset.
	 */
    @SuppressWarnings("unused")
    public void onEventMainThread(LocationEvent pEvent) {
        if (this.isLocationEnabled() && this.locationPending) {
            this.locationPending = false;
            this.resetStoreList();
        }
    }

    /**
     * Replaces the adapter each time, dropping any stores shown before, and anchors distance
     * sorting at the cached location; HeaderClickListener later passes that same location to the
     * map as selectedItem.
     */
    private void resetStoreList() {
        Location location = this.locationProvider.getCachedLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        UiHelper.noOp();

        this.adapter = new ClassItemAdapter<PhpLocationItem>(this.activity5, O2oStoreListItemView.class);
        this.adapter.items.clear();
        this.adapter.notifyDataSetChanged();
        // Comparator anchored at the current location
        this.distanceComparator = new DistanceComparator();
        this.distanceComparator.setOrigin(latitude, longitude);
        this.adapter.comparator = this.distanceComparator;

        if (location != null) {
            this.adapter.selectedItem = location;
        }

        setListAdapter(this.adapter);

        // Runs last so the request goes out only after the new adapter and comparator are in place
        // for onRequestFinished to fill.
        this.loadStoresByLocation();
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to satisfy
        // the compiler.
        throw (T) thrown;
    }
}
