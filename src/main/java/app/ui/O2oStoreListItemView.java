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

/**
 * Builds one store row. The view fields hold the most recently created row, so bindView writes
 * into that row.
 */
public class O2oStoreListItemView
    extends ItemViewFactory
{
    private ImageView picView;
    private TextView titleView;
    private TextView addrView;
    private TextView telView;
    private TextView distanceView;

    private String lastProvider;

    public O2oStoreListItemView()
    {
    }

    @Override
    public View createView(Context context)
    {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        View localView = LayoutInflater.from(context)
                                       .inflate(R.layout.o2o_store_list_item, null);
        picView = ((ImageView)localView.findViewById(R.id.o2o_store_list_item_pic));
        titleView = ((TextView)localView.findViewById(R.id.o2o_store_list_item_title));
        addrView = ((TextView)localView.findViewById(R.id.o2o_store_list_item_addr));
        telView = ((TextView)localView.findViewById(R.id.o2o_store_list_item_tel));
        distanceView = ((TextView)localView.findViewById(R.id.o2o_store_list_item_dis));
        lastProvider = null;
        return localView;
    }

    @Override
    public void bindView(Context context,
                         ImageLoader imageLoader,
                         Object model,
                         Object other)
    {
        // Any other model type leaves the row exactly as it was.
        if (!(model instanceof PhpLocationItem))
            return;
        PhpLocationItem localO2oStoreItem = (PhpLocationItem)model;
        imageLoader.displayImage(localO2oStoreItem.content.uuid, picView);

        String title = "";
        String tel = "";

        // A blank city name means the store is shown under the other-countries label, and the
        // distance is cleared.
        if (!TextHelper.isBlank(localO2oStoreItem.location.city_name))
        {
            title = localO2oStoreItem.location.city_name + "／" + localO2oStoreItem.location.name;
            // The enabled providers are looked up again on every bind of a store that has a city
            // name.
            lastProvider = getNetworkProvider(context);
            distanceView.setText("");
            Location location;
            // A distance is shown only when a gps or network provider is enabled, other is a
            // non-null Location and both store coordinates are numeric. Any other non-null type
            // throws on the cast.
            if (("gps".equals(lastProvider) ||
                    "network".equals(lastProvider)) &&
                    (location = (Location)other) != null &&
                    isCoordinate(localO2oStoreItem.location.latitude) &&
                    isCoordinate(localO2oStoreItem.location.longitude))
            {
                // Store coordinates are strings, already checked as numeric above.
                Double localDouble1 = Double.parseDouble(localO2oStoreItem.location.latitude);
                Double localDouble2 = Double.parseDouble(localO2oStoreItem.location.longitude);
                Double localDouble3 = location.getLatitude();
                Double localDouble4 = location.getLongitude();
                float[] reFloat = new float[1];
                Location.distanceBetween(localDouble1, localDouble2, localDouble3, localDouble4, reFloat);
                String temp = "";
                // Above 1 km: floor(km) plus the remainder over 1000, so 2345 m gives 2 + 0.345 =
                // 2.345 before one-decimal formatting. Exactly 1000 m stays in metres.
                if (reFloat[0]/1000f > 1)
                    temp = TextHelper.formatOneDecimal(Double.valueOf(Math.floor(reFloat[0]/1000f) + (reFloat[0]%1000)/1000f)) + context.getString(R.string.o2o_shop_map_distance_unit_km);
                else
                    temp = TextHelper.formatWithPattern(Float.valueOf(reFloat[0]), "#") + context.getString(R.string.o2o_shop_map_distance_unit_m);

                if (!TextHelper.isBlank(temp) && !TextHelper.isBlank(localO2oStoreItem.location.city_name))
                    distanceView.setText(temp);
            }
        }
        else
        {
            title = context.getString(R.string.o2o_shop_other_countries)  + "／" + localO2oStoreItem.location.name;
            distanceView.setText("");
        }

        // With a prefix the number reads "(886)1234"; without one it is the bare tel.
        if (!TextHelper.isBlank(localO2oStoreItem.location.tel_prepend))
            tel = "(" + localO2oStoreItem.location.tel_prepend + ")" + localO2oStoreItem.location.tel;
        else
            tel = localO2oStoreItem.location.tel;

        titleView.setText(title);
        titleView.setSingleLine(true);
        addrView.setText(localO2oStoreItem.location.address);
        telView.setText(tel);
        telView.setSingleLine(true);
    }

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
     * Walks the enabled providers in list order and returns the first that is network or gps,
     * matched trimmed and case-insensitively. Returns null when neither is enabled.
     */
    private String getNetworkProvider(Context context)
    {
        LocationManager mLocMngr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List< String > providers = mLocMngr.getProviders(true);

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
