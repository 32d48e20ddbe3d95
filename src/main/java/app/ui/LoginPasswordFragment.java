/*
 * Runs the password step of phone login. The host activity is taken in four roles, the phone
 * number and reset flag come from the fragment arguments, and a LoginPresenter is built against
 * this view. The password field, mask toggle, text watcher and submit button are wired once the
 * activity exists, and the soft keyboard is shown on resume and hidden on pause. Presenter results
 * arrive through setHeading, setContent, setHint and setButtonText, and each one ends the loading
 * state before it shows a confirm/cancel dialog. An event delivered on the main thread records the
 * registration time and passes the phone number on to the host.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.torlanix.shop.s001042.R;

/**
 * Password step of the phone login flow. The host activity must implement MvpView,
 * PageLifecycle, SalePageView and ECouponCallback, or the casts in onAttach throw.
 */
public final class LoginPasswordFragment extends BaseFragment2 implements PromotionDialogView
{
    /**
     * Read from the arguments in onCreate and sent to the presenter again when the setContent
     * dialog is confirmed.
     */
    String loginCellPhone;
    boolean flowFromReset;

    /**
     * The host activity, cast into the roles below; these fields are set only in onAttach and
     * share the activity's lifetime.
     */
    private MvpView loadingController;
    private PageLifecycle menuController;
    private SalePageView salePageView;
    PasswordInputLayout passwordInput;
    Button helpButton;
    Button nextButton;
    private View passwordContainer;
    LoginPresenter presenter;

    /**
     * Runs before onCreate, so activity and the role fields are ready by the time the presenter is
     * built.
     */
    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
        loadingController = (MvpView) this.activity;
        menuController = (PageLifecycle) this.activity;
        salePageView = (SalePageView) this.activity;
        controller = (ECouponCallback) this.activity;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The arguments must be present; a missing key yields null for the phone and false for the
        // flag.
        loginCellPhone = getArguments().getString("loginCellPhone");
        flowFromReset = getArguments().getBoolean("flowFromReset");
        presenter = new LoginPresenter(activity, this, salePageView);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(LoginStep.SETTING_PASSWORD_LAYOUT, container, false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // The host's three page hooks run in this fixed order each time the options menu is
        // created.
        menuController.onPageRefresh();
        menuController.onPageDestroy();
        menuController.onPageStart();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        controller.showToast("輸入密碼頁");

        // getView is non-null here because onCreateView returned the inflated layout.
        View v = getView();
        nextButton = (Button) v.findViewById(R.id.btnFinish);
        passwordContainer = v.findViewById(R.id.btnInputPasswd);
        // The password widget is looked up inside the container view rather than across the whole
        // layout.
        passwordInput = (PasswordInputLayout) passwordContainer.findViewById(R.id.btnInputPasswd);
        passwordInput.setTextMask();
        // The field starts masked, and the mask icon is made visible and toggled by its listener.
        PasswordMaskClickListener maskClickListener = new PasswordMaskClickListener(this);
        passwordInput.maskIcon.setVisibility(View.VISIBLE);
        passwordInput.maskIcon.setOnClickListener(maskClickListener);
        passwordInput.setTextChangedListener(new SearchTextWatcher(this));
        nextButton.setOnClickListener(new LoginSubmitClickListener(this));
        // The submit button starts hidden, while the help button is shown with white text.
        nextButton.setVisibility(View.GONE);
        helpButton = (Button) v.findViewById(R.id.btnDisable);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // The share option is hidden while this page is started and is updated again in onStop.
        salePageView.hideShareOption(this);
    }

    @Override
    public final void onResume()
    {
        // Requests the keyboard for the password EditText each time the page resumes.
        super.onResume();
        ((InputMethodManager) passwordInput.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(passwordInput.editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final void onPause()
    {
        // Hides the keyboard through the field's window token, which mirrors the request made in
        // onResume.
        super.onPause();
        ((InputMethodManager) passwordInput.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(passwordInput.editText.getWindowToken(), 0);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        salePageView.updateShareOption(this);
    }

    /**
     * Stops the loading state and shakes the password field; the dialog appears only when the
     * shake ends, and a null heading falls back to the warning title.
     */
    @Override
    public final void setHeading(String heading)
    {
        loadingController.onLoadFinished();
        passwordInput.shake(new AnimatorListenerAdapter()
        {
            @Override
            public final void onAnimationEnd(Animator animation)
            {
                String msg = activity.getString(R.string.tv_dialog_text_and)+activity.getString(R.string.tv_dialog_network_error);
                String dialogTitle = heading == null ? activity.getString(R.string.tv_dialog_warnning) : heading;

                // The message joins two string resources; confirm goes to NetworkErrorListener and
                // cancel has no listener.
                ViewModeListener.showAlertDialog(activity, dialogTitle, msg, activity.getString(R.string.login_process_confirm), new NetworkErrorListener(LoginPasswordFragment.this), activity.getString(R.string.login_process_cancel), null, null);
            }
        });
    }

    /**
     * The loading calls pass straight through to the host's MvpView.
     */
    @Override
    public final void onLoadStarted()
    {
        loadingController.onLoadStarted();
    }

    @Override
    public final void onLoadFinished()
    {
        loadingController.onLoadFinished();
    }

    /**
     * Confirming submits again with the same phone, the text now in the field and the reset flag,
     * so the user retries without retyping.
     */
    @Override
    public final void setContent(String content)
    {
        loadingController.onLoadFinished();
        ViewModeListener.showAlertDialog(activity, "", content, activity.getString(R.string.login_process_confirm), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                presenter.onValueChanged(loginCellPhone, passwordInput.editText.getText().toString(), flowFromReset);
            }
        }, activity.getString(R.string.login_process_cancel), null, null);
    }

    /**
     * Ends loading and shows the text with a confirm that goes to RetryListener for this fragment.
     */
    @Override
    public final void setHint(String willCountDownString)
    {
        loadingController.onLoadFinished();
        ViewModeListener.showAlertDialog(activity, "", willCountDownString,
                activity.getString(R.string.login_process_confirm),
                new RetryListener(LoginPasswordFragment.this),
                activity.getString(R.string.login_process_cancel), null, null);
    }

    /**
     * Ends loading and shows the text with a confirm that goes to DismissDialogClickListener2 for
     * this fragment.
     */
    @Override
    public final void setButtonText(String buttonText)
    {
        loadingController.onLoadFinished();
        ViewModeListener.showAlertDialog(activity, "", buttonText, activity.getString(R.string.login_process_confirm), new DismissDialogClickListener2(LoginPasswordFragment.this), activity.getString(R.string.login_process_cancel), null, null);
    }

    /**
     * Reads the end time from controller and reports it with the registration-time event, then
     * gives the phone number to the host and shows its share option again.
     */
    public final void onEventMainThread(EmptyPlaceholder event)
    {
        String myInfo = " ---> onEventMainThread: " + this.getClass().getName();
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        if (null != stackTraceElements){
            if (stackTraceElements.length > 2){
                myInfo.equals("");
            }
        }

        long endTime = controller.getEndTime();
        controller.showEvent("login_reg", "register_time", "手機_註冊時間", endTime);
        salePageView.showMessage2(loginCellPhone);
        salePageView.showShareOption(LoginPasswordFragment.this);
    }
}
