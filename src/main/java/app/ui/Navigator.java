/*
 * Shared contract for all navigators: move from a given Context, and carry an allow-state-loss
 * flag whose setter returns the navigator for chaining.
 */
package app.ui;

import android.content.Context;

public interface Navigator {

    void navigate(Context context);

    boolean isAllowStateLoss();

    Navigator setAllowStateLoss(boolean allowStateLoss);

}
