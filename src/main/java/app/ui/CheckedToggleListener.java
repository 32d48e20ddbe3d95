/*
 * Flips a settings row's checkbox on click: the inverted state goes to the adapter item at the
 * holder's position through setLoading and to the box itself, and then the holder receives the
 * click.
 */
package app.ui;

import android.view.View;

final class CheckedToggleListener implements View.OnClickListener {

    private SettingsAdapter.CheckBoxViewHolder holder;
    private SettingsAdapter adapter;

    CheckedToggleListener(SettingsAdapter.CheckBoxViewHolder holder, SettingsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        boolean isChecked = holder.checkBox.isChecked();
        adapter.items.get(holder.getPosition()).setLoading(!isChecked);
        holder.checkBox.setChecked(!isChecked);
	this.holder.onClick(v);
    }
}
