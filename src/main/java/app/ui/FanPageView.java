/*
 * View contract a presenter calls to update a fan-page screen's status and text, or to close it.
 */
package app.ui;

public interface FanPageView extends MvpView {

    void showMessage(String msg);

    void setLoading(boolean active);

    void showTitle(String title);

    void hideProgress();

    void showError(String error);

    void dismissView();

}
