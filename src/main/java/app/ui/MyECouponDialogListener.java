/*
 * On any dialog button, builds the MyECoupon share URL for shop 1042 and opens the main activity
 * with it, using the owning fragment's activity.
 */
package app.ui;

import android.content.DialogInterface;

final class MyECouponDialogListener implements DialogInterface.OnClickListener {

    private ECouponPromotionListFragment owner;

    MyECouponDialogListener(ECouponPromotionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pageUrl = ShareContentBuilder.buildShareUrl(1042, PageType.MyECoupon.name());
        // getActivity returns null if the fragment has been detached by the time the button is
        // pressed.
        AppHelper.startMainActivityWithUri(owner.getActivity(), pageUrl);
    }

}
