/*
 * Handles the legacy login button. It clears the login-progress flags, checks that both fields are
 * filled, then validates the id format and password length. Only then does it send a type 601
 * request carrying the phone, password and stored guid, whose reply
 * LoginFragment.onRequestFinished handles under case 601.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;

final class LoginClickListener implements View.OnClickListener {
    private LoginFragment fragment;

    LoginClickListener(LoginFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.isNormalLogin = false;
        this.fragment.isFacebookLogin = false;
        this.fragment.isFacebookSuccess = false;
        this.fragment.isTraceLoaded = false;
        this.fragment.isMemberLoaded = false;
        this.fragment.isVipLoaded = false;

        // When this check returns true the click ends here, with no request sent and no change to
        // the visible form.
        if (UiHelper.checkFieldsEmpty(this.fragment.getActivity(), new TextView[]{this.fragment.idField, this.fragment.pwdField})) {
            return;
        }

        if (UiHelper.validateLoginIdFormat(this.fragment.getActivity(), this.fragment.idField) &&
            UiHelper.validatePasswordLength(this.fragment.getActivity(), this.fragment.pwdField)) {

            String cellPhone = this.fragment.idField.getText().toString();
            String password = this.fragment.pwdField.getText().toString();
            // guid is null when the preference was never written; it goes into the request as is.
            String guid = this.fragment.sharedPreferences.getString("com.torlanix.app.guid", null);
            this.fragment.loginState = 2;
            this.fragment.lastLoginTime = System.currentTimeMillis();
            Request request = new Request(601);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.cellPhone", cellPhone);
            request.put("com.torlanix.extra.password", password);
            request.put("com.torlanix.extra.guid", guid);
            this.fragment.handleRequest(request);

            // The fragment's handleRequest already shows the progress bar; this also hides the
            // form until the reply arrives, and a failed 601 reply shows it again.
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            this.fragment.loginUi.setVisibility(View.GONE);
        }
    }
}
