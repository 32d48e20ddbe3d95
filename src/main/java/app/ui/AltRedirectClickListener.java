/*
 * Opens TraceShopFragment when the view is clicked: onClick builds a ContentFragmentNavigator with
 * the content-redirect action, zoom-in entry and none exit animations, and extras that set
 * loadHomeBtn to false, then navigates from the activity held by the ConfirmScreen item holder.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

final class AltRedirectClickListener
  implements View.OnClickListener
{
  private ConfirmScreen.ActionItemHolder holder;

  AltRedirectClickListener(ConfirmScreen.ActionItemHolder paramActionItemHolder)
  {
    this.holder = paramActionItemHolder;
  }

  public final void onClick(View paramView)
  {
    // The activity is read at click time, so the holder must have it set by then.
    FragmentActivity localFragmentActivity = this.holder.activity;
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
    ContentFragmentNavigator localContentFragmentNavigator = new ContentFragmentNavigator();
    localContentFragmentNavigator.fragmentClass = TraceShopFragment.class;
    localContentFragmentNavigator.action = "com.torlanix.CONTENT_REDIRECT";
    localContentFragmentNavigator.enterAnim = com.torlanix.shop.s001042.R.anim.zoom_in;
    localContentFragmentNavigator.exitAnim = com.torlanix.shop.s001042.R.anim.none_anim;
    localContentFragmentNavigator.extras = localBundle;
    localContentFragmentNavigator.navigate(localFragmentActivity);
  }
}
