/*
 * Starts a Facebook login from the legacy login screen. It hides the id/password form and clears
 * the six flags that isLoginComplete reads, so no earlier attempt counts. It then records mode 1
 * and the start time and posts a FacebookLoginEvent on the default EventBus.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.FacebookLoginEvent;

final class FacebookLoginClickListener implements View.OnClickListener {

    private LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loginUi.setVisibility(View.GONE);
        this.fragment.isNormalLogin = false;
        this.fragment.isFacebookLogin = false;
        this.fragment.isFacebookSuccess = false;
        this.fragment.isTraceLoaded = false;
        this.fragment.isMemberLoaded = false;
        this.fragment.isVipLoaded = false;

        this.fragment.loginState = 1;
        this.fragment.lastLoginTime = System.currentTimeMillis();
        EventBus.getDefault().post(new FacebookLoginEvent());
    }
}
