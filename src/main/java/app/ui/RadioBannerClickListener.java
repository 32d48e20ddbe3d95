/*
 * Switches the sale page list among its three display modes when the radio banner reports a
 * choice. It also offers a static lookup from a drop-down description to its stored value.
 * onBannerSelected works directly on the package-visible fields of the SalePageListMainFragment2
 * passed in. It changes the RecyclerView item decoration, the span count, the adapter display mode
 * and the fragment's listMode together, so they stay in step.
 */
package app.ui;

import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;

import java.util.List;

public class RadioBannerClickListener implements DialogHelper.AlbumSelectionListener {

  /**
   * Null when the no-argument constructor is used, so onBannerSelected needs an instance built
   * with the fragment constructor.
   */
  private SalePageListMainFragment2 fragment;

	public RadioBannerClickListener() {
	}

	RadioBannerClickListener(SalePageListMainFragment2 fragment) {
		this.fragment = fragment;
	}

	/**
	 * Searches the item's drop-down entries one by one, matching on description. With an entry of
	 * desc "Red" and value "R", the input "Red" returns "R". A description with no match returns
	 * an empty string, and when descriptions repeat, the first match wins.
	 */
	public static String getDropDownValue(String value, VipMemberItemCommon vipMemberItemInfo) {
		List<VipKeyInDropDownEntity> options = vipMemberItemInfo.getDisplay().getDropDownEntities();
		for (VipKeyInDropDownEntity option : options) {
			if (option.getDesc().equals(value)) {
				return option.getValue();
			}
		}
		return "";
	}

	@Override
	public final void onBannerSelected(int type) {
		// The previous decoration is removed first, so decorations from earlier choices do not
		// stack on the list.
		fragment.recyclerView.removeItemDecoration(fragment.itemDecoration);
		fragment.recyclerView.invalidateItemDecorations();

		// Add decoration
		if (type == 0) {
			// One column without spacing
			fragment.itemDecoration = new GridSpacingItemDecoration();
			((GridSpacingItemDecoration) fragment.itemDecoration).spanCount = type;
			((GridSpacingItemDecoration) fragment.itemDecoration).spacing = UiHelper.dpToPx(0.0F);
			fragment.recyclerView.addItemDecoration(fragment.itemDecoration);
			fragment.recyclerView.setViewSpan(1);
			fragment.adapter.displayMode = 0;
			fragment.listMode = VerifyChannel.b;

		} else if (type == 1) {
			// Two columns with spacing
			fragment.itemDecoration = new GridSpacingItemDecoration();
			((GridSpacingItemDecoration) fragment.itemDecoration).spanCount = type;
			((GridSpacingItemDecoration) fragment.itemDecoration).spacing = UiHelper.dpToPx(8.0F);
			fragment.recyclerView.addItemDecoration(fragment.itemDecoration);
			fragment.recyclerView.setViewSpan(2);
			fragment.adapter.displayMode = 1;
			fragment.listMode = VerifyChannel.s;

		} else {
			// List, one column
			fragment.itemDecoration = new LineDividerDecoration(fragment.getActivity());
			fragment.recyclerView.addItemDecoration(fragment.itemDecoration);
			fragment.recyclerView.setViewSpan(1);
			fragment.adapter.displayMode = 2;
			fragment.listMode = VerifyChannel.l;
		}

		// Rebinds every item so the adapter redraws with the new displayMode.
		fragment.adapter.notifyDataSetChanged();
	}
}
