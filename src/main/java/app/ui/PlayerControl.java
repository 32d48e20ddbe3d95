/*
 * Contract for a paged view: page index and count, title and subtitle, loading state, visibility
 * and a retry action.
 */
package app.ui;

public interface PlayerControl {
    int getPageIndex();

    int getPageCount();

    void setTitle(String name);

    void setLoading(boolean isLoading);

    String getTitle();

    String getSubtitle();

    boolean isVisibleState();

    Runnable getRetryAction();
}
