package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketOpenClickListener implements DialogInterface.OnClickListener {

    MarketOpenClickListener(CouponSourceClickListener container) {
        this.owner = container;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Uri parse = Uri.parse("market://details?id=" + this.owner.owner.activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            this.owner.owner.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private CouponSourceClickListener owner;
}
