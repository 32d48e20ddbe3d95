/*
 * On click, builds and shows a QuestionDialogFragment asking the user to confirm clearing the
 * browse history, with titles and labels taken from the fragment's activity; the positive button
 * runs BrowseRecordClearListener and the negative button has no listener.
 */
package app.ui;

import android.view.View;

final class HistoryClearClickListener implements View.OnClickListener {
    final BrowseHistoryFragment fragment;

    HistoryClearClickListener(BrowseHistoryFragment browseHistoryFragment) {
        this.fragment = browseHistoryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder(this.fragment.getActivity());
        builder.title = builder.activity.getString(com.torlanix.shop.s001042.R.string.history_dialog_clear_title);
        builder.message = builder.activity.getString(com.torlanix.shop.s001042.R.string.history_dialog_clear_message);
        // The clear listener receives this object, whose fragment field is final and
        // package-visible, so it can act on the same fragment.
        BrowseRecordClearListener clearListener = new BrowseRecordClearListener(this);
        builder.positiveText = builder.activity.getString(com.torlanix.shop.s001042.R.string.clear_all);
        builder.positiveListener = clearListener;
        builder.negativeText = builder.activity.getString(com.torlanix.shop.s001042.R.string.torlanix_cancel);
        builder.negativeListener = null;
        builder.show();
    }
}
