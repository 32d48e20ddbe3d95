package app.ui;

import android.content.DialogInterface;

import com.torlanix.shop.s001042.R;

/**
 * 關閉對話框後, 切換至登入Fragment
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * 主機
	 */
	private LoginActivity host;

	/**
	 * @param activity 登入畫面
	 */
	LoginDialogClickListener(LoginActivity activity)
	{
		this.host = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.
	 * content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int nBTN_OK)
	{
		// Any button closes the dialog first. LoginRegFragment is then navigated to in
		// id_login_conetnt_frame of host.
		dialog.dismiss();
		FragmentNavigator navigator = FragmentNavigator.create();
		navigator.containerId = R.id.id_login_conetnt_frame;
		navigator.fragment = LoginRegFragment.newInstance();
		navigator.navigate(this.host);
	}
}
