/*
 * List adapter for the shopping cart that shows promotion groups in the first rows and individual
 * sale pages after them. getCount is zero until setCartData runs, which fills both lists and
 * redraws. getView inflates one layout that holds both a group view and an item view, and shows
 * one of them depending on whether the position falls inside the group count. The quantity-panel
 * state of each SKU lives in checkedItems, toggled through the item views' callback.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartReachQty;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.event.ShoppingCartSalePageOnModifyEvent;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;

public final class ShoppingCartAdapter extends BaseAdapter
		implements ShoppingCartSalePageItemView.OnSkuSelectedListener
{
	/**
	 * Last data passed to setCartData; getView reads group promotions from it directly by
	 * position.
	 */
	ShoppingCartData cartData;

	/**
	 * Available sale pages after filtering, followed by sold-out pages; the raw list holds
	 * ShoppingCartSalePageV3 elements.
	 */
	ArrayList salePages = new ArrayList<>();
	private int shopId;
	private LayoutInflater inflater;
	/**
	 * Holds the promotion groups that occupy the first rows; its list is null until setCartData
	 * runs.
	 */
	ReachQtyState reachQtyState;
	/**
	 * Maps a SKU id to whether its row shows the quantity panel; missing keys read as false.
	 */
	SparseBooleanArray checkedItems = new SparseBooleanArray();
	RequestCallback presenter;

	static void postModifyEvent(ShoppingCartAdapter adapter, View view, ShoppingCartData data, int position)
	{
		EventBus.getInstance().post(new ShoppingCartSalePageOnModifyEvent(view, data, position));
	}

	public ShoppingCartAdapter(FragmentActivity activity)
	{
		inflater = LayoutInflater.from(activity);
		reachQtyState = new ReachQtyState();
	}


	@Override
	public int getCount()
	{
		// Group rows come first, then page rows: with 2 promotions and 3 pages the count is 5.
		return salePages.size() + (reachQtyState.reachQtyList != null ?
				reachQtyState.reachQtyList.size() : 0);
	}

	@Override
	public Object getItem(int position)
	{

		// Positions below the group count return that promotion; the rest index salePages after
		// subtracting the group count, so with 2 groups position 3 maps to salePages index 1.
		return position < (reachQtyState.reachQtyList != null ?
				reachQtyState.reachQtyList.size() : 0) ?

				(reachQtyState.reachQtyList == null ? new ShoppingCartReachQty() : (ShoppingCartReachQty)
					reachQtyState.reachQtyList.get(position)) :

				salePages.get(position - (reachQtyState.reachQtyList != null ?
					reachQtyState.reachQtyList.size() : 0));

	}

	@Override
	public long getItemId(int position)
	{
		// Group rows report id 0; page rows use their SalePageId.
		return position < (reachQtyState.reachQtyList != null ?
				reachQtyState.reachQtyList.size() : 0) ?

				0 :

				((ShoppingCartSalePageV3) salePages.get(position - (reachQtyState.reachQtyList != null ?
					reachQtyState.reachQtyList.size() : 0))).SalePageId;

	}

	private boolean isReachQtyItem(int position)
	{
		return position < (reachQtyState.reachQtyList != null ?
				reachQtyState.reachQtyList.size() : 0);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent)
	{
		ItemHolder itemHolder;
		// Rows are recycled through the holder stored in the view tag, so each branch below must
		// reset both views' visibility and all the content it shows.
		if (convertView == null)
		{

			itemHolder = new ItemHolder();
			convertView = inflater
					.inflate(R.layout.shopping_cart_salepage_list_item, parent, false);
			itemHolder.itemView = (ShoppingCartSalePageItemView) convertView
					.findViewById(R.id.shoppingcart_saleitemview);
			itemHolder.groupView = (ShoppingCartGroupView) convertView
					.findViewById(R.id.shoppingcart_groupview);
			convertView.setTag(itemHolder);
			itemHolder.itemView.skuListener = this;
			// The presenter is copied only when a row is first inflated; rows inflated before
			// presenter is set keep a null presenter in their item view.
			if (presenter != null)
			{
				itemHolder.itemView.presenter = presenter;
			}

		}
		else
		{
			itemHolder = (ItemHolder) convertView.getTag();
		}

		if (isReachQtyItem(position))
		{
			itemHolder.groupView.setVisibility(View.VISIBLE);
			itemHolder.itemView.setVisibility(View.GONE);

			// New listeners are made on every bind so they carry this row's current position
			// rather than the position it was inflated for.
			itemHolder.groupView.setonModifyClickListener(new ItemClickListener4(this, position));
			itemHolder.groupView.setOnClickListener(new ItemTapListener(this, position));

			ShoppingCartGroupView groupView = itemHolder.groupView;
			// Reads the promotion through cartData rather than reachQtyState; both hold the same
			// entries after setCartData, so the indexes agree.
			int promotionId = cartData.ReachQtyPromotionList.get(position).getPromotionId();
			groupView.ruleText.setText(groupView.textBuilder.buildGroupText(cartData, promotionId));
			TextView totalQtyView = groupView.groupItemText;
			int totalQty = cartData.ReachQtyPromotionList.get(position).getTotalQty();
			PlainText alreadyBuyText = new PlainText(groupView.getContext()
					.getString(R.string.shoppingcart_select_coupon_already_buy) + "\n");
			// 13 is the text size of the "already bought" label
			TextSource sizedText = new TextSource(alreadyBuyText, 13);
			totalQtyView.setText(new AppendedText(String.valueOf(totalQty) + "件", sizedText).build());
			groupView.titleText.setText(groupView.getContext()
					.getString(R.string.shoppingcart_select_coupon_combination));
			groupView.priceText.setText(TorlaNixApp.getInstance().getString(R.string.dollar_sign)
					+ TextHelper.formatOneDecimal(cartData.ReachQtyPromotionList.get(position).getTotalPayment()));
			if (cartData.ReachQtyPromotionList.get(position).isIsReachQty())
			{
				groupView.tagText.setBackgroundResource(R.drawable.shoppingcart_coupon_match_tag);
				groupView.tagText.setText(groupView.getContext()
						.getString(R.string.shoppingcart_select_coupon_satisfy_select_coupon));
			}
			else
			{
				groupView.tagText.setBackgroundResource(R.drawable.shoppingcart_coupon_not_match_tag);
				groupView.tagText.setText(groupView.getContext()
						.getString(R.string.shoppingcart_select_coupon_not_satisfy_select_coupon));
			}
		}
		else
		{
			itemHolder.groupView.setVisibility(View.GONE);
			itemHolder.itemView.setVisibility(View.VISIBLE);
			ShoppingCartSalePageV3 salePage = (ShoppingCartSalePageV3) salePages.get
					(position - (reachQtyState.reachQtyList != null ?
							reachQtyState.reachQtyList.size() : 0));
			// The SKU's entry in checkedItems decides whether the quantity panel or the button bar
			// shows.
			itemHolder.itemView.bind(shopId, salePage, checkedItems.get(salePage.SaleProductSKUId));
		}

		return convertView;
	}

	static final class ItemHolder
	{
		ShoppingCartSalePageItemView itemView;
		ShoppingCartGroupView groupView;
	}

	public static final class ReachQtyState
	{
		ArrayList reachQtyList;

		/**
		 * Collects every promotion's sale page ids in list order and keeps duplicates;
		 * reachQtyList must already be set, because the loop dereferences it.
		 */
		public final ArrayList<Integer> getSalePageIds()
		{
			ArrayList salePageIds = new ArrayList<>();
			for (ShoppingCartReachQty promotion : (ArrayList<ShoppingCartReachQty>) reachQtyList)
			{
				for (int id : promotion.getSalePageIdLists())
				{
					salePageIds.add(id);
				}
			}
			return salePageIds;
		}
	}

	public final void setCartData(ShoppingCartData cartData)
	{
		this.cartData = cartData;
		shopId = cartData.ShopId;

		salePages.clear();
		// A fresh empty list is used even when there are no promotions, so counts see zero group
		// rows instead of null.
		reachQtyState.reachQtyList = new ArrayList();
		if (cartData.ReachQtyPromotionList != null)
			//組合商品
		{
			reachQtyState.reachQtyList.addAll(cartData.ReachQtyPromotionList);
		}

		// Available pages are filtered before sold-out pages are appended, so the filter never
		// removes a sold-out page.
		salePages.addAll(cartData.SalePageList);
		removeExcludedSalePages();
		salePages.addAll(cartData.SoldoutSalePageList);

		notifyDataSetChanged();
	}

	/**
	 * Removes from salePages each entry of cartData.SalePageList that SalePageIdPredicate accepts;
	 * each match removes only the first equal element.
	 */
	private void removeExcludedSalePages()
	{
		ArrayList<ShoppingCartSalePageV3> excludedSalePages = (ArrayList<ShoppingCartSalePageV3>) CollectionUtils
				.select(cartData.SalePageList, new SalePageIdPredicate(this));
		for (ShoppingCartSalePageV3 salePage : excludedSalePages)
		{
			salePages.remove(salePage);
		}
	}

	@Override
	public void onSkuSelected(int skuId)
	{
		// Toggles the SKU's flag: the first call sets it true and the next sets it false, matching
		// the panel opening and closing.
		checkedItems.put(skuId, !checkedItems.get(skuId));
	}
}
