/*
 * Fluent builder that collects collaborators and turns them into a StickyHeaderDecoration. Each
 * setter only stores its value and returns this. build creates the decoration from the page
 * listener, the hasMore flag, a page size of 1 and the span count, registers the decoration's data
 * observer on the adapter, and installs the touch listener only when an item touch listener was
 * given.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

public final class RecyclerViewBuilder {

	private boolean enabled = true;
	private int pageSize = 1;
	private RecyclerSectionSource loadListener;
	private boolean hasMore;
	private RecyclerView.Adapter adapter;
	private RecyclerView recyclerView;
	private HeaderAdapter pageListener;
	private int spanCount;
	private ViewClickListener itemTouchListener;
	private RecyclerItemTouchListener touchListener;

	public final RecyclerViewBuilder setItemTouchListener(ViewClickListener listener) {
		this.itemTouchListener = listener;
		return this;
	}

	public final RecyclerViewBuilder setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
		return this;
	}

	public final RecyclerViewBuilder setLoadListener(RecyclerSectionSource listener, boolean hasMore) {
		this.loadListener = listener;
		// the flag argument is stored as given
		this.hasMore = hasMore;
		return this;
	}

	public final RecyclerViewBuilder setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		return this;
	}

	public final RecyclerViewBuilder setPageListener(HeaderAdapter listener) {
		this.pageListener = listener;
		return this;
	}

	public final RecyclerViewBuilder setSpanCount(int spanCount) {
		this.spanCount = spanCount;
		return this;
	}

	public final RecyclerViewBuilder setTouchListener(RecyclerItemTouchListener listener) {
		this.touchListener = listener;
		return this;
	}

	/**
	 * Needs an adapter; when an item touch listener is set, touchListener and recyclerView must
	 * also be set, or a NullPointerException is thrown. build does not add the decoration to any
	 * RecyclerView.
	 */
	public final StickyHeaderDecoration build() {
		StickyHeaderDecoration decoration = new StickyHeaderDecoration(pageListener, this.hasMore, this.pageSize, this.spanCount);
		adapter.registerAdapterDataObserver(decoration.dataObserver);
		if (itemTouchListener != null) {
			touchListener.setTapListener(itemTouchListener);
			recyclerView.addOnItemTouchListener(touchListener);
		}
		return decoration;
	}
}
