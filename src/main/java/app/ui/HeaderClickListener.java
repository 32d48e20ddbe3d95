/*
 * Handles taps on the store-list header once the fragment's adapter holds stores. If no location
 * provider is on, it shows a dialog the user cannot cancel, asking them to turn one on. Otherwise,
 * if Google Play services report success, it opens the shop map with the adapter's items and
 * selected location. It reads the fragment's package-visible adapter and activity5 fields
 * directly, so the fragment must be attached and its list reset.
 */
package app.ui;

import android.app.AlertDialog;
import android.location.Location;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torlanix.data.model.php.PhpLocationItem;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

final class HeaderClickListener implements View.OnClickListener {
	private StoreListFragment fragment;

	HeaderClickListener(StoreListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View pView) {
		// Taps do nothing until resetStoreList has created an adapter and at least one store has
		// loaded.
		if (this.fragment.adapter != null && this.fragment.adapter.getCount() != 0) {
			/** Noticing that user should enable the GPS first to get location */
			if (!this.fragment.isLocationEnabled()) {
				new AlertDialog.Builder(this.fragment.activity5)
						.setTitle(this.fragment.activity5.getString(R.string.gps_service_alert_title))
						.setMessage(this.fragment.activity5.getString(R.string.gps_service_alert_message))
						.setPositiveButton(this.fragment.activity5.getString(R.string.enable_rightnow),
								new RetryClickListener(this.fragment))
						.setNegativeButton(this.fragment.activity5.getString(R.string.ignore),
								new ShopTypeListClickListener(this.fragment))
						.setCancelable(false).show();
				return;
			}

			/** Open the map page with the store list and selected location */
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.fragment.activity5) == ConnectionResult.SUCCESS) {
				AppHelper.startO2oShopMap(
						this.fragment.getActivity(),
						(ArrayList<PhpLocationItem>) this.fragment.adapter.items,
						O2oShopMapFragment.ShopType.SHOP_TYPE_LIST.value,
						(Location) this.fragment.adapter.selectedItem);
			}
		}
	}
}
