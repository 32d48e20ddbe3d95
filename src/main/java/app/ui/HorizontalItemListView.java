package app.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of items from a ListAdapter (a shop's products in the cart list).
 * The row is rebuilt whenever the adapter's data changes, and a tap on an item reports the
 * adapter's item id (the sale page id) to the listener.
 */
public class HorizontalItemListView extends HorizontalScrollView {

    /**
     * Receives the item id of the tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(long itemId);
    }

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalItemListView(Context context) {
        this(context, null);
    }

    public HorizontalItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Rebuilds the row, reusing the item views already there as convert views.
     */
    private void populate() {
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View convertView = i < row.getChildCount() ? row.getChildAt(i) : null;
            View itemView = adapter.getView(i, convertView, row);
            if (itemView != convertView) {
                if (convertView != null) {
                    row.removeViewAt(i);
                }
                row.addView(itemView, i);
            }
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && adapter != null && position < adapter.getCount()) {
                        onItemClickListener.onItemClick(adapter.getItemId(position));
                    }
                }
            });
        }
        if (row.getChildCount() > count) {
            row.removeViews(count, row.getChildCount() - count);
        }
    }
}
