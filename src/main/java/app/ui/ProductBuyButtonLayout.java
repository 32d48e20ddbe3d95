/*
 * Bottom purchase bar for a sale page. Every constructor inflates the bar and wires an add-to-cart
 * button and a buy-now button, both AddToCartButton, with this view as their listener. setMode
 * then uses a status code to show either those two buttons or a single status button. Clicks on
 * the status button are forwarded to the host's OnButtonClickListener. The two cart buttons drive
 * a progress dialog through getLabel and getAction. Request results are matched against
 * pendingRequests, and this view unregisters from the request manager on detach.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public class ProductBuyButtonLayout extends LinearLayout implements RequestManager.RequestListener, AddToCartButton.AddToCartListener {

	/**
	 * Shown by getLabel and dismissed by getAction. Each method checks isShowing first, so
	 * repeated calls in either direction do no harm.
	 */
	private ProgressDialog progressDialog;

	/**
	 * The RequestListener callbacks act only on requests found in this list and remove each one on
	 * its first result, so a second result or a request not listed here is ignored.
	 */
	private ArrayList<Request> pendingRequests;

	private ECouponRequestManager requestManager;


	private AddToCartButton addToCartButton;
	private AddToCartButton buyNowButton;
	private Button allStatusButton;

	public SalePage salePage;


	OnButtonClickListener buttonClickListener;

	private boolean isShare = false;

	public ProductBuyButtonLayout(Context context) {
	    super(context);
	    this.getIntentAction();
	}

	public ProductBuyButtonLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.getIntentAction();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ProductBuyButtonLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    this.getIntentAction();
	}

	/**
	 * Every constructor runs this shared setup: it creates the progress dialog and request list,
	 * takes the request manager instance, inflates the bar, and gives each cart button its mode
	 * and this view as listener.
	 */
	private void getIntentAction() {
		this.progressDialog = new ProgressDialog(getContext());

		this.pendingRequests = new ArrayList<Request>();

		this.requestManager = ECouponRequestManager.getInstance(getContext());

		// With this view as root and attachToRoot set to true, inflate returns this layout itself,
		// so the lookups below search its newly added children.
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.product_info_bottom_button, this, true);

		allStatusButton = (Button)inflate.findViewById(R.id.product_salepage_allstatus_btn);

		addToCartButton = (AddToCartButton)inflate.findViewById(R.id.product_salepage_add_shoppingcart_btn);
		addToCartButton.setMode(new AddToCartButton.AddToCartMode.ProductAddToCartMode());

		buyNowButton = (AddToCartButton)inflate.findViewById(R.id.product_salepage_buynow_btn);
		buyNowButton.setMode(new AddToCartButton.AddToCartMode.BuyNowMode());

		addToCartButton.setonAddShoppingCartListener(this);
		buyNowButton.setonAddShoppingCartListener(this);

	}

	/**
	 * Both cart buttons and the public field end up holding the same SalePage object.
	 */
	public void setSalePage(SalePage salepage) {
		this.addToCartButton.setSalePage(salepage);
		this.buyNowButton.setSalePage(salepage);
		this.salePage = salepage;
	}

	public void setIsShare(boolean is) {
		this.isShare = is;
	}

	/**
	 * Status codes: 1 shows a single share-to-buy button, or the two cart buttons when isShare is
	 * set; 2 shows the two cart buttons; 3 shows a "notify me" button; 4 shows a disabled sold-out
	 * button. Any other value changes nothing. Call setIsShare and setOnButtonClickListener before
	 * this, because both are read here. If no listener is set, the status button keeps whatever
	 * click listener it had before.
	 */
	public void setMode(int salePageStatus) {
		if (salePageStatus == 1) {
			if (this.isShare) {
				this.shouldAddDirectly();
			} else {
				this.addToCartButton.setVisibility(View.GONE);
				this.buyNowButton.setVisibility(View.GONE);
				this.allStatusButton.setVisibility(View.VISIBLE);
				// The level picks the background state: 3 for share-to-buy, 1 for not-started, 2
				// for sold out.
				this.allStatusButton.getBackground().setLevel(3);
				this.allStatusButton.setText("");
				this.allStatusButton.setEnabled(true);
				if (this.buttonClickListener != null)
					this.allStatusButton.setOnClickListener(new ShareToBuyClickListener(this));
			}
		} else if (salePageStatus == 2) {
			shouldAddDirectly();
		} else if (salePageStatus == 3){
			this.addToCartButton.setVisibility(View.GONE);
			this.buyNowButton.setVisibility(View.GONE);
			this.allStatusButton.setVisibility(View.VISIBLE);
			this.allStatusButton.getBackground().setLevel(1);
			this.allStatusButton.setText(R.string.btn_label_selling_notify_me);
			this.allStatusButton.setTextColor(getResources().getColor(
					R.color.font_sellpage_Calendar));
			this.allStatusButton.setEnabled(true);
			if (this.buttonClickListener != null)
				this.allStatusButton.setOnClickListener(new NotStartClickListener(this));
		} else if (salePageStatus == 4) {
			this.addToCartButton.setVisibility(View.GONE);
			this.buyNowButton.setVisibility(View.GONE);
			this.allStatusButton.setVisibility(View.VISIBLE);
			this.allStatusButton.getBackground().setLevel(2);
			this.allStatusButton.setText(R.string.btn_label_soldout);
			this.allStatusButton.setEnabled(false);
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.buttonClickListener = listener;
	}

	/**
	 * Only the add-to-cart button is set enabled here; the buy-now button keeps its current
	 * enabled state.
	 */
	private void shouldAddDirectly() {
		this.addToCartButton.setVisibility(View.VISIBLE);
		this.buyNowButton.setVisibility(View.VISIBLE);
		this.allStatusButton.setVisibility(View.GONE);
		this.addToCartButton.setEnabled(true);
	}

	@Override
	protected void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    // Removing the listener stops the request manager from calling back into this view after
	    // it has left the window.
	    this.requestManager.removeRequestListener(this);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
	    if (this.pendingRequests.contains(request)) {
	        this.pendingRequests.remove(request);
	        switch (request.getRequestType()) {
	        }
	    }
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
	    if (this.pendingRequests.contains(request)) {
	        this.pendingRequests.remove(request);
	    }
	}

	@Override
	public void onRequestDataError(Request request) {
	    if (this.pendingRequests.contains(request)) {
	        this.pendingRequests.remove(request);
	    }
	}

	/**
	 * A custom error is logged through CancelAwareContinuation, with its result bundle, only for a
	 * request this view tracks.
	 */
	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
	    if (this.pendingRequests.contains(request)) {
	        this.pendingRequests.remove(request);
	        CancelAwareContinuation.logRequestFailure(request, resultData);
	    }
	}

	@Override
	public final void getLabel() {
	    if (this.progressDialog != null && !this.progressDialog.isShowing()) {
	        this.progressDialog.setTitle(R.string.add_cart_data_processing);
	        this.progressDialog.show();
	    }
	}

	@Override
	public final void getAction() {
	    if (this.progressDialog != null && this.progressDialog.isShowing()) {
	        this.progressDialog.dismiss();
	    }
	}

	/**
	 * The host implements these: onShare2BuyClick receives status-1 clicks and
	 * onProductNotStartClick receives status-3 clicks.
	 */
	public static interface OnButtonClickListener {
		public void onShare2BuyClick(View v);

		public void onProductNotStartClick(View v);
	}

}
