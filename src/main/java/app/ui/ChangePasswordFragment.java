/*
 * Screen for changing the signed-in member's password. It shows the stored cell phone number, two
 * masked password fields and a next button, and it shows the result of the change request.
 * checkPasswordInput rejects an empty old or new password with a dialog. A progress mask is shown
 * while a request loads, and the load, error and change-password completion paths hide it again.
 * The server reply for request type 638 is mapped by its return code to either a dialog or a shake
 * of the field concerned.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.shop.s001042.R;

public class ChangePasswordFragment extends BaseRequestFragment implements MvpView {

    PasswordInputLayout origPasswd;
    PasswordInputLayout newPasswd;

    /**
     * Host activity kept from onAttach. showErrorDialog and the API3171 dialog are built on it, so
     * they need the fragment to have been attached.
     */
    Activity activity7;
    private Button nextButton;
    private TextView phoneText;
    private CartSearchMenu optionsMenu2;

    /**
     * Progress overlay from the layout. It is VISIBLE while loading and GONE on finish, on error
     * or on failed validation. It stays null until onActivityCreated runs.
     */
    View progressMask;

    /**
     * Returns false and shows an error dialog when either password field fails the check.
     */
    static boolean checkPasswordInput(ChangePasswordFragment fragment) {
        // Both fields are read before the check, so the views must already be bound by
        // onActivityCreated. Only emptiness is checked, so whitespace-only input passes.
        String origPassword = fragment.origPasswd.editText.getText().toString();
        String newPassword = fragment.newPasswd.editText.getText().toString();
        // The old password is checked first, so when both fields are empty only the old-password
        // error appears. The mask is hidden before the dialog so that it does not stay over the
        // screen.
        if (android.text.TextUtils.isEmpty(origPassword)) {
            fragment.progressMask.setVisibility(View.GONE);
            fragment.showErrorDialog(fragment.getString(R.string.memberzone_change_password_old_passwd_error));
            return false;
        }
        if (android.text.TextUtils.isEmpty(newPassword)) {
            fragment.progressMask.setVisibility(View.GONE);
            fragment.showErrorDialog(fragment.getString(R.string.memberzone_change_password_new_passwd_error));
            return false;
        }
        return true;
    }

    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        this.activity7 = paramActivity;
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Nullable
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Uses the activity field inherited from BaseToolbarFragment, not activity7.
        ActionBarHelper.setCustomTitle(this.activity.getString(R.string.memberzone_change_password_title), this.activity);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return paramLayoutInflater.inflate(R.layout.memberzone_change_password_layout, paramViewGroup, false);
    }

    public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater) {
        super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
        // Cart and search actions are hidden on this screen. The wrapper is kept in optionsMenu2.
        this.optionsMenu2 = new CartSearchMenu(paramMenu);
        CartSearchMenu localObject = this.optionsMenu2;
        localObject.cartItem.setVisible(false);
        localObject.searchItem.setVisible(false);
    }

    public void onActivityCreated(@Nullable Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // Views are looked up here rather than in onCreateView, which is safe because getView()
        // already holds the inflated layout.
        View localObject = getView();

        this.phoneText = (TextView) localObject.findViewById(R.id.id_tv_phone);
        this.newPasswd = (PasswordInputLayout) localObject.findViewById(R.id.id_et_new_passwd);
        // setTextMask starts the field masked. The mask icon is then made visible and given a
        // toggle listener, with a different listener class for each field.
        this.newPasswd.setTextMask();

        TextNoMaskClickListener localOnNewPasswdToggleClickListener = new TextNoMaskClickListener(this);
        PasswordInputLayout localPasswordInputLayout = this.newPasswd;
        localPasswordInputLayout.maskIcon.setVisibility(View.VISIBLE);
        localPasswordInputLayout.maskIcon.setOnClickListener(localOnNewPasswdToggleClickListener);


        this.origPasswd = (PasswordInputLayout) localObject.findViewById(R.id.id_et_orig_passwd);
        this.origPasswd.setTextMask();

        PasswordToggleClickListener localOnOrigPasswdToggleClickListener = new PasswordToggleClickListener(this);
        localPasswordInputLayout = this.origPasswd;
        localPasswordInputLayout.maskIcon.setVisibility(View.VISIBLE);
        localPasswordInputLayout.maskIcon.setOnClickListener(localOnOrigPasswdToggleClickListener);

        this.nextButton = ((Button) localObject.findViewById(R.id.id_btn_next));
        this.nextButton.setOnClickListener(new ChangePasswordClickListener2(this));

        // Shows the phone number saved in preferences under torlaNixCellPhone, or an empty label
        // if none is stored.
        this.phoneText.setText(AppSession.getInstance().preferences.getString("torlaNixCellPhone", ""));

        this.progressMask = localObject.findViewById(R.id.id_inc_progress_mask);
        this.progressMask.findViewById(R.id.id_mask_view).setOnClickListener(new EmptyClickListener2(this));

        // Focus is moved so that typing starts in the old-password field.
        this.newPasswd.editText.clearFocus();
        this.origPasswd.editText.requestFocus();
    }

    public void onRequestFinished(Request paramRequest, Bundle paramBundle) {
        // Only requests this fragment started are handled. Each one is removed from the tracked
        // list, so a later callback for the same request is ignored.
        if (this.requests.contains(paramRequest)) {
            this.requests.remove(paramRequest);
            switch (paramRequest.getRequestType()) {
                default:
                    break;
                case 638:
                    // Request type 638 carries the change-password result, and the mask is hidden
                    // first whatever the return code is.
                    this.progressMask.setVisibility(View.GONE);
                    LoginReturnCode returnCode = (LoginReturnCode)paramBundle.getParcelable("com.torlanix.extra.newloginbase.changePassword");
                    String str;
                    // A missing result or an unlisted code shows nothing further. API3171 shows
                    // the server message in its own dialog. API3172 and API3173 shake the old or
                    // new field and pass the result to the animation listener. API3179 shows the
                    // message as an error dialog.
                    if (returnCode != null)
                        if ("API3171".equals(returnCode.ReturnCode)) {
                            str = returnCode.Message;
                            new AlertDialog.Builder(this.activity7).setMessage(str).setPositiveButton(R.string.ok, new DialogDismissBackListener(this)).show();
                        } else if ("API3172".equals(returnCode.ReturnCode)) {
                        this.origPasswd.shake(new LoginReturnCodeAnimListener(this, returnCode));
                    } else if ("API3173".equals(returnCode.ReturnCode)) {
                        this.newPasswd.shake(new LoginReturnCodeDialogAnimListener(this, returnCode));
                    } else if ("API3179".equals(returnCode.ReturnCode)) {
                        showErrorDialog(returnCode.Message);
                    }
                    break;
            }
        }
    }

    public final void onLoadStarted() {
        this.progressMask.setVisibility(View.VISIBLE);
    }

    public final void onLoadFinished() {
        this.progressMask.setVisibility(View.GONE);
    }

    /**
     * Shared one-button dialog for validation and server errors. It uses activity7, so it works
     * only after onAttach.
     */
    void showErrorDialog(String paramString) {
        new AlertDialog.Builder(this.activity7).setMessage(paramString).setPositiveButton(R.string.ok, new DialogDismissListener5(this)).show();
    }

    public void onRequestCustomError(Request paramRequest, Bundle paramBundle) {
        // Each error path hides the mask before handing the error to the base class.
        this.progressMask.setVisibility(View.GONE);
        super.onRequestCustomError(paramRequest, paramBundle);
    }

    public void onRequestDataError(Request paramRequest) {
        this.progressMask.setVisibility(View.GONE);
        super.onRequestDataError(paramRequest);
    }

    public void onRequestConnectionError(Request paramRequest, int paramInt) {
        this.progressMask.setVisibility(View.GONE);
        super.onRequestConnectionError(paramRequest, paramInt);
    }
}
