/*
 * Dialog button listener that keeps the activity it was given and does nothing when a button is
 * clicked.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {

	private MainActivity activity;

	public EmptyDialogClickListener(MainActivity activity) {

		this.activity = activity;

	}

	@Override
	public final void onClick(final DialogInterface di, final int which) {
	}

}
