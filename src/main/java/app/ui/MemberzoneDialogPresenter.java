/*
 * Shows a single-choice AlertDialog listing the event's drop-down entries as radio buttons. Thin
 * dividers separate the entries, and there is a neutral cancel button. Each button gets a
 * RadioOptionClickListener that reads the dialog field back to dismiss it. That field must
 * therefore be set before any option can be clicked. showSelectDialog sets it just before show().
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;
import com.torlanix.shop.s001042.R;

public final class MemberzoneDialogPresenter {
    /**
     * Replaced by every showSelectDialog call, so listeners from an earlier dialog dismiss the
     * newest one.
     */
    AlertDialog dialog;

    public final void showSelectDialog(FragmentActivity activity, MemberzoneSettingShowDialogEvent event, View.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The resource string is used as a format with the entry's custom name as its argument.
        builder.setTitle(String.format(activity.getString(R.string.membercard_opencard_please_select), event.getInfo().getCustomName()));
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the layout's own root layout parameters are not applied.
        View dialog_linearlayout = inflater.inflate(R.layout.dialog_linearlayout, null);

        RadioGroup radioGroup = (RadioGroup) dialog_linearlayout.findViewById(R.id.dialoglinear_root);

        for (VipKeyInDropDownEntity item : event.getInfo().getDisplay().getDropDownEntities() ) {
            RadioButton radioButton = new RadioButton(activity);
            // -2 is WRAP_CONTENT for both dimensions; padding and margins below are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            radioButton.setText(item.getDesc());
            radioButton.setOnClickListener(new RadioOptionClickListener(this, event, listener));
            radioButton.setPadding(70, 0, 0, 0);
            params.topMargin = 80;
            params.bottomMargin = 40;
            radioGroup.addView(radioButton, params);
            // Skips the divider after the last entry. indexOf finds the first equal entry, so if
            // the last entry equals an earlier one, a divider is added after it too.
            if (!(event.getInfo().getDisplay().getDropDownEntities().indexOf(item) ==  event.getInfo().getDisplay().getDropDownEntities().size() - 1))
            addDivider(radioGroup, activity);
        }
        builder.setView(dialog_linearlayout);

        // Cancel uses the caller's listener; the dialog closes itself on this button.
        builder.setNeutralButton(R.string.torlanix_cancel, cancelListener);
        this.dialog = builder.create();
        this.dialog.show();
    }

    private static void addDivider(RadioGroup layout, Context context) {
        ImageView image = new ImageView(context);
        // -1 is MATCH_PARENT, so each divider spans the group width at 40 pixels tall.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, 40);
        image.setLayoutParams(params2);
        image.setBackgroundResource(R.drawable.line_common);
        layout.addView(image);
    }
}
