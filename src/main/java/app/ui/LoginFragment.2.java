package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Password step of phone login. It counts failed attempts across recreation and hands each count
 * to the presenter, which decides what to show.
 */
public final class LoginFragment extends BaseFragment2 implements FanPageView {
    private final String trackingScreenName;
    String cellPhone;
    private SalePageView callback;
    private View contentView;
    private TextView forgotPasswordText;
    private int inputTimes;
    PasswordInputLayout maskedInput;
    private MvpView navigation;
    Button nextButton;
    private TextView phoneText;
    private PageLifecycle pageLifecycle;
    ResetPasswordPresenter presenter;
    Button secondButton;

    @Override
    public final void onLoadStarted() {
        this.navigation.onLoadStarted();
    }

    @Override
    public final void onLoadFinished() {
        this.navigation.onLoadFinished();
    }

    public LoginFragment() {
        this.trackingScreenName = "ResetPassword";
        this.inputTimes = 0;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MvpView, PageLifecycle, SalePageView and
        // ECouponCallback, otherwise attaching throws ClassCastException.
        this.activity = (FragmentActivity) activity;
        this.navigation = (MvpView) this.activity;
        this.pageLifecycle = (PageLifecycle) this.activity;
        this.callback = (SalePageView) this.activity;
        this.controller = (ECouponCallback) this.activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments containing "loginCellPhone". Without any arguments
        // getArguments() is null and this throws.
        this.cellPhone = getArguments().getString("loginCellPhone");
        if (savedInstanceState != null) {
            // Restores the failed-attempt count so that recreating the fragment does not restart
            // it at zero.
            this.inputTimes = savedInstanceState.getInt("INPUT_TIMES");
        }
        this.presenter = new ResetPasswordPresenter(this.activity, this, this.callback);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LoginStep.PASSWORD_LAYOUT, container, false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.pageLifecycle.onPageRefresh();
        this.pageLifecycle.onPageDestroy();
        this.pageLifecycle.onPageStart();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.controller.showToast("輸入密碼登入頁");
        View view = getView();
        this.contentView = view.findViewById(ViewIds.LAYOUT_PHONE);
        this.phoneText = (TextView) this.contentView.findViewById(ViewIds.TV_PHONE_NUM);
        this.phoneText.setText(this.cellPhone);
        this.forgotPasswordText = (TextView) view.findViewById(ViewIds.TV_FORGET_PASSWD);
        this.maskedInput = (PasswordInputLayout) view.findViewById(ViewIds.ET_PASSWD);
        this.maskedInput.setTextMask();
        PasswordInputLayout toggleInput = this.maskedInput;
        PasswordToggleClickListener2 toggleListener = new PasswordToggleClickListener2(this);
        // 0 is View.VISIBLE, so the show/hide-password toggle is always shown.
        toggleInput.toggleButton.setVisibility(0);
        toggleInput.toggleButton.setOnClickListener(toggleListener);
        PasswordInputLayout watchedInput = this.maskedInput;
        PasswordLengthWatcher lengthWatcher = new PasswordLengthWatcher(this);
        watchedInput.textWatchers.add(lengthWatcher);
        this.nextButton = (Button) view.findViewById(ViewIds.BTN_INPUT_PASSWD);
        this.forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
        this.nextButton.setOnClickListener(new LoginClickListener3(this));
        // 8 is View.GONE. The next button starts hidden and the second button is shown in its
        // place.
        this.nextButton.setVisibility(8);
        this.secondButton = (Button) view.findViewById(ViewIds.BTN_DISABLE);
        this.secondButton.setVisibility(0);
        this.secondButton.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.callback.hideShareOption(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PasswordInputLayout passwordInput = this.maskedInput;
        ((InputMethodManager) passwordInput.context.getSystemService("input_method")).showSoftInput(passwordInput.editText, 1);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PasswordInputLayout passwordInput = this.maskedInput;
        ((InputMethodManager) passwordInput.context.getSystemService("input_method")).hideSoftInputFromWindow(passwordInput.editText.getWindowToken(), 0);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.callback.updateShareOption(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onSaveInstanceState runs before onDestroy, so a saved count is not affected by this
        // reset.
        this.inputTimes = 0;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("INPUT_TIMES", this.inputTimes);
    }

    @Override
    public final void showMessage(String message) {
        Context context = this.activity;
        DialogClickListener dialogClickListener = new DialogClickListener(this);
        ViewModeListener.showAlertDialog(context, "", message, context.getString(StringRes2.LOGIN_PROCESS_CONFIRM), dialogClickListener, context.getString(StringRes2.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void hideProgress() {
        Context context = this.activity;
        String string = getString(StringRes2.LOGIN_PASSWORD_OVER_LIMITS, this.cellPhone);
        DismissClickListener5 dismissClickListener5 = new DismissClickListener5(this);
        ForgetPasswdClickListener forgetPasswdClickListener = new ForgetPasswdClickListener(this);
        ViewModeListener.showAlertDialog(context, "", string, context.getString(StringRes2.LOGIN_PASSWORD_FORGET_PASSWD_YES), dismissClickListener5, context.getString(StringRes2.LOGIN_PASSWORD_FORGET_PASSWD_NO), forgetPasswdClickListener, null);
    }

    @Override
    public final void dismissView() {
        this.maskedInput.shake(new ShakeEndListener(this));
    }

    @Override
    public final void showTitle(String message) {
        this.maskedInput.shake(new AnimationEndDialogListener2(this, message));
    }

    @Override
    public final void showError(String message) {
        // The count is incremented before it is reported, so the first failure reaches the
        // presenter as 1.
        this.inputTimes++;
        this.presenter.onResult(this.inputTimes, message);
    }

    public final void showErrorDialog(String message) {
        Context context = this.activity;
        ConfirmDialogClickListener3 confirmDialogClickListener3 = new ConfirmDialogClickListener3(this);
        DismissDialogListener5 dismissDialogListener5 = new DismissDialogListener5(this);
        ViewModeListener.showAlertDialog(context, "", message, context.getString(StringRes2.LOGIN_PASSWORD_FORGET_PASSWD_YES), confirmDialogClickListener3, context.getString(StringRes2.LOGIN_PASSWORD_FORGET_PASSWD_NO), dismissDialogListener5, null);
    }

    @Override
    public final void setLoading(boolean loading) {
        // Replaces this page with a countdown screen for the same phone number, tagged with this
        // screen's tracking name.
        showFragment(CountdownHost.newInstance(this.cellPhone, this.trackingScreenName, loading));
    }

    public final void onEventMainThread(EmptyPlaceholder event) {
        String logMessage = " ---> onEventMainThread: " + getClass().getName();
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            logMessage.equals("");
        }
        // Records the login time first, then passes the phone number on and restores the share
        // option that onStart hid.
        long loginTime = this.controller.getEndTime();
        this.controller.showEvent("login_reg", "login_time", "手機_登入時間", loginTime);
        this.callback.showMessage2(this.cellPhone);
        this.callback.showShareOption(this);
    }
}
