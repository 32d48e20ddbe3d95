/*
 * Serves two roles: a static helper that builds a non-cancelable AlertDialog with an optional
 * title, message and buttons, and a listener that switches BrowseHistoryFragment's RecyclerView
 * between three layouts when an option index is picked. A switch removes the old item decoration,
 * installs a new one, sets the span and updates the adapter's displayMode and the fragment's
 * listMode, then refreshes all items. Listener instances come from the package constructor that
 * takes the fragment.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ViewModeListener implements DialogHelper.AlbumSelectionListener {
    private BrowseHistoryFragment fragment;

    public ViewModeListener() {
    }

    /**
     * A null or blank title or message is left out. A button is added only when its listener is
     * non-null, and a blank or null label then falls back to the OK or CANCEL string; for example,
     * a cancel label with a null listener gives no cancel button.
     */
    public static void showAlertDialog(Context context, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (str != null && !"".equals(str.trim())) {
            builder.setTitle(str);
        }
        if (str2 != null && !"".equals(str2.trim())) {
            builder.setMessage(str2);
        }
        if (onClickListener != null) {
            if (str3 == null || "".equals(str3.trim())) {
                str3 = context.getString(CategoryLayoutSwitcher.OK);
            }
            builder.setPositiveButton(str3, onClickListener);
        }
        if (onClickListener2 != null) {
            if (str4 == null || "".equals(str4.trim())) {
                str4 = context.getString(CategoryLayoutSwitcher.CANCEL);
            }
            builder.setNegativeButton(str4, onClickListener2);
        }
        // Not cancelable, so the back key or an outside tap leaves the dialog open and a button
        // must close it.
        builder.setCancelable(false);
        builder.show();
    }

    ViewModeListener(BrowseHistoryFragment browseHistoryFragment) {
        this.fragment = browseHistoryFragment;
    }

    @Override // app.ui.DialogHelper.AlbumSelectionListener
    public final void onBannerSelected(int i) {
        // The current decoration is removed first so decorations do not stack across repeated
        // switches.
        this.fragment.salePageRecyclerView.removeItemDecoration(this.fragment.itemDecoration);
        this.fragment.salePageRecyclerView.invalidateItemDecorations();
        // Index 0 gives one column with 0 dp spacing and displayMode 0, index 1 gives two columns
        // with 8 dp spacing and displayMode 1, and any other index gives one column with a line
        // divider and displayMode 2.
        if (i == 0) {
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration();
            gridSpacingItemDecoration.spanCount = i;
            gridSpacingItemDecoration.spacing = UiHelper.dpToPx(0.0f);
            this.fragment.itemDecoration = gridSpacingItemDecoration;
            this.fragment.salePageRecyclerView.addItemDecoration(this.fragment.itemDecoration);
            this.fragment.salePageRecyclerView.setViewSpan(1);
            this.fragment.adapter.displayMode = 0;
            this.fragment.listMode = VerifyChannel.b;
        } else if (i == 1) {
            GridSpacingItemDecoration gridSpacingItemDecoration2 = new GridSpacingItemDecoration();
            gridSpacingItemDecoration2.spanCount = i;
            gridSpacingItemDecoration2.spacing = UiHelper.dpToPx(8.0f);
            this.fragment.itemDecoration = gridSpacingItemDecoration2;
            this.fragment.salePageRecyclerView.addItemDecoration(this.fragment.itemDecoration);
            this.fragment.salePageRecyclerView.setViewSpan(2);
            this.fragment.adapter.displayMode = 1;
            this.fragment.listMode = VerifyChannel.s;
        } else {
            this.fragment.itemDecoration = new LineDividerDecoration(this.fragment.getActivity());
            this.fragment.salePageRecyclerView.addItemDecoration(this.fragment.itemDecoration);
            this.fragment.salePageRecyclerView.setViewSpan(1);
            this.fragment.adapter.displayMode = 2;
            this.fragment.listMode = VerifyChannel.l;
        }
        // Rebinds every item so the rows are drawn with the new displayMode.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
