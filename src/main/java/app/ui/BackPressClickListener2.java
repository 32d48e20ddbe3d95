/*
 * Forwards every click on the view it is set on to the given LoginActivity's onBackPressed, just
 * as if Back were pressed.
 */
package app.ui;

import android.view.View;

final class BackPressClickListener2 implements View.OnClickListener {
    private LoginActivity activity;

    BackPressClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
