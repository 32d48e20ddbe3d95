package app.ui;

import it.sephiroth.android.library.widget.AbsHListView;

/**
 * ListViewHelper for Android 4.0 (API 14) and later: sets the scroll position directly and reports
 * hardware acceleration.
 */
public class ListViewHelperIcs extends ListViewHelper {
    public ListViewHelperIcs(AbsHListView view) {
        super(view);
    }

    @Override
    public void setScrollX(int value) {
        view.setScrollX(value);
    }

    @Override
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }
}
