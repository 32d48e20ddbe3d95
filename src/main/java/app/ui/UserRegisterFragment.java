/*
 * Deprecated registration form with an id field, two password fields and a progress bar.
 * onCreateView binds the fields and wires a send button and a cannot-register button to their
 * listeners. When a tracked request of type 604 finishes, the progress bar is hidden and a
 * thank-you dialog shows the message returned in the result bundle.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

@Deprecated
public class UserRegisterFragment
        extends BaseRequestFragment {
    TextView idField;
    TextView pwdField;
    TextView pwdConfirmField;
    ProgressBar progressBar;

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Lets the fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(R.layout.user_register, paramViewGroup, false);

        this.progressBar = ((ProgressBar) view.findViewById(R.id.user_register_progressbar));
        this.idField = ((TextView) view.findViewById(R.id.user_register_id_field));
        this.pwdField = ((TextView) view.findViewById(R.id.user_register_pwd_field));
        this.pwdConfirmField = ((TextView) view.findViewById(R.id.user_register_pwd_confirm_field));
        view.findViewById(R.id.user_login_cant_register_btn).setOnClickListener(new OpenActivityClickListener2(this));
        view.findViewById(R.id.user_register_send_btn).setOnClickListener(new LoginClickListener2(this));
        return view;
    }

    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    public void onRequestFinished(Request paramRequest, Bundle paramBundle)
    {
        if (this.requests.contains(paramRequest))
        {
            // The progress bar is hidden for any tracked request before its type is checked.
            // Untracked requests leave it unchanged.
            progressBar.setVisibility(View.GONE);
            requests.remove(paramRequest);
            switch (paramRequest.getRequestType())
            {
                default:
                    break;
                case 604:
                    // Type 604 is the only type acted on. The dialog body is the string stored
                    // under the register91 key and is null if that key is absent.
                    String message = paramBundle.getString("com.torlanix.extra.register91");
                    UiHelper.showAlertDialog(getActivity(), getString(R.string.login_thanks_for_join), message, true, new DialogGotoActivityListener(this));
                    break;
            }
        }
    }

    public void onResume()
    {
        super.onResume();
        // Focus returns to the id field on every resume, not only the first.
        this.idField.requestFocus();
    }
}
