package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.torlanix.data.model.trace.TraceSalePage;

import java.util.List;

/**
 * The member's favourite sale pages, kept in the "FavoritePreference" file with the sale page id
 * as both key and value (the same file AdapterHelper writes), plus the LINE, SMS and e-mail share
 * helpers of the share menus.
 */
public final class FavoritePreferences {
    private static final String LINE_PACKAGE = "jp.naver.line.android";

    public final SharedPreferences preferences;

    public FavoritePreferences(Context context) {
        this.preferences = context.getSharedPreferences("FavoritePreference", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the stored favourites with the server's trace list, read after a login.
     */
    public final void saveTraceList(List<TraceSalePage> traceList) {
        SharedPreferences.Editor editor = this.preferences.edit().clear();
        if (traceList != null) {
            for (TraceSalePage salePage : traceList) {
                editor.putInt(String.valueOf(salePage.SalePageId), salePage.SalePageId);
            }
        }
        editor.apply();
    }

    /**
     * Opens LINE with the text ready to send. Without LINE, its Play Store page opens instead.
     */
    public static void shareLine(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + Uri.encode(text)));
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LINE_PACKAGE)));
        }
    }

    /**
     * Opens the messaging app with the text as the message body and no recipient.
     */
    public static void shareSms(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        try {
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            // A device without messaging (a tablet) has nothing to share to.
        }
    }

    /**
     * Lets the user pick a mail app, with the subject and body filled in.
     */
    public static void shareMail(Context context, String subject, String body, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, Intent.createChooser(intent, chooserTitle));
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity the intent needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
