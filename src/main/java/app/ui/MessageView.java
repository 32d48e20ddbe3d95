/*
 * View contract for messages, errors, titles, an action message, and dismissal.
 */
package app.ui;

public interface MessageView extends MvpView {
    void showMessage(String message);

    void showMessageWithAction(String message, LoginRegisterPresenter listener);

    void showError(String message);

    void dismiss();

    void showTitle(String title);
}
