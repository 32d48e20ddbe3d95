package app.ui;

import android.support.v7.widget.GridLayoutManager;

final class InfomoduleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private InfomoduleDetailFragment fragment;

	InfomoduleSpanSizeLookup(InfomoduleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getSpanSize(int position) {
		// Positions beyond the list take the full two spans, and only type-5 modules take one.
		if(fragment.items == null || fragment.items.size() <= position) {
			return 2;
		}
		if (fragment.items.get(position).getTypeId() == 5) {
			return 1;
		}
		return 2;
	}
}
