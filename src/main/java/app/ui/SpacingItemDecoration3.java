/*
 * Item decoration that picks offsets from each child's view type: section headers get a 16dp gap,
 * other types above 2 except two listed ids get 2dp side insets and an 8dp gap, and the rest get
 * none.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.shop.s001042.R;

public final class SpacingItemDecoration3 extends RecyclerView.ItemDecoration {


	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		int spacingLeft = UiHelper.dpToPx(2.0F);
		int spacingRight = spacingLeft;
		int spacingBottom = UiHelper.dpToPx(8.0F);

		int itemSpacingLeft = 0;
		int itemSpacingBottom = 0;
		int itemSpacingRight = 0;

		// Despite its name, this variable holds the view type, not the adapter position.
		int position = parent.getChildViewHolder(view).getItemViewType();
		if (position == R.id.section_hdr) {
			itemSpacingBottom = UiHelper.dpToPx(16.0F);
		}
		else if (position > 2 &&
				position != R.id.sp_hotspot_txt &&
				position != R.id.info_module) {
			itemSpacingBottom = spacingBottom;
			itemSpacingLeft = spacingLeft;
			itemSpacingRight = spacingRight;
		}

		// Rect.set takes left, top, right, bottom, so the value named itemSpacingBottom becomes
		// the top offset and the bottom is always 0.
		outRect.set(itemSpacingLeft, itemSpacingBottom, itemSpacingRight, 0);

	}
}
