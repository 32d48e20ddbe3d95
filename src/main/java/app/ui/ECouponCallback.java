package app.ui;

/**
 * Hooks the login host (LoginActivity) offers its steps: screen names, analytics events and the
 * login and registration timers.
 */
public interface ECouponCallback {
    /**
     * Reports the step's screen name to analytics (BaseToolbarActivity implements it).
     */
    void showToast(String message);

    void sendEvent(String category, String action, String label);

    void showEvent(String category, String action, String label, Long value);

    void showMessage(String message);

    long getStartTime();

    long getEndTime();

    long getUsingStartTime();

    long getUsingEndTime();
}
