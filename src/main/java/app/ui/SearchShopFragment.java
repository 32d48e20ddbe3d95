/*
 * List fragment that shows shops matching a search keyword. newInstance stores the keyword in the
 * arguments, and onCreate reads it back. Each onResume sends a type-400 request through the base
 * class's handleRequest and shows a progress bar. onRequestFinished accepts only requests still in
 * pendingRequests, hides the bar, and either replaces the adapter's shops or shows a no-data
 * toast. Tapping a row opens that shop's home page using the row id, which ShopAdapter sets to the
 * shop's ShopId.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.search.ShopShort;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public final class SearchShopFragment extends BaseListFragment2 implements AdapterView.OnItemClickListener {
    /**
     * Created in onCreate and attached in onActivityCreated, so its shop list lives as long as the
     * fragment instance, across view recreation.
     */
    private ShopAdapter adapter;
    /**
     * Read from the arguments, then shown in the action bar title and sent with each search
     * request.
     */
    private String keyword;
    private ProgressBar progressBar;

    public SearchShopFragment() {
    }

    public static final SearchShopFragment newInstance(final String keyword) {
        final SearchShopFragment f = new SearchShopFragment();
        final Bundle args = new Bundle();
        // This extra key is used both for the argument and for the Request parameter in onResume.
        args.putString("com.torlanix.extra.keyword", keyword);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new ShopAdapter();
        // getArguments() is non-null only when the fragment was built by newInstance; the bare
        // constructor leaves it null.
        this.keyword = this.getArguments().getString("com.torlanix.extra.keyword");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.mall_shop_list, container, false);
        // Kept as a field so onResume can show it and onRequestFinished can hide it.
        this.progressBar = (ProgressBar) view.findViewById(R.id.mall_shop_list_progressbar);

        return view;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setListAdapter(this.adapter);
        this.getListView().setOnItemClickListener(this);
        // PauseOnScrollListener(loader, true, false) pauses image loading while the user drags the
        // list, but not during a fling, and resumes when scrolling stops.
        this.getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        // The title is the localized prefix followed directly by the keyword, with no separator
        // added.
        ActionBarHelper.setCustomTitle(
                this.getString(R.string.search_shop_result_title) + this.keyword, this.activity);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Request type 400: shop search by keyword
        final Request request = new Request(400);
        // Enables DataDroid's in-memory result caching for this request.
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.keyword", this.keyword);
        // Because this runs on every resume, coming back to the screen re-runs the search and
        // refreshes the list.
        this.handleRequest(request);
        this.progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onPause() {
        // Resumes the shared ImageLoader in case the scroll listener paused it, so leaving
        // mid-scroll does not leave loading paused for other screens.
        ImageLoader.getInstance().resume();
        super.onPause();
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The id is the ShopId from ShopAdapter.getItemId, narrowed from long to int.
        AppHelper.startShopHome(this.getActivity(), (int) id);
    }

    @Override
    public final void onRequestFinished(final Request request, final Bundle result) {
        // Results for requests no longer in pendingRequests are dropped; the request is removed
        // below, so each tracked request is handled at most once.
        if (!this.pendingRequests.contains(request)) {
            return;
        }

        this.progressBar.setVisibility(View.GONE);
        this.pendingRequests.remove(request);
        // The result must contain this list: a missing key gives null, and the size() call would
        // then throw.
        final ArrayList<ShopShort> serializableExtra =
                result.getParcelableArrayList("com.torlanix.extra.searchShop");
        // A non-empty result replaces the whole list. An empty result leaves the previous shops on
        // screen and only shows the toast.
        if (serializableExtra.size() > 0) {
            this.adapter.shops.clear();
            this.adapter.shops.addAll(serializableExtra);
            this.adapter.notifyDataSetChanged();
            return;
        } else {
            UiHelper.showToast(this.getActivity(), this.getText(R.string.search_no_data));
            return;

        }
    }

    /**
     * Adapter over a plain ShopShort list. The fragment fills it directly through the
     * package-visible shops field and then calls notifyDataSetChanged.
     */
    static final class ShopAdapter extends BaseAdapter {
        ArrayList<ShopShort> shops;
        private ImageLoader imageLoader;
        private LayoutInflater inflater;

        public ShopAdapter() {
            this.shops = new ArrayList<ShopShort>();
            this.imageLoader = ImageLoader.getInstance();
            // Built from TorlaNixApp's instance rather than the activity, so the adapter can be
            // created in onCreate, before any view exists.
            this.inflater = LayoutInflater.from(TorlaNixApp.getInstance());
        }

        @Override
        public final int getCount() {
            return this.shops.size();
        }

        @Override
        public final Object getItem(final int position) {
            return this.shops.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            // Row ids are shop ids, which onItemClick passes to the shop home screen.
            return this.shops.get(position).ShopId;
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is given; its child views are
            // cached in a ViewHolder stored as the tag, and recycled rows reuse that holder.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.shop_list_item, parent, false);
                holder = new ViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.shop_list_item_pic);
                holder.titleView = (TextView) convertView.findViewById(R.id.shop_list_item_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ShopShort shop = this.shops.get(position);
            // The options copy MainImageHelper's defaults and show the default logo while loading,
            // for an empty URL and on failure.
            this.imageLoader.displayImage(shop.LogoUrl, holder.logoView,
                    new DisplayImageOptions.Builder()
                            .cloneFrom(MainImageHelper.createDisplayOptions())
                            .showImageOnLoading(R.drawable.bg_default_logo)
                            .showImageForEmptyUri(R.drawable.bg_default_logo)
                            .showImageOnFail(R.drawable.bg_default_logo).build());
            holder.titleView.setText(shop.ShopName);

            return convertView;
        }

        /**
         * Caches the row's logo and title views so findViewById runs once per inflated row.
         */
        static final class ViewHolder {
            ImageView logoView;
            TextView titleView;

            ViewHolder() {
            }
        }
    }
}
