/*
 * Applies messages to a CouponDetailFragment3 on the handler's thread. For what 0, obj must be an
 * Integer, which is shown as a formatted countdown. For what 1, the fragment's data is reloaded.
 * Other codes are ignored.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

final class TextUpdateHandler extends Handler {

    private CouponDetailFragment3 owner;

    TextUpdateHandler(CouponDetailFragment3 p_owner) {
        this.owner = p_owner;
    }


    @Override
    public final void handleMessage(Message p_msg) {
        super.handleMessage(p_msg);

        switch (p_msg.what) {
        case 0:
        	owner.countDownText.setText(CouponDetailFragment3.formatCountDown(owner, ((Integer) p_msg.obj).intValue()));
            break;

        case 1:
        	owner.loadData();
            break;

        default:
            break;
        }
    }

}
