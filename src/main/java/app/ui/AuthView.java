package app.ui;

/**
 * Screen contract for validation errors, clearing input and short toast messages.
 */
public interface AuthView extends MessageView {
    /**
     * Show validate error message
     */
    void showErrorMessage(String validateError);

    /**
     * Clear user input
     */
    void clearInput();

    void showToast(String errorMessage);
}
