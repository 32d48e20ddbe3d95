package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Base adapter of one sidebar level (SideBarView). SideBarView makes a new instance of the
 * concrete class for every level, so subclasses need a public no-argument constructor.
 */
public abstract class SideBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shows the rows of one level of the tree.
     */
    public abstract void setItems(List items);

    /**
     * Marks the row at position as selected (-1 for none).
     */
    public abstract void setSelectedPosition(int position);

    /**
     * Marks the row that was opened before going back up a level.
     */
    public void setCurrentPosition(int position) {
        setSelectedPosition(position);
    }

    /**
     * A sidebar row; bind fills it from the row at position.
     */
    public abstract static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }
}
