/*
 * Observer on a wrapped adapter that passes its changes on to a SimpleSectionedListAdapter.
 */
package app.ui;

import android.database.DataSetObserver;

import com.torlanix.sidebar.SimpleSectionedListAdapter;

/**
 * Keeps the sectioned adapter in sync with the data it wraps
 */
public final class SectionedAdapterObserver extends DataSetObserver
{

	private SimpleSectionedListAdapter adapter;

	public SectionedAdapterObserver(SimpleSectionedListAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	@Override
	public final void onChanged() {
		// The sectioned adapter stays enabled only while the wrapped adapter has items, and then
		// its own observers are notified.
		SimpleSectionedListAdapter.setEnabled(adapter, !SimpleSectionedListAdapter.getWrappedAdapter(adapter).isEmpty());
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		// Invalidation disables the adapter before passing the invalidation on.
		SimpleSectionedListAdapter.setEnabled(adapter, false);
		adapter.notifyDataSetInvalidated();
	}

}
