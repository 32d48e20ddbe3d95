/*
 * Click handler that opens the clicked view's own context menu; it also holds a DialogHost
 * reference.
 */
package app.ui;

import android.view.View;

/* package */
final class ContextMenuClickListener3 implements View.OnClickListener {
	
	private DialogHost fragment;
	
	/* package */
	ContextMenuClickListener3(final DialogHost fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		v.showContextMenu();
	}

}
