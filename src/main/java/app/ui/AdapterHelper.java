/*
 * Keeps a private preferences file of favorite sale pages in step with finished add and remove
 * requests, then shows a toast and posts onTraceItemAddOrRemoveSuccess on EventBus once the store
 * has changed. Two static helpers cut a millisecond timestamp down to local midnight or to whole
 * seconds.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.shop.s001042.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdapterHelper
{
    private Context context;
    private SharedPreferences favoritePrefs;

    /**
     * Leaves context and favoritePrefs null, so an instance built this way must not call
     * handleFavoriteResult.
     */
    public AdapterHelper ()  {}

    public AdapterHelper (FragmentActivity activity)
    {
        this.context = activity;
        // Each favorite is one entry keyed by its sale page id as text, e.g. id 1234 is stored as
        // "1234" with value 1234; adding the same id twice leaves one entry.
        this.favoritePrefs = activity.getSharedPreferences("FavoritePreference",
                Context.MODE_PRIVATE);
    }

    public final void handleFavoriteResult(Request request, Bundle resultData)
    {
        // Request types other than 800 and 803 do nothing.
        switch (request.getRequestType())
        {
            // add trace item
            case 800:
                SalePageItemValues traceSalePageItem = resultData
                        .getParcelable("com.torlanix.extra.traceSalePageItem");
                int addTraceSalePageId = Integer.valueOf(traceSalePageItem.salePageId);
                this.favoritePrefs.edit()
                        .putInt(String.valueOf(addTraceSalePageId), addTraceSalePageId).apply();
                UiHelper.showToast(context, context.getString(R.string.toast_favorite_add_success));
                EventBus.getInstance().post("onTraceItemAddOrRemoveSuccess");
                break;

            // remove trace item by sale page id
            case 803:
                String tmpvalue = resultData.getString("com.torlanix.extra.traceSalePageId");
                // Integer.valueOf throws NumberFormatException on a non-numeric id; the parse and
                // reformat turns e.g. "007" into key "7".
                int remvoeTraceSalePageId = Integer.valueOf(tmpvalue);
                this.favoritePrefs.edit().remove(String.valueOf(remvoeTraceSalePageId)).apply();
                UiHelper.showToast(context, context.getString(R.string.toast_favorite_cancel));
                EventBus.getInstance().post("onTraceItemAddOrRemoveSuccess");
                break;

        }
    }

    /**
     * Formats the instant as yyyy-MM-dd in the default time zone and parses it back, giving the
     * start of that local day, e.g. 14:35:20.123 becomes 00:00:00.000 of the same date.
     */
    public static long truncateToDate(long millis) throws ParseException
    {
        Date date = new Date();
        date.setTime(millis);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formatter.format(date);
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
        Date midnight = parser.parse(dateStr);
        return midnight.getTime();
    }

    /**
     * Same round trip at second precision, so only the milliseconds drop, e.g. 12:00:00.750
     * becomes 12:00:00.000.
     */
    public static long truncateToSecond(long millis) throws ParseException
    {
        Date date = new Date();
        date.setTime(millis);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = formatter.format(date);
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date truncated = parser.parse(timeStr);
        return truncated.getTime();
    }
}
