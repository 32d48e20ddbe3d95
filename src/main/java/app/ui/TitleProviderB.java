package app.ui;

import android.content.Context;

/**
 * getName and getWidth may be overridden. getWidth returns a drawable resource id, and getHeight
 * is fixed at 0.
 */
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
		return context.getString(StringResources.NEXT_STEP);
	}

	@Override
	public int getWidth()
	{
		return DrawableResources.loginAppBtnBg;
	}

	@Override
	public final int getHeight()
	{
		return 0;
	}
}
