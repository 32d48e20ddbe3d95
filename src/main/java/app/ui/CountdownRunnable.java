/*
 * Runs a once-per-second countdown on the fragment's voice verify button, using the
 * remaining-seconds counter held by the fragment's timer handler. Each run shows the resend label
 * with the count in brackets. It then either reposts itself one second later or, once the count
 * has gone negative, restores the plain label, background and enabled state and sets the counter
 * back to 30.
 */
package app.ui;

final class CountdownRunnable implements Runnable {
    private PhoneVerifyFragment host;

    CountdownRunnable(PhoneVerifyFragment host) {
        this.host = host;
    }

    public final void run() {
        // The count is shown before the check, so starting from 3 the button reads (3), (2), (1),
        // (0). The run that sees -1 overwrites that text straight away with the plain label.
        this.host.voiceVerifyButton.setText(this.host.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_RESENT_CHECKSUM) + "(" + this.host.timerHandler.remainingSeconds + ")");
        if (this.host.timerHandler.remainingSeconds < 0) {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (!(stackTrace == null || stackTrace.length <= 2)) {
                " ---> time is up".equals("");
            }
            this.host.voiceVerifyButton.setText(this.host.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_RESENT_CHECKSUM));
            this.host.voiceVerifyButton.setBackgroundResource(LoginResources.loginResendChecksumBtnBg);
            this.host.voiceVerifyButton.setEnabled(true);
            PhoneVerifyFragment.TimerHandler timerHandler = this.host.timerHandler;
            timerHandler.remainingSeconds = 30;
            // Removing pending callbacks of this runnable stops the loop, because the negative
            // branch does not repost.
            timerHandler.removeCallbacks(this);
        } else {
            StackTraceElement[] stackTrace2 = new Throwable().getStackTrace();
            if (!(stackTrace2 == null || stackTrace2.length <= 2)) {
                " ---> time is going on".equals("");
            }
            this.host.timerHandler.postDelayed(this, 1000);
        }
        // The decrement runs after both branches, so right after the reset to 30 the counter is
        // left at 29.
        PhoneVerifyFragment.TimerHandler timerHandler2 = this.host.timerHandler;
        timerHandler2.remainingSeconds--;
        String countMessage = " ---> count: " + timerHandler2.remainingSeconds;
        StackTraceElement[] stackTrace3 = new Throwable().getStackTrace();
        if (!(stackTrace3 == null || stackTrace3.length <= 2)) {
            countMessage.equals("");
        }
    }
}
