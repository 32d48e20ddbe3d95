/*
 * Custom LinearLayout row for one cart sale page. onFinishInflate looks up its child views and
 * makes itself their click listener, and bind fills them from a ShoppingCartSalePageV3. The
 * quantity button swaps the button bar for a quantity panel and finish swaps it back; both report
 * the SKU id to skuListener so the adapter keeps that state across recycling. Plus and minus
 * change the page's Qty in place and send an update request through presenter. Remove opens a
 * confirmation dialog handled by DeleteConfirmListener, and favourite sends its request directly.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.data.model.shoppingcart.ShoppingCartTag;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShoppingCartSalePageItemView extends LinearLayout implements View.OnClickListener
{
	private int shopId;
	private ShoppingCartSalePageV3 salePage;

	private ImageView pic;
	private TextView title;
	private TextView sku;
	private TextView price;
	private TextView deliveryTag;
	private TextView promoTag;
	private TextView soldoutPrompt;
	private ViewGroup buttonContainer;
	private Button qtyBtn;
	private ViewGroup qtyPanel;
	private Button finishBtn;
	private Button minusBtn;
	private TextView qtyLabel;
	private Button plusBtn;

	/**
	 * Set by the adapter; a null listener only skips the report.
	 */
	OnSkuSelectedListener skuListener;
	/**
	 * Needed for any request; when it is null, quantity changes stay local and favourite does
	 * nothing.
	 */
	RequestCallback presenter;

	interface OnSkuSelectedListener
	{
		void onSkuSelected(int skuId);
	}

	public ShoppingCartSalePageItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ShoppingCartSalePageItemView(Context context, AttributeSet attrs, int
			defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The layout must contain every id looked up here, or the setOnClickListener calls below
		// throw NullPointerException.
		pic = (ImageView) findViewById(R.id.pic);
		title = (TextView) findViewById(R.id.title);
		sku = (TextView) findViewById(R.id.sku);
		price = (TextView) findViewById(R.id.price);
		deliveryTag = (TextView) findViewById(R.id.delivery_tag);
		promoTag = (TextView) findViewById(R.id.promo_tag);
		soldoutPrompt = (TextView) findViewById(R.id.soldout_prompt);
		buttonContainer = (ViewGroup) findViewById(R.id.button_container);
		qtyBtn = (Button) findViewById(R.id.qty_btn);
		qtyBtn.setOnClickListener(this);
		qtyPanel = (ViewGroup) findViewById(R.id.qty_panel);
		finishBtn = (Button) qtyPanel.findViewById(R.id.finish_btn);
		finishBtn.setOnClickListener(this);
		minusBtn = (Button) qtyPanel.findViewById(R.id.minus_btn);
		minusBtn.setOnClickListener(this);
		qtyLabel = (TextView) qtyPanel.findViewById(R.id.qty_label);
		plusBtn = (Button) qtyPanel.findViewById(R.id.plus_btn);
		plusBtn.setOnClickListener(this);
		findViewById(R.id.remove_btn).setOnClickListener(this);
		findViewById(R.id.fav_btn).setOnClickListener(this);
	}

	/**
	 * Must run before any click, since onClick reads salePage. editingQty chooses whether the
	 * button bar or the quantity panel shows.
	 */
	final void bind(int shopId, ShoppingCartSalePageV3 salePage, boolean editingQty)
	{
		this.shopId = shopId;
		this.salePage = salePage;

		// PicUrl is expected without a scheme, so "http:" is put in front of it.
		ImageLoader.getInstance().displayImage("http:" + salePage.PicUrl, pic);
		title.setText(salePage.Title);
		sku.setText(salePage.SKUPropertyDisplay);
		price.setText(TextHelper.dollarSign + TextHelper.formatOneDecimal(salePage.Price));
		// Both tags are hidden first so a recycled row doesn't keep tags from its previous page;
		// only matching tags are shown again.
		deliveryTag.setVisibility(GONE);
		promoTag.setVisibility(GONE);
		for (int i = 0, size = salePage.TagsV2.size(); i < size; ++i)
		{
			final ShoppingCartTag tag = salePage.TagsV2.get(i);
			// mutate gives this view its own background drawable, so recolouring it doesn't change
			// other views that share that drawable.
			if (tag.TypeDef.equals(BenefitType.StoreDelivery.name()))
			{
				deliveryTag.setText(tag.TypeDefDesc);
				((GradientDrawable) deliveryTag.getBackground().mutate()).setColor(Color
						.parseColor(tag.Color));
				deliveryTag.setVisibility(VISIBLE);
			}
			if (tag.TypeDef.equals(BenefitType.Promotion.name()))
			{
				promoTag.setEnabled(tag.IsMatchCondition);
				promoTag.setText(tag.TypeDefDesc);
				// When the condition is not met the tag is disabled and drawn grey;
				// Color.parseColor throws on a malformed colour string.
				String promoColor = tag.IsMatchCondition ? tag.Color : "#dbdbdb";
				((GradientDrawable) promoTag.getBackground().mutate()).setColor(Color
						.parseColor(promoColor));
				promoTag.setVisibility(VISIBLE);
			}
		}

		// A quantity of 0 marks the page as sold out: the prompt shows, the SKU text is hidden
		// while keeping its space, and the quantity button is disabled.
		if (salePage.Qty == 0)
		{
			soldoutPrompt.setVisibility(VISIBLE);
			sku.setVisibility(INVISIBLE);
			qtyBtn.setEnabled(false);
		}
		else
		{
			soldoutPrompt.setVisibility(GONE);
			sku.setVisibility(VISIBLE);
			qtyBtn.setEnabled(true);
		}
		qtyBtn.setText("數量: " + salePage.Qty);

		qtyLabel.setText("數量: " + salePage.Qty);
		buttonContainer.setVisibility(editingQty ? GONE : VISIBLE);
		qtyPanel.setVisibility(editingQty ? VISIBLE : GONE);

		// The buttons are disabled at the bounds: with Qty 5 and QtyLimit 5, plus is disabled and
		// minus stays enabled.
		minusBtn.setEnabled(salePage.Qty != 1);
		plusBtn.setEnabled(salePage.Qty != salePage.QtyLimit);
	}

	@Override
	public void onClick(View v)
	{
		// Only these two buttons are matched by the found views' ids; the rest are matched by
		// resource id.
		if (v.getId() == qtyBtn.getId())
		{
			buttonContainer.setVisibility(GONE);
			qtyPanel.setVisibility(VISIBLE);

			if (skuListener != null)
			{
				skuListener.onSkuSelected(salePage.SaleProductSKUId);
			}
		}
		else if (v.getId() == finishBtn.getId())
		{
			qtyPanel.setVisibility(GONE);
			buttonContainer.setVisibility(VISIBLE);

			if (skuListener != null)
			{
				skuListener.onSkuSelected(salePage.SaleProductSKUId);
			}
		}
		else if (v.getId() == R.id.minus_btn)
		{
			// Qty changes before the check: from 1 it drops to 0, is reset to 1 and returns
			// without a request; from 3 it becomes 2 and the request carries 2.
			--salePage.Qty;
			if (salePage.Qty <= 0)
			{
				salePage.Qty = 1;
				return;
			}
			if (presenter != null)
			{
				ShoppingCartUpdateQtyValue value = buildUpdateQtyValue();
				presenter.handleRequest(AppHelper.buildUpdateQtyRequest(value));
			}
		}
		else if (v.getId() == R.id.plus_btn)
		{
			// From 5 with a limit of 5 it becomes 6, is reset to 5 and returns without a request.
			++salePage.Qty;
			if (salePage.Qty > salePage.QtyLimit)
			{
				salePage.Qty = salePage.QtyLimit;
				return;
			}
			if (presenter != null)
			{
				ShoppingCartUpdateQtyValue value = buildUpdateQtyValue();
				presenter.handleRequest(AppHelper.buildUpdateQtyRequest(value));
			}
		}
		else if (v.getId() == R.id.remove_btn)
		{
			// Logs an analytics event, then asks for confirmation; the cast requires the row's
			// context to be a FragmentActivity.
			AppHelper.sendEvent("ui_action","cart_remove","刪除");
			QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder((FragmentActivity) v.getContext());
			builder.title = builder.activity.getString(R.string.shopping_cart_dialog_delete_title);
			builder.message = builder.activity.getString(R.string.shopping_cart_dialog_delete_message);
			builder.positiveText = builder.activity.getString(R.string.delete);
			builder.positiveListener = new DeleteConfirmListener(this);
			builder.show();
		}
		else if (v.getId() == R.id.fav_btn)
		{
			AppHelper.sendEvent("ui_action","cart_remove", "移入收藏");
			if (presenter != null)
			{
				SalePageItemValues values = buildSalePageItemValues();
				// Carries the same values under the same key as the delete request.
				Request request = new Request(800);
				request.setMemoryCacheEnabled(true);
				request.put("com.torlanix.extra.salePageItem", values);
				presenter.handleRequest(request);
			}
		}

	}

	/**
	 * Takes the current Qty, so it must be called after the Qty change.
	 */
	private ShoppingCartUpdateQtyValue buildUpdateQtyValue()
	{
		ShoppingCartUpdateQtyValue value = new ShoppingCartUpdateQtyValue();
		value.SalePageId = salePage.SalePageId;
		value.ShopId = shopId;
		value.SaleProductSKUId = salePage.SaleProductSKUId;
		value.SalePageGroupSeq = salePage.SalePageGroupSeq;
		value.Qty = salePage.Qty;
		return value;
	}

	/**
	 * Package-visible so DeleteConfirmListener can build the same payload; ids are sent as strings
	 * along with the sale page itself.
	 */
	final SalePageItemValues buildSalePageItemValues()
	{
		SalePageItemValues values = new SalePageItemValues();
		values.shopId = String.valueOf(shopId);
		values.salePageId = String.valueOf(salePage.SalePageId);
		values.theSalePage = salePage;
		return values;
	}
}
