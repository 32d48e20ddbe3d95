/*
 * Opens SecondaryActivity carrying the target class name and its argument Bundle as extras, so
 * that activity can show the requested screen. It follows the same pattern as
 * ContentFragmentNavigator with a different host activity: optional action and animations, -1
 * meaning unset, and a low-memory restart of the main activity before the target still starts.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public final class TargetActivityNavigator implements Navigator {

    public Class<?> targetClass;

    public Bundle extras = null;

    private int flags = -1;

    public int enterAnim = -1;

    public int exitAnim = -1;

    public String action;

    private boolean allowStateLoss = false;

    @Override
    public final void navigate(Context context) {
        Intent intent = new Intent(context, SecondaryActivity.class);

        if (this.targetClass != null) {
            // The name, not the Class object, goes into the intent, so the receiving activity has
            // to resolve it by name.
            intent.putExtra("com.torlanix.extra.targetName",
                    this.targetClass.getName());
        }

        if (this.extras != null) {
            intent.putExtra("com.torlanix.extra.targetArguments",
                    this.extras);
        }

        if (this.flags != -1) {
            intent.setFlags(this.flags);
        }

        if (this.action != null) {
            intent.setAction(this.action);
        }

        // Above 90 percent heap use, the main activity is started first with a short toast, and
        // the secondary activity is started right after in either case.
        boolean needRestart = isLowMemory();
        if (needRestart) {
            AppHelper.startMainActivity(context);
            Toast.makeText(context, "Low Memory", Toast.LENGTH_SHORT).show();
        }

        context.startActivity(intent);

        // The transition is overridden right after startActivity, and only when both ids are set
        // and the context is an Activity.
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
     * For example, 60 MB used of a 64 MB maximum is about 0.94, which is over 0.9, so the result
     * is true.
     */
    private static boolean isLowMemory() {
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        long used_heap = total - free;
        long max_heap = Runtime.getRuntime().maxMemory();
        return (double) used_heap / (double) max_heap > 0.9;
    }
}
