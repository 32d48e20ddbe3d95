/*
 * Click handler for one sticky tab that finds the first adapter position whose view type matches
 * the tab's and scrolls there. If that row is laid out and shown, it scrolls by pixels so the
 * row's top lands just below the tab and action bar. Otherwise it records the type and
 * smooth-scrolls to the position. Either way it sets skipNextScroll on the tab's scroll listener
 * and leaves the loop.
 */
package app.ui;

import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.product.productplus.stickytab.StickyTab;

public final class StickyTabClickListener implements View.OnClickListener {


	private StickyTab tab;
	private int position;
	private ProductPlusActivity.TabItem tabItem;

	public StickyTabClickListener
			(StickyTab stickyTab, int position, ProductPlusActivity.TabItem tabItem){

		this.tab = stickyTab;
		this.position = position;
		this.tabItem = tabItem;

	}

	@Override
	public final void onClick(View view) {


		int posViewType = ((ProductPlusActivity.TabItem) StickyTab.getItems(tab)
				.get(position)).viewType;

		int itemCount = StickyTab.getRecyclerView(tab).getAdapter().getItemCount();

		for (int i = 0; i < itemCount; i += 1) {

			int viewType = StickyTab.getRecyclerView(tab).getAdapter().getItemViewType(i);

			// Only the first matching position is used; if none matches, nothing scrolls.
			if (viewType == posViewType) {

				boolean viewIsExist = ((SmoothGridLayoutManager) StickyTab.getRecyclerView(tab)
						.getLayoutManager()).findViewByPosition(i) != null;



				if (viewIsExist) {

					boolean viewIsShown = ((SmoothGridLayoutManager) StickyTab.getRecyclerView
							(tab).getLayoutManager()).findViewByPosition(i).isShown();

					if (viewIsShown) {

						int viewHeight = ((SmoothGridLayoutManager) StickyTab.getRecyclerView(tab)
								.getLayoutManager()).findViewByPosition(i).getTop();

						int actionBarHeight = ActionBarUtils.getInstance().getActionBarHeight();

						StickyTab.setCurrentPosition(tab, viewType);

						// For example, a row top of 900px with a 120px tab and a 168px action bar
						// scrolls by 612px.
						StickyTab.getRecyclerView(tab).smoothScrollBy
								(0, viewHeight - (tab.getHeight() + actionBarHeight ));


						int currentPosition = StickyTab.getCurrentPosition(tab);
						UiHelper.noOp();

						StickyTab.getScrollListener(tab).skipNextScroll = true;
						break;

					} else {

						UiHelper.noOp();

					}

				}
				else
				{
					UiHelper.noOp();
				}

				// Reached only when the row is missing or not shown, since the shown case breaks
				// above.
				StickyTab.setCurrentPosition(tab, viewType);

				int smoothToPosition = i > 0 ? i : 0;

				StickyTab.getRecyclerView(tab).smoothScrollToPosition(smoothToPosition);

				StickyTab.getScrollListener(tab).skipNextScroll = true;

				int currentPosition = StickyTab.getCurrentPosition(tab);
				UiHelper.noOp();
				break;


			}


		}

		int toolBarHeight = StickyTab.getToolbar(tab)
				.getMeasuredHeight();
		int tabHeight = tab.getHeight();


	}
}
