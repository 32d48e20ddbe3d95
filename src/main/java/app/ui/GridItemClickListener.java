/*
 * Forwards a grid cell click to the grid's listener, which is read at click time, so the listener
 * must be set before any click.
 */
package app.ui;

import android.view.View;

final class GridItemClickListener implements View.OnClickListener {
	private SaleRankingGridLayout grid;
	GridItemClickListener(SaleRankingGridLayout grid) {
		this.grid = grid;
	}
	@Override
	public final void onClick(View src) {
		grid.listener.onGridItemClick(src);
	}
}
