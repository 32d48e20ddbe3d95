/*
 * Swaps a fragment into a container of the calling FragmentActivity through one support fragment
 * transaction, optionally with four custom animations and a back-stack entry. Callers set the
 * public fields, usually after create(). showHomeAsUp stores the ShowAsBack action bar mode in the
 * fragment's arguments for ActionBarHelper.readMode to pick up later. A context that is not a
 * FragmentActivity is ignored.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

public class FragmentNavigator implements Navigator {
    private final static String TAG = FragmentNavigator.class.getSimpleName();

    public Fragment fragment;

    public int containerId;

    public boolean addToBackStack = false;

    private String backStackTag = null;

    private String transitionName = null;

    public int enterAnim = -1;

    public int exitAnim = -1;

    public int popEnterAnim = -1;

    public int popExitAnim = -1;

    private boolean allowStateLoss = false;

    @Override
    final public void navigate(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) context)
                    .getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            // All four animation ids must be set; setting only enter and exit leaves the
            // transaction without custom animations.
            if (this.enterAnim != -1 && this.exitAnim != -1
                    && this.popEnterAnim != -1 && this.popExitAnim != -1) {
                transaction.setCustomAnimations(this.enterAnim, this.exitAnim,
                        this.popEnterAnim, this.popExitAnim);
            }
            transaction.replace(this.containerId, this.fragment);

            // Without a back-stack entry, the whole existing stack is popped right away, before
            // this transaction commits, so the new fragment becomes the base screen.
            if (this.addToBackStack) {
                // A null name adds an unnamed entry, so Back undoes this replace.
                transaction.addToBackStack(null);
            } else {
                // Clear the whole back stack.
                ((FragmentActivity) context)
                        .getSupportFragmentManager()
                        .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but in that case the change can be lost when the state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    final public boolean isAllowStateLoss() {
        return this.allowStateLoss;
    }

    @Override
    final public Navigator setAllowStateLoss(boolean allowStateLoss) {
        this.allowStateLoss = allowStateLoss;
        return this;
    }

    public static final FragmentNavigator create() {
        return new FragmentNavigator();
    }

    /**
     * Needs fragment set first, and otherwise only logs. When the fragment has no arguments a new
     * Bundle is created, and it is set back on the fragment so the stored mode is kept; it returns
     * this for chaining.
     */
    public final FragmentNavigator showHomeAsUp() {
        if (this.fragment == null) {
            Log.e(TAG, "call FragmentNavigator.actionbarHomeAsUp but mFragment is null. Ignore.");
        } else {
            Bundle arguments = this.fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            ActionBarHelper.putShowAsBack(arguments);
            this.fragment.setArguments(arguments);
        }
        return this;
    }

}
