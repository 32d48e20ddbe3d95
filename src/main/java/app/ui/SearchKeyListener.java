package app.ui;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    private MallSearchFragment fragment;

    SearchKeyListener(MallSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // ENTER is consumed for both down and up events; the search runs on key-down only. Returning true consumes it, so
        // the field receives no newline. Other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                MallSearchFragment.performSearch(fragment, fragment.keywordField.getText().toString());
            }
            return true;
        }
        return false;
    }
}
