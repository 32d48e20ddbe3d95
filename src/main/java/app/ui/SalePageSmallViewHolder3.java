/*
 * Small sale-page tile in the animated list. bind fills the picture, title and price from a
 * LayoutItemData, and it also stores the section id, layout data and template key. A click
 * anywhere on the tile sends an ad_click event labelled from the template key, then opens the
 * layout template for the stored id and data. bind must run before a click, because onClick reads
 * the fields that bind sets.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SalePageSmallViewHolder3<T extends LayoutItemData> extends AnimatedListAdapter.ItemViewHolder implements
        android.view.View.OnClickListener {
    private TextView priceText;
    private int salePageId;
    private String adLabel;
    private LayoutTemplateData layoutData;
    private ImageView picture;
    private TextView titleText;

    public final void bind(Object obj) {
        LayoutItemData data = (LayoutItemData) obj;
        salePageId = data.sectionId;
        layoutData = data.data;
        adLabel = data.templateKey;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // FullUrl gets "http:" put in front of it, so it is expected to be scheme-relative, like
        // "//host/a.jpg".
        String url = "http:" + data.data.PicturePath.FullUrl;
        ImageView iv = picture;
        imageLoader.displayImage(url, iv);
        titleText.setText(data.data.Title);
        String currency = TorlaNixApp.getAppResources().getString(R.string.dollar_sign);
        // The price goes through formatOneDecimal and is prefixed with the dollar_sign string
        // resource.
        String price = TextHelper.formatOneDecimal(layoutData.Price);
        priceText.setText((new StringBuilder()).append(currency).append(price).toString());
    }

    public SalePageSmallViewHolder3(View view) {
        super(view);
        view.setOnClickListener(this);


        picture = (ImageView) view.findViewById(R.id.salepage_list_small_item_pic);
        // Horizontal padding of 10dp each side, converted to pixels for the screen density.
        view.findViewById(R.id.salepage_list_small_desc_container)
                .setPadding(UiHelper.dpToPx(10.f), 0, UiHelper.dpToPx(10.f), 0);

        titleText = (TextView) view.findViewById(R.id.salepage_list_small_item_title);
        // Titles are kept to a single line.
        titleText.setSingleLine();

        priceText = (TextView) view.findViewById(R.id.salepage_list_small_item_price);
    }

    public final void onClick(View view) {
        String label = GaLabelUtils.getSectionTitle(adLabel);
        AppHelper.sendEvent("首頁版位", "ad_click", label);
        AppHelper.startLayoutTemplate(view.getContext(), salePageId, layoutData);
    }


}
