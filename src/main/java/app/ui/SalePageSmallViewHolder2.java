/*
 * Binds one sale page to a small list row showing its picture, title, price and favourite toggle.
 * A click on the row logs an analytics event and opens that product. bind must run before any
 * click, because onClick reads the salePage and salePageKey that bind stores.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SalePageSmallViewHolder2<T extends SalePageListItem> extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {
    private FavoriteToggle favCheckBox;
    private ImageView picture;
    private TextView priceText;
    private SalePageShort salePage;
    private String salePageKey;
    private int selectedIndex;
    private TextView titleText;

    public SalePageSmallViewHolder2(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.picture = (ImageView) itemView.findViewById(R.id.salepage_list_small_item_pic);
        // Gives the description container 10dp of padding at each side and none at top or bottom.
        itemView.findViewById(R.id.salepage_list_small_desc_container).setPadding(UiHelper.dpToPx(10.0f), 0, UiHelper.dpToPx(10.0f), 0);
        this.titleText = (TextView) itemView.findViewById(R.id.salepage_list_small_item_title);
        this.priceText = (TextView) itemView.findViewById(R.id.salepage_list_small_item_price);
        this.favCheckBox = (FavoriteToggle) itemView.findViewById(R.id.salepage_list_small_fav_chkbox);
        // Visibility 0 is View.VISIBLE, so the toggle shows on every row.
        this.favCheckBox.setMode(0);
        this.favCheckBox.setVisibility(0);
    }

    @Override
    public final void bind(Object object) {
        SalePageListItem salePageListItem = (SalePageListItem) object;
        this.selectedIndex = 0;
        this.salePage = salePageListItem.salePage;
        // The item's label is kept only to name the section in the click event.
        this.salePageKey = salePageListItem.label;
        ImageLoader.getInstance().displayImage("http:" + salePageListItem.salePage.PicUrl, this.picture);
        this.titleText.setText(salePageListItem.salePage.Title);
        // Shows the dollar_sign resource followed by Price as formatted by formatOneDecimal.
        this.priceText.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + TextHelper.formatOneDecimal(this.salePage.Price));
        // The toggle's view id becomes the SalePageId, tying it to this product; it changes on
        // each bind.
        this.favCheckBox.setId(this.salePage.SalePageId);
    }

    @Override
    public final void onClick(View v) {
        // Uses the fixed category string with action "ad_click", labelled with the section title
        // derived from this item's label.
        AppHelper.sendEvent("首頁版位", "ad_click", GaLabelUtils.getSectionTitle(this.salePageKey));
        Context context = v.getContext();
        // Navigates with the SalePageId, -1 and CategoryType.Shop, using the clicked view's
        // context.
        AppHelper.buildProductPlusNavigator(this.salePage.SalePageId, -1, CategoryType.Shop).navigate(context);
    }
}
