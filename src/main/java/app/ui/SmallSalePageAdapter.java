/*
 * Shows a ranked list of sale pages in a RecyclerView, each row with a picture, title, price,
 * favorite toggle and, for the first ranks, a badge icon. The adapter owns the items list and
 * getItemCount reports its size; holders come from one layout and are bound by position. Taps go
 * through SmallItemClickListener, which looks up the item and passes it to listener when one is
 * set.
 */
package app.ui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class SmallSalePageAdapter extends RecyclerView.Adapter
{

    private final String logTag = getClass().getSimpleName();
    /**
     * May be null; clicks are then ignored.
     */
    OnItemClickListener listener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    FavoritePreferences imageHelper;

    private TypedArray rankIcons;
    /**
     * Number of badge icons in the rank_icons array, read once when the adapter is built.
     */
    private final int rankIconCount;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position)
    {
        SmallItemViewHolder viewHolder = (SmallItemViewHolder) holder;
        SaleRankingGridLayout.SaleRankingItem item = items.get(position);

        // The URL is prefixed with http:, so this works only when getPicUrl returns a
        // scheme-relative address such as //host/a.jpg.
        imageLoader.displayImage("http:" + item.getPicUrl(),
                viewHolder.picture);

        viewHolder.title.setText(item.getTitle());

        String price = TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
                + TextHelper.truncateAtDigitCount(TextHelper.formatOneDecimal(item.getPrice()), 6);
        viewHolder.price.setText(price);

        viewHolder.favCheckBox.setVisibility(View.VISIBLE);
        viewHolder.favCheckBox.setMode(0);
        // The toggle's view id is set to the sale page id, so it changes each time a recycled row
        // is rebound.
        viewHolder.favCheckBox.setId(item.getSalePageId());

        // Only the top ranks have a badge icon
        if (position < rankIconCount)
        {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setImageDrawable(rankIcons.getDrawable(position));

        } else
        {
            viewHolder.badge.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType)
    {
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.salepage_list_small_item, parent, false);
        return new SmallItemViewHolder(listItem);
    }

    ArrayList<SaleRankingGridLayout.SaleRankingItem> items;

    public final class SmallItemViewHolder extends RecyclerView.ViewHolder
    {
        ImageView picture;
        TextView title;
        ImageView badge;
        TextView price;
        FavoriteToggle favCheckBox;

        public SmallItemViewHolder(View itemView)
        {
            super(itemView);

            picture = (ImageView) itemView.findViewById(R.id.salepage_list_small_item_pic);
            title = (TextView) itemView.findViewById(R.id.salepage_list_small_item_title);
            badge = (ImageView) itemView.findViewById(R.id.salepage_list_small_badge);
            price = (TextView) itemView.findViewById(R.id.salepage_list_small_item_price);
            favCheckBox = (FavoriteToggle) itemView.findViewById(R.id.salepage_list_small_fav_chkbox);

            // The listener is attached once per holder rather than per bind, which is why it reads
            // the position at click time.
            itemView.setOnClickListener(new SmallItemClickListener(this, SmallSalePageAdapter.this));
        }

    }

    public SmallSalePageAdapter(FragmentActivity activity)
    {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<SaleRankingGridLayout.SaleRankingItem>();
        this.imageHelper = new FavoritePreferences(activity);
        Resources res = activity.getResources();
        this.rankIcons = res.obtainTypedArray(R.array.rank_icons);
        this.rankIconCount = this.rankIcons.length();
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    public interface OnItemClickListener
    {
        void onItemClick(SaleRankingGridLayout.SaleRankingItem item);
    }
}
