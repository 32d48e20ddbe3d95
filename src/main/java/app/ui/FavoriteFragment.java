/*
 * Lists the member's favourite sale pages and keeps the row list, the stored favourite set and the
 * empty or loading state in step. onResume sends a request each time, and onRequestFinished
 * refills the items list from result 802 and saves it through FavoritePreferences. The adapter
 * reads that same list directly. A row's remove button opens a confirm dialog whose OK sends a
 * request, and result 803 drops the matching row. The view fields are cleared in onDestroyView, so
 * results that arrive without a view only update data.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.data.model.trace.TraceSalePageList;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

/**
 * The member's favourite products ("trace list"): loaded with request 802, each row with picture,
 * title and prices, an add-to-cart button (favourites mode) and a remove button that asks first and
 * sends request 803. A tap on a row opens the product page.
 */
public class FavoriteFragment extends BaseRequestFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ProgressBar progressBar;
    private TextView emptyText;

    /**
     * Shared with FavoriteAdapter, which reads it on every call rather than keeping a copy. It is
     * final, so the adapter's view of it stays valid across refreshes that clear and refill it.
     */
    private final ArrayList<TraceSalePage> items = new ArrayList<>();
    private FavoriteAdapter adapter;
    private AdapterHelper favoriteHelper;

    public FavoriteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are built in onCreate rather than onCreateView, so they outlive view recreation and
        // the list keeps its rows when the view comes back.
        this.favoriteHelper = new AdapterHelper(getActivity());
        this.adapter = new FavoriteAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_list, container, false);
        this.listView = (ListView) view.findViewById(R.id.favorite_listview);
        this.progressBar = (ProgressBar) view.findViewById(R.id.favorite_progressbar);
        this.emptyText = (TextView) view.findViewById(R.id.favorite_empty_text);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page of its own sets the title; inside a pager the tab names it.
        if (getParentFragment() == null) {
            ActionBarHelper.setCustomTitle(getString(R.string.sidebar_trace_salepage), this.activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking runs on every resume, not only on first creation.
        AppHelper.setScreenName2("\u6536\u85cf\u6e05\u55ae");
        AppHelper.sendScreenView();
        // Read again on every visit: the list changes from product pages and the cart.
        this.progressBar.setVisibility(this.items.isEmpty() ? View.VISIBLE : View.GONE);
        handleRequest(AppHelper.buildShopDetailRequest());
    }

    @Override
    public void onDestroyView() {
        // Nulled views are the signal showState checks, so results arriving after the view is gone
        // skip the UI work.
        this.listView = null;
        this.progressBar = null;
        this.emptyText = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment issued are handled, each once.
        if (!this.requests.contains(request)) {
            return;
        }
        // Removing the request first means a repeated callback for it hits the contains check
        // above and returns.
        this.requests.remove(request);

        switch (request.getRequestType()) {
            case 802: {
                // A missing list or data leaves items empty, and saveTraceList then clears the
                // stored favourite set entirely.
                TraceSalePageList list = resultData.getParcelable("com.torlanix.extra.traceSalePageList");
                this.items.clear();
                if (list != null && list.data != null) {
                    this.items.addAll(list.data);
                }
                // The local favourite set follows the server's list, so the hearts elsewhere match.
                new FavoritePreferences(getActivity()).saveTraceList(this.items);
                this.adapter.notifyDataSetChanged();
                showState();
                break;
            }
            case 803: {
                // The list is updated only when an id comes back; without one, the toast and
                // bookkeeping still happen but no row is dropped.
                String removedId = resultData.getString("com.torlanix.extra.traceSalePageId");
                // Updates the favourite set, shows the toast and tells the sidebar to recount.
                this.favoriteHelper.handleFavoriteResult(request, resultData);
                if (removedId != null) {
                    // An id that is not a number after trimming throws NumberFormatException here.
                    int salePageId = Integer.parseInt(removedId.trim());
                    for (int i = 0; i < this.items.size(); i++) {
                        // Only the first row with that id is removed; breaking right after the
                        // removal also avoids stepping over the shifted next element.
                        if (this.items.get(i).SalePageId == salePageId) {
                            this.items.remove(i);
                            break;
                        }
                    }
                }
                this.adapter.notifyDataSetChanged();
                showState();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        // On errors, items keep their previous contents; the spinner hides and the empty text
        // shows only if nothing was loaded before.
        showState();
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        showState();
    }

    private void showState() {
        if (this.progressBar == null) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        // Empty text is shown only after a result or error, never while loading, since onResume
        // shows the spinner only when items is empty.
        this.emptyText.setVisibility(this.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes items directly, which holds because the list view is given no header or
        // footer rows.
        TraceSalePage salePage = this.items.get(position);
        AppHelper.sendEvent("ui_action", "favorite", "\u6536\u85cf\u5546\u54c1_\u9ede\u64ca");
        AppHelper.buildProductPlusNavigator(salePage.SalePageId, salePage.Cid, CategoryType.Shop)
                .navigate(getActivity());
    }

    /**
     * Asks before a product leaves the list; OK sends request 803.
     */
    final void confirmRemove(final TraceSalePage salePage) {
        Context context = getActivity();
        // getActivity is null once the fragment is detached, and then no dialog is shown.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.confirm_remove_from_trace_list_with_format, salePage.Title))
                .setPositiveButton(R.string.ok, new RemoveClickListener(this, salePage))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * OK of the remove dialog.
     */
    static final class RemoveClickListener implements DialogInterface.OnClickListener {
        private final FavoriteFragment owner;
        private final TraceSalePage salePage;

        RemoveClickListener(FavoriteFragment owner, TraceSalePage salePage) {
            this.owner = owner;
            this.salePage = salePage;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A ShopId of 0 on the sale page falls back to a fixed shop id, so the request always
            // carries a nonzero shop id.
            int shopId = this.salePage.ShopId != 0 ? this.salePage.ShopId : 1042;
            this.owner.handleRequest(AppHelper.buildSalePageDetailRequest(this.salePage.SalePageId, shopId));
        }
    }

    /**
     * The remove button of a row.
     */
    static final class RemoveButtonListener implements View.OnClickListener {
        private final FavoriteFragment owner;

        RemoveButtonListener(FavoriteFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            // One listener serves every row, so the row's sale page comes from the tag that bind
            // set on the button.
            this.owner.confirmRemove((TraceSalePage) v.getTag());
        }
    }

    /**
     * Rows of the favourite list.
     */
    static final class FavoriteAdapter extends BaseAdapter {
        private final FavoriteFragment owner;
        private final RemoveButtonListener removeListener;

        FavoriteAdapter(FavoriteFragment owner) {
            this.owner = owner;
            // Created once per adapter and handed to every row, instead of one listener per bind.
            this.removeListener = new RemoveButtonListener(owner);
        }

        @Override
        public int getCount() {
            return this.owner.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.owner.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are sale page ids, so two rows of the same product would share an id.
            return this.owner.items.get(position).SalePageId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a fresh row that needs inflating and a holder; otherwise
            // the recycled row's holder is reused from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Bind sets every field again, because a recycled row still shows the previous
            // product.
            holder.bind(this.owner.items.get(position), this.removeListener);
            return convertView;
        }
    }

    static final class ViewHolder {
        private final ImageView picture;
        private final TextView title;
        private final TextView price;
        private final TextView suggestPrice;
        private final AddToCartButton cartButton;
        private final ImageButton removeButton;

        ViewHolder(View view) {
            this.picture = (ImageView) view.findViewById(R.id.favorite_item_picture);
            this.title = (TextView) view.findViewById(R.id.favorite_item_title);
            this.price = (TextView) view.findViewById(R.id.favorite_item_price);
            this.suggestPrice = (TextView) view.findViewById(R.id.favorite_item_suggest_price);
            this.cartButton = (AddToCartButton) view.findViewById(R.id.favorite_item_add_to_cart);
            this.removeButton = (ImageButton) view.findViewById(R.id.favorite_item_remove);
            // Strike-through is set once per inflated row, since the holder and its views are
            // reused across binds.
            this.suggestPrice.setPaintFlags(this.suggestPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The buttons must not take the row's focus, or row taps stop arriving.
            this.cartButton.setFocusable(false);
            this.removeButton.setFocusable(false);
        }

        void bind(TraceSalePage salePage, View.OnClickListener removeListener) {
            // "http:" is prefixed, as the picture addresses start with "//".
            ImageLoader.getInstance().displayImage("http:" + salePage.PicUrl, this.picture);
            this.title.setText(salePage.Title);
            String dollar = TorlaNixApp.getAppResources().getString(R.string.dollar_sign);
            this.price.setText(dollar + salePage.Price);
            // The suggested price shows only when it is above the price.
            if (salePage.SuggestPrice > salePage.Price) {
                this.suggestPrice.setText(dollar + salePage.SuggestPrice);
                this.suggestPrice.setVisibility(View.VISIBLE);
            } else {
                this.suggestPrice.setVisibility(View.GONE);
            }
            this.cartButton.setSalePageId(salePage.SalePageId);
            // Each bind gives the button a new favourites-mode object along with the new sale page
            // id.
            this.cartButton.setMode(new AddToCartButton.AddToCartMode.FavoriteAddToCartMode());
            this.removeButton.setTag(salePage);
            this.removeButton.setOnClickListener(removeListener);
        }
    }
}
