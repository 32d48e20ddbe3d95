/*
 * Auto-complete adapter that fetches search term suggestions over the network. getFilter returns a
 * ListFilter bound to this adapter, and fetchSearchTerms performs the request. When the callback
 * reports the search is not shop-scoped, it queries the shop term list by keyword. Otherwise it
 * queries the sale page term list with the keyword, adding shopId 1042 unless
 * UiHelper.isZero(1042) is true. The JSON body is parsed with AppConfig's Gson into a SearchTerm
 * list.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.search.SearchTerm;
import com.torlanix.shop.s001042.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class ShopSearchAdapter extends ArrayAdapter implements Filterable {
    private Callback callback;
    /**
     * getCount and getItem read this list, not ArrayAdapter's own storage, so it must be non-null
     * before the list view queries the adapter.
     */
    ArrayList<SearchTerm> results;

    public ShopSearchAdapter(FragmentActivity activity,
                             int textViewResourceId,
                             final MallSearchCheckedSupplier checkedSupplier) {
      // textViewResourceId is ignored, and rows always use popupmenu_textview; the supplier is
      // kept as the Callback.
      super(activity, R.layout.popupmenu_textview);
      this.callback = checkedSupplier;
    }

    @Override
    public final int getCount() {
        return results.size();
    }

    @Override
    public final Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public final Filter getFilter() {
        return new ListFilter(this);
    }

    final ArrayList<SearchTerm> fetchSearchTerms(String key) {
        String url = null;
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        // A null callback counts as shop-scoped and takes the sale page branch.
        if(callback != null && !callback.isShopScoped()) {
            url = AppConfig.getShopTermListByKeywordUrl();
            params.add(new BasicNameValuePair("keyword", key));
        } else {
            url = AppConfig.getShopSalePageTermListByKeywordUrl();
            params = addSearchParams(params, key);
        }

        NetworkConnection nc = new NetworkConnection(TorlaNixApp.getInstance(), url);
        nc.setParameters(params);
        try {
            if (false) {
                throw (ConnectionException) null;
            }
            if (false) {
                throw (DataException) null;
            }
            // A ConnectionException or DataException is only printed, and the method then returns
            // null, so callers must handle a null list.
            NetworkConnection.ConnectionResult cr = nc.execute();
            // Gson needs the full generic list type to build SearchTerm elements.
            Type searchTermType = new SearchTermListTypeToken().getType();
            return (ArrayList<SearchTerm>) AppConfig.gson.fromJson(cr.body, searchTermType);
        } catch (ConnectionException e) {
            e.printStackTrace();
        } catch (DataException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static ArrayList<BasicNameValuePair> addSearchParams(ArrayList<BasicNameValuePair> params, String key) {
        params.add(new BasicNameValuePair("keyword", key));
        if(!UiHelper.isZero(1042)) {
            params.add(new BasicNameValuePair("shopId", "1042"));
        }
        return params;
    }

  /**
   * Lets the owner report whether a search is limited to one shop; true, or a null callback,
   * selects the sale page term URL.
   */
  public static interface Callback {

    boolean isShopScoped();
  }
}
