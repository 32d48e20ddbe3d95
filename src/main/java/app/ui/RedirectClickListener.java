/*
 * Opens FavoriteFragment when the view is clicked: onClick fills a ContentFragmentNavigator with
 * the content-redirect action, zoom-in and none animations and extras setting loadHomeBtn to
 * false, then navigates from the activity in the ConfirmScreen item holder.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

final class RedirectClickListener
  implements View.OnClickListener
{
  private ConfirmScreen.ActionItemHolder holder;

  RedirectClickListener(ConfirmScreen.ActionItemHolder paramActionItemHolder)
  {
    this.holder = paramActionItemHolder;
  }

  public final void onClick(View paramView)
  {
    FragmentActivity localFragmentActivity = this.holder.activity;
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
    ContentFragmentNavigator localContentFragmentNavigator = new ContentFragmentNavigator();
    localContentFragmentNavigator.fragmentClass = FavoriteFragment.class;
    localContentFragmentNavigator.action = "com.torlanix.CONTENT_REDIRECT";
    localContentFragmentNavigator.enterAnim = com.torlanix.shop.s001042.R.anim.zoom_in;
    localContentFragmentNavigator.exitAnim = com.torlanix.shop.s001042.R.anim.none_anim;
    // The extras must be in place before navigate, which is called last.
    localContentFragmentNavigator.extras = localBundle;
    localContentFragmentNavigator.navigate(localFragmentActivity);
  }
}
