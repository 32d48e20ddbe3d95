/*
 * Wraps a drawable and connects it to a view. A null drawable turns the view's drawing off;
 * otherwise the view becomes the drawable's callback and is laid out and redrawn.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Attaches a Drawable to a View.
 */
public final class ViewBackground
{
	Drawable drawable;

	private ViewBackground()
	{
	}

	protected static final ViewBackground attach(Drawable drawable, View view)
	{
		ViewBackground bg = new ViewBackground();
		bg.drawable = drawable;

		if (drawable == null)
		{
			view.setWillNotDraw(true);
			return bg;
		}

		drawable.setCallback(view);
		view.setWillNotDraw(false);
		view.requestLayout();
		view.invalidate();

		return bg;
	}
}
