/*
 * Holds four RecyclerView view holders for sale-page lists. Each one finds its views once in its
 * constructor and fills them from a SalePageShort in onSalePageSelected. The large, small and
 * normal holders show picture, title, price and a favorite toggle, and attach a fresh click
 * listener with the bound position on every bind. The head holder shows only a picture, and only
 * for HeadSalePageShort items. Pictures load through the Universal Image Loader singleton.
 */
package app.ui;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepage.SalePageTag;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class SalePageViewHolder2 extends RecyclerView.ViewHolder implements SalePageShortListener {

    public SalePageViewHolder2(View itemView) {
        super(itemView);
    }

    public static final class LargeSalePageViewHolder extends SalePageViewHolder2 {
        ImageView picture;
        private FavoriteToggle favCheckBox;
        private TextView title;
        private TextView price;

        SalePageShort salePage;

        public LargeSalePageViewHolder(View itemView) {
            super(itemView);

            this.picture = (ImageView)itemView.findViewById(R.id.salepage_list_large_item_pic);
            this.favCheckBox = (FavoriteToggle)itemView.findViewById(R.id.salepage_list_large_fav_chkbox);
            this.title = (TextView)itemView.findViewById(R.id.salepage_list_large_item_title);
            this.title.setSingleLine();
            this.price = (TextView)itemView.findViewById(R.id.salepage_list_large_item_price);
        }

        @Override
        public void onSalePageSelected(SalePageShort salePage, int position) {

            this.salePage = salePage;

            ImageLoader.getInstance().displayImage("http:" + salePage.PicUrl, this.picture);

            this.favCheckBox.setMode(0);
            // Ties the toggle to the bound sale page's id, and rebinding replaces it.
            this.favCheckBox.setId(salePage.SalePageId);

            this.title.setText(salePage.Title);

            // The price is formatted and cut to six digits by TextHelper, then prefixed with the
            // currency sign string resource.
            this.price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + TextHelper.truncateAtDigitCount(TextHelper.formatDecimal(salePage.Price), 6));

            // A new listener is created on each bind so clicks carry the position this holder now
            // shows.
            itemView.setOnClickListener(new SalePageClickListener5(this, position));
        }
    }

    public static final class SmallSalePageViewHolder extends SalePageViewHolder2 {
        private TextView title;
        ImageView picture;
        private TextView price;
        private FavoriteToggle favCheckBox;

        SalePageShort salePage;

        public SmallSalePageViewHolder(View itemView) {
            super(itemView);

            this.title = (TextView)itemView.findViewById(R.id.salepage_list_normal_item_title);

            this.picture = (ImageView)itemView.findViewById(R.id.salepage_list_small_item_pic);
            this.title = (TextView)itemView.findViewById(R.id.salepage_list_small_item_title);
            this.price = (TextView)itemView.findViewById(R.id.salepage_list_small_item_price);
            this.favCheckBox = (FavoriteToggle)itemView.findViewById(R.id.salepage_list_small_fav_chkbox);
            // The favorite toggle is forced visible in small items, whatever the layout sets.
            this.favCheckBox.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSalePageSelected(SalePageShort salePage, int position) {
            this.salePage = salePage;

            ImageLoader.getInstance().displayImage("http:"+salePage.PicUrl, this.picture);

            this.title.setText(salePage.Title);
            this.price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + TextHelper.truncateAtDigitCount(TextHelper.formatDecimal(salePage.Price), 6));

            this.favCheckBox.setMode(0);
            this.favCheckBox.setId(salePage.SalePageId);

            itemView.setOnClickListener(new SalePageClickListener3(this, position));
        }
    }

    public static final class HeadSalePageViewHolder extends SalePageViewHolder2 {
        private ImageView picture;

        SalePageCategoryAdapter.HeadSalePageShort headPage;

        public HeadSalePageViewHolder(View itemView) {
            super(itemView);

            this.picture = (ImageView)itemView.findViewById(R.id.pic);

            // Set once here, not on each bind; the listener receives the holder itself rather than
            // a position.
            itemView.setOnClickListener(new SalePageHeadClickListener(this));
        }

        @Override
        public void onSalePageSelected(SalePageShort page, int position) {
            // Any other item type leaves headPage and the picture as they were from the previous
            // bind.
            if (page instanceof SalePageCategoryAdapter.HeadSalePageShort) {
                this.headPage = (SalePageCategoryAdapter.HeadSalePageShort)page;
                this.picture.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http:" + page.PicUrl, picture);
            }
        }
    }

    public static final class NormalSalePageViewHolder extends SalePageViewHolder2 {
        private ImageView
                deliveryIcon,
                freeFeeIcon,
                lowTempIcon,
                promoIcon,
                zeroInterestIcon;
        ImageView picture;
        private FavoriteToggle favCheckBox;
        private TextView title;
        private TextView price;
        private TextView suggestPrice;

        SalePageShort salePage;

        public NormalSalePageViewHolder(View itemView) {
            super(itemView);

            this.picture = (ImageView)itemView.findViewById(R.id.salepage_list_normal_item_pic);
            this.title = (TextView)itemView.findViewById(R.id.salepage_list_normal_item_title);
            this.price = (TextView)itemView.findViewById(R.id.salepage_list_normal_item_price);
            this.suggestPrice = (TextView)itemView.findViewById(R.id.salepage_list_normal_item_suggest_price);
            // Adds strike-through to the existing paint flags, so the suggested price shows as
            // struck out.
            this.suggestPrice.setPaintFlags(this.suggestPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            this.promoIcon = (ImageView)itemView.findViewById(R.id.salepage_list_normal_item_promo_icon);
            this.freeFeeIcon = (ImageView)itemView.findViewById(R.id.salepage_list_normal_item_freefee_icon);
            this.deliveryIcon = (ImageView)itemView.findViewById(R.id.salepage_list_normal_item_delivery_icon);
            this.lowTempIcon = (ImageView)itemView.findViewById(R.id.salepage_list_normal_item_lowtemp_icon);
            this.zeroInterestIcon = (ImageView)itemView.findViewById(R.id.salepage_list_normal_item_zeroPercentInsterest_icon);
            this.favCheckBox = (FavoriteToggle)itemView.findViewById(R.id.salepage_list_normal_item_fav_chkbox);
        }

        @Override
        public void onSalePageSelected(SalePageShort salePage, int position) {
            this.salePage = salePage;

            ImageLoader.getInstance().displayImage("http:" + this.salePage.PicUrl, this.picture);
            this.title.setText(salePage.Title);
            this.price.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + TextHelper.truncateAtDigitCount(TextHelper.formatDecimal(salePage.Price), 6));
            this.suggestPrice.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign) + TextHelper.truncateAtDigitCount(TextHelper.formatDecimal(salePage.SuggestPrice), 6));
            // Every icon is hidden before the tags are read, so a recycled holder does not keep
            // icons from the item it showed before.
            this.promoIcon.setVisibility(View.GONE);
            this.freeFeeIcon.setVisibility(View.GONE);
            this.deliveryIcon.setVisibility(View.GONE);
            this.lowTempIcon.setVisibility(View.GONE);
            this.zeroInterestIcon.setVisibility(View.GONE);

            // A null Tags list throws here; an empty one leaves all five icons hidden.
            int tagCount = salePage.Tags.size();

            for (int i = 0; i < tagCount; i++) {
                SalePageTag tag = salePage.Tags.get(i);

                // Each tag is tested against all five benefit names by exact, case-sensitive
                // match, so several tags can light several icons and an unknown TypeDef lights
                // none.
                if (tag.TypeDef.equals(BenefitType.Promotion.name()))
                    this.promoIcon.setVisibility(View.VISIBLE);
                if (tag.TypeDef.equals(BenefitType.FreeFee.name()))
                    this.freeFeeIcon.setVisibility(View.VISIBLE);
                if (tag.TypeDef.equals(BenefitType.StoreDelivery.name()))
                    this.deliveryIcon.setVisibility(View.VISIBLE);
                if (tag.TypeDef.equals(BenefitType.LowTemperature.name()))
                    this.lowTempIcon.setVisibility(View.VISIBLE);
                if (tag.TypeDef.equals(BenefitType.ZeroInstallmentRate.name()))
                    this.zeroInterestIcon.setVisibility(View.VISIBLE);
            }

            this.favCheckBox.setMode(0);
            this.favCheckBox.setId(salePage.SalePageId);

            itemView.setOnClickListener(new SalePageListClickListener(this, position));
        }
    }
}
