/*
 * Builds and fills one row of a store list. createView inflates the row and keeps its five child
 * views in fields, and bindView fills those views from a PhpLocationItem, so each instance serves
 * the row it created. Stores with a city get a city/name title and, when a location provider is
 * enabled and the user's Location is supplied, a distance. Stores without a city are titled as
 * other countries and get no distance. Phone numbers get their prefix in parentheses.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class O2oStoreListItemView
    extends ItemViewFactory
{
    /**
     * Set only by createView, so bindView needs createView to have run first on the same instance.
     */
    private ImageView picView;
    private TextView titleView;
    private TextView addrView;
    private TextView telView;
    private TextView distanceView;

    /**
     * Provider found during the latest bind (the platform network or gps constant) or null;
     * createView resets it.
     */
    private String lastProvider;

    public O2oStoreListItemView()
    {
    }

    /**
     * Inflated without a parent, so the root's layout parameters are not applied at inflation.
     */
    @Override
    public View createView(Context context)
    {
        View view = LayoutInflater.from(context)
                                       .inflate(R.layout.o2o_store_list_item, null);
        picView = ((ImageView)view.findViewById(R.id.o2o_store_list_item_pic));
        titleView = ((TextView)view.findViewById(R.id.o2o_store_list_item_title));
        addrView = ((TextView)view.findViewById(R.id.o2o_store_list_item_addr));
        telView = ((TextView)view.findViewById(R.id.o2o_store_list_item_tel));
        distanceView = ((TextView)view.findViewById(R.id.o2o_store_list_item_dis));
        lastProvider = null;
        return view;
    }

    @Override
    public void bindView(Context context,
                         ImageLoader imageLoader,
                         Object model,
                         Object other)
    {
        // Any other model type returns before touching the views, so they keep their earlier
        // content.
        if (!(model instanceof PhpLocationItem))
            return;
        PhpLocationItem store = (PhpLocationItem)model;
        // The content's uuid is what the image loader receives as the image URI.
        imageLoader.displayImage(store.content.uuid, picView);

        String title = "";
        String tel = "";

        if (!TextHelper.isBlank(store.location.city_name))
        {
            title = store.location.city_name + "／" + store.location.name;
            // Re-read on each bind, so enabling or disabling providers takes effect on the next
            // row bound.
            lastProvider = getNetworkProvider(context);
            // Cleared first, so a reused row with no distance to compute does not keep an old
            // value.
            distanceView.setText("");
            Location location;
            // A distance is shown only when a gps or network provider is enabled, other is a
            // non-null Location and both store coordinates are numeric. Any other non-null type
            // throws on the cast.
            if (("gps".equals(lastProvider) ||
                    "network".equals(lastProvider)) &&
                    (location = (Location)other) != null &&
                    isCoordinate(store.location.latitude) &&
                    isCoordinate(store.location.longitude))
            {
                // Store coordinates are strings, already checked as numeric above.
                Double storeLatitude = Double.parseDouble(store.location.latitude);
                Double storeLongitude = Double.parseDouble(store.location.longitude);
                Double userLatitude = location.getLatitude();
                Double userLongitude = location.getLongitude();
                float[] results = new float[1];
                Location.distanceBetween(storeLatitude, storeLongitude, userLatitude, userLongitude, results);
                String distanceText = "";
                // Above 1 km the value is whole km plus the remainder; for example, 2350 m gives
                // floor(2.35) = 2 plus 350/1000 = 0.35, so 2.35 goes to formatOneDecimal with the
                // km unit. Exactly 1000 m is not above 1, so it is shown as meters.
                if (results[0]/1000f > 1)
                    distanceText = TextHelper.formatOneDecimal(Double.valueOf(Math.floor(results[0]/1000f) + (results[0]%1000)/1000f)) + context.getString(R.string.o2o_shop_map_distance_unit_km);
                else
                    distanceText = TextHelper.formatWithPattern(Float.valueOf(results[0]), "#") + context.getString(R.string.o2o_shop_map_distance_unit_m);

                if (!TextHelper.isBlank(distanceText) && !TextHelper.isBlank(store.location.city_name))
                    distanceView.setText(distanceText);
            }
        }
        else
        {
            title = context.getString(R.string.o2o_shop_other_countries)  + "／" + store.location.name;
            distanceView.setText("");
        }

        // For example, prefix "02" and tel "1234" give "(02)1234"; a blank prefix shows tel alone.
        if (!TextHelper.isBlank(store.location.tel_prepend))
            tel = "(" + store.location.tel_prepend + ")" + store.location.tel;
        else
            tel = store.location.tel;

        titleView.setText(title);
        titleView.setSingleLine(true);
        addrView.setText(store.location.address);
        telView.setText(tel);
        telView.setSingleLine(true);
    }

    /**
     * True for any string Double.parseDouble accepts, including "NaN", "Infinity" and values with
     * surrounding whitespace; null and anything else give false.
     */
    private static boolean isCoordinate(String value)
    {
        if (value == null)
            return false;
        try
        {
            Double.parseDouble(value);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * Walks the enabled providers in the order LocationManager returns them and stops at the first
     * named network or gps, matching case-insensitively after trimming. It returns the platform
     * constant, so the caller's exact-case compare matches. The result is null when neither is
     * enabled.
     */
    private String getNetworkProvider(Context context)
    {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List< String > providers = locationManager.getProviders(true);

        for (String p : providers)
        {
            if ("network".equalsIgnoreCase(p.trim()))
                return LocationManager.NETWORK_PROVIDER;
            else if ("gps".equalsIgnoreCase(p.trim()))
                return LocationManager.GPS_PROVIDER;
        }
        return null;
    }
}
