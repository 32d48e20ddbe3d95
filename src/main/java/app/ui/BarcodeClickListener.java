/*
 * Sends a UI tracking event under the member location category whenever the barcode region it is
 * attached to is clicked.
 */
package app.ui;

import android.view.View;

final class BarcodeClickListener implements View.OnClickListener {

    private MemberZoneView owner;

    BarcodeClickListener(MemberZoneView owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		/** @BarcodeClickListener
         * UI事件追蹤：barcode點擊偵測 */
        AppHelper.sendEvent("ui_action", "location_member", "barcode點擊偵測");
	}
}
