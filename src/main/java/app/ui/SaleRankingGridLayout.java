/*
 * Fills a grid with ranked sale items. A SaleRankingList wraps the ranking data, toItems turns
 * each entry into a SaleRankingItem, and populate clears the grid and inflates one cell per item,
 * row by row. Each cell shows a picture, a rank badge for the first four, a title, a price and a
 * favorite toggle in item mode. Each cell also carries its item as a tag and sends clicks through
 * GridItemClickListener to the listener set here.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SaleRankingGridLayout extends GridLayout {
	/**
	 * Package-visible so GridItemClickListener can read it on each click.
	 */
	OnGridItemClickListener listener;

	public SaleRankingGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SaleRankingGridLayout(Context context) {
		super(context);
	}
	public void setonGridItemClickListener (OnGridItemClickListener listener) {
		this.listener = listener;
	}
	public interface OnGridItemClickListener {
		void onGridItemClick(View src);
	}
	/**
	 * Thin view over one ranking entry. setFav writes into that entry, so the change is seen by
	 * every holder of the same data object.
	 */
	public static class SaleRankingItem {
		SaleRankingData data;
		public SaleRankingItem(SaleRankingData data) {
			this.data = data;
		}
		public String getPicUrl() {
			return data.HotSaleRanking_PicUrl;
		}
		public String getTitle() {
			return data.HotSaleRanking_SalePageTitle;
		}
		public float getPrice() {
			return data.HotSaleRanking_Price;
		}
		public int getSalePageId() {
			// Cast to int because FavoriteToggle.setId takes an int.
			return (int) data.HotSaleRanking_SalePageId;
		}
		public void setFav(boolean isFav) {
			data.isFav = isFav;
		}
	}
	public static class SaleRankingList {
		SaleRanking ranking;
		public SaleRankingList(SaleRanking ranking) {
			this.ranking = ranking;
		}
		public ArrayList<SaleRankingGridLayout.SaleRankingItem> toItems() {
			ArrayList<SaleRankingGridLayout.SaleRankingItem> saleRankingItems = new ArrayList<SaleRankingGridLayout.SaleRankingItem>();
			for (SaleRankingData data: ranking.data) {
				saleRankingItems.add(new SaleRankingGridLayout.SaleRankingItem(data));
			}
			return saleRankingItems;
		}
	}
	public final void populate(SaleRankingList items) {
		ArrayList<SaleRankingItem> saleRankingItems = items.toItems();
		final int COLS = getColumnCount();
		// Cell width is the helper's width split evenly across the columns; each cell then gives
		// up its right margin from that share.
		final int CELL_WIDTH = (UiHelper.getWidthWithoutMargins(getPaddingLeft(), 0))/COLS;
		final int SIZE = saleRankingItems.size();
		// Example: 7 items in 3 columns give ceil(7/3) = 3 rows. The inner loop covers indexes
		// 0-2, then 3-5, then only 6, since k stops at SIZE.
		int rows = (int) Math.ceil((double)SIZE/COLS);
		removeAllViews();
		this.setRowCount(rows);
		for (int i = 0; i < rows; i++) {
			for (int j = i*COLS, k = Math.min(j+COLS, SIZE); j < k; j++) {
				final SaleRankingItem item = saleRankingItems.get(j);
				GridLayout.LayoutParams param = new GridLayout.LayoutParams(GridLayout.spec(i), GridLayout.spec((j%COLS)));
				param.rightMargin = UiHelper.dpToPx(5f);
				param.bottomMargin = UiHelper.dpToPx(10f);
				param.width = CELL_WIDTH-param.rightMargin;
				// Inflated without a parent, so the cell takes its size and grid position from
				// param when added.
				View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.salepage_list_small_item, null);
				// The tag lets the click listener find the item behind the clicked cell.
				itemView.setTag(item);
				itemView.setOnClickListener(new GridItemClickListener(this));
				ImageView picImage = (ImageView) itemView.findViewById(R.id.salepage_list_small_item_pic);
				ImageLoader.getInstance().displayImage("http:"+item.getPicUrl(), picImage);
				ImageView badgeImage = (ImageView) itemView.findViewById(R.id.salepage_list_small_badge);
				// Badges follow the overall index j, so only the first four ranks show one and
				// every later cell hides it.
				switch (j) {
					case 0:
						badgeImage.setImageResource(R.drawable.icon_rank01);
						break;
					case 1:
						badgeImage.setImageResource(R.drawable.icon_rank02);
						break;
					case 2:
						badgeImage.setImageResource(R.drawable.icon_rank03);
						break;
					case 3:
						badgeImage.setImageResource(R.drawable.icon_rank04);
						break;
					default:
						badgeImage.setVisibility(View.GONE);
				}
				TextView titleText = (TextView) itemView.findViewById(R.id.salepage_list_small_item_title);
				titleText.setText(item.getTitle());
				TextView priceText = (TextView) itemView.findViewById(R.id.salepage_list_small_item_price);
				priceText.setText(TorlaNixApp.getAppResources().getString(R.string.dollar_sign)+ TextHelper.formatDecimal(item.getPrice()));
				
				FavoriteToggle favoriteToggle = (FavoriteToggle) itemView.findViewById(R.id.salepage_list_small_fav_chkbox);
				// Mode must be set before setId, which reads it to restore the checked state.
				favoriteToggle.setMode(0);
				favoriteToggle.setId(item.getSalePageId());
				favoriteToggle.setVisibility(View.VISIBLE);
				addView(itemView, param);
			}
		} // for each row
	}
}
