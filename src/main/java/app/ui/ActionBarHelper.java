/*
 * Carries an action bar mode from a fragment's argument Bundle to its host activity's support
 * action bar. The static put methods store a ShowAsBack or ShowAsHome enum value under one Bundle
 * key. readMode then reads that key into the instance's mode field and keeps the fragment's class
 * name, and applyMode acts on that mode, so readMode is expected to run before applyMode on the
 * same instance. Fragments that have a parent fragment are left out of both steps. Two static
 * helpers also swap the action bar title for a custom view.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import java.io.Serializable;

public class ActionBarHelper {

    public interface ActionBarListener {
        void onShowAsBack();

        void onShowAsHome();
    }

    final private static String TAG = ActionBarHelper.class.getSimpleName();
    /**
     * Bundle key built from the simple class name plus a fixed suffix; putShowAsBack,
     * putShowAsHome and readMode all read or write under this one key.
     */
    final private static String MODE_KEY = TAG
            + "com.torlanix.datadroid.appcompat.actionbar.mode";

    public enum ActionBarMode {
        ShowAsHome, ShowAsBack, KeepOriginal
    }

    /**
     * Fallback used for a child fragment, for a Bundle without the key, and for a stored value
     * that is not an ActionBarMode.
     */
    private final static ActionBarMode DEFAULT_MODE = ActionBarMode.KeepOriginal;

    public ActionBarHelper() {
    }

    public ActionBarHelper(ActionBarMode mode) {
        this.mode = mode;
    }

    /**
     * The no-argument constructor leaves this null, so it must be set, by readMode or directly,
     * before applyMode reaches getDisplayFlags.
     */
    public ActionBarMode mode;
    private String fragmentName;

    /**
     * Builds the whole option set written in the non-listener branch of applyMode: the custom view
     * always, plus home or home-as-up by mode. For ShowAsBack this gives DISPLAY_SHOW_CUSTOM |
     * DISPLAY_HOME_AS_UP, and because setDisplayOptions replaces every option, flags such as the
     * title flag end up cleared.
     */
    private int getDisplayFlags() {
        int result = 0;

        result |= ActionBar.DISPLAY_SHOW_CUSTOM;

        switch (this.mode) {
        case ShowAsHome:
            result |= ActionBar.DISPLAY_SHOW_HOME;
            break;
        case ShowAsBack:
            result |= ActionBar.DISPLAY_HOME_AS_UP;
            break;
        default:
            break;
        }

        return result;
    }

    /**
     * A null value maps to KeepOriginal. A non-null value of another type fails the cast and falls
     * back to DEFAULT_MODE, which is also KeepOriginal, after an error log.
     */
    private void setModeFromSerializable(final Serializable o) {
        if (o != null) {
            try {
                this.mode = (ActionBarMode) o;
            } catch (ClassCastException e) {
                Log.e(TAG,
                        "cannot cast to ActionBarMode, please check input Serializable");
                this.mode = DEFAULT_MODE;
            }

        } else {
            this.mode = ActionBarMode.KeepOriginal;
        }
    }

    /**
     * Unlike putShowAsHome, this takes the Bundle itself and rejects null, so the caller must
     * create the Bundle and attach it to the fragment.
     */
    public static final void putShowAsBack(Bundle args) {
        if (args == null) {
            throw new NullPointerException("argument is NULL");
        }

        args.putSerializable(MODE_KEY, ActionBarMode.ShowAsBack);
    }

    /**
     * Creates and attaches an argument Bundle when the fragment has none, so the mode is kept even
     * for a fragment built without arguments.
     */
    public static void putShowAsHome(Fragment target) {
        Bundle args = target.getArguments();

        if (args == null) {
            args = new Bundle();
            target.setArguments(args);
        }
        args.putSerializable(MODE_KEY, ActionBarMode.ShowAsHome);
    }

    /**
     * 
     * @param arguments
     *            the arguments of the Fragment
     * @param fragment
     *            the Fragment of the ActionBarMode
     */
    public final void readMode(Bundle arguments, Fragment fragment) {
        // The three branches give these results: a child fragment gets KeepOriginal; a Bundle with
        // the key gets the stored value through setModeFromSerializable; a Bundle without the key
        // gets KeepOriginal. The class name is saved for the log line in applyMode.
        String fragmentName = fragment.getClass().getName();
        ActionBarMode actionBarMode = ActionBarMode.KeepOriginal;

        // Fragment中有孩子Fragment的不調整ActionBar
        if (fragment.getParentFragment() != null) {
            Log.e(TAG,
                    "Fragment " + fragmentName
                            + " is children fragment. ActionBar setting would be ignore.");
            mode = DEFAULT_MODE;
        } else if (arguments != null && arguments.containsKey(MODE_KEY)) {
            setModeFromSerializable(arguments.getSerializable(MODE_KEY));
            Log.e(TAG, "ActionBarMode of Fragment " + fragmentName
                    + " is set as " + actionBarMode.name());
        } else {
            Log.e(TAG, "Cannot find ActionBarMode parameter in Fragment "
                    + fragmentName
                    + " . Please use addActionBarMode add necessary Mode");
            mode = DEFAULT_MODE;
        }

        this.fragmentName = fragmentName;
    }

    /**
     * @param newInput
     *            the Fragment whose ActionBarMode is applied
     * @param activity
     *            the activity owning the ActionBar
     */
    public final void applyMode(Fragment newInput, AppCompatActivity activity) {
        // Child fragments never touch the action bar, which matches the child check in readMode.
        if (newInput.getParentFragment() != null) {
            Log.e(TAG, "fragment " + fragmentName
                    + " is children fragment skip onResume operation");
            return;
        }

        // An activity that implements ActionBarListener keeps its current display options and only
        // gains the custom-view flag. It then decides the home or back look itself through the
        // callbacks, and KeepOriginal triggers neither callback.
        if (activity instanceof ActionBarListener) {
            int currentFlag = activity.getSupportActionBar()
                    .getDisplayOptions();
            currentFlag |= ActionBar.DISPLAY_SHOW_CUSTOM;

            activity.getSupportActionBar().setDisplayOptions(currentFlag);

            if (this.mode == ActionBarMode.ShowAsBack) {
                ((ActionBarListener) activity).onShowAsBack();

            } else if (this.mode == ActionBarMode.ShowAsHome) {
                ((ActionBarListener) activity).onShowAsHome();

            }
        } else {

            // Without the listener, KeepOriginal leaves the bar as it is, and any other mode
            // overwrites all options with getDisplayFlags.
            if (this.mode != ActionBarMode.KeepOriginal) {
                int flag = getDisplayFlags();
                activity.getSupportActionBar().setDisplayOptions(flag);
            }
        }
    }

    /**
     * Builds a one-line title that ends in an ellipsis when it is too long, and turns off the
     * built-in title so only this view shows. activity must be non-null because the TextView is
     * created from it.
     */
    public static void setCustomTitle(@NonNull String title, AppCompatActivity activity) {
        TextView titleText = new TextView(activity);
        titleText.setText(title);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextAppearance(activity, R.style.MyTitleText);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);

        // When there is no support action bar, the view is built but never shown.
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setCustomView(titleText, params);
        }
    }

    /**
     * Works like setCustomTitle but takes a caller-supplied view sized to its content. There are
     * no null checks here, so the activity must have a support action bar.
     */
    public static void setCustomView2(View customView, AppCompatActivity activity) {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        ActionBar actionBar = activity.getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(customView, params);
    }

}
