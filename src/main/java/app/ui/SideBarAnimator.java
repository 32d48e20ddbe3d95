/*
 * Holds side bar view ids and public, mutable animation settings for a RecyclerView. The
 * RecyclerView constructor sets expand 150 ms, collapse 100 ms, slide 500 ms and selectedId -1;
 * the no-argument one leaves every field at zero or null.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

public class SideBarAnimator
{
  public static final int SIDEBAR_BACK_BUTTON_ID = com.torlanix.shop.s001042.R.id.sidebar_backbtn;
  public static final int SIDEBAR_ITEM_ICON_ID = com.torlanix.shop.s001042.R.id.sidebar_item_icon;
  public static final int SIDEBAR_ITEM_TITLE_ID = com.torlanix.shop.s001042.R.id.sidebar_item_title;
  public static final int SIDEBAR_RECYCLERVIEW_ID = com.torlanix.shop.s001042.R.id.sidebar_recyclerview;
  public int startPosition;
  public int endPosition;
  public int collapseDurationMs;
  public int expandDurationMs;
  public RecyclerView recyclerView;
  public long selectedId;
  public int slideDurationMs;

  public SideBarAnimator(RecyclerView paramRecyclerView)
  {
    this.expandDurationMs = 150;
    this.collapseDurationMs = 100;
    this.slideDurationMs = 500;
    this.recyclerView = paramRecyclerView;
    this.selectedId = -1L;
  }

  public SideBarAnimator()
  {
  }
}
