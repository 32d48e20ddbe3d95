package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.List;

/**
 * Base of the home-page adapters: each item tells its view type (ViewTypeProvider), a subclass
 * builds the holder for a type, and each holder binds its own item. Rows added after the first
 * layout fade in the first time they are shown.
 */
// Typed on RecyclerView.ViewHolder: HeaderFooterAdapter hands it its header and footer holders too.
public abstract class AnimatedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder of one home-page row; subclasses show the item given to bind.
     */
    public static class ItemViewHolder<T> extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default, for rows that show nothing (such as an empty Space).
         */
        public void bind(Object item) {
        }
    }

    private static final long FADE_IN_DURATION = 300L;

    protected final RecyclerView recyclerView;
    /**
     * Highest position already shown; rows beyond it fade in when first bound.
     */
    private int lastAnimatedPosition = -1;

    public AnimatedListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    protected abstract int resolveViewType(int index);

    protected abstract ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract List<ViewTypeProvider> getItems();

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(getItems().get(position));
        if (position > lastAnimatedPosition) {
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_IN_DURATION);
            holder.itemView.startAnimation(fadeIn);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    /**
     * Appends rows at the end. The first rows of an empty list appear at once; rows added later
     * fade in.
     */
    @SuppressWarnings("unchecked")
    public void addItems(List items) {
        List<ViewTypeProvider> list = getItems();
        int start = list.size();
        list.addAll(items);
        if (start == 0) {
            lastAnimatedPosition = list.size() - 1;
        }
        notifyItemRangeInserted(start, items.size());
    }

    public void clearItems() {
        getItems().clear();
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }
}
