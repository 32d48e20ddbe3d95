package app.ui;

import com.torlanix.event.LocationWizardConnectEvent;

import java.util.TimerTask;

/**
 * Each run counts one check in missedCount. While Bluetooth works, it posts a connect or
 * disconnect event depending on memberFound.
 */
final class BluetoothConnectionCheckTask extends TimerTask {
    private CouponLocationWizardActivity helper;

    BluetoothConnectionCheckTask(CouponLocationWizardActivity helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        // Incremented on every run; from the fifth run on the result is posted, as on the pairing
        // screen. Runs on the timer thread, not the main thread.
        helper.missedCount++;
        if (helper.missedCount >= 5) {
            if (helper.memberFound) {
                EventBus.getDefault().post(new LocationWizardConnectEvent(
                        "bluetoothIsConnect"));
            } else {
                EventBus.getDefault().post(new LocationWizardConnectEvent(
                        "bluetoothIsDisconnect"));
            }
        }
    }
}
