package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Store map: one marker per store of the list passed in, around the user's location when known.
 * In list mode a marker's info window opens that store's detail; in detail mode (one store) the
 * store opens in the device's map app. The map library here draws no map, so the markers are the
 * rows of a list under it.
 */
public class O2oShopMapFragment extends BaseMapFragment implements AdapterView.OnItemClickListener {

    /**
     * What the map shows; the value travels as the "shopType" argument.
     */
    public enum ShopType {
        SHOP_TYPE_LIST("list"),
        SHOP_TYPE_DETAIL("detail");

        public final String value;

        ShopType(String value) {
            this.value = value;
        }

        /**
         * An unknown or missing value is list mode.
         */
        static ShopType fromValue(String value) {
            return SHOP_TYPE_DETAIL.value.equals(value) ? SHOP_TYPE_DETAIL : SHOP_TYPE_LIST;
        }
    }

    ShopType shopType;
    /**
     * Marker clicks are handled from this handler's queue, not inside the map callback.
     */
    MarkerMessageHandler markerHandler = new MarkerMessageHandler(this);
    private MarkerInfoWindowClickListener infoWindowClickListener = new MarkerInfoWindowClickListener(this);
    private ArrayList<MarkerItem> markerItems = new ArrayList<MarkerItem>();
    private ArrayList<PhpLocationItem> shopList;
    private Location myLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.shopList = args.getParcelableArrayList("com.torlanix.o2oshop.shopList");
        if (this.shopList == null) {
            this.shopList = new ArrayList<PhpLocationItem>();
        }
        this.shopType = ShopType.fromValue(args.getString("shopType"));
        this.myLocation = args.getParcelable("com.torlanix.o2oshop.MyLocation");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.o2o_shop_map, container, false);
        ListView markerList = (ListView) v.findViewById(R.id.o2o_shop_map_list);

        // One marker per store; nearest first when the user's location is known.
        ClassItemAdapter<PhpLocationItem> adapter = new ClassItemAdapter<PhpLocationItem>(getActivity(), O2oStoreListItemView.class);
        ArrayList<PhpLocationItem> stores = new ArrayList<PhpLocationItem>(this.shopList);
        if (this.myLocation != null) {
            DistanceComparator comparator = new DistanceComparator();
            comparator.setOrigin(this.myLocation.getLatitude(), this.myLocation.getLongitude());
            Collections.sort(stores, comparator);
            adapter.selectedItem = this.myLocation;
        }
        this.markerItems.clear();
        for (PhpLocationItem store : stores) {
            this.markerItems.add(new MarkerItem(new Marker(), store));
        }
        adapter.items.addAll(stores);
        markerList.setAdapter(adapter);
        markerList.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarHelper.setCustomTitle(getString(R.string.actionbar_title_physicalstore_info), this.activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppHelper.setScreenName2("門市地圖頁");
        AppHelper.sendScreenView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarkerItem markerItem = this.markerItems.get(position);
        if (this.shopType == ShopType.SHOP_TYPE_DETAIL) {
            openInMapApp(markerItem.item);
        } else {
            this.infoWindowClickListener.onInfoWindowClick(markerItem.marker);
        }
    }

    /**
     * Opens the detail of the store that the marker stands for.
     */
    final void handleMarkerClick(Marker marker) {
        for (MarkerItem markerItem : this.markerItems) {
            if (markerItem.marker == marker) {
                Bundle extras = new Bundle();
                extras.putParcelable("o2oStore", markerItem.item);
                ContentFragmentNavigator navigator = new ContentFragmentNavigator();
                navigator.fragmentClass = O2oStoreDetailFragment.class;
                navigator.action = "com.torlanix.CONTENT_REDIRECT";
                navigator.enterAnim = R.anim.zoom_in;
                navigator.exitAnim = R.anim.none_anim;
                navigator.extras = extras;
                navigator.navigate(getActivity());
                return;
            }
        }
    }

    /**
     * Shows the store at its coordinates, labelled with its name, in whatever map app is there.
     */
    private void openInMapApp(PhpLocationItem store) {
        if (store.location == null) {
            return;
        }
        String position = store.location.latitude + "," + store.location.longitude;
        Uri uri = Uri.parse("geo:" + position + "?q=" + Uri.encode(position + "(" + store.location.name + ")"));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.o2o_shop_map_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
