/*
 * Supplies one ItemMetrics entry from app resources: getName resolves a localized string through
 * the stored Context, while getWidth and getHeight return drawable resource ids rather than pixel
 * sizes.
 */
package app.ui;

import android.content.Context;

public class AppTabItem implements ItemMetrics {

	private Context context;

	public AppTabItem(Context context) {
		this.context = context;
	}

	@Override
	public final String getName() {
		return context.getString(com.torlanix.shop.s001042.R.string.login_checksum_dial_verify);
	}

	@Override
	public final int getWidth() {
		return com.torlanix.shop.s001042.R.drawable.login_dial_verify_btn_bg;
	}

	@Override
	public final int getHeight() {
		return com.torlanix.shop.s001042.R.drawable.login_call_icon;
	}
}
