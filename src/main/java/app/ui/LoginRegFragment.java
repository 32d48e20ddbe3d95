/*
 * Login and registration entry screen. On attach, the host activity is cast to four callback
 * roles, and onCreate builds two LoginRegisterPresenters: one on cell-phone requests and one on
 * shop requests seeded with the share URL. As the presenters' AuthView, the fragment answers
 * either with alert dialogs or by handing a new fragment to notifyFragmentChanged:
 * PhoneVerifyFragment, DialogFragmentHelper, LoginFragment or a fresh copy of itself. Lifecycle
 * callbacks raise and hide the soft keyboard for the phone field and switch the host's share
 * option off and on.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlanix.shop.s001042.R;

public class LoginRegFragment
    extends BaseFragment2
    implements AuthView
{
    /**
     * Host activity seen as a SalePageView; package-visible because ServiceAgreementClickListener
     * reads it directly.
     */
    SalePageView eventController;
    /**
     * Presenter built on CellPhoneRequestFactory; unlike verifyPresenter it is package-visible.
     */
    LoginRegisterPresenter loginPresenter;

    /**
     * Presenter built on ShopRequestFactory with the share URL as it stood in onCreate; only the
     * EmptyStub event handler uses it.
     */
    private LoginRegisterPresenter verifyPresenter;
    /**
     * Host activity seen as an MvpView; onLoadStarted and onLoadFinished are forwarded to it.
     */
    private MvpView callbacks;
    private PageLifecycle menuHandler;
    private LoginAppButton regButton;
    private LoginAppButton loginButton;
    private PrivacyServiceView agreementView;

    /**
     * Phone number field; its text is passed on to PhoneVerifyFragment and LoginFragment, and it
     * is the target of the soft keyboard and the error shake.
     */
    PasswordInputLayout phoneInput;

    /**
     * Creates the fragment with an empty arguments bundle; dismiss() rebuilds the screen the same
     * way.
     */
    public static LoginRegFragment newInstance()
    {
        LoginRegFragment localLoginRegFragment = new LoginRegFragment();
        Bundle localBundle = new Bundle();
        localLoginRegFragment.setArguments(localBundle);
        return localLoginRegFragment;
    }

    /**
     * A host that does not implement every cast interface throws ClassCastException here, before
     * onCreate runs; activity and controller are inherited fields.
     */
    @Override
    public void onAttach(Activity paramActivity)
    {
        super.onAttach(paramActivity);
        activity = ((AppCompatActivity)paramActivity);
        callbacks = ((MvpView)activity);
        menuHandler = ((PageLifecycle)activity);
        eventController = ((SalePageView)activity);
        controller = ((ECouponCallback)activity);
    }

    /**
     * Relies on onAttach having set activity and eventController, which both presenters take.
     */
    @Override
    public void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);
        loginPresenter = new LoginRegisterPresenter(activity, this, new CellPhoneRequestFactory(), eventController);
        verifyPresenter = new LoginRegisterPresenter(activity, this, new ShopRequestFactory(eventController.getShareUrl()), eventController);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup,
                             Bundle paramBundle)
    {
        return paramLayoutInflater.inflate(R.layout.login_reg_fragment, paramViewGroup, false);
    }

    /**
     * Each menu creation fires three PageLifecycle callbacks on the host, in this order.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        menuHandler.onPageDestroy();
        menuHandler.onPageFinish();
        menuHandler.onPageError();
    }

    /**
     * Runs after onCreateView, so getView() returns the inflated layout and every findViewById
     * below works against it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        controller.showToast("會員登入 / 註冊");
        View view = getView();
        loginButton = ((LoginAppButton)view.findViewById(R.id.btnLogin));
        // regButton is the view with id btnFbLogin and gets the Facebook login listener.
        regButton = ((LoginAppButton)view.findViewById(R.id.btnFbLogin));

        agreementView = ((PrivacyServiceView)view.findViewById(R.id.loginMainLinkTip));
        agreementView.setServiceListener(new ServiceAgreementClickListener(this));
        agreementView.setPrivacyListener(new PrivacyClickListener(this));
        phoneInput = ((PasswordInputLayout)view.findViewById(R.id.etPhone));
        // Switches the field to its unmasked number mode; onDialogDismissed later calls
        // restoreMaskState on it.
        phoneInput.setNumberNoMask();

        regButton.setLoginAppMode(new TabInfo(activity));
        regButton.setOnClickListener(new LoginFbClickListener2(this));
        loginButton.setLoginAppMode(new ZoneTabInfo(activity));
        loginButton.setOnClickListener(new LoginRegClickListener(this));
    }

    /**
     * Paired with onStop: the host's share option is hidden while this screen is visible.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        eventController.hideShareOption(this);
    }

    /**
     * Forces the soft keyboard up for the phone field every time the screen resumes; onPause hides
     * it again using the field's window token.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(phoneInput,
                                                                                                    InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(phoneInput.getWindowToken(),
                                                                                                              0);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        eventController.updateShareOption(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        eventController.showProgress();
    }

    /**
     * Every activity result goes to the host's onActivityResult2 after the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        eventController.onActivityResult2(requestCode, resultCode, data);
    }


    @Override
    public final void onLoadStarted()
    {
        callbacks.onLoadStarted();
    }

    @Override
    public final void onLoadFinished()
    {
        callbacks.onLoadFinished();
    }

    /**
     * The message is not shown here; it goes with the shake animation to
     * ErrorDialogAnimatorListener.
     */
    @Override
    public final void showError(String msg)
    {
        phoneInput.shake(new ErrorDialogAnimatorListener(this, msg));
    }

    /**
     * Only the confirm button gets a listener; the cancel button is passed null.
     */
    @Override
    public final void showErrorMessage(String msg)
    {
        String description = "";
        String okText = activity.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM);
        String cancelMessage = activity.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL);
        Context context = activity;
        DismissClickListener2 dismissListener = new DismissClickListener2(this);
        ViewModeListener.showAlertDialog(context, description, msg, okText, dismissListener, cancelMessage, null, null);
    }

    /**
     * Called by DismissClickListener2 once that error dialog is closed: the phone field gets its
     * normal look and the focus back, so the number can be corrected.
     */
    final void onDialogDismissed()
    {
        phoneInput.restoreMaskState();
        phoneInput.editText.requestFocus();
    }

    /**
     * The confirm listener keeps the presenter that asked, so either presenter can receive the
     * answer; cancel goes to DismissClickListener3.
     */
    @Override
    public final void showMessageWithAction(String message, LoginRegisterPresenter paramAuthPresenter)
    {
        String description = "";
        String okText = activity.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_YES);
        String cancelMessage = activity.getString(CategoryLayoutSwitcher.LOGIN_PASSWORD_FORGET_PASSWD_NO);
        Context context = activity;
        InputDialogClickListener2 okListener = new InputDialogClickListener2(this, paramAuthPresenter);
        DismissClickListener3 cancelListener = new DismissClickListener3(this);
        ViewModeListener.showAlertDialog(context, description, message, okText, okListener, cancelMessage, cancelListener, null);
    }

    /**
     * Opens phone verification with the number typed into phoneInput, the passed string as the
     * second argument and false as the third.
     */
    @Override
    public final void showMessage(String phone)
    {
        PhoneVerifyFragment phoneFragment = PhoneVerifyFragment.newInstance(phoneInput.editText.getText().toString(), phone, false);
        notifyFragmentChanged(phoneFragment);
    }

    /**
     * Same dialog shape as showErrorMessage, but confirm is handled by DialogDismissListener4.
     */
    @Override
    public final void showTitle(String msg)
    {
        String okText = activity.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM);
        String cancelMessage = activity.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL);
        Context context = activity;
        DialogDismissListener4 dismissListener = new DialogDismissListener4(this);
        ViewModeListener.showAlertDialog(context, "", msg, okText, dismissListener, cancelMessage, null, null);
    }

    /**
     * Swaps in a DialogFragmentHelper whose verifyType argument is the passed string.
     */
    @Override
    public final void showToast(String phone)
    {
        DialogFragmentHelper dialogFragmentHelper = new DialogFragmentHelper();
        Bundle bundle = new Bundle();
        bundle.putString("verifyType", phone);
        dialogFragmentHelper.setArguments(bundle);
        notifyFragmentChanged(dialogFragmentHelper);
    }

    /**
     * Moves to LoginFragment, carrying the typed number under loginCellPhone.
     */
    @Override
    public final void clearInput()
    {
        String phone = phoneInput.editText.getText().toString();
        LoginFragment localLoginFragment = new LoginFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("loginCellPhone", phone);
        localLoginFragment.setArguments(localBundle);
        notifyFragmentChanged(localLoginFragment);
    }

    /**
     * Replaces this screen with a new LoginRegFragment that has fresh views and none of this
     * instance's state.
     */
    @Override
    public final void dismiss()
    {
        LoginRegFragment localLoginRegFragment = new LoginRegFragment();
        Bundle localBundle = new Bundle();
        localLoginRegFragment.setArguments(localBundle);
        notifyFragmentChanged(localLoginRegFragment);
    }

    public void onEventMainThread(EmptyStub paramEmptyStub)
    {
        String log = " ---> onEventMainThread: " + getClass().getName();
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements != null && elements.length > 2)
            log.equals("");

        // Shows loading before asking whether the Facebook token (the share URL, as read now) is a
        // member's (630), as DialogFragmentHelper does.
        LoginRegisterPresenter presenter = verifyPresenter;
        String shareUrl = eventController.getShareUrl();
        presenter.view.onLoadStarted();
        presenter.onRequest(presenter.requestFactory.createCachedRequest(shareUrl, 1042));
    }

    public void onEventMainThread(EmptyPlaceholder paramEmptyPlaceholder)
    {
        String log = " ---> onEventMainThread: " + getClass().getName();
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements != null && elements.length > 2)
            log.equals("");

        // Reports the time read from controller as a login_reg timing event, then lets the host
        // show the share option again.
        long elapsedTime = controller.getEndTime();
        controller.showEvent("login_reg", "login_time", "FB_登入時間", Long.valueOf(elapsedTime));
        eventController.showShareOption(this);
    }
}
