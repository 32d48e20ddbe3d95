/*
 * Phone-number verification screen: it shows the number being checked, takes the typed code and
 * offers three ChecksumButtons plus a next button, each wired to its own listener class. onCreate
 * reads the number, the verify type and the reset flag from the arguments. Depending on
 * verifyHost.isShareable(), it then builds three VerifyCodePresenters over different request
 * builders and one PhoneVerifyPresenter, and each presenter gets this fragment as its view.
 * onActivityCreated binds the views and picks each button's mode by the same flag. The InputView
 * methods show dialogs, start or reset the resend countdown, toggle the dial button and switch to
 * the password or registration fragment. calledPhoneForVerifyNumber survives recreation through
 * saved state and causes one removePair call on the next resume.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

public class PhoneVerifyFragment extends BaseFragment2 implements InputView {
    /**
     * Button found under ID_BTN_NEXT; hidden in onActivityCreated and never shown again by this
     * class, with clicks going to SendCodeClickListener.
     */
    ChecksumButton thirdVerifyButton;
    /**
     * Number read from the arguments; it is shown on screen, passed to removePair and handed on to
     * the password fragment.
     */
    String loginCellPhone;
    /**
     * 驗證碼
     */
    String checksumCode;
    private View infoLayout;
    private TextView phoneNumberView;
    TextView helpText;
    PasswordInputLayout phoneInput;
    View checksumContainer;
    /**
     * Button found under ID_BTN_RESEND_CHECKSUM; startCountdown disables it and showRetryDialog
     * re-enables it.
     */
    ChecksumButton voiceVerifyButton;
    /**
     * Button found under ID_BTN_DIAL_VERIFY; disableCallButton and enableCallButton toggle it, and
     * onActivityResult checks it for null to tell whether views were bound.
     */
    private ChecksumButton smsVerifyButton;
    /**
     * Button found under ID_BTN_DISABLE; it is forced visible with white text, and its label
     * depends on isShareable.
     */
    Button nextButton;
    /**
     * sms驗證
     */
    VerifyCodePresenter smsPresenter;
    /**
     * 電話驗證
     */
    VerifyCodePresenter voicePresenter;
    /**
     * others 驗證
     */
    VerifyCodePresenter thirdPresenter;
    private PhoneVerifyPresenter verifyTypePresenter;
    /**
     * Package-private and never set to true in this class; it is saved in onSaveInstanceState,
     * restored in onCreate and consumed once in onResume.
     */
    boolean calledPhoneForVerifyNumber;
    String phoneServiceVerifyType;
    /**
     * 是否從密碼重設的流程跳進來
     */
    private boolean checksumFlowFromRest;
    private final String KEY_CALLED_PHONE = "calledPhoneForVerifyNumber";
    /**
     * The host activity as SalePageView. isShareable() is read in both onCreate and
     * onActivityCreated, so the presenters and button modes match only when it gives the same
     * answer both times.
     */
    private SalePageView verifyHost;
    /**
     * The host activity as a Context, for the click listeners; set in onAttach.
     */
    Context context;

    /**
     * 用來輪詢計時器
     */
    TimerHandler timerHandler = new TimerHandler();
    /**
     * 輪詢計時器
     */
    private CountdownRunnable countdownTask = new CountdownRunnable(this);
    /**
     * Receives the forwarded onLoadStarted and onLoadFinished calls.
     */
    private MvpView phoneVerifyListener;
    /**
     * Receives onPageRefresh, onPageDestroy and onPageStart, in that order, on each options-menu
     * creation.
     */
    private PageLifecycle verifyActionListener;

    /**
     * Phone and type pass through TextHelper.emptyIfBlank before storage; the three keys must
     * match the ones onCreate reads.
     */
    public static PhoneVerifyFragment newInstance(String phone, String verifyType, boolean flowFromReset) {
        PhoneVerifyFragment fragment = new PhoneVerifyFragment();

        Bundle args = new Bundle();
        args.putString("phoneServiceVerifyType", TextHelper.emptyIfBlank(verifyType));
        args.putString("loginCellPhone", TextHelper.emptyIfBlank(phone));
        args.putBoolean("checksumFlowFromRest", flowFromReset);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The host activity must implement MvpView, PageLifecycle, SalePageView and
     * ECouponCallback. Otherwise attaching throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        /**
         * 記錄整個流程需要knock 的 controller
         */
        this.activity = (AppCompatActivity) activity;
        this.context = activity;
        this.phoneVerifyListener = (MvpView) this.activity;
        this.verifyActionListener = (PageLifecycle) this.activity;
        verifyHost = (SalePageView) this.activity;
        // controller is inherited; this class uses it for the page toast, for getUsingEndTime and
        // for showEvent.
        controller = (ECouponCallback) this.activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is restored only on recreation; on a first creation it keeps its default of
        // false.
        if (savedInstanceState != null) {
            calledPhoneForVerifyNumber = savedInstanceState.getBoolean(KEY_CALLED_PHONE, false);
        }
        /**
         * 要驗證的號碼
         */
        loginCellPhone = getArguments().getString("loginCellPhone");
        /**
         * 驗證類別
         */
        phoneServiceVerifyType = getArguments().getString("phoneServiceVerifyType");
        /**
         * 是否是從密碼重製流程跳進來
         */
        checksumFlowFromRest = getArguments().getBoolean("checksumFlowFromRest");

        RequestBuilder smsRequestClient, voiceRequestClient, thirdRequestClient;
        // Shareable hosts get the SmsCode, Facebook and Otp factories; other hosts get the
        // VerifyCode, second and VerifyType factories, in the same sms, voice and third slots.
        if (verifyHost.isShareable()) {
            smsRequestClient = new SmsCodeRequestFactory(verifyHost);
            voiceRequestClient = new FacebookRequestFactory(verifyHost);
            thirdRequestClient = new OtpRequestFactory(verifyHost);
        } else {
            smsRequestClient = new VerifyCodeRequestFactory(verifyHost);
            voiceRequestClient = new TorlaNixRequestFactory(verifyHost);
            thirdRequestClient = new VerifyTypeRequestFactory(verifyHost);
        }

        // sms驗證
        smsPresenter = new VerifyCodePresenter(activity, this, smsRequestClient, verifyHost);
        // voice驗證
        voicePresenter = new VerifyCodePresenter(activity, this, voiceRequestClient, verifyHost);
        // others 驗證
        thirdPresenter = new VerifyCodePresenter(activity, this, thirdRequestClient, verifyHost);

        verifyTypePresenter = new PhoneVerifyPresenter(activity, this, verifyHost);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LoginStep.CHECKSUM_LAYOUT, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        verifyActionListener.onPageRefresh();
        verifyActionListener.onPageDestroy();
        verifyActionListener.onPageStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        controller.showToast("手機號碼驗證頁");

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        View v = getView();
        infoLayout = v.findViewById(AnnouncementDispatcher.ID_LAYOUT_PHONE);
        phoneNumberView = (TextView) infoLayout.findViewById(AnnouncementDispatcher.ID_TV_PHONE_NUM);
        phoneNumberView.setText(loginCellPhone);
        helpText = (TextView) v.findViewById(AnnouncementDispatcher.ID_TV_NO_RECEIVE_SMS);
        helpText.setOnClickListener(new HintPanelClickListener(this));
        phoneInput = (PasswordInputLayout) v.findViewById(AnnouncementDispatcher.ID_ET_CHECKSUM);
        // Input shows digits unmasked, and the added PinLengthTextWatcher reacts to each edit.
        phoneInput.setNumberNoMask();
        phoneInput.watchers.add(new PinLengthTextWatcher(this));
        checksumContainer = v.findViewById(AnnouncementDispatcher.ID_INC_VERIFY_BOARD);
        voiceVerifyButton = (ChecksumButton) checksumContainer.findViewById(AnnouncementDispatcher.ID_BTN_RESEND_CHECKSUM);
        if (verifyHost.isShareable()) {
            voiceVerifyButton.setLoginChecksumMode(new ActivityViewHolder(activity));
        } else {
            voiceVerifyButton.setLoginChecksumMode(new TitleProviderA(activity));
        }
        voiceVerifyButton.setOnClickListener(new ResendVerificationClickListener(this));
        smsVerifyButton = (ChecksumButton) checksumContainer.findViewById(AnnouncementDispatcher.ID_BTN_DIAL_VERIFY);
        if (verifyHost.isShareable()) {
            smsVerifyButton.setLoginChecksumMode(new DefaultBaseItem(activity));
        } else {
            smsVerifyButton.setLoginChecksumMode(new AppTabItem(activity));
        }
        smsVerifyButton.setOnClickListener(new PhoneDialClickListener(this));

        nextButton = (Button) v.findViewById(AnnouncementDispatcher.ID_BTN_DISABLE);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setTextColor(Color.parseColor("#ffffff"));
        thirdVerifyButton = (ChecksumButton) v.findViewById(AnnouncementDispatcher.ID_BTN_NEXT);

        if (verifyHost.isShareable()) {
            thirdVerifyButton.setLoginChecksumMode(new TitledMenuItem(activity));
            nextButton.setText(activity.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_COMPLETED));
        } else {
            thirdVerifyButton.setLoginChecksumMode(new TitleProviderB(activity));
            nextButton.setText(activity.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_NEXTSTEP));
        }
        // The third button starts hidden but still gets its click listener.
        thirdVerifyButton.setVisibility(View.GONE);
        thirdVerifyButton.setOnClickListener(new SendCodeClickListener(this));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with updateShareOption in onStop and with showShareOption in onEventMainThread.
        verifyHost.hideShareOption(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((InputMethodManager) phoneInput.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(phoneInput.editText, InputMethodManager.SHOW_IMPLICIT);

        // Runs on every resume, so the verify type is handed to verifyTypePresenter again after
        // each return to this screen.
        verifyTypePresenter.onResult(phoneServiceVerifyType);

        // The flag is cleared before removePair so the call happens once for each time the flag is
        // set.
        if (calledPhoneForVerifyNumber) {
            calledPhoneForVerifyNumber = false;
            thirdPresenter.removePair(loginCellPhone, phoneServiceVerifyType);
        }
    }

    /**
     * Hides the keyboard opened in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((InputMethodManager) phoneInput.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(phoneInput.editText.getWindowToken(), 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        verifyHost.updateShareOption(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 1999, removePair runs only when smsVerifyButton is already bound;
            // resultCode and data are not read.
            case 1999:
                if (smsVerifyButton != null) {
                    thirdPresenter.removePair(loginCellPhone, phoneServiceVerifyType);
                }
                break;
        }
    }

    @Override
    public final void showErrorMessage(String message) {
        // The input shakes, and the listener, which holds the message, takes over when the
        // animation ends; showWarningMessage differs only in its listener class.
        phoneInput.shake(new AnimatorEndDialogListener(this, message));
    }

    @Override
    public final void showWarningMessage(String message) {
        phoneInput.shake(new AnimationEndDialogListener(this, message));
    }

    @Override
    public final void showMessageDialog(String message) {
        Context context = activity;
        // All dialogs here use an empty title and confirm and cancel labels, and differ only in
        // the confirm listener.
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new DialogClickListener(this),
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void showDismissDialog(String message) {
        Context context = activity;
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new DismissClickListener4(this),
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void showNoticeDialog(String message) {
        Context context = activity;
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new DismissDialogListener4(this), context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void openPasswordFragment() {
        // The reset flag is passed under the key "flowFromReset", not the key this fragment reads
        // it from.
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        Bundle args = new Bundle();
        args.putString("loginCellPhone", loginCellPhone);
        args.putBoolean("flowFromReset", checksumFlowFromRest);
        fragment.setArguments(args);
        notifyFragmentChanged(fragment);
    }

    @Override
    public final void openLoginRegFragment() {
        notifyFragmentChanged(LoginRegFragment.newInstance());
    }

    @Override
    public final void showRetryDialog(final String message) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            " ---> over 3 times".equals("");
        }

        // Re-enables the resend button, sets the stop-resend text, resets remainingSeconds to 30
        // and removes pending countdownTask posts, so the next startCountdown starts again from
        // 30.
        voiceVerifyButton.setText(CategoryLayoutSwitcher.LOGIN_CHECKSUM_STOP_RESEND_VERIFY_CODE);
        voiceVerifyButton.setEnabled(true);
        voiceVerifyButton.setBackgroundResource(DeviceIdHelper.disabledColor);

        // 重置倒數秒數
        timerHandler.remainingSeconds = 30;
        timerHandler.removeCallbacks(countdownTask);

        Context context = activity;
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new RetryDialogListener(this),
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void onLoadStarted() {
        // Loading state is forwarded to the host activity as MvpView.
        phoneVerifyListener.onLoadStarted();
    }

    @Override
    public final void onLoadFinished() {
        phoneVerifyListener.onLoadFinished();
    }

    @Override
    public final void showCancelDialog(final String message) {
        Context context = activity;
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new DialogDismissListener2(this), context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void showConfirmDialog(final String message) {
        Context context = activity;
        ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new ConfirmDialogClickListener(this),
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void startCountdown() {
        // Disables the resend button and posts countdownTask to run at once on timerHandler.
        voiceVerifyButton.setEnabled(false);
        voiceVerifyButton.setBackgroundResource(DeviceIdHelper.disabledColor);
        timerHandler.post(countdownTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending countdown posts are removed before timerHandler is nulled, so no tick runs after
        // destroy; startCountdown and showRetryDialog must not be called after this.
        timerHandler.removeCallbacks(countdownTask);
        timerHandler = null;

        // Hides the keyboard again using phoneInput's own window token.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    @Override
    public final void disableCallButton() {
        // Disables the dial button, greys it and switches it to its cannot-dial state.
        smsVerifyButton.setEnabled(false);
        smsVerifyButton.setBackgroundResource(DeviceIdHelper.disabledColor);
        smsVerifyButton.setCannotDial();
    }

    @Override
    public final void enableCallButton(String code) {
        // Stores the code in checksumCode before enabling the dial button.
        this.checksumCode = code;
        smsVerifyButton.setEnabled(true);
        smsVerifyButton.setBackgroundResource(LoginResources.loginDialVerifyBtnBg);
        smsVerifyButton.setCanDial();
    }

    /**
     * On an EmptyPlaceholder event, reports controller.getUsingEndTime() through showEvent and
     * then asks verifyHost to show the share option.
     */
    public void onEventMainThread(EmptyPlaceholder event) {
        String message = " ---> onEventMainThread: " + getClass().getName();
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            message.equals("");
        }

        // 送出ga
        long usingEndTime = controller.getUsingEndTime();
        controller.showEvent("login_reg", "register_time", "FB+手機驗證_登入時間", usingEndTime);

        verifyHost.showShareOption(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the flag so a recreated fragment still runs the pending removePair on resume.
        outState.putBoolean(KEY_CALLED_PHONE, calledPhoneForVerifyNumber);
    }

    /**
     * 用來輪詢計時器
     */
    final static class TimerHandler extends Handler {
        /**
         * 重新驗證倒數秒數
         */
        int remainingSeconds = 30;

        /**
         * remainingSeconds is package-visible; showRetryDialog resets it to 30.
         */
        public TimerHandler() {
            remainingSeconds = 30;
        }
    }
}
