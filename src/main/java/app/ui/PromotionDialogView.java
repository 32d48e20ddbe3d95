/*
 * View contract through which a presenter fills a promotion dialog's text fields.
 */
package app.ui;

public interface PromotionDialogView extends MvpView {
    void setHeading(String heading);
    void setContent(String content);
    void setHint(String hint);
    void setButtonText(String buttonText);
}
