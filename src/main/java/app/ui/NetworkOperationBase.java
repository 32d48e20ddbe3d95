/*
 * Base for datadroid operations: execute builds the request parameters, sends them and parses the
 * response into a Bundle, and subclasses supply each of those three steps. Helpers build pair
 * lists, connections and Gson-parsed Parcelable bundles.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public abstract class NetworkOperationBase implements RequestService.Operation {
    /**
     * Copies the varargs into a new mutable list in their order; no arguments give an empty list.
     */
    protected static ArrayList<BasicNameValuePair> toPairList(BasicNameValuePair... pairs) {
        ArrayList<BasicNameValuePair> arrayList = new ArrayList<>();
        for (BasicNameValuePair pair : pairs) {
            arrayList.add(pair);
        }
        return arrayList;
    }

    static NetworkConnection createConnection(Context context, String url, ArrayList<BasicNameValuePair> arrayList, NetworkConnection.Method method) {
        NetworkConnection connection = new NetworkConnection(context, url).setParameters(arrayList).setMethod(method);
        return connection;
    }

    /**
     * Gson parses json into cls, which must implement Parcelable or the cast throws; the result
     * goes into a new Bundle under key.
     */
    protected final Bundle parseParcelableBundle(String json, Class cls, String key) {
        Parcelable parcelable = (Parcelable) AppConfig.gson.fromJson(json, (Type) cls);
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, parcelable);
        return bundle;
    }

    @Override
    public final Bundle execute(Context context, Request request) {
        // An exception from any of the three steps propagates to the caller.
        return parseResult(sendConnection(context, buildParams(request)));
    }

    protected abstract ArrayList<BasicNameValuePair> buildParams(Request request);

    protected abstract Bundle parseResult(NetworkConnection.ConnectionResult connectionResult);

    protected abstract NetworkConnection.ConnectionResult sendConnection(Context context, ArrayList<BasicNameValuePair> arrayList);
}
