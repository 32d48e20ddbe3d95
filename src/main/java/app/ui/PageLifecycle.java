/*
 * Hooks a page implements for its start, finish, error, refresh and destroy events.
 */
package app.ui;

public interface PageLifecycle {

    public void onPageStart();
    public void onPageFinish();
    public void onPageError();
    public void onPageRefresh();
    public void onPageDestroy();

}
