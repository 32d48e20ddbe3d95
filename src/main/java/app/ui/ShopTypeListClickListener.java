/*
 * Opens the O2O shop map with the store list adapter's items, the shop-list type value and the
 * adapter's selected item as the location. This happens only when Google Play services report
 * SUCCESS; any other status makes the click do nothing.
 */
package app.ui;

import android.content.DialogInterface;
import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;

final class ShopTypeListClickListener implements DialogInterface.OnClickListener {
    private StoreListFragment loginFragment;

    ShopTypeListClickListener(StoreListFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean isGooglePlayServiceAvaliable =
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(loginFragment.getActivity())
                == ConnectionResult.SUCCESS ? true : false;
        if (isGooglePlayServiceAvaliable) {
            // The items are passed as a raw list, and the selected item must be a Location or the
            // cast throws ClassCastException.
            AppHelper.startO2oShopMap(loginFragment.getActivity(),
                    (ArrayList) loginFragment.adapter.items, O2oShopMapFragment.ShopType.SHOP_TYPE_LIST.value,
                    (Location) loginFragment.adapter.selectedItem);

        }
    }
}
