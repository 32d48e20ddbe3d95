/*
 * ItemMetrics implementation with its own string and LoginResources value. getName and getWidth
 * can be overridden by subclasses, while the height stays fixed at 0.
 */
package app.ui;

import android.content.Context;

public class TitleProviderB implements ItemMetrics
{
	protected Context context;

	public TitleProviderB(Context context)
	{
		this.context = context;
	}

	@Override
	public String getName()
	{
		return context.getString(CategoryLayoutSwitcher.LOGIN_CHECKSUM_NEXTSTEP);
	}

	@Override
	public int getWidth()
	{
		return LoginResources.loginAppBtnBg;
	}

	@Override
	public final int getHeight()
	{
		return 0;
	}
}
