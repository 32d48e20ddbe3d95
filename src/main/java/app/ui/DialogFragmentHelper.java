/*
 * Phone-number step of the login and register flow. It inflates the phone check layout, wires the
 * phone input and the next button, and hands work to a LoginRegisterPresenter created in onCreate.
 * onAttach casts the host activity to MvpView, PageLifecycle, SalePageView and ECouponCallback, so
 * the activity must implement all four. The presenter reports back through the MessageView
 * methods, which either replace this fragment through notifyFragmentChanged or show alert dialogs.
 * Load start and finish are forwarded to the activity, the soft keyboard is shown on resume and
 * hidden on pause, and an event-bus event reissues the cached request for the share URL.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * DialogFragmentHelper
 * Launch user login, register progress.
 */
public final class DialogFragmentHelper extends BaseFragment2 implements MessageView {

    /**
     * Set in onActivityCreated; onResume, onPause, showMessage and showError all dereference it.
     */
    PasswordInputLayout phoneInput;

    /**
     * Package-visible and rebuilt each time onCreate runs.
     */
    LoginRegisterPresenter presenter;

    /**
     * MVP view interface callback.
     */
    private MvpView verifyCallback;

    /**
     * Lifecycle callback.
     */
    private PageLifecycle loginPresenterView;

    /**
     * Button view.
     */
    private LoginAppButton loginButton;

    /**
     * Sale page view callback.
     */
    private SalePageView loginCallback;

    /**
     * Verify type.
     */
    private String verifyType;

    /**
     * Callback when fragment attached.
     * @param activity host activity
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException at attach time if the activity lacks that interface,
        // so the failure shows up before any callback is used.
        this.activity = (AppCompatActivity) activity;
        verifyCallback = (MvpView) this.activity;
        loginPresenterView = (PageLifecycle) this.activity;
        loginCallback = (SalePageView) this.activity;
        controller = (ECouponCallback) this.activity;
    }

    /**
     * Callback when fragment created.
     * @param saveInstanceState save data bundle
     */
    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);


        // verifyType takes the "verifyType" argument only when it is non-blank. For example, "  "
        // or a missing key leaves it null, and the fallback below then sets "Register".
        Bundle b = getArguments();
        if (b != null) {
            String type = b.getString("verifyType");
            if (!(type == null || "".equals(type.trim()))) {
                verifyType = b.getString("verifyType");
            }
        }

        // 最後給預設値
        if (verifyType == null || "".equals(verifyType.trim())) {

            // 無預設值則給註冊
            verifyType = ("Register");
        }

        // 用MVP规範
        presenter = new LoginRegisterPresenter(this.activity, this,
            new AppException(this.loginCallback.getShareUrl()),
            this.loginCallback);
    }

    /**
     * Callback on create view.
     * @param inflater inflater object
     * @param container view container
     * @param savedInstanceState save data bundle
     * @return inflated view
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LoginStep.FB_PHONE_CHECK_LAYOUT, container, false);
    }

    /**
     * Callback when create option menu.
     * @param menu option menu object
     * @param inflater menu inflater
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        loginPresenterView.onPageRefresh();
        loginPresenterView.onPageDestroy();
        loginPresenterView.onPageStart();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        controller.showToast("輸入手機號碼頁");

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        View rootView = this.getView();

        // 輸入手機號碼的TextView.
        phoneInput = (PasswordInputLayout) rootView.findViewById(AnnouncementDispatcher.ID_ET_PHONE);
        phoneInput.setNumberNoMask();

        loginButton = (LoginAppButton) rootView.findViewById(AnnouncementDispatcher.ID_BTN_NEXT);
        loginButton.setLoginAppMode(new ShopTabInfo(this.activity));

        loginButton.setOnClickListener(new LoginFbClickListener(this));
    }

    @Override
    public final void showMessage(String msg) {
        // Any plain message moves the flow to the verification step, passing the phone number
        // typed so far and the message, with false handed unchanged to
        // PhoneVerifyFragment.newInstance.
        notifyFragmentChanged(PhoneVerifyFragment.newInstance(phoneInput.editText.getText().toString(), msg, false));
    }

    @Override
    public final void showMessageWithAction(String msg, final LoginRegisterPresenter presenter) {

        final Context context = activity;

        // The title is empty. The positive button hands the presenter received here to
        // InputDialogOkListener, and the negative button goes to DismissDialogListener.
        ViewModeListener.showAlertDialog(
                context,
                "",
                msg,
                context.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_YES),
                new InputDialogOkListener(this, presenter),
                context.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_NO),
                new DismissDialogListener(this),
                null);
    }

    @Override
    public final void showError(String msg) {

        Context context = this.activity;

        // Only the confirm button gets a listener; the cancel button is shown with a null
        // listener.
        ViewModeListener.showAlertDialog(
                context,
                "",
                msg,
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new DialogDismissListener3(this),
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL),
                null, null);
        // The input shakes while the dialog is up, and DialogAnimatorListener receives the
        // animation callbacks.
        phoneInput.shake(new DialogAnimatorListener(this));
    }

    @Override
    public final void showTitle(String title) {

        Context context = this.activity;
        // Same dialog layout as showError, but without the shake and with DismissClickListener on
        // confirm.
        ViewModeListener.showAlertDialog(context,
                "",
                title,
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new DismissClickListener(this),
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL),
                null,
                null);
    }

    @Override
    public final void onLoadStarted() {
        // Load state is shown by the host activity rather than inside this fragment.
        verifyCallback.onLoadStarted();
    }

    @Override
    public final void onLoadFinished() {
        verifyCallback.onLoadFinished();
    }

    @Override
    public final void dismiss() {

        // 回到首次進入的登入註冊頁.
        notifyFragmentChanged(LoginRegFragment.newInstance());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The share option is hidden while this step is started and restored in onStop, so the two
        // calls pair up across start and stop.
        this.loginCallback.hideShareOption(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // phoneInput is set in onActivityCreated, which runs before onResume. "input_method" is
        // Context.INPUT_METHOD_SERVICE, and flag 1 is SHOW_IMPLICIT.
        PasswordInputLayout input = phoneInput;
        ((InputMethodManager) input.context.getSystemService("input_method"))
                .showSoftInput(input.editText, 1);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hiding uses the EditText's window token, so it must run while the view is still
        // attached, which holds in onPause.
        PasswordInputLayout input = phoneInput;
        ((InputMethodManager) input.context.getSystemService("input_method"))
                .hideSoftInputFromWindow(input.editText.getWindowToken(), 0);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.loginCallback.updateShareOption(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Callback for the event bus event.
     *
     * @param event event object
     */
    @SuppressWarnings("unused")
    public final void onEventMainThread(EmptyStub event) {
        String msg = " ---> onEventMainThread: " + this.getClass().getName();

        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements != null && elements.length > 2) {
            msg.equals("");
        }

        // Signals load start through the presenter's view, then hands the presenter a cached
        // request of type 1042 for the current share URL.
        String url = this.loginCallback.getShareUrl();
        presenter.view.onLoadStarted();
        presenter.onRequest(presenter.requestFactory.createCachedRequest(url, 1042));
    }
}
