/*
 * Wraps another RecyclerView adapter and places a list of fixed header views in front of its
 * items. Positions below the header count belong to headers. Every later position is shifted down
 * by that count and passed to the wrapped adapter, which also receives the holder lifecycle
 * callbacks. A header's view type is its key in headerFooterViews, and onCreateViewHolder uses
 * that key to return the stored view. Registering an observer here also registers an offsetting
 * observer on the wrapped adapter, so its change notifications arrive with header-shifted
 * positions.
 */
package app.ui;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.Space;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.HashMap;

public final class HeaderFooterAdapter extends RecyclerView.Adapter {
    private final RecyclerView.Adapter wrappedAdapter;
    /**
     * Keys are insertion indexes 0, 1, 2 and so on, so valueAt(i) is the header whose key is i.
     */
    public final SparseArray<HeaderFooterItem> headerFooterViews;
    /**
     * Maps each observer registered on this adapter to the offsetting observer registered on the
     * wrapped adapter, so that unregistering can find the matching one.
     */
    private final HashMap<RecyclerView.AdapterDataObserver, HeaderFooterAdapter.OffsetDataObserver> offsetObservers = new HashMap<>();

    public HeaderFooterAdapter(AnimatedListAdapter wrappedAdapter) {
        this.headerFooterViews = new SparseArray<>();
        this.wrappedAdapter = wrappedAdapter;
    }

    public final void addHeaderView(View view) {
        HeaderFooterAdapter.HeaderFooterItem headerRV = new HeaderFooterAdapter.HeaderFooterItem();
        headerRV.view = view;
        // The new key equals the current size, which keeps the keys dense and ascending as append
        // expects. The key also becomes the header's view type.
        headerRV.position = this.headerFooterViews.size();
        this.headerFooterViews.append(headerRV.position, headerRV);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type that is a header key gets a holder around the stored view. Other types go to
        // the wrapped adapter, and with no wrapped adapter an empty Space is used instead.
        return this.headerFooterViews.indexOfKey(viewType) >= 0?new HeaderFooterAdapter.HeaderFooterViewHolder(this.headerFooterViews.get(viewType).view):(this.wrappedAdapter != null?this.wrappedAdapter.onCreateViewHolder(parent, viewType):new HeaderFooterAdapter.HeaderFooterViewHolder(new Space(parent.getContext())));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerSize = this.headerFooterViews.size();
        // Header holders already carry their finished view, so there is nothing to bind.
        if(position < headerSize) {
            ;
        } else {
            // With 2 headers, position 4 binds wrapped item 2.
            int wrappedPosition = position - headerSize;
            if(this.wrappedAdapter != null && wrappedPosition < this.wrappedAdapter.getItemCount()) {
                this.wrappedAdapter.onBindViewHolder(holder, wrappedPosition);
            }

        }
    }

    public final int getItemCount() {
        // With 2 headers and 5 wrapped items this returns 7.
        return this.wrappedAdapter != null?this.headerFooterViews.size() + this.wrappedAdapter.getItemCount():this.headerFooterViews.size();
    }

    public final int getItemViewType(int position) {
        int headerSize = this.headerFooterViews.size();
        if(this.wrappedAdapter != null && position >= headerSize) {
            int wrappedPosition = position - headerSize;
            if(wrappedPosition < this.wrappedAdapter.getItemCount()) {
                return this.wrappedAdapter.getItemViewType(wrappedPosition);
            }
        }

        // Reached for header positions: valueAt(position) is the header at that index, and its key
        // is returned as the view type.
        return this.headerFooterViews.valueAt(position).position;
    }

    public final long getItemId(int position) {
        int headerSize = this.headerFooterViews.size();
        if(this.wrappedAdapter != null && position >= headerSize) {
            int wrappedPosition = position - headerSize;
            if(wrappedPosition < this.wrappedAdapter.getItemCount()) {
                return this.wrappedAdapter.getItemId(wrappedPosition);
            }
        }

        // Header positions get the base adapter's id, RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    /**
     * Every holder is passed on, header holders included.
     */
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(this.wrappedAdapter != null) {
            this.wrappedAdapter.onViewRecycled(holder);
        }

    }

    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if(this.wrappedAdapter != null) {
            this.wrappedAdapter.onViewAttachedToWindow(holder);
        }

    }

    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if(this.wrappedAdapter != null) {
            this.wrappedAdapter.onViewDetachedFromWindow(holder);
        }

    }

    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if(this.wrappedAdapter != null) {
            this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

    }

    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if(this.wrappedAdapter != null) {
            this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }

    }

    /**
     * The plain observer is always registered on this adapter. The offsetting one is created only
     * when there is a wrapped adapter.
     */
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        if(this.wrappedAdapter != null) {
            HeaderFooterAdapter.OffsetDataObserver offsetObserver = new HeaderFooterAdapter.OffsetDataObserver(observer);
            this.offsetObservers.put(observer, offsetObserver);
            this.wrappedAdapter.registerAdapterDataObserver(offsetObserver);
        }

    }

    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // Removing the entry returns null for an observer that never got an offsetting copy, and
        // then the wrapped unregister is skipped.
        HeaderFooterAdapter.OffsetDataObserver offsetObserver = this.offsetObservers.remove(observer);
        if(this.wrappedAdapter != null && offsetObserver != null) {
            this.wrappedAdapter.unregisterAdapterDataObserver(offsetObserver);
        }

    }
    public static final class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View view) {
            super(view);
        }
    }

    public static class HeaderFooterItem {
        private HeaderFooterAdapter owner;
        public View view;
        public int position;

        public HeaderFooterItem(HeaderFooterAdapter adapter) {
            this.owner = adapter;
        }

        public HeaderFooterItem() {
            super();
        }

        public static ListViewHelper createHelper(AbsHListView owner) {
            // Chooses the helper by platform level: 16 and above get the Jelly Bean helper, 14 and
            // 15 the ICS helper, and older levels the base helper.
            return Build.VERSION.SDK_INT >= 16?new ListViewHelperJellyBean(owner):(Build.VERSION.SDK_INT >= 14?new ListViewHelperIcs(owner):new ListViewHelper(owner));
        }
    }

    /**
     * Adds the header count at the time of each notification. With 2 headers, an insert of 3 items
     * at wrapped position 0 is reported as an insert at 2.
     */
    final class OffsetDataObserver extends RecyclerView.AdapterDataObserver {
        private HeaderFooterAdapter owner;
        private RecyclerView.AdapterDataObserver observer;

        public OffsetDataObserver(RecyclerView.AdapterDataObserver observer) {
            this.owner = HeaderFooterAdapter.this;
            this.observer = observer;
        }

        public final void onChanged() {
            // A full change carries no positions, so it is passed on as it is.
            this.observer.onChanged();
        }

        public final void onItemRangeChanged(int positionStart, int itemCount) {
            this.observer.onItemRangeChanged(positionStart + this.owner.headerFooterViews.size(), itemCount);
        }

        public final void onItemRangeInserted(int positionStart, int itemCount) {
            this.observer.onItemRangeInserted(positionStart + this.owner.headerFooterViews.size(), itemCount);
        }

        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            this.observer.onItemRangeRemoved(positionStart + this.owner.headerFooterViews.size(), itemCount);
        }

        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerSize = this.owner.headerFooterViews.size();
            this.observer.onItemRangeMoved(headerSize + fromPosition, headerSize + toPosition, itemCount);
        }
    }
}
