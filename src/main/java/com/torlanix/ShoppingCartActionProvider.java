/*
 * Supplies the cart icon for the action bar menu, with a badge showing the item count read from a
 * preferences-backed counter, and routes a tap either to a cart fragment or to the login screen.
 * onCreateActionView inflates the icon and keeps the badge view. updateBadge later reuses that
 * view to refresh the badge's text, visibility and animation. On a click, the stored auth cookie
 * decides the path: if present, the cart fragment opens directly; if absent, the login fragment
 * opens and carries the cart class along.
 */
package com.torlanix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

import com.torlanix.shop.s001042.R;

import app.ui.ActionBarHelper;
import app.ui.BadgeTextView;
import app.ui.ContentFragmentNavigator;
import app.ui.FragmentHolderNavigator;
import app.ui.LoginRegFragment;
import app.ui.ShoppingCartCountHolder;
import app.ui.ShoppingCartSalePageFragment;
import app.ui.CartFragment;
import app.ui.UiHelper;
import app.ui.UserSessionManager;

public class ShoppingCartActionProvider extends ActionProvider implements View.OnClickListener{
	private final Context context;
	/**
	 * The count is re-read on every view creation and every badge update, so the badge shows
	 * whatever count was stored in the meantime.
	 */
	private ShoppingCartCountHolder.ShoppingCartCountPrefs cartCounter;
	/**
	 * Assigned only in onCreateActionView, so it stays null until the menu has built its action
	 * view, and updateBadge changes nothing before that.
	 */
	private BadgeTextView badgeView;
	
	public ShoppingCartActionProvider(Context context) {
		super(context);
		this.context = context;
		cartCounter = new ShoppingCartCountHolder.ShoppingCartCountPrefs(context);
	}

	@Override
	public View onCreateActionView() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View cartView = layoutInflater.inflate(R.layout.action_view_cart, null);
		ImageButton cartButton = (ImageButton) cartView.findViewById(com.facebook.R.id.button);
		badgeView = (BadgeTextView) cartView.findViewById(R.id.bubble_text);
		
		// All three views share this listener, so a tap on the frame, the button or the badge
		// itself takes the same route.
		cartView.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		badgeView.setOnClickListener(this);
		
		int count = cartCounter.getCount();

        if (badgeView != null) {
            // A count of zero or less hides the badge completely; a count of 3, for example, shows
            // the text "3".
            if (count > 0) {
            	badgeView.setVisibility(View.VISIBLE);
            	badgeView.setText(count + "");
            }else{
            	badgeView.setVisibility(View.GONE);
            }
        }
		
		return cartView;
	}
	
	public final void updateBadge() {
		int count = cartCounter.getCount();
		if (badgeView != null) {
			if (count > 0) {
				badgeView.setVisibility(View.VISIBLE);
				badgeView.setText(count + "");
				// animate the badge in
				BadgeTextView badge = badgeView;
				badge.animFrom = 0;
				badge.animTo = BadgeTextView.SHOW_TO;
				badge.interpolator = new AccelerateDecelerateInterpolator();
				badge.startOffset = 0;
				// If an animation is already running, the fields above are still overwritten, but
				// setAnimation and start are skipped, so the running animation is not restarted.
				if (!badge.animator.isRunning()) {
					badge.setAnimation();
					badge.animator.start();
				}
			}else{
				badgeView.setVisibility(View.GONE);
				// animate the badge out
				BadgeTextView badge = badgeView;
				badge.animFrom = BadgeTextView.HIDE_FROM;
				badge.animTo = BadgeTextView.HIDE_TO;
				badge.interpolator = new AccelerateDecelerateInterpolator();
				badge.startOffset = 0;
				if (!badge.animator.isRunning()) {
					badge.setAnimation();
					badge.animator.start();
				}
			}
		}
	}
	
	@Override
	public void onClick(View view) {
        // check landing activity
        Class activityClass;
        // The cart fragment class is picked once per tap from UiHelper.isZero on the fixed value
        // 1042, and the same class is used on both the logged-in path and the login path.
        if (UiHelper.isZero(1042)) {
            activityClass = CartFragment.class;
        }else{
            activityClass = ShoppingCartSalePageFragment.class;
        }

        // Only the presence of the auth cookie string in the session's cookie preferences is
        // checked, not its value; any non-null entry counts as logged in.
        if (UserSessionManager.getInstance(context).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
            ContentFragmentNavigator navigator = new ContentFragmentNavigator();
            navigator.fragmentClass = activityClass;
            navigator.action = "com.torlanix.CONTENT_REDIRECT";
            navigator.enterAnim = R.anim.zoom_in;
            navigator.exitAnim = R.anim.none_anim;
            navigator.navigate(context);
        } else {
            // Not logged in: the login fragment is shown with a back-style action bar, and the
            // chosen cart class travels in fragmentClass alongside it.
            Bundle bundle = new Bundle();
            ActionBarHelper.putShowAsBack(bundle);
            FragmentHolderNavigator navigator = new FragmentHolderNavigator();
            navigator.activityClass = LoginRegFragment.class;
            navigator.action = "com.torlanix.CONTENT_REDIRECT";
            navigator.enterAnim = R.anim.zoom_in;
            navigator.exitAnim = R.anim.none_anim;
            navigator.fragmentClass = activityClass;
            navigator.extras = bundle;
            // With FLAG_ACTIVITY_SINGLE_TOP, an existing instance already at the top of the task
            // is reused instead of a new one being stacked on it.
            navigator.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
            navigator.navigate(context);
        }
	}
	
}
