/*
 * List adapter for the shopping cart that shows one row per shop, with totals, a checkout button,
 * a horizontal strip of that shop's sale pages and optional promotion text. getView reuses row
 * views through ShopViewHolder and rebinds every field, including new click listeners that capture
 * the row's shop, so a recycled row never keeps another shop's handlers. Each row view creates its
 * strip adapter once and refills it from the shop's SalePageList on every bind. Taps lead outward:
 * the header opens the shop home, checkout opens the shop's sale page fragment, and a product tap
 * becomes a request through callback.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageShort;
import com.torlanix.data.model.shoppingcart.ShoppingCartShopShort;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class ShopCartAdapter extends BaseAdapter {

    FragmentActivity activity;
    LayoutInflater inflater;
    /**
     * Raw list that starts empty and is filled from outside. getView casts every element to
     * ShoppingCartShopShort.
     */
    ArrayList items;
    ImageLoader imageLoader;
    /**
     * Receives the sale page requests that ItemClickListener builds.
     */
    RequestCallback callback;
    Fragment fragment;
    private PromotionCouponTextBuilder promotionBuilder;

    /**
     * fragment becomes the target of the checkout fragment, and callback receives product
     * requests. The same CartFragment may serve as both.
     */
    public ShopCartAdapter(FragmentActivity activity, CartFragment fragment,
            CartFragment callback) {

        this.items = new ArrayList();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = ImageLoader.getInstance();
        this.callback = callback;
        this.fragment = fragment;
        this.promotionBuilder = new PromotionCouponTextBuilder();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopViewHolder viewHolder;

        // Views are inflated and looked up only for a new row. The strip adapter and its item
        // listener are attached once here and stay with the view through recycling.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_cart_shop_list_item, parent, false);

            viewHolder = new ShopViewHolder();
            viewHolder.summaryHeader = convertView.findViewById(R.id.summary_header);
            viewHolder.shopNameView = (TextView)convertView.findViewById(R.id.shop_name);
            viewHolder.totalQtyView = (TextView)convertView.findViewById(R.id.total_qty);
            viewHolder.totalPriceView = (TextView)convertView.findViewById(R.id.total_price);
            viewHolder.checkoutButton = (Button)convertView.findViewById(R.id.checkout_btn);
            viewHolder.hlistView = (HorizontalItemListView)convertView.findViewById(R.id.hlistview);
            viewHolder.hlistView.setAdapter(new SalePageAdapter());
            viewHolder.hlistView.setOnItemClickListener(new ItemClickListener(this));
            viewHolder.lineView = convertView.findViewById(R.id.line);
            viewHolder.promotionView = (TextView)convertView.findViewById(R.id.promotion);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopViewHolder)convertView.getTag();
        }


        // bind
        final ShoppingCartShopShort shop = (ShoppingCartShopShort)getItem(position);
        // Listeners are created again on every bind because each one captures the shop at this
        // position.
        viewHolder.summaryHeader.setOnClickListener(new ShopDetailClickListener(this, shop));
        viewHolder.shopNameView.setText(shop.ShopName);
        // TotalQty fills the format argument of the quantity string. The price is the dollar-sign
        // prefix followed by the formatted decimal.
        viewHolder.totalQtyView.setText(activity.getString(R.string.shopping_cart_shop_total_qty, shop.TotalQty));
        viewHolder.totalPriceView.setText(TextHelper.dollarSign +
                TextHelper.formatDecimal(shop.TotalPrice));
        viewHolder.checkoutButton.setOnClickListener(new ShopFragmentClickListener(this, shop));

        // item
        final SalePageAdapter adapter = (SalePageAdapter)viewHolder.hlistView.getAdapter();
        final ArrayList<ShoppingCartSalePageShort> list = shop.SalePageList;
        // The strip's list is replaced, not merged, and then redrawn. A null SalePageList would
        // throw in addAll.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();

        // promotion
        if (shop.Promotion.size() > 0) {
            // A non-empty Promotion list shows both the divider and the text. A null list throws
            // in the size check above.
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.promotionView.setVisibility(View.VISIBLE);

            // A new builder per bind keeps text from a recycled row from carrying over. Promotions
            // are appended in a fixed order, ReachQty, TotalQty, then TotalPrice, each with its
            // own title, and the whole text follows the shop promotion title.
            this.promotionBuilder.builder = new StringBuilder();
            this.promotionBuilder.appendPromotionNames(shop, PromotionCouponTextBuilder.ConditionType.ReachQty.name(),
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_select_coupon));
            this.promotionBuilder.appendPromotionNames(shop, PromotionCouponTextBuilder.ConditionType.TotalQty.name(),
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_discount_count));
            this.promotionBuilder.appendPromotionNames(shop, PromotionCouponTextBuilder.ConditionType.TotalPrice.name(),
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_discount_price));

            viewHolder.promotionView.setText(
                    TorlaNixApp.getInstance().getString(R.string.shoppingcart_promotion_title_shop_promotion)
                            + this.promotionBuilder.builder.toString());
        } else {
            // Both views are hidden explicitly because a recycled row may have shown them for
            // another shop.
            viewHolder.lineView.setVisibility(View.GONE);
            viewHolder.promotionView.setVisibility(View.GONE);
        }
        // Set on every bind, even when the text is hidden.
        viewHolder.promotionView.setOnClickListener(new PromotionEntryClickListener(this, shop));

        return convertView;
    }


    /**
     * Child views of one shop row, cached as the row's tag so later binds can skip the lookups.
     */
    static final class ShopViewHolder {
        TextView shopNameView;
        TextView totalQtyView;
        TextView totalPriceView;
        TextView promotionView;
        Button checkoutButton;
        HorizontalItemListView hlistView;
        View summaryHeader;
        View lineView;

    }



    /**
     * Inner, non-static adapter so it can use the outer inflater and image loader. Each shop row
     * view gets its own instance.
     */
    final class SalePageAdapter extends BaseAdapter {
        public ArrayList items = new ArrayList();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the sale page id as the item id rather than the position.
            ShoppingCartSalePageShort salePage = (ShoppingCartSalePageShort)getItem(position);
            return salePage.SalePageId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SalePageViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.shopping_cart_shop_list_sale_item, parent, false);

                viewHolder = new SalePageViewHolder();
                viewHolder.picture = (ImageView)convertView.findViewById(R.id.pic);
                viewHolder.priceView = (TextView)convertView.findViewById(R.id.price);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SalePageViewHolder)convertView.getTag();
            }


            // bind
            ShoppingCartSalePageShort salePage = (ShoppingCartSalePageShort)getItem(position);
            // The address is formed by putting "http:" in front of PicUrl, so PicUrl must begin
            // with "//" to form a full URL.
            imageLoader.displayImage("http:" + salePage.PicUrl, viewHolder.picture);
            viewHolder.priceView.setText(TextHelper.dollarSign + TextHelper.formatDecimal(salePage.Price));

            return convertView;
        }


        /**
         * Picture and price views of one strip item, cached as its tag.
         */
        final class SalePageViewHolder {
            ImageView picture;
            TextView priceView;

        }

    }
}
