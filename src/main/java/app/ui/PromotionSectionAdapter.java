/*
 * Supplies section headers for a promotion RecyclerView from the shared PromotionAdapter. Each
 * position's header id is that item's viewType, and binding uses the id as the key into
 * sectionTitles and sectionHeaders. The header at position 0 is hidden. Other headers show the
 * section title with a more label, except for ReachQty promotions, which show a fixed products
 * title with the more icon cleared.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

public final class PromotionSectionAdapter implements RecyclerSectionSource {

	private PromotionAdapter sectionData;

	public PromotionSectionAdapter(PromotionAdapter sData) {

		sectionData = sData;
	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(RecyclerView rv, long headerId) {
		View headerView = LayoutInflater.from(rv.getContext()).inflate(R.layout.promotion_section_layout, rv, false);
		return new SectionHeaderHolder(headerView);
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, long id) {

		final SectionHeaderHolder holder = (SectionHeaderHolder) viewHolder;
		boolean isFirst = position == 0;

		Log.e("promoteSectionAdapter", "headerID " + id);
		if (isFirst) {
			holder.titleView.setVisibility(View.GONE);
		} else {
			// Non-first headers compare the promotion's condition type with equals, so that type
			// must be non-null here.
			holder.titleView.setVisibility(View.VISIBLE);

			// 因特殊處理不需要顯示"更多"
		    if (!sectionData.promotionDetail.PromotionDetail.PromotionConditionType.equals("ReachQty")) {
			    holder.titleView.setTitle(sectionData.sectionTitles.get(id));
					holder.titleView.setTag(sectionData.sectionHeaders.get(id));
					holder.titleView.setMore(TorlaNixApp.getInstance().getString(R.string.promotion_more));
		    } else {
			    holder.titleView.setMoreDrawable(0, 0, 0, 0);
			    holder.titleView.setTitle(TorlaNixApp.getInstance().getString(R.string.promotion_products));
		    }
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	public long getItemId(int i) {
		return sectionData.items.get(i).viewType;
	}

	@Override
	public BaseViewHolder getSectionHeader(RecyclerView recyclerView) {
		return null;
	}

	public static final class SectionHeaderHolder extends RecyclerView.ViewHolder {

		ShopHeaderLayout titleView;

		public SectionHeaderHolder(View view) {
			super(view);
			titleView = (ShopHeaderLayout) view.findViewById(R.id.shop_text);
		}
	}
}
