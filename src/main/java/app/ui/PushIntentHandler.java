/*
 * Turns the intent that opened the app into a NotifyMessage and hands it to a Navigator resolved
 * from the activity. Any intent with a scheme is a deep link parsed from its URI; one without a
 * scheme is checked for GCM push or O2O extras that already carry a message. Each handled path
 * first tells the optional listener which kind of open it was. Static helpers read the first
 * number in a string, build an official-shop coupon URL, and test a time against a coupon's start
 * and end.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析從通知欄推送的Intent
 */
public class PushIntentHandler
{
    private LoginStep        navigator;
    private FragmentActivity activity;

    /**
     * Optional; every callback is skipped when it is null.
     */
    public PushListener listener;

    /**
     * Takes the first run of digits, so "abc123def45" gives 123; no digits gives 0, and a run too
     * long for a long throws NumberFormatException.
     */
    public static Long parseFirstNumber(String param) {
        Matcher m = Pattern.compile("\\d+").matcher(param);
        if (m.find())
            return Long.valueOf(param.subSequence(m.start(), m.end()).toString());
        return Long.valueOf(0L);
    }

    public static String buildOfficialUrl(String paramString) {
        try {
            // The host comes from the "OfficialShopUrl" entry of a Map read by reflection from
            // static field "ˎ" of class "o.Con"; a missing or empty entry falls back to the fixed
            // default host.
            if ((((Map)PayloadLoader.findClass("o.Con").getField("ˎ").get(null)).containsKey("OfficialShopUrl"))) {
                Object localObject = ((Map)PayloadLoader.findClass("o.Con").getField("ˎ").get(null)).get("OfficialShopUrl");
                if (!((localObject == null ? "" : (String)localObject).equals(""))) {

                    localObject = ((Map)PayloadLoader.findClass("o.Con").getField("ˎ").get(null)).get("OfficialShopUrl");
                    return "http://" + (localObject == null ? "" : (String)localObject) + AppConfig.getEcouponPath() + paramString;
                }
                return "http://shop.example" + AppConfig.getEcouponPath() + paramString;
            }
            return "http://shop.example" + AppConfig.getEcouponPath() + paramString;
        } catch (Throwable t) {
            // Any reflection failure is rethrown unchanged without being declared.
            throw sneakyThrow(t);
        }
    }

    public static boolean isWithinCouponPeriod(long time, ECouponDetail paramECouponDetail) {
        long l1 = parseFirstNumber(paramECouponDetail.StartDateTime).longValue();
        long l2 = parseFirstNumber(paramECouponDetail.EndDateTime).longValue();
        // Both bounds are inclusive: with start 100 and end 200, times 100 and 200 pass and 201
        // fails. A date string with no digits counts as 0.
        return (time >= l1) && (time <= l2);
    }

    public PushIntentHandler()
    {
    }

    /**
     * 根據傳入的Activity初始化
     */
    public PushIntentHandler(BaseActivity activity,
            LoginStep navigator)
    {
        this.activity = activity;
        this.navigator = navigator;
    }

    /**
     * 解析通知欄跳轉到Activity時傳入的Intent
     * 
     * @return Intent有被處理時回傳true
     */
    public final boolean handleIntent(Intent intent) {

        // A non-null scheme means a deep link; otherwise only the extras are read.
        final String scheme = intent.getScheme();

        if (scheme != null) {
            Uri uri = intent.getData();

            NotifyMessage messageForDeepLink = new NotifyMessage();

            if ("http".equals(scheme)) {

                List<String> params = uri.getPathSegments();

                // For /a/b/coupon/42 the third segment "coupon" becomes TargetType and "42"
                // becomes CustomField1; shorter paths leave both unset but still dispatch.
                if (params.size() > 2) {

                    messageForDeepLink.TargetType = params.get(2);

                    if (params.size() > 3) {
                        messageForDeepLink.CustomField1 = params.get(3);
                    }
                }

            } else if (TorlaNixApp.getInstance().getString(R.string.ref_scheme)
                            .equals(scheme)) {

                // List.toString joins segments as "[x, y]", so stripping the brackets leaves "x,
                // y"; for host "coupon" and path /42, TargetType is "coupon" and CustomField1 is
                // "42".
                String pathStr = uri.getPathSegments().toString().replace("[", "")
                                .replace("]", "");

                List<String> params = new ArrayList<String>();
                params.add(uri.getHost());
                params.add(pathStr);

                if (params.size() > 0) {
                    messageForDeepLink.TargetType = params.get(0);

                    if (params.size() > 1) {
                        messageForDeepLink.CustomField1 = params.get(1);
                    }
                }
            }

            // Other schemes reach here with an empty message and still count as handled.
            if (this.listener != null) {
                this.listener.onDeepLinkOpened();
            }

            dispatchNotify(AppHelper.getComponent(activity), messageForDeepLink, activity);

            return true;

        } else {
            Bundle extras = intent.getExtras();

            if (extras == null)
            {
                // No scheme and no extras: nothing to handle.
                return false;
            }

            if (extras.containsKey("com.torlanix.gcm.notify.message"))
            {
                NotifyMessage notifyMessage = extras.getParcelable("com.torlanix.gcm.notify.message");

                String pushContent = extras.getString("com.torlanix.gcm.message.text");

                if (this.listener != null) {
                    this.listener.onPushOpened();
                }

                dispatchNotify(AppHelper.getComponent(activity), notifyMessage, activity);

                // Sends an analytics event carrying the push text.
                AppHelper.sendEvent("訊息推播", "push_press", pushContent);

                return true;
            }
            else if (extras.containsKey("com.torlanix.o2o.notify.message"))
            {
                NotifyMessage notifyMessage = extras
                                .getParcelable("com.torlanix.o2o.notify.message");

                // Recorded even when the message is null, and the intent counts as handled either
                // way.
                O2oMessageHelper.onMessageOpened();

                if (notifyMessage != null)
                {
                    if (this.listener != null) {
                        this.listener.onIntentExtras(extras);
                    }

                    dispatchNotify(AppHelper.getComponent(activity), notifyMessage, activity);
                }

                return true;
            }
        }

        return false;
    }


    /**
     * Stops quietly when no resolver is available or the message resolves to no Navigator.
     */
    private static void dispatchNotify(
            UrlResolver factory,
            NotifyMessage notifyMessage,
            FragmentActivity activity)
    {
        if (factory == null)
        {
            return;
        }

        Navigator navigator =
                        factory.resolveNotifyMessage(notifyMessage);

        if (navigator == null)
        {
            return;
        }

        if (navigator.isAllowStateLoss()
                        && !activity.hasWindowFocus())
        {}

        navigator.navigate(activity);
    }

    // 將受檢例外原樣拋出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * onPushOpened serves GCM pushes, onIntentExtras O2O messages with their extras, and
     * onDeepLinkOpened scheme links.
     */
    public interface PushListener
    {
        void onPushOpened();

        void onIntentExtras(Bundle extras);

        void onDeepLinkOpened();
    }
}
