/*
 * ItemMetrics implementation whose name is a localized string chosen by a CategoryLayoutSwitcher
 * constant, whose width is a LoginResources value and whose height is always 0.
 */
package app.ui;

import android.content.Context;

public class TitleProviderA implements ItemMetrics
{
	private Context context;

	public TitleProviderA(Context context)
	{
		this.context = context;
	}

	@Override
	public final String getName()
	{
		return context.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_RESENT_CHECKSUM);
	}

	@Override
	public final int getWidth()
	{
		return LoginResources.loginResendChecksumBtnBg;
	}

	@Override
	public final int getHeight()
	{
		return 0;
	}
}
