/*
 * Starts an activity of a chosen class from a Context, with optional extras, intent flags, an
 * action and transition animations, all set through public fields before navigate is called. The
 * value -1 marks flags and animations as unset. When more than 90 percent of the heap is in use,
 * it first launches the main activity and shows a toast, then still starts the target.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public final class ActivityNavigator implements Navigator {

    public Class<? extends Activity> activityClass;

    public Bundle extras = null;

    /**
     * -1 leaves the intent's flags as created; any other value replaces them all.
     */
    public int flags = -1;

    public int enterAnim = -1;

    public int exitAnim = -1;

    public String action;

    private boolean allowStateLoss = false;

    @Override
    public final void navigate(Context context) {
        Intent intent = new Intent(context, this.activityClass);

        if (this.extras != null) {
            intent.putExtras(this.extras);
        }

        if (this.flags != -1) {
            intent.setFlags(this.flags);
        }

        if (this.action != null) {
            intent.setAction(this.action);
        }

        if (isLowMemory()) {
            AppHelper.startMainActivity(context);
            Toast.makeText(context, "Low Memory", Toast.LENGTH_SHORT).show();
        }

        context.startActivity(intent);

        // Both animation ids must be set, and the transition applies only when the context is an
        // Activity.
        if (this.enterAnim != -1 && this.exitAnim != -1) {
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(this.enterAnim,
                        this.exitAnim);
            }
        }
    }

    @Override
    public final boolean isAllowStateLoss() {
        return this.allowStateLoss;
    }

    @Override
    public final Navigator setAllowStateLoss(boolean allowStateLoss) {
        this.allowStateLoss = allowStateLoss;
        return this;
    }

    /**
     * Compares used heap with the most the runtime may grow to: 95 MB used of a 100 MB maximum
     * gives 0.95, which is above 0.9, so the result is true.
     */
    private static boolean isLowMemory() {
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        long used_heap = total - free;
        long max_heap = Runtime.getRuntime().maxMemory();
        if ((double) used_heap / (double) max_heap > 0.9) {
            return true;
        } else {
            return false;
        }
    }
}
