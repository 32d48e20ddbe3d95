/*
 * Callbacks a view implements so it is told when a load starts and when it finishes.
 */
package app.ui;

public interface MvpView {

    void onLoadStarted();


    void onLoadFinished();


}
