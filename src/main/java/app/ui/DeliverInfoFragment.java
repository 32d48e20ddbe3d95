/*
 * Shows a product's delivery and payment details. On resume, if no sale page is held yet, it sends
 * a memory-cached request of type 500 with the sale page id from its arguments, and shows the
 * progress bar. onRequestFinished accepts only requests this fragment recorded, hides the bar,
 * stores the parcelled SalePage and binds its data into the upper layout and the payment list. The
 * stored page stays on the fragment instance, so a recreated view is rebound without a new
 * request.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DeliverInfoFragment
extends BaseRequestFragment {
    private final String tag = this.getClass().getSimpleName();
    private SalePage salePage;
    private LinearLayout layout;
    private RelativeLayout upperLayout;
    private ProgressBar progressBar;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(com.torlanix.shop.s001042.R.layout.product_deliverinfo, viewGroup, false);
        this.upperLayout = (RelativeLayout)view.findViewById(com.torlanix.shop.s001042.R.id.product_more_info_upper_layout);
        this.layout = (LinearLayout)view.findViewById(com.torlanix.shop.s001042.R.id.product_layout);
        this.progressBar = (ProgressBar)view.findViewById(com.torlanix.shop.s001042.R.id.product_delivery_progressbar);
        return view;
    }

    /**
     * Rebinds a page kept from an earlier load when the view is recreated, since onResume skips
     * the request once salePage is set.
     */
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.salePage != null) {
            this.bindSalePage(this.salePage.data);
        }
    }

    public void onResume() {
        super.onResume();
        if (this.salePage == null) {
            // The arguments must carry the sale page id, which is sent as a string under the
            // product-id key.
            int salePageId = this.getArguments().getInt("com.torlanix.product.extra.salePageId");
            Request request = new Request(500);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
            this.handleRequest(request);
            this.progressBar.setVisibility(0);
            return;
        }
    }

    public void onDestroyView() {
        this.progressBar = null;
        super.onDestroyView();
    }

    public void onRequestFinished(Request request, Bundle bundle) {
        // Results for requests this fragment did not record are ignored. For its own requests the
        // bar is hidden and the request removed before the type check, so any of them ends the
        // loading state.
        if (!this.requests.contains(request)) return;
        this.progressBar.setVisibility(8);
        this.requests.remove(request);
        // Only a type 500 result is read for the salePage extra.
        if (request.getRequestType() != 500) return;
        this.salePage = (SalePage)bundle.getParcelable("com.torlanix.extra.salePage");
        // A sale page without data (e.g. taken off the shelf) binds nothing.
        if (this.salePage.data == null) return;
        this.bindSalePage(this.salePage.data);
    }

    private void bindSalePage(SalePageData salePageData) {
        ImageView imageView = (ImageView)this.upperLayout.findViewById(com.torlanix.shop.s001042.R.id.product_deliverinfo_image);
        int imageCount = salePageData.ImageList.size();
        if (imageCount > 0) {
            // Only the first image is loaded, from "http:" followed by PicUrl and ".png". An empty
            // ImageList leaves the image view as it was.
            String imageUrl = "http:" + salePageData.ImageList.get((int)0).PicUrl + ".png";
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
        }
        TextView textView = (TextView)this.upperLayout.findViewById(com.torlanix.shop.s001042.R.id.product_deliverinfo_title);
        textView.setText((CharSequence)salePageData.Title);
        UiHelper.setBoldText(textView);
        ((LinearLayout)this.upperLayout.findViewById(com.torlanix.shop.s001042.R.id.product_deliverinfo_deliver_type_tags_layout)).removeAllViews();
        TextView textView2 = (TextView)this.upperLayout.findViewById(com.torlanix.shop.s001042.R.id.product_deliverinfo_suggest_price);
        // Both prices are shown as the currency-sign string followed by
        // TextHelper.formatOneDecimal of the value. The suggested price is struck through beside
        // the actual one.
        textView2.setText((CharSequence)(this.getActivity().getString(com.torlanix.shop.s001042.R.string.dollar_sign) + TextHelper.formatOneDecimal(salePageData.SuggestPrice)));
        UiHelper.setStrikeThrough(textView2);
        TextView textView3 = (TextView)this.upperLayout.findViewById(com.torlanix.shop.s001042.R.id.product_deliverinfo_price);
        textView3.setText((CharSequence)(this.getActivity().getString(com.torlanix.shop.s001042.R.string.dollar_sign) + TextHelper.formatOneDecimal(salePageData.Price)));
        // Payment and delivery rows go into layout, which this method does not clear first.
        PaymentDescriptionView paymentDescriptionView = new PaymentDescriptionView(this.layout, this.getActivity(), new SalePagePayInfo(salePageData));
        paymentDescriptionView.addPaymentInfo();
        paymentDescriptionView.addDeliveryInfo();
    }
}
