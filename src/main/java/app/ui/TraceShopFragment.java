/*
 * Lists the shops the user traces and reloads them every time the fragment resumes. onResume sends
 * a list request and shows a spinner, and onRequestFinished fills the adapter from the result.
 * After a removal request finishes, the fragment reloads the list and posts an event. Each row's
 * delete button opens a confirmation whose OK listener sends the removal and drops the row
 * immediately. Tapping a row opens that shop's home page using the row id, which is the shop id.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.trace.TraceShop;
import com.torlanix.data.model.trace.TraceShopList;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class TraceShopFragment extends BaseListFragment2
    implements AdapterView.OnItemClickListener {

    /**
     * The adapter is created in onCreate, before the list view exists, and attached to the list in
     * onActivityCreated.
     */
    private TraceShopAdapter adapter;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter keeps this fragment so that row listeners can send requests through
        // handleRequest.
        this.adapter = new TraceShopAdapter(this.activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trace_shop_list, container, false);
        // The spinner is shown while a list request is pending and hidden when its result arrives.
        this.progressBar = (ProgressBar)view.findViewById(R.id.trace_shop_progressbar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(this.adapter);
        getListView().setOnItemClickListener(this);
        // Image loading pauses while the list is dragged by touch, but continues while it flings.
        getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The custom title is set only when this fragment is the one currently occupying the
        // content frame.
        if ((fragment != null) && fragment instanceof TraceShopFragment) {
            ActionBarHelper.setCustomTitle(this.activity.getString(R.string.actionbar_title_favshop), this.activity);
            if (getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn") && !getArguments().getBoolean("com.torlanix.extra.loadHomeBtn")) {
                ActionBarHelper.setCustomTitle(this.activity.getString(R.string.actionbar_title_favshop), this.activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list request is sent on every resume, with memory caching enabled, so coming back to
        // this screen shows the current list.
        Request request = new Request(806);
        request.setMemoryCacheEnabled(true);
        handleRequest(request);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        ImageLoader.getInstance().resume();
        super.onPause();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results for requests this fragment did not send, or has already handled, are ignored.
        // Removing the request first means each result is processed once.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
            switch(request.getRequestType()) {
                case 806:
                    this.progressBar.setVisibility(View.GONE);
                    TraceShopList list = resultData.getParcelable("com.torlanix.extra.traceShopList");
                    // A missing list leaves the previous rows on screen; the spinner is
                    // already hidden.
                    if(list == null) return;
                    // setData replaces the rows rather than appending, so repeated loads do not
                    // duplicate shops.
                    this.adapter.setData(list.data);
                    this.adapter.notifyDataSetChanged();
                    break;
                case 807:
                    // When a removal finishes, the full list is requested again and the spinner is
                    // shown. Other screens learn of the change through the event bus.
                    Request req = new Request(806);
                    req.setMemoryCacheEnabled(true);
                    handleRequest(req);
                    progressBar.setVisibility(View.VISIBLE);
                    EventBus.getInstance().post("onTraceShopAddOrRemoveSuccess");
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from the adapter's getItemId, which returns the shop id; it is narrowed to
        // int here.
        AppHelper.startShopHome(getActivity(), (int)id);
    }

    /**
     * Adapter over the traced shops. The context, fragment and list are package-visible because
     * RemoveShopClickListener and RemoveShopConfirmListener read them.
     */
    final static class TraceShopAdapter extends BaseAdapter {

        /**
         * Caches a row's child views in the row's tag, so the picture and title lookups run once
         * per inflated row.
         */
        static final class TraceShopViewHolder {
            ImageView picture;
            TextView title;
            ImageButton deleteButton;
        }

        Context context;
        TraceShopFragment fragment;
        private ImageLoader imageLoader;
        private LayoutInflater inflater;
        /**
         * The list is changed by setData and by the confirm listener's remove. Each change must be
         * followed by notifyDataSetChanged.
         */
        ArrayList<TraceShop> shops;

        public TraceShopAdapter(AppCompatActivity activity, TraceShopFragment traceShopFragment) {
            this.shops = new ArrayList<TraceShop>();
            this.imageLoader = ImageLoader.getInstance();
            this.inflater = LayoutInflater.from(activity);
            this.context = activity;
            this.fragment= traceShopFragment;
        }

        @Override
        public final int getCount() {
            return this.shops.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.shops.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Returns the shop id, which onItemClick uses to open the shop.
            return this.shops.get(position).ShopId;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered, and its holder is stored as
            // the tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.shop_list_item, parent, false);
                TraceShopViewHolder holder = new TraceShopViewHolder();
                holder.picture = ((ImageView)convertView.findViewById(R.id.shop_list_item_pic));
                holder.title = ((TextView)convertView.findViewById(R.id.shop_list_item_title));
                convertView.setTag(holder);
            }
            TraceShopViewHolder holder = (TraceShopViewHolder)convertView.getTag();
            TraceShop traceShop = this.shops.get(position);
            // The http scheme is prepended, so a logo url that starts with two slashes becomes an
            // http url. A default logo shows while loading, for an empty url and on failure.
            this.imageLoader.displayImage("http:" + traceShop.ShopLogoUrl, holder.picture, new DisplayImageOptions.Builder().cloneFrom(MainImageHelper.createDisplayOptions()).showImageOnLoading(R.drawable.bg_default_logo).showImageForEmptyUri(R.drawable.bg_default_logo).showImageOnFail(R.drawable.bg_default_logo).build());
            holder.title.setText(traceShop.ShopName);
            final String shopname = shops.get(position).ShopName;
            // The delete button is looked up on every bind and given a fresh listener with this
            // row's position. This way a recycled row always removes the shop it currently shows.
            holder.deleteButton = ((ImageButton) convertView.findViewById(R.id.shop_list_item_del));
            holder.deleteButton.setVisibility(View.VISIBLE);

            holder.deleteButton.setOnClickListener(new RemoveShopClickListener(this, shopname, position));
            holder.deleteButton.setTag(position);
            return convertView;
        }

        /**
         * data must not be null, since addAll throws on a null collection.
         */
        public void setData(ArrayList<TraceShop> data) {
            this.shops.clear();
            this.shops.addAll(data);
        }
    }
}
