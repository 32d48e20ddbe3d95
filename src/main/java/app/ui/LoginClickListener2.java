/*
 * Click handler for a UserRegisterFragment that validates the id and password fields. Only if
 * every check passes does it send request type 604 with the entered phone and password, and then
 * it shows the progress bar.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;

final class LoginClickListener2
    implements View.OnClickListener
{


    LoginClickListener2(UserRegisterFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        TextView fields[];
        String phone;
        String password;

        fields = (new TextView[] {
            fragment.idField, fragment.pwdField
        });

        // Checks run in order: empty fields, login id format, password length, then password
        // confirmation. The first check that fails returns without sending anything.
        if(UiHelper.checkFieldsEmpty(fragment.getActivity(), fields))
            return;
        // phone first holds the incorrect-id alert text passed to validateLoginId, and only after
        // validation is it reassigned to the entered id.
        phone = fragment.getString(com.torlanix.shop.s001042.R.string.user_login_id_incorrect_alert);

        String goRegisterMsg = this.fragment.getString(com.torlanix.shop.s001042.R.string.user_login_id_incorrect_alert_register);
        if(!UiHelper.validateLoginId(fragment.getActivity(), fragment.idField, phone, goRegisterMsg))
            return;
        if(!UiHelper.validatePasswordLength(fragment.getActivity(), fragment.pwdField))
            return;
        if(!UiHelper.validatePasswordConfirm(fragment.getActivity(), fragment.pwdField, fragment.pwdConfirmField))
            return;

        phone = fragment.idField.getText().toString();
        password = fragment.pwdField.getText().toString();

        Request request = new Request(604);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.cellPhone", phone);
        request.put("com.torlanix.extra.password", password);
        fragment.handleRequest(request);

        // The progress bar is shown after handleRequest and only on the path that sent a request.
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    private UserRegisterFragment fragment;
}
