/*
 * Lays out a promotion page as one flat RecyclerView list: a banner entry at position 0 followed
 * by sections, each a header entry and then its sale-page cells. The constructor picks the source
 * by the promotion's condition type: ReachQty promotions give one untitled section from the target
 * sale pages, while other types give one section per category list. Each PromotionItem subclass
 * reports its own view type and binds its own holder, so onCreateViewHolder only maps types to
 * layouts and onBindViewHolder just delegates. Section header entries register themselves in
 * sectionTitles and sectionHeaders by section id, and clicks on sale-page cells reach the listener
 * through ItemClickListener2.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cells per row; an entry's index within its section modulo this picks a left or a right cell.
     */
    private int columnCount = 2;
    private int sectionType = 1;
    /**
     * Gap between the two columns (8dp) and at the outer edges (5dp); the left and right cell
     * entries apply these on bind.
     */
    private int innerPadding = UiHelper.dpToPx(8.0F);
    private int outerPadding = UiHelper.dpToPx(5.0F);

    PromotionDetail promotionDetail;
    /**
     * Filled only for ReachQty promotions; for other types it stays empty.
     */
    ArrayList<SalePageShort> salePages;
    /**
     * Flat list backing the adapter; an index here is the adapter position.
     */
    ArrayList<PromotionItem> items;
    /**
     * Null by default; ItemClickListener2 drops clicks while it is null.
     */
    OnSalePageClickListener listener = null;
    /**
     * Section id to title and to header entry, filled by the SectionHeaderItem constructors while
     * the items are built.
     */
    LongSparseArray<String> sectionTitles;
    LongSparseArray<SectionHeaderItem> sectionHeaders;

    private LayoutInflater inflater;
    private PromoLabels dataCache;
    private boolean isLoading;

    // Looks up the add-to-cart color once when the class loads; the value is not kept.
    static {
        TorlaNixApp.getInstance().getResources().getColor(R.color.btn_item_addtocart);
    }

    /**
     * A null promotionDetail gives a list holding only the banner entry.
     */
    public PromotionAdapter(FragmentActivity activity, PromotionDetail promotionDetail,
        boolean loadAll) {
        inflater = LayoutInflater.from(activity);
        this.promotionDetail = promotionDetail;

        salePages = new ArrayList<>();
        items = new ArrayList<>();
        dataCache = new PromoLabels();
        isLoading = false;

        // Both maps must exist before any SectionHeaderItem is built below, because its
        // constructor writes into them.
        sectionTitles = new LongSparseArray<>();
        sectionHeaders = new LongSparseArray<>();

        // The banner entry is always first, at position 0.
        items.add(new ShopInfoItem());
        if (promotionDetail != null) {
            if (promotionDetail.PromotionDetail.PromotionConditionType.equals("ReachQty")) {
                items.addAll(buildReachQtyItems(promotionDetail.TargetSalePageList));
                salePages = promotionDetail.TargetSalePageList;
            } else {
                items.addAll(buildCategoryItems(promotionDetail.ShopCategorySalePageList));
            }
        }

        notifyDataSetChanged();
        // setHasStableIds throws once observers are registered, so it is called here, before any
        // RecyclerView is attached.
        setHasStableIds(true);
    }

    /**
     * Gives 1 for the banner, 3 for section headers and 2 for sale-page cells, the values
     * onCreateViewHolder switches on.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new HeaderHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_header_layout,
                        parent, false));
            case 3:
                return new SectionHeaderHolder(
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.promotion_sectionheader_layout, parent, false));
            // Type 2, and any type not listed above, gets a sale-page cell.
            default:
                return new SalePageHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_item_layout,
                        parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromotionItem item = items.get(position);
        item.bindViewHolder(holder);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * With stable ids on, an entry's id is just its position, so ids shift when entries are
     * inserted before it.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Builds one section with id 1: an untitled header, then cells alternating left and right. An
     * empty list yields no entries, not even the header. Example: three sale pages give header,
     * left, right, left.
     */
    final ArrayList<PromotionItem> buildReachQtyItems(ArrayList<SalePageShort> data) {
        ArrayList<PromotionItem> items = new ArrayList<>();

        int dataSize = data.size();
        if (dataSize == 0) {
            return items;
        }

        items.add(new SectionHeaderItem(1));

        for (int i = 0; i < dataSize; i++) {
            SalePageShort item = data.get(i);
            if (i % columnCount == 0) {
                items.add(new SalePageLeftItem(item, 1));
            } else {
                items.add(new SalePageRightItem(item, 1));
            }
        }
        return items;
    }

    /**
     * Builds one section per category list, with section ids counted from 1 in list order; each
     * header carries the list's name, parent category id and list mode. The left/right alternation
     * restarts in each section, so a section's first cell is always on the left.
     */
    ArrayList<PromotionItem> buildCategoryItems(ArrayList<SalePageList> data) {
        ArrayList<PromotionItem> items = new ArrayList<>();

        int dataSize = data.size();
        if (dataSize == 0) {
            return items;
        }

        int sectionCount = 1;
        for (int i = 0; i < dataSize; i++) {
            String sectionName = data.get(i).name;
            int sectionId = data.get(i).parentCategoryId;
            // Enum.valueOf throws IllegalArgumentException when listmode matches no VerifyChannel
            // constant name, which stops the whole build.
            VerifyChannel listMode = VerifyChannel.valueOf(data.get(i).listmode);
            items.add(new SectionHeaderItem(sectionCount, sectionName, sectionId, listMode));
            for (int j = 0, salePageCount = data.get(i).data.size(); j < salePageCount; j++) {
                SalePageShort item = data.get(i).data.get(j);
                if (j % columnCount == 0) {
                    items.add(new SalePageLeftItem(item, sectionCount));
                } else {
                    items.add(new SalePageRightItem(item, sectionCount));
                }
            }

            // A category with no sale pages still uses up a section id and adds a header.
            sectionCount++;
        }

        return items;
    }

    /**
     * Right-column cell: inner padding on its left side and outer padding on its right, the mirror
     * of SalePageLeftItem.
     */
    final class SalePageRightItem extends SalePageItem {

        private PromotionAdapter adapter;

        SalePageRightItem(SalePageShort salePage, int sectionId) {
            super(salePage, sectionId);
            adapter = PromotionAdapter.this;
        }

        @Override
        final void bindViewHolder(RecyclerView.ViewHolder holder) {
            // Padding is set on every bind, after the shared binding, because a recycled holder
            // may last have shown a cell from the other column.
            super.bindViewHolder(holder);
            ((SalePageHolder) holder).itemView.setPadding(adapter.innerPadding, 0,
                adapter.outerPadding, 0);
        }
    }

    final class SalePageLeftItem extends SalePageItem {

        private PromotionAdapter adapter;

        SalePageLeftItem(SalePageShort salePage, int sectionId) {
            super(salePage, sectionId);
            adapter = PromotionAdapter.this;
        }

        @Override
        final void bindViewHolder(RecyclerView.ViewHolder holder) {
            super.bindViewHolder(holder);
            ((SalePageHolder) holder).itemView.setPadding(adapter.outerPadding, 0,
                adapter.innerPadding, 0);
        }
    }

    /**
     * Binds one sale-page cell; the left and right subclasses only add column padding on top.
     */
    abstract class SalePageItem extends PromotionItem {

        private PromotionAdapter adapter;
        SalePageShort salePage;

        SalePageItem(SalePageShort salePage, int sectionId) {
            super(sectionId);
            adapter = PromotionAdapter.this;
            this.salePage = salePage;
        }

        @Override
        public final int getItemType() {
            return 2;
        }

        @Override
        public final int getLayoutType() {
            return 1;
        }

        @Override
        void bindViewHolder(RecyclerView.ViewHolder holder) {
            SalePageHolder viewHolder = (SalePageHolder) holder;

            viewHolder.favCheckBox.setFocusable(false);
            viewHolder.favCheckBox.setMode(0);
            // The favorite toggle's view id becomes the sale page id, so it changes with each
            // bind.
            viewHolder.favCheckBox.setId(salePage.SalePageId);
            // PicUrl gets an http: prefix, so it must not carry a scheme of its own.
            ImageLoader.getInstance()
                .displayImage("http:" + salePage.PicUrl, viewHolder.pictureView);
            viewHolder.titleView.setText(salePage.Title);
            viewHolder.priceView.setText(
                TorlaNixApp.getAppResources().getString(R.string.dollar_sign)
                    + TextHelper.truncateAtDigitCount(
                    TextHelper.formatOneDecimal(salePage.Price), 6));
            // The toggle and the cart button both carry the sale page as their tag, so code
            // handling them can get the item from the view.
            viewHolder.favCheckBox.setTag(salePage);
            viewHolder.cartButton.setFocusable(false);
            viewHolder.cartButton.setTag(salePage);
            viewHolder.cartButton.setSalePageId(salePage.SalePageId);
            viewHolder.cartButton.setMode(
                new AddToCartButton.AddToCartMode.DiscountAddToCartMode());
        }
    }

    /**
     * Header entry of one section. Building one also records it in the adapter's sectionTitles and
     * sectionHeaders under its section id.
     */
    final class SectionHeaderItem extends PromotionItem {

        private PromotionAdapter adapter;
        private String sectionName;
        private int categoryId;
        private VerifyChannel listMode;

        SectionHeaderItem(int sectionId, String sectionName, int category, VerifyChannel mode) {
            super(sectionId);
            this.adapter = PromotionAdapter.this;
            this.sectionName = sectionName;
            this.categoryId = category;
            this.listMode = mode;
            // LongSparseArray.append falls back to put when the key is not larger than the last
            // one, so a repeated section id keeps only the latest header.
            sectionTitles.append(sectionId, sectionName);
            sectionHeaders.append(sectionId, this);
        }

        /**
         * Always registers under section 1 whatever is passed in; the only caller passes 1. It has
         * an empty title, no category (-1) and the s (small grid) list mode.
         */
        SectionHeaderItem(int sectionId) {
            super(1);
            adapter = PromotionAdapter.this;
            sectionName = ("");
            categoryId = -1;
            listMode = VerifyChannel.s;
            sectionTitles.append(1, sectionName);
            sectionHeaders.append(1, this);
        }

        @Override
        public final int getItemType() {
            return 3;
        }

        @Override
        public final int getLayoutType() {
            return 2;
        }

        @Override
        final void bindViewHolder(RecyclerView.ViewHolder holder) {
        }

        /**
         * The category id serves as the group id; it is -1 for the ReachQty header.
         */
        @Override
        public final int getGroupId() {
            return categoryId;
        }

        @Override
        public final VerifyChannel getListMode() {
            return listMode;
        }
    }

    /**
     * Banner entry at position 0, showing the shop block, the promotion title, its period with
     * details, and its rule list.
     */
    final class ShopInfoItem extends PromotionItem {

        private PromotionAdapter adapter;

        public ShopInfoItem() {
            super(0);
            adapter = PromotionAdapter.this;
        }

        @Override
        public final int getItemType() {
            return 1;
        }

        @Override
        public final int getLayoutType() {
            return 2;
        }

        @Override
        final void bindViewHolder(RecyclerView.ViewHolder holder) {
            PromotionBannerLayout bannerLayout = ((HeaderHolder) holder).headerView;

            // Reads promotionDetail, so this entry can only bind when the adapter was built with a
            // non-null one.
            PromotionDetail detail = adapter.promotionDetail;
            Promotion promotion = detail.PromotionDetail;

            // The shop logo and name are filled only in this branch; its logo URL gets the same
            // http: prefix as the sale page pictures.
            if (UiHelper.isZero(1042)) {
                bannerLayout.bannerView.findViewById(R.id.stub_shop_layout)
                    .setVisibility(View.VISIBLE);
                ImageView logoView =
                    (ImageView) bannerLayout.bannerView.findViewById(R.id.shop_layout_logo);
                ImageLoader.getInstance()
                    .displayImage("http:" + promotion.LogoURL, logoView);

                TextView shopNameView =
                    (TextView) bannerLayout.bannerView.findViewById(R.id.shop_layout_name);
                shopNameView.setText(promotion.ShopName);
            } else {
                bannerLayout.bannerView.findViewById(R.id.stub_shop_layout)
                    .setVisibility(View.GONE);
            }

            TextView titleView = (TextView) bannerLayout.bannerView.findViewById(R.id.promote_activity_detail_title);
            titleView.setText(promotion.Title);
            // The period line is written only when both times are set; otherwise the detail view
            // keeps whatever text it already had.
            if (promotion.StartTime != null
                && promotion.EndTime != null) {
                TextView detailView =
                    (TextView) bannerLayout.bannerView.findViewById(R.id.promote_activity_detail_detail);
                detailView.setText(
                    UiHelper.formatDateRange(promotion.StartTime.getTime(), promotion.EndTime.getTime(),
                        131153) + '\n' + promotion.Detail);
            }

            // A fresh PromoLabels replaces the banner's data on every bind.
            bannerLayout.bannerData = new PromoLabels();

            LinearLayout rulesContainer =
                (LinearLayout) bannerLayout.bannerView.findViewById(R.id.promote_activity_detail_rules_container);
            // Cleared first so that binding again does not add the rules a second time.
            rulesContainer.removeAllViews();
            for (int i = 0; i < promotion.Rules.length; i++) {
                TextView t = new TextView(bannerLayout.getContext());
                t.setText("● " + promotion.Rules[i]);
                t.setTextAppearance(bannerLayout.getContext(),
                    R.style.PromoteActivityDetailTitle_Description);
                rulesContainer.addView(t);
            }
            // ReachQty promotions get one more bullet line from a string resource after the listed
            // rules.
            if (detail.PromotionDetail.PromotionConditionType.equals("ReachQty")) {
                TextView t = new TextView(bannerLayout.getContext());
                t.setText(
                    "● " + bannerLayout.getContext().getString(R.string.select_coupon_circular_count));
                t.setTextAppearance(bannerLayout.getContext(),
                    R.style.PromoteActivityDetailTitle_Description);
                rulesContainer.addView(t);
            }
        }
    }

    static final class SectionHeaderHolder extends RecyclerView.ViewHolder {
        SectionHeaderHolder(View view) {
            super(view);
        }
    }

    /**
     * Inner rather than static because its click listener needs the enclosing adapter; the
     * listener is attached once here and finds the item only when clicked.
     */
    final class SalePageHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;
        TextView titleView;
        TextView priceView;
        FavoriteToggle favCheckBox;
        AddToCartButton cartButton;

        public SalePageHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.salepage_list_small_item_pic);
            titleView = (TextView) itemView.findViewById(R.id.salepage_list_small_item_title);
            priceView = (TextView) itemView.findViewById(R.id.salepage_list_small_item_price);
            favCheckBox = (FavoriteToggle) itemView
                .findViewById(R.id.salepage_list_small_fav_chkbox);
            cartButton = (AddToCartButton) itemView.findViewById(R.id.promotion_add_shoppingcart);
            itemView.setOnClickListener(new ItemClickListener2(this, PromotionAdapter.this));
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        PromotionBannerLayout headerView;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerView = (PromotionBannerLayout) itemView.findViewById(R.id.header);
        }
    }

    /**
     * Base for list entries. viewType holds the section id the entry belongs to, not the
     * RecyclerView view type. getGroupId and getListMode return -1 and s unless a section header
     * overrides them.
     */
    public abstract class PromotionItem {

        private PromotionAdapter adapter = PromotionAdapter.this;
        int viewType;

        public PromotionItem(int viewType) {
            this.viewType = viewType;
        }

        public abstract int getItemType();

        public abstract int getLayoutType();

        abstract void bindViewHolder(RecyclerView.ViewHolder holder);

        public int getGroupId() {
            return -1;
        }

        public VerifyChannel getListMode() {
            return VerifyChannel.s;
        }
    }

    /**
     * Receives the sale page of a clicked cell; ItemClickListener2 calls it only for sale-page
     * entries.
     */
    public interface OnSalePageClickListener {
        void onSalePageClick(SalePageShort salePage);
    }
}
