/*
 * Binds one ProductPlusActivity.ProductItem into a small sale-page card showing the image, title,
 * price with a currency sign and a favourite toggle. Views are looked up once in the constructor.
 * bindData sets alternating padding, fills the views only when both the item and its SalePageShort
 * are present, then calls the base bindData.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ProductPlusItemViewHolder extends BaseViewHolder {

    private View rootView;
    private ImageView picView;
    private TextView titleView;
    private TextView priceView;

    /**
     * Created with this holder and attached to the whole card in the constructor, so one listener
     * serves every item this holder shows.
     */
    private SalePageClickListener clickListener = new SalePageClickListener(this);

    public ProductPlusItemViewHolder(final Context context, final View layoutView) {
        super(context, layoutView);
        rootView = layoutView;
        picView = (ImageView) layoutView.findViewById(R.id.salepage_list_small_item_pic);
        titleView = (TextView) layoutView.findViewById(R.id.salepage_list_small_item_title);
        priceView = (TextView) layoutView.findViewById(R.id.salepage_list_small_item_price);

        layoutView.setOnClickListener(clickListener);
    }

    public final void bindData(final Object data, int position) {

        int smallPadding = UiHelper.dpToPx(4.0F);
        int largePadding = UiHelper.dpToPx(8.0F);

        // Even positions get 8dp on the left and 4dp on the right, and odd positions the reverse.
        // With two cards side by side, the inner gap is 4 + 4 = 8dp, which matches the outer
        // edges.
        if (position % 2 == 0) {
            rootView.setPadding(largePadding, largePadding, smallPadding, largePadding);
        } else {
            rootView.setPadding(smallPadding, largePadding, largePadding, largePadding);
        }

        ProductPlusActivity.ProductItem item = ((ProductPlusActivity.ProductItem)data);
        if (item != null) {
            SalePageShort salePageShort = item.salePageShort;
            if (salePageShort != null) {
                // The item records its current position and is stored as the root view's tag,
                // where the click listener on that view can read it.
                item.index = position;
                rootView.setTag(item);
                ImageLoader.getInstance().displayImage("http:" + salePageShort.PicUrl, picView);
                titleView.setText(salePageShort.Title);
                priceView.setText(
                        TorlaNixApp.getAppResources().getString(R.string.dollar_sign) +
                        TextHelper.formatOneDecimal(salePageShort.Price));

                FavoriteToggle favCheckBox = (FavoriteToggle) itemView.findViewById(R.id.salepage_list_small_fav_chkbox);
                favCheckBox.setMode(0);
                favCheckBox.setId(salePageShort.SalePageId);
                favCheckBox.setTag(salePageShort.SalePageId);
                favCheckBox.setVisibility(View.VISIBLE);
            }
        }

        // The base class gets the same data and position after this class has filled its own
        // views.
        super.bindData(data, position);
    }
}
