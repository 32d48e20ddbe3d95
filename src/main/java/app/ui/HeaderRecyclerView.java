/*
 * A RecyclerView that, from each constructor, attaches a TabBarScrollListener which animates the
 * tab bar given to setTabBar in and out as the list scrolls. When a GridLayoutManager is set, it
 * records that manager's span count in viewSpan and installs a HeaderSpanSizeLookup built on this
 * view.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeaderRecyclerView extends RecyclerView{

 public boolean hasHeaderPicture = false;
 int viewSpan;

 public HeaderRecyclerView(Context context) {
  super(context);
  setOnScrollListener(new TabBarScrollListener(this));
 }
 
 public HeaderRecyclerView(Context context, AttributeSet attrs) {
   super(context, attrs);
   setOnScrollListener(new TabBarScrollListener(this));
 }
 
 public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
   super(context, attrs, defStyle);
   setOnScrollListener(new TabBarScrollListener(this));
 }
 
 public void setLayoutManager (LayoutManager layout) {
  super.setLayoutManager(layout);
  if (layout instanceof GridLayoutManager) {
   viewSpan = ((GridLayoutManager) layout).getSpanCount();
   ((GridLayoutManager) layout).setSpanSizeLookup(new HeaderSpanSizeLookup(this));
  }
 }

 public void setHasHeaderPicture (boolean hasHeaderPicture) {
  this.hasHeaderPicture = hasHeaderPicture;
 }
 
 public void setViewSpan (int span) {
  viewSpan = span;
 }

  /**
   * Shared with TabBarScrollListener, which reads its view and animationState on every scroll;
   * until setTabBar is called the view is null and scrolling animates nothing.
   */
  ViewSpan tabBar = new ViewSpan();

  public void setTabBar (LinearLayout view) {
  tabBar.view = view;
 }
}
