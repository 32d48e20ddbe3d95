package app.ui;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * ListViewHelper for Android 4.1 (API 16) and later: work runs on the next animation frame.
 */
public class ListViewHelperJellyBean extends ListViewHelperIcs {
    public ListViewHelperJellyBean(AbsHListView view) {
        super(view);
    }

    @Override
    public void postOnAnimation(Runnable action) {
        view.postOnAnimation(action);
    }
}
