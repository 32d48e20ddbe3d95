/*
 * View holder for the product page header that shows shop details, the category button, the sale
 * page id, bullet points and a spec table. The constructor looks up every view once and wires the
 * category button; bindData then fills them from a ProductPlusActivity.HeaderInfo. Each dynamic
 * section is cleared before it is rebuilt, so binding again replaces rows instead of stacking
 * them. shopCategoryId and context4 are package-visible because the click listeners created here
 * read them from the holder at click time.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SalePageInfoHolder extends BaseViewHolder {

    /**
     * headerLayout4 must contain every id looked up below; a missing one gives null and a
     * NullPointerException on first use.
     */
    public SalePageInfoHolder(Context context, View headerLayout4) {
        super(context, headerLayout4);
        this.context4 = context;

        this.productInfoLayout = (LinearLayout) headerLayout4.findViewById(R.id.product_salepage_product_info_layout);
        this.salesInfoLayout   = (LinearLayout) headerLayout4.findViewById(R.id.product_salepage_product_salesinfo_layout);
        this.shopInfoView      = headerLayout4.findViewById(R.id.stub_salepage_shop_info);

        this.shopLogo          = (ImageView) this.shopInfoView.findViewById(R.id.salepage_shop_info_logo);
        this.shopNameView      = (TextView)  this.shopInfoView.findViewById(R.id.salepage_shop_info_name);
        this.homeButton        = (ImageButton) this.shopInfoView.findViewById(R.id.salepage_shop_info_home_btn);
        this.serviceButton     = (ImageButton) this.shopInfoView.findViewById(R.id.salepage_shop_info_service_btn);
    
        // Decided once from UiHelper.isZero applied to the fixed value 1042; bindData may hide the
        // block later but never shows it again.
        if (UiHelper.isZero(1042)) {
            this.shopInfoView.setVisibility(View.VISIBLE);
        } else {
            this.shopInfoView.setVisibility(View.GONE);
        }

        View categoryTreeBtn = headerLayout4.findViewById(R.id.category_tree_btn);
        // The listener keeps this holder, so it sees whatever shopCategoryId the latest bind
        // stored.
        categoryTreeBtn.setOnClickListener(new CategoryTreeClickListener(this));

        this.categoryCaption   = (TextView) headerLayout4.findViewById(R.id.category_tree_btn_caption);
        this.specTitle         = (TextView) headerLayout4.findViewById(R.id.product_salepage_product_spec_title);

        UiHelper.setBoldText(this.specTitle);

        this.specLayout        = (LinearLayout) headerLayout4.findViewById(R.id.product_salepage_product_spec_layout);
    }

    
    @Override
    public void bindData(Object data, int numberOfItem) {
        // The base class binds first; the fields below are filled only for a usable SalePage.
        super.bindData(data, numberOfItem);

        ProductPlusActivity.HeaderInfo info = (ProductPlusActivity.HeaderInfo) data;
        // salePage is assigned to a SalePage below without a cast, so this test fails only when it
        // is null; then only the shop block is hidden and every other view keeps its earlier
        // content.
        if (!(info.salePage instanceof SalePage)) {
            shopInfoView.setVisibility(View.GONE);
            return;
        }
        
        SalePage salePage = info.salePage;
        
        // Stored for CategoryTreeClickListener.
        this.shopCategoryId = salePage.data.ShopCategoryId;
        this.categoryCaption.setText(salePage.data.CategoryText);
        
        this.shopNameView.setText(salePage.data.ShopName);
        ImageLoader.getInstance().displayImage("http:"+ salePage.data.ShopIcon, shopLogo);
        // New listeners are created on each bind so they hold the current salePage.
        this.homeButton.setOnClickListener(new ShopInfoClickListener(this,salePage));
        this.serviceButton.setOnClickListener(new ShopUrlClickListener(this,salePage));

        // Cleared first so repeated binds replace the id row rather than adding another.
        this.productInfoLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top margin of 8dp, converted to pixels for the current screen density.
        layoutParams.setMargins(0, UiHelper.dpToPx(8), 0, 0);
        // Inflated with a null root, so the layout's own root layout params are dropped and the
        // params above apply when it is added.
        View productDetailLayout = LayoutInflater.from(context4).inflate(R.layout.product_salepage_product_info, null);
        TextView titleTxt = (TextView) productDetailLayout.findViewById(R.id.product_salepage_product_info_title);
        // The title reads as the localized label, a "︰" separator, then the sale page Id.
        titleTxt.setText(
                        context4.getString(R.string.product_salepage_salepageid_title)
                        + "︰" + salePage.data.Id);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        UiHelper.setBoldText(titleTxt);
        TextView nameTxt = (TextView) productDetailLayout
                .findViewById(R.id.product_salepage_product_info_content);
        // Only the title line of this row is shown.
        nameTxt.setVisibility(View.GONE);
        // The layout was just emptied, so index 0 makes this its only child.
        this.productInfoLayout.addView(productDetailLayout, 0, layoutParams);

        // Strips list tags and splits on closing items: "<ul><li>A</li><li>B</li></ul>" becomes
        // "A</li>B</li>" and then ["A", "B"], since split drops trailing empty strings. Other HTML
        // tags stay in the text, and a null SubDescript throws here.
        String[] subDetails = salePage.data.SubDescript
                .replace("<ul>", "")
                .replace("</ul>", "")
                .replace("<li>", "")
                .split("</li>");
        this.salesInfoLayout.removeAllViews();
        int index = 0;
        for (int i = 0; i < subDetails.length; i++) {
            // Empty pieces are skipped: "<li></li>" in the middle of the list yields an empty
            // string between two items and adds no row.
            if (subDetails[i].length() > 0) {
                View textViewDot = LayoutInflater.from(context4).inflate(R.layout.textview_with_dot, null);
                TextView subDetailTxt = (TextView) textViewDot.findViewById(R.id.text_content);
                subDetailTxt.setText(subDetails[i]);
                subDetailTxt.setTextColor(0xFF333333);
                subDetailTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                // index counts only rows actually added, so rows keep the order of the pieces.
                this.salesInfoLayout.addView(textViewDot, index);
                index++;
            }
        }
        

        // A null NotKeyPropertyList throws NullPointerException here.
        int specDetailSize = salePage.data.NotKeyPropertyList.size();
        this.specLayout.removeAllViews();
        if (specDetailSize != 0) {
            for(int i = 0; i < specDetailSize; i++){

                View specRowLayout = LayoutInflater.from(context4).inflate(R.layout.product_salepage_product_spec_tablerow, null);
                TextView specDlTitleTxt = (TextView) specRowLayout.findViewById(R.id.product_salepage_product_spec_title);
                specDlTitleTxt.setText(salePage.data.NotKeyPropertyList.get(i).Title);
                specDlTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                specDlTitleTxt.setTextColor(0xFF333333);
                // Content entries are joined with no separator: ["Red", "Blue"] becomes "RedBlue".
                String contentMultiSpec = "";
                for (int j = 0; j < salePage.data.NotKeyPropertyList.get(i).ContentList.length; j++) {
                    contentMultiSpec = contentMultiSpec + salePage.data.NotKeyPropertyList.get(i).ContentList[j];
                }
                TextView specDlContentTxt = (TextView) specRowLayout.findViewById(R.id.product_salepage_product_spec_content);
                specDlContentTxt.setText(contentMultiSpec);
                specDlContentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                specDlContentTxt.setTextColor(0xFF333333);
                this.specLayout.addView(specRowLayout);
            }
            // The spec title and table are shown only when there is at least one row and hidden
            // otherwise.
            this.specLayout.setVisibility(View.VISIBLE);
            this.specTitle.setVisibility(View.VISIBLE);
        } else {
            this.specLayout.setVisibility(View.GONE);
            this.specTitle.setVisibility(View.GONE);

        }
    }

    /**
     * 0 until a bind with a SalePage stores the category id.
     */
    int shopCategoryId;


    /**
     * Used to inflate rows and resolve strings; ShopInfoClickListener casts it to
     * FragmentActivity, so the home button only works when it is one.
     */
    Context                context4;
    private View           shopInfoView;
    private TextView       shopNameView;
    private ImageView      shopLogo;
    private ImageButton    homeButton;
    private ImageButton    serviceButton;
    private LinearLayout   productInfoLayout;
    private LinearLayout   salesInfoLayout;
    private TextView       categoryCaption;
    private TextView       specTitle;
    private LinearLayout   specLayout;
}
