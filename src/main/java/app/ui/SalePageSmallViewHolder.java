/*
 * Small list row for a hot-sale ranking entry. bind fills the picture, badge, title, price and a
 * favorite toggle from the entry. A click logs an analytics event and opens the product page for
 * the entry's sale page id. onClick reads the data stored by bind, so the row must be bound first.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SalePageSmallViewHolder<T extends SaleRankingItem> extends
        AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {
    private ImageView picView;
    private ImageView badgeView;
    private TextView titleView;
    private TextView priceView;
    private FavoriteToggle favCheckBox;
    private SaleRankingData rankingData;

    @Override
    public final void bind(Object entity) {
        SaleRankingItem t = (SaleRankingItem) entity;
        this.rankingData = t.saleRankingData;
        // The picture URL is always prefixed with "http:".
        ImageLoader.getInstance().displayImage(
                "http:" + rankingData.HotSaleRanking_PicUrl, this.picView);

        this.badgeView.setImageDrawable(t.icon);

        this.titleView.setText(t.saleRankingData.HotSaleRanking_SalePageTitle);
        // The price is the currency sign from resources followed by the value that TextHelper
        // formats to one decimal place.
        this.priceView.setText(
                TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
                        + TextHelper
                                .formatOneDecimal(this.rankingData.HotSaleRanking_Price));

        // The sale page id is cast to int and set as the toggle's view id, so the toggle carries
        // this product's id.
        this.favCheckBox.setId(
                (int) this.rankingData.HotSaleRanking_SalePageId);
    }

    public SalePageSmallViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);

        this.picView = ((ImageView) view.findViewById(R.id.salepage_list_small_item_pic));

        this.badgeView = ((ImageView) view.findViewById(R.id.salepage_list_small_badge));

        View tmpLayout = view.findViewById(R.id.salepage_list_small_desc_container);
        // Ten dp of horizontal padding on each side of the text block, converted to pixels.
        tmpLayout.setPadding(UiHelper.dpToPx(10.0F), 0, UiHelper.dpToPx(10.0F), 0);

        this.titleView = ((TextView) view.findViewById(R.id.salepage_list_small_item_title));

        this.priceView = ((TextView) view.findViewById(R.id.salepage_list_small_item_price));

        this.favCheckBox = ((FavoriteToggle) view.findViewById(R.id.salepage_list_small_fav_chkbox));
        ((FavoriteToggle) this.favCheckBox).setMode(0);
        // 0 is View.VISIBLE, so the toggle is always shown.
        this.favCheckBox.setVisibility(0);
    }

    @Override
    public final void onClick(View v) {
        AppHelper.sendEvent("首頁版位", "ad_click", "熱銷排行榜商品");
        Context context = v.getContext();
        // The id is cast to int in the same way as in bind before it is passed to the navigator.
        int i = (int) this.rankingData.HotSaleRanking_SalePageId;
        AppHelper.buildProductPlusNavigator(i, -1, CategoryType.Shop).navigate(context);
    }
}
