/*
 * Turns JSON response strings into Android Bundles using the Gson instance in AppConfig, each
 * static helper storing one parsed value under the caller's key. Parse failures are rethrown
 * unchecked as MessageRequestException carrying the raw JSON. An instance instead acts as a
 * continuation that Task.continueWith registers. On completion it queues a ContinuationRunnable
 * built from its stored listener, completer and continuation.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.torlanix.data.model.php.PhpCouponList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.apache.http.message.BasicNameValuePair;

public class ResponseParser implements Continuation {

    private Task task;
    private Task.Completer completer;
    private Continuation continuation;
    private TaskCompletionListener callback;
    private Executor executor;

    /**
     * Super simple parser for JSON data.
     */
    public ResponseParser() {
    }

    /**
     * Any Gson failure is wrapped together with the input JSON and thrown through sneakyThrow, so
     * callers get it without a throws clause.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return AppConfig.gson.fromJson(json, type);
        } catch (Exception e) {
            // rethrown without being declared
            throw sneakyThrow(new MessageRequestException(e, json));
        }
    }

    public static Bundle parcelableBundle(String responseString, String key, Type type, String msg, ArrayList<BasicNameValuePair> logs) {
        joinParams(logs);
        // The generic result is inferred as Parcelable, so JSON parsed to a non-Parcelable type
        // fails with ClassCastException at this assignment.
        Parcelable result = fromJson(responseString, type);
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelable(key, result);
        return resultBundle;
    }

    public static Bundle parcelableListBundle(String responseString, String key, Type type, String msg, ArrayList<BasicNameValuePair> logs) {
        joinParams(logs);
        ArrayList<? extends Parcelable> results = fromJson(responseString, type);
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelableArrayList(key, results);
        return resultBundle;
    }

    public static Bundle couponListBundle(String responseString, String key, String msg, ArrayList<?> logs) {
        // Only the feed list of the parsed PhpCouponList goes into the bundle.
        Type type = new CouponListTypeTokenAlt().getType();
        PhpCouponList couponList = fromJson(responseString, type);
        Bundle resultBundle = new Bundle();
        resultBundle.putParcelableArrayList(key, couponList.feed);
        joinParams(logs);
        return resultBundle;
    }

    public static Bundle couponListBundleFromParams(String responseString, String key, String msg, ArrayList<BasicNameValuePair> params) {
        return booleanBundle(responseString, key, msg, joinParams(params));
    }

    public static Bundle booleanBundle(String responseString, String key, String msg, String msgForDebug) {
        // True when the response is only repeated pairs of double quotes followed by whitespace.
        // For example, a lone "" or "" followed by a newline gives true, while "ok" gives false.
        boolean ret = responseString.matches("(\"\")*(\\s*)");
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, ret);
        return bundle;
    }

    public static Bundle intBundleFromParams(String responseString, String key, String msg, ArrayList<?> logs) {
        return intBundle(responseString, key, msg, joinParams(logs));
    }

    public static Bundle intBundle(String responseString, String key, String msg, String msgForDebug) {
        // A JSON null parses to a null Integer, and unboxing it for putInt throws
        // NullPointerException.
        Integer ret = fromJson(responseString, Integer.class);
        Bundle bundle = new Bundle();
        bundle.putInt(key, ret);
        return bundle;
    }

    public static Bundle stringBundle(String responseString, String key, String msg, ArrayList<?> logs) {
        joinParams(logs);
        String ret = fromJson(responseString, String.class);
        Bundle bundle = new Bundle();
        bundle.putString(key, ret);
        return bundle;
    }

    /**
     * Appends each element's toString plus a comma and a space, keeping the trailing separator:
     * elements x and y give "x, y, ". A null list gives a string with no characters.
     */
    public static String joinParams(ArrayList<?> params) {
        if (params == null) {
            return "";
        } else {
            StringBuilder sb2 = new StringBuilder();
            for (Object entry : params) {
                sb2.append(entry.toString());
                sb2.append(", ");
            }
            return sb2.toString();
        }
    }

    ResponseParser(Task task, Task.Completer tTaskCompletionSource, Continuation continuation, Executor call, TaskCompletionListener captureContext) {
        this.task = task;
        this.completer = tTaskCompletionSource;
        this.continuation = continuation;
        this.executor = call;
        this.callback = captureContext;
    }

    @Override
    public final Object then(Task task) {
        // Returns null at once, because the work is handed to the executor. Unless that executor
        // runs tasks inline, the continuation does not run inside the Completer's locked loop.
        executor.execute(new ContinuationRunnable(callback, completer, continuation, task));
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
