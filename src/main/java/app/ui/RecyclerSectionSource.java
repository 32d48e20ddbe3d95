/*
 * Contract for one section of a recycler list: it supplies ids by position, creates a holder per
 * item id, provides a header holder, binds holders and can be refreshed.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

public interface RecyclerSectionSource {
    long getItemId(int position);

    void refresh();

    RecyclerView.ViewHolder getViewHolder(RecyclerView recyclerView, long itemId);

    BaseViewHolder getSectionHeader(RecyclerView recyclerView);

    void bindViewHolder(RecyclerView.ViewHolder holder, int position, long itemId);
}
