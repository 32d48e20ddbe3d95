package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces RecyclerView items. Related-products and download-app rows get spacing below. Sale-page
 * items form two columns, each with a full outer edge, a half inner edge and a bottom of twice the
 * spacing. headerCount rows before the grid are subtracted, so the first item lands in the left
 * column.
 */
public final class GridSpacingDecoration
extends RecyclerView.ItemDecoration {
    int spacing;
    int headerCount;

    public GridSpacingDecoration() {
        this.headerCount = 0;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        if (viewHolder instanceof InfomoduleViewHolder.RelatedProductsViewHolder || viewHolder instanceof InfomoduleViewHolder.DownloadAppViewHolder) {
            rect.bottom = this.spacing;
        }
        if (viewHolder instanceof InfomoduleViewHolder.SalePageItemViewHolder) {
            // With headerCount 1 and spacing 8, position 1 gives 0 after the offset and is
            // left-column: left 8, right 4, bottom 16. Position 2 gives left 4, right 8.
            if ((recyclerView.getChildPosition(view) - this.headerCount) % 2 == 0) {
                rect.left = this.spacing;
                rect.right = this.spacing / 2;
                rect.bottom = this.spacing << 1;
                return;
            }
            rect.left = this.spacing / 2;
            rect.right = this.spacing;
            rect.bottom = this.spacing << 1;
            return;
        }
    }
}
