package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Header store behind the sticky-header decorations and touch listeners: it asks a
 * RecyclerSectionSource for each row's header id, builds and measures one header view per id, and
 * tells whether a row starts a new section. Caches are dropped when the list's data changes.
 */
public final class HeaderAdapter {
    private final RecyclerView parent;
    private final RecyclerSectionSource source;
    private final boolean sticky;

    private final HashMap<Long, View> headerViews = new HashMap<>();
    private final ArrayList<Boolean> headerByPosition = new ArrayList<>();
    /**
     * Header flags of the rows as they were before the last removal, for rows fading out.
     */
    private final ArrayList<Boolean> removedHeaderByPosition = new ArrayList<>();

    /**
     * Adapter position of the last tapped header, or -1 before any tap.
     */
    public int clickedPosition = -1;

    public HeaderAdapter(RecyclerView parent, RecyclerSectionSource source, boolean sticky) {
        this.parent = parent;
        this.source = source;
        this.sticky = sticky;
    }

    /**
     * True when the section header of the first visible row stays pinned at the top.
     */
    public boolean isSticky() {
        return sticky;
    }

    /**
     * The header view of the row's section, built, bound and measured on first use.
     */
    public View getHeaderView(RecyclerView.ViewHolder itemHolder) {
        int position = itemHolder.getPosition();
        long headerId = source.getItemId(position);
        View header = headerViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder headerHolder = source.getViewHolder(parent, headerId);
            source.bindViewHolder(headerHolder, position, headerId);
            header = headerHolder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(headerId, header);
        }
        return header;
    }

    /**
     * Height of the row's header; 0 for a hidden header.
     */
    public int getHeaderHeight(RecyclerView.ViewHolder itemHolder) {
        View header = getHeaderView(itemHolder);
        return header.getVisibility() == View.GONE ? 0 : header.getMeasuredHeight();
    }

    /**
     * A row starts a section when it is the first row or its header id differs from the row
     * above.
     */
    public boolean isHeader(RecyclerView.ViewHolder itemHolder) {
        int position = itemHolder.getPosition();
        if (position < 0) {
            return false;
        }
        while (headerByPosition.size() <= position) {
            headerByPosition.add(null);
        }
        Boolean isHeader = headerByPosition.get(position);
        if (isHeader == null) {
            isHeader = position == 0 || source.getItemId(position) != source.getItemId(position - 1);
            headerByPosition.set(position, isHeader);
        }
        return isHeader;
    }

    /**
     * Header flag of a row that is being removed, as it was before the removal.
     */
    public boolean isHeaderRemoved(RecyclerView.ViewHolder itemHolder) {
        int position = itemHolder.getOldPosition();
        if (position < 0) {
            position = itemHolder.getPosition();
        }
        if (position < 0 || position >= removedHeaderByPosition.size()) {
            return false;
        }
        Boolean wasHeader = removedHeaderByPosition.get(position);
        return wasHeader != null && wasHeader;
    }

    public void onHeaderClick(int position) {
        clickedPosition = position;
    }

    public void onDataChanged() {
        headerViews.clear();
        headerByPosition.clear();
        removedHeaderByPosition.clear();
    }

    public void onItemsRemoved(int positionStart, int itemCount) {
        removedHeaderByPosition.clear();
        removedHeaderByPosition.addAll(headerByPosition);
        headerViews.clear();
        headerByPosition.clear();
    }

    public void onItemsInserted(int positionStart, int itemCount) {
        headerViews.clear();
        headerByPosition.clear();
    }

    public void onItemsMoved(int fromPosition, int toPosition) {
        headerViews.clear();
        headerByPosition.clear();
    }

    public void onItemsChanged(int positionStart, int itemCount) {
        headerViews.clear();
        headerByPosition.clear();
    }
}
