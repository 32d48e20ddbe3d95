/*
 * Static UI helpers with no instance state. Most of them reach resources, the window service and
 * package info through the TorlaNixApp singleton instead of taking a context. The validation
 * helpers follow one pattern: read a TextView, and on failure show a non-cancelable alert through
 * showAlertDialog, move focus to the offending field and return false. navigateToPage builds one
 * fragment transaction from a LoginStep: optional animations, a replace into content_frame, and
 * then either a back-stack entry or a full clear of the back stack. The other helpers cover
 * dialogs, toasts, unit and date formatting, geofence building and version lookup.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.shop.s001042.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;

/**
 * This class contains self defined functions to assist
 * UI related logic and code.
 * Every one of following methods are independent, which
 * contains only "implementation of logic" instead of
 * business logic.
 * Methods here would usually be view independent, which is
 * the major reason to put here.
 */
public final class UiHelper {
    /**
     * Is goodle play service avaliable.
     */
    public static boolean checkPlayServices(Context c) {
        // Only SUCCESS and SERVICE_VERSION_UPDATE_REQUIRED return true, and the second one also
        // shows a long toast. Every other code, such as missing or disabled services, returns
        // false without any message to the user.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(c);
        // An outdated Google Play services still counts as available
        if (ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED == resultCode) {
            Toast.makeText(c, c.getString(R.string.please_update_google_play_service), Toast.LENGTH_LONG).show();
            return true;
        } else if (ConnectionResult.SUCCESS == resultCode) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Static type tags. There is one value per process, shared by every caller.
     */
    public static String salePageType = "SalePage";
    public static String couponType = "Coupon";;

    /**
     * Both strings are read as epoch milliseconds. If either fails to parse, it stays 0. For
     * example, "1000" and "abc" give a start of 1000 and an end of 0.
     */
    public static String formatDateRange(String startTime, String endTime, int flags) {
        long mStartTime = 0l;
        long mEndTime = 0l;
        try {
            mStartTime =Long.parseLong(startTime);
            mEndTime = Long.parseLong(endTime);
        }catch(NumberFormatException e) {
            new StringBuilder().append("numberFormatException ").append(e);
        }
        // Both ends must be strictly positive. Zero, negative or unparsable input returns null
        // instead of a formatted range.
        if (0<mStartTime &&0< mEndTime) {
            return DateUtils.formatDateRange(TorlaNixApp.getInstance(), mStartTime, mEndTime, flags);
        }else{
            return null;
        }
    }

    /**
     * Only the first match of DateDeserializer.NUMBER_PATTERN is used. With no match the time
     * stays 0, so the epoch instant itself is formatted.
     */
    public static String formatTimestamp(String dateString,String patten) {
        Matcher matcher = DateDeserializer.NUMBER_PATTERN.matcher(dateString);
        Long time = 0l;

        // Parse the time in ms of epoch
        if (matcher.find()) {
            // If the matched text is not a valid long, for example it has too many digits,
            // NumberFormatException escapes this method.
            time = Long.parseLong(matcher.group());
        }
        // DateFormat.format accepts a Number as milliseconds. It uses the default locale and time
        // zone, and an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(patten).format(time);
    }
    /**
     * Converts dp to pixels.
     **/
    public static int dpToPx(float dp) {
        // applyDimension multiplies by the screen density, then the result is rounded. For
        // example, 3dp at density 1.75 is 5.25, which gives 5 px.
        Resources resource = TorlaNixApp.getAppResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resource.getDisplayMetrics()));
    }

    /**
     * Converts sp to pixels.
     **/
    public static int spToPx(int sp) {
        Resources resource = TorlaNixApp.getAppResources();
        // SP units use the scaled density, which includes the user's font-size setting. At a
        // scaled density of 2.0, 14sp gives 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resource
            .getDisplayMetrics()));
    }

    /**
     * Converts px to dp.
     **/
    public static int pxToDp(int px) {
        WindowManager wm = (WindowManager) TorlaNixApp.getInstance().getSystemService
            (Activity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // density is a float, so the division is not integer division. For example, 15 px at
        // density 2.0 is 7.5, which Math.round makes 8.
        return Math.round(px / metrics.density);
    }

    /**
   * Resolve the dimension with the specified id.
   */
    public static int getDimensionPixels(@DimenRes int dimenId) {
        // The dimension is rounded to whole pixels, and any non-zero dimension yields at least one
        // pixel.
        return TorlaNixApp.getAppResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Get the width of screen without margins.
     */
    public static int getWidthWithoutMargins(final int leftMargin, final int rightMargin) {
        // There is no lower bound. For example, a width of 1080 with margins 32 and 32 gives 1016,
        // and margins larger than the width give a negative number.
        return getScreenWidth() - leftMargin - rightMargin;
    }

    /**
     * Size of the screen. For API version 13 and above, use Display#getSize. For API
     * versions 12 and below, use Display#getWidth.
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) TorlaNixApp.getInstance().getSystemService
            (Activity.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int displayWidth;
        // getSize exists only from API 13 (HONEYCOMB_MR2), which is why NewApi is suppressed.
        // Older devices fall back to the deprecated getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            displayWidth = size.x;
        } else {
            displayWidth = display.getWidth();
        }
        return displayWidth;
    }

    /**
     * Show network error toast.
     */
    public static void showNetworkError(final Context context) {
        CharSequence text = context.getText(R.string.network_error);
        int duration = Toast.LENGTH_LONG;

        // The application context is used, so the toast holds no reference to the caller's
        // activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    /**
     * Show data error toast.
     */
    public static void showDataError(final Context context) {
        CharSequence text = context.getText(R.string.data_error);
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    /**
     * Show toast message.
     */
    public static void showToast(final Context c, final CharSequence text) {
        // Overload resolution decides the duration. A plain String argument binds to the String
        // overload and gets a short toast, while any other CharSequence, such as a Spanned, lands
        // here and gets a long one.
        Toast toast = Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Show toast message.
     */
    public static void showToast(final Context c, final String text) {
        // The short-duration counterpart, chosen for String arguments.
        Toast toast = Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Navigate to page according to page context.
     */
    public static void navigateToPage(final FragmentActivity parentActivity,
            final LoginStep loginStep) {
        // Start transaction
        FragmentTransaction transaction = loginStep.activity.getSupportFragmentManager()
                .beginTransaction();

        // Custom animations are applied only when the map holds all four keys. If any one is
        // absent, the transaction keeps the default transitions.
        if (loginStep.animations != null
                && loginStep.animations.containsKey(TransitionAnim.ENTER)
                && loginStep.animations.containsKey(TransitionAnim.EXIT)
                && loginStep.animations.containsKey(TransitionAnim.POP_ENTER)
                && loginStep.animations.containsKey(TransitionAnim.POP_EXIT)
                ) {
            // The arguments must stay in this order: enter, exit, pop-enter, pop-exit.
            transaction.setCustomAnimations(
                    loginStep.animations.get(TransitionAnim.ENTER),
                    loginStep.animations.get(TransitionAnim.EXIT),
                    loginStep.animations.get(TransitionAnim.POP_ENTER),
                    loginStep.animations.get(TransitionAnim.POP_EXIT)
            );
        }

        // Replace fragment
        if (!TextHelper.isBlank(loginStep.tag)) {
            // A non-blank tag lets the fragment be found later by tag. A null or whitespace-only
            // tag replaces without one.
            transaction.replace(R.id.content_frame, loginStep.fragment, loginStep.tag);
        } else {
            transaction.replace(R.id.content_frame, loginStep.fragment);
        }

        // Offer user to turn back
        if (loginStep.isBackStackEnabled) {
            // The back-stack entry is named by the tag, which may be null.
            transaction.addToBackStack(loginStep.tag);
        } else {
            // Without a back stack, every existing entry is popped right away (a null name with
            // INCLUSIVE pops them all), before this transaction is committed. The new fragment
            // therefore becomes the root, and Back leaves it.
            FragmentManager manager =  loginStep.activity.getSupportFragmentManager();
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Finish transaction
        transaction.commitAllowingStateLoss();
        // The commit happened on loginStep.activity's manager. Running pending transactions here
        // executes it synchronously only if parentActivity is that same activity.
        // commitAllowingStateLoss does not throw after state is saved, but then the change can be
        // lost on restore.
        parentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    public static void setActionBarTitle(
            ActionBar actionBar, MallShopHomePageActivity homeActivity,
            boolean isShowCustomView, String title) {
        // Starting from 0 means a null title hides the title, home and custom view together.
        int displayOptions = 0;
        // If call actionBar.setCustomView()
        if (title != null) {
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM;
            TextView tv = new TextView(homeActivity);
            // The padding is in raw pixels (left, top, right, bottom), not in dp.
            tv.setPadding(10, 10, 0, 10);
            tv.setText(title);
            tv.setSingleLine(true);
            // Long titles stay on one line and are cut at the end with an ellipsis.
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextAppearance(homeActivity, R.style.MyTitleText);

            actionBar.setCustomView(tv,
                    new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.LEFT));

        }
        // setDisplayOptions(int) replaces every display flag. The custom view, when present, is
        // the only thing left visible.
        actionBar.setDisplayOptions(displayOptions);
    }

    public static void setBoldText(TextView txt) {
        // This gives a synthetic bold drawn by the paint, so no bold typeface is needed.
        txt.getPaint().setFakeBoldText(true);
    }
    public static void setStrikeThrough(TextView txt) {
        // setFlags replaces all paint flags, which also clears anti-aliasing and underline. That
        // is why anti-aliasing is turned back on in the next line.
        txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txt.getPaint().setAntiAlias(true);
    }
    /**
     * Show simple alert dialog.
     */
    @SuppressLint("NewApi")
    public static void showAlertDialog(final Context context,
            final String title, final String content, final boolean isCancelable,
            final DialogGotoActivityListener gotoActivityPendingEvent) {
        LayoutInflater factory = LayoutInflater.from(context);
        // There is no parent, so the root layout params of alert_dialog are ignored when it is
        // inflated.
        final View textEntryView = factory.inflate(R.layout.alert_dialog, null);
        TextView textView = (TextView) textEntryView.findViewById(R.id.text_view);
        // make text selectable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Selectable text depends on the SDK check. Older devices show the same text as not
            // selectable.
            textView.setTextIsSelectable(true);
        }
        textView.setText(content);
        AlertDialog.Builder buyProgressDialogBuilder =
                new AlertDialog.Builder(context)
                        .setCancelable(isCancelable)
                        .setTitle(title)
                        .setView(textEntryView);
                // With a null listener, DelegatingClickListener just dismisses the dialog when OK
                // is tapped.
                buyProgressDialogBuilder.setPositiveButton(
                        context.getText(R.string.ok),
                         new DelegatingClickListener(gotoActivityPendingEvent));
        buyProgressDialogBuilder.show();
    }


    /**
     * Show simple alert dialog.
     */
    @SuppressLint("NewApi")
    public static void showShareDialog(final FragmentActivity context, final String title,
                                       final String content, final boolean showNegativeButton, final FragmentActivity activity) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.alert_dialog, null);
        TextView textView = (TextView) textEntryView.findViewById(R.id.text_view);
        // make text selectable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            textView.setTextIsSelectable(true);
        }
        textView.setText(content);
        // The ShareAction uses the activity parameter, not context, to start the share intent.
        ShareAction shareAction = new ShareAction(new ShareAction.TextContent(content), activity);
        AlertDialog.Builder buyProgressDialogBuilder =
                new AlertDialog.Builder(context)
                        .setCancelable(true)
                        .setTitle(title)
                        .setView(textEntryView);
        // Share launches the share intent with the same content shown in the dialog. The OK button
        // does nothing beyond the dialog's own dismissal.
        buyProgressDialogBuilder.setPositiveButton(
                context.getText(R.string.share),
                new ShareClickListener(shareAction));

        buyProgressDialogBuilder.setNegativeButton(
                context.getText(R.string.ok),
                new NoopClickListener());
        buyProgressDialogBuilder.show();
    }

    /**
     * Is zero.
     *
     * @param i
     * @return i == 0 ? true : false
     */
    public static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Is zero flag.
     *
     * @param i
     * @return i == 0 ? true : false
     */
    public static boolean isZeroFlag(int i) {
        return i == 0;
    }

    /**
     * Every "/t/" is replaced, not just the first. For example, "a/t/b/t/c" becomes "a/o/b/o/c".
     */
    public static String toProductionUrl(String s) {
        return s.replace("/t/", "/o/");
    }

    public static boolean checkFieldsEmpty(FragmentActivity activity,  TextView... editText) {
        // Only the first two fields are checked, so callers must pass at least two, or the array
        // access throws. Whitespace counts as input.
        for (int i = 0; i < 2; i++) {
            String getInputString = editText[i].getText().toString();
            // One non-empty field is enough to return false, with no alert. For example, ("",
            // "abc") gives false.
            if (!getInputString.equals("")) {
                return false;
            }
        }
        // Reached only when both fields are empty. The alert uses the resource string as its title
        // and has an empty body.
        showAlertDialog(activity, activity.getString(R.string.user_login_id_pwd_isnull), "", false, null);
        return true;
    }

    public static boolean validateLoginId(
            Context context, TextView editLoginId, String alertTitle, String alertMsg) {
        String getInputString = editLoginId.getText().toString();
        // The regex comes from a string resource and must match the whole input, because
        // String.matches anchors both ends.
        if (!TextHelper.isValidLoginId(getInputString, context)) {
            showAlertDialog(context, alertTitle, alertMsg, false, null);
            editLoginId.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Validate login id.
     *
     * @param activity
     * @param editLoginId
     * @return true if validate success, otherwise show alert dialog then return false.
     */
    public static boolean validateLoginIdFormat(
            FragmentActivity activity, TextView editLoginId) {
        // Passes the incorrect-id text as the alert title with an empty message.
        return validateLoginId(
                activity,
                editLoginId,
                activity.getString(R.string.user_login_id_incorrect_alert),
                "");
    }

    /**
     * Validate register password.
     *
     * @param activity
     * @param editPassword
     * @return true if validate success, otherwise show alert dialog then return false.
     */
    public static boolean validatePasswordLength(
            FragmentActivity activity,  TextView editPassword) {
        // validate password length
        String password = editPassword.getText().toString();
        // Lengths 6 to 8 inclusive pass, counted in UTF-16 chars. For example, "12345" and
        // "123456789" both fail.
        if (password.length() < 6
                ||  password.length() > 8) {
            showAlertDialog(activity,
                    activity.getString(R.string.user_login_pwd_incorrect_alert)
                    , "", false, null);
            editPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Validate register password confirm.
     *
     * @param activity
     * @param editPassword
     * @param editPasswordCfm
     * @return true if validate success, otherwise show alert dialog then return false.
     */
    public static boolean validatePasswordConfirm(
            FragmentActivity activity,  TextView editPassword,  TextView editPasswordCfm) {
        String password = editPassword.getText().toString();
        // validate confirm password value must equal password/
        String passwordCfmString = editPasswordCfm.getText().toString();
        // The comparison is exact and case-sensitive. On a mismatch, focus moves to the
        // confirmation field rather than the password field.
        if (!password.equals(passwordCfmString)) {
            showAlertDialog(activity,
                    activity.getString(R.string.user_login_register_pwd_cfm_wrong_alert),
                    "", false, null);
            editPasswordCfm.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Show keyboard.
     */
    public static void showKeyboard(
            Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
        // hideKeyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hide keyboard.
     */
    public static void hideKeyboard(FragmentActivity activity, TextView editName) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The given view only supplies the window token. Flag 0 means no special hide conditions.
        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
    }

    /**
     * NoOp.
     */
    public static void noOp() {
        // No operation...This is a intentional block for nothing.
    }

    /**
     * Debug log hook; the release build logs nothing here.
     */
    public static void logDebug() {
        // Intentionally empty, like noOp.
    }

    /**
     * build.
     */
    public static Geofence buildGeofence(O2OLBSGeoModel model) {
        // The request id is the location id as text. Latitude and longitude arrive as strings, so
        // a malformed value throws NumberFormatException and null throws NullPointerException.
        // build() throws if a required value is missing.
        return new Geofence.Builder()
                .setRequestId(String.valueOf(model.getLocationId()))
                .setTransitionTypes(model.getTransitionType())
                .setExpirationDuration(model.getExpirationDuration())
                .setCircularRegion(Double.parseDouble(model.getLatitude()),
                        Double.parseDouble(model.getLongitude()),
                        model.getRadius())
                .build();
    }

    /**
     * find view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parentView, int id) {
        // Because of erasure, the cast is unchecked here. A wrong T only fails with
        // ClassCastException at the caller's assignment, and a missing id returns null.
        return (T) parentView.findViewById(id);
    }

    /**
     * nested find view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findNestedView(View parentView, int parentId, int childId) {
        // If the parent id is not found, the chained lookup throws NullPointerException.
        View v = parentView.findViewById(parentId).findViewById(childId);

        return (T) v;
    }

    /**
     * Get Month Time Seed.
     *
     * @return seed
     */
    @SuppressLint("SimpleDateFormat")
    public static int getMonthTimeSeed() {

        try {
            Calendar cal = Calendar.getInstance();
            // The string builds the first day of the current month at midnight. The month is not
            // zero-padded, so month 3 gives "Y-3-01 00:00:00".
            String firstDayCal = String.valueOf(cal.get(Calendar.YEAR))
                    + "-" + String.valueOf(cal.get(Calendar.MONTH) + 1) + "-01 00:00:00";


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Parsing uses the default time zone. The MM field also accepts a single digit, so the
            // unpadded month parses.
            Date date = dateFormat.parse(firstDayCal);
            long beginTimestamp = date.getTime();
            long nowTime = System.currentTimeMillis();
            System.out.println((nowTime - beginTimestamp) / 100);

            int seed;
            do {
                // The seed is the time elapsed since the start of the month, in tenths of a
                // second. For example, 1 day and 2 hours is 93,600 s, which gives 936,000. Even a
                // full 31-day month stays far below the int range.
                seed = (int) (Math.abs(nowTime - beginTimestamp) / 100);
                // Consider int limitations
            } while (seed == 268435456 ||
                    seed == 536870912 ||
                    seed == 1073741824 ||
                    seed == 134217728);

            return seed;
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure, the result is a random int from 0 up to, but not including, the
            // current epoch seconds cast to int.
            return (new Random()).nextInt((int) (System.currentTimeMillis() / 1000));
        }
    }

    public static String getVersionName() {
        // Starts as "", so a failed package lookup returns an empty string. The versionName itself
        // may also be null if the manifest leaves it unset.
        String version = "";
        try {
            version = TorlaNixApp.getInstance().getPackageManager()
                    .getPackageInfo(TorlaNixApp.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode() {
        // Returns 0 when the app's own package info cannot be read.
        int version = 0;
        try {
            version = TorlaNixApp.getInstance().getPackageManager()
                    .getPackageInfo(TorlaNixApp.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /*
     * @return com.torlanix.shop.s000001
     */
    public static String getShopPackageName(int shopId) {
        // The shop id is zero-padded to six digits after a fixed prefix. For example, 1042 gives a
        // suffix of s001042, ids longer than six digits print in full, and -5 gives s-00005.
        return String.format("com.torlanix.shop.s%06d", shopId);
    }

    public static int parseTrimmedInt(String number) {
        // Surrounding whitespace is removed before parsing, so " 42 " gives 42. An empty string or
        // "4.2" throws NumberFormatException, and null throws NullPointerException.
        return Integer.parseInt(number.trim());
    }

}
