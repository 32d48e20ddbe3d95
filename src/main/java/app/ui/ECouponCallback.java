package app.ui;

/**
 * Hooks a coupon view uses for user feedback, analytics events and the coupon's time windows.
 */
public interface ECouponCallback {
    void showToast(String message);

    void showDialog(String title, String message, String buttonText);

    void showEvent(String category, String action, String label, Long value);

    void showMessage(String message);

    long getStartTime();

    long getEndTime();

    long getUsingStartTime();

    long getUsingEndTime();
}
