package app.ui;

/**
 * Phone verification page as its presenters see it (PhoneVerifyFragment): loading through
 * MvpView, result dialogs, the next steps, the resend countdown and the dial-verify button.
 */
public abstract interface InputView extends MvpView
{
  /** Shakes the code field, then shows the message with confirm and retry. */
  public abstract void showErrorMessage(String paramString);

  /** Shakes the code field, then shows the message. */
  public abstract void showWarningMessage(String paramString);

  /** Shows the message; confirming goes back to the first login page. */
  public abstract void showMessageDialog(String paramString);

  /** Shows the message; confirming goes back to the first login page. */
  public abstract void showDismissDialog(String paramString);

  /** Shows the message; confirming only closes it. */
  public abstract void showNoticeDialog(String paramString);

  public abstract void openPasswordFragment();

  public abstract void openLoginRegFragment();

  /** Stops code resending and shows the message. */
  public abstract void showRetryDialog(String paramString);

  /** Shows the message; confirming goes back to the first login page. */
  public abstract void showCancelDialog(String paramString);

  /** Shows the message; confirming goes back to the first login page. */
  public abstract void showConfirmDialog(String paramString);

  /** Starts the resend countdown. */
  public abstract void startCountdown();

  public abstract void disableCallButton();

  /** Enables dial-verify with the number to dial. */
  public abstract void enableCallButton(String paramString);
}
